/*
 * Implements the weather database on a single table, weather_informations, keyed by the text
 * column uid. It creates one WeatherDao per database on demand, empties the table on request, and
 * supplies the open helper whose delegate creates, drops and validates the schema at version 4 and
 * reports opens. The identity hash stored in room_master_table and passed to RoomOpenHelper lets
 * Room check that an existing file matches this schema, and onValidateSchema compares the live
 * table's columns with the expected ones.
 */
package de.zendefen.app.weather;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import de.zendefen.app.weather.data.WeatherDao;
import de.zendefen.app.weather.data.WeatherDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WeatherModuleDatabase_Impl extends WeatherModuleDatabase {

    /**
     * volatile to support the double-checked creation in weatherDao().
     */
    private volatile WeatherDao weatherDao;

    @Override
    public WeatherDao weatherDao() {
        // Fast path without a lock; the synchronized block checks again so that only one
        // WeatherDaoImpl is created per database instance.
        if (weatherDao != null) {
            return weatherDao;
        }
        synchronized (this) {
            if (weatherDao == null) {
                weatherDao = new WeatherDaoImpl(this);
            }
            return weatherDao;
        }
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete and VACUUM below block on disk
        // I/O.
        super.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete is committed only if setTransactionSuccessful is reached; an exception
            // rolls it back in endTransaction.
            super.beginTransaction();
            db.execSQL("DELETE FROM `weather_informations`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even when the delete failed: a full WAL checkpoint moves the log into the main
            // file so VACUUM can shrink it. VACUUM cannot run inside a transaction, so it is
            // skipped while an outer transaction is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        // Both maps are empty because there are no shadow tables or views; observers are notified
        // only about writes to weather_informations.
        return new InvalidationTracker(this, hashMap, hashMap2, "weather_informations");
    }

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // 4 is the schema version. A file at another version is migrated, and with no migrations
        // added by the builder that means dropAllTables followed by createAllTables.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {

            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // uid is the primary key; distance and dtFetchDate may be null, and the other
                // columns may not.
                db.execSQL("CREATE TABLE IF NOT EXISTS `weather_informations` (`uid` TEXT NOT NULL, `locationName` TEXT NOT NULL, `distance` TEXT, `forecast` TEXT NOT NULL, `dtFetchDate` INTEGER, PRIMARY KEY(`uid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room reads row 42 on open to compare hashes; this value must equal the first
                // hash passed to RoomOpenHelper below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2f6c93e83d9aec8c4512018b5aab0d0')");
            }

            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `weather_informations`");
                // Lets registered callbacks react after the table has been dropped; the list is
                // null when no callbacks were added.
                List list = mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            // Runs once after createAllTables for a newly created file.
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                List list = mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Stores the open database and starts change tracking before any callback runs, so
                // callbacks already work against a tracked database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                List list = mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Room's standard pre-migration step that removes full-text-search sync triggers.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Column arguments are name, type, notNull, primary-key position, default and
                // origin. For example, uid has position 1 as the only key column, while distance
                // has 0 and allows null. These must match the CREATE statement exactly or
                // validation fails.
                HashMap hashMap = new HashMap(5);
                hashMap.put("uid", new androidx.room.util.TableInfo.Column("uid", "TEXT", true, 1, null, 1));
                hashMap.put("locationName", new androidx.room.util.TableInfo.Column("locationName", "TEXT", true, 0, null, 1));
                hashMap.put("distance", new androidx.room.util.TableInfo.Column("distance", "TEXT", false, 0, null, 1));
                hashMap.put("forecast", new androidx.room.util.TableInfo.Column("forecast", "TEXT", true, 0, null, 1));
                hashMap.put("dtFetchDate", new androidx.room.util.TableInfo.Column("dtFetchDate", "INTEGER", false, 0, null, 1));
                // Empty sets: the table has no foreign keys and no indices.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                androidx.room.util.TableInfo expected = new androidx.room.util.TableInfo("weather_informations", hashMap, hashSet, hashSet2);
                androidx.room.util.TableInfo existing = androidx.room.util.TableInfo.read(db, "weather_informations");
                // On a mismatch, opening fails with this message, which shows the expected and
                // found table descriptions side by side.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "weather_informations(de.zendefen.app.model.weather.WeatherInformation).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Nothing needs to run after a migration.
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
            }
        }, "d2f6c93e83d9aec8c4512018b5aab0d0", "f300842baff34bd9ede095aec071e38f");
        // Passes the database name and this RoomOpenHelper as the callback, so the factory's
        // helper routes create, upgrade and open events to the delegate above.
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder builder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }
}
