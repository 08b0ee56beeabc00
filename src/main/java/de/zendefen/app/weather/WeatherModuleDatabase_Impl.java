package de.zendefen.app.weather;

import androidx.room.g_2;
import androidx.room.j;
import androidx.room.l;

import de.zendefen.app.weather.data.WeatherDao;
import de.zendefen.app.weather.data.WeatherDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WeatherModuleDatabase_Impl extends WeatherModuleDatabase {

    private volatile WeatherDao weatherDao;

    @Override
    public WeatherDao weatherDao() {
        // Fast path without locking; the field is volatile, so a published DAO is seen complete.
        if (weatherDao != null) {
            return weatherDao;
        }
        // Lock and re-check so only one WeatherDaoImpl is ever created per database.
        synchronized (this) {
            if (weatherDao == null) {
                weatherDao = new WeatherDaoImpl(this);
            }
            return weatherDao;
        }
    }

    @Override
    public void clearAllTables() {
        // Deleting rows blocks on disk I/O, so calling this on the main thread is rejected.
        super.assertNotMainThread();
        c.l.a.b db = super.getOpenHelper().b();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `weather_informations`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction is ended before the checkpoint and VACUUM, because VACUUM cannot run
            // inside a transaction.
            super.endTransaction();
            db.J("PRAGMA wal_checkpoint(FULL)").close();
            // If an outer transaction is still open, the VACUUM is skipped rather than failing.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected g_2 createInvalidationTracker() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new g_2(this, hashMap, hashMap2, "weather_informations");
    }

    @Override
    protected c.l.a.c_2 createOpenHelper(androidx.room.a configuration) {
        // Schema version 4; changing the table below requires raising this number and updating
        // both identity hashes.
        l openHelper = new l(configuration, new l.a(4) {

            public void createAllTables(c.l.a.b db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `weather_informations` (`uid` TEXT NOT NULL, `locationName` TEXT NOT NULL, `distance` TEXT, `forecast` TEXT NOT NULL, `dtFetchDate` INTEGER, PRIMARY KEY(`uid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the schema identity hash that Room compares on open to detect
                // schema drift.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2f6c93e83d9aec8c4512018b5aab0d0')");
            }

            public void dropAllTables(c.l.a.b db) {
                db.execSQL("DROP TABLE IF EXISTS `weather_informations`");
                List list = mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((j.b) mCallbacks.get(i)).b(db);
                    }
                }
            }

            protected void onCreate(c.l.a.b db) {
                List list = mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((j.b) mCallbacks.get(i)).a(db);
                    }
                }
            }

            public void onOpen(c.l.a.b db) {
                // The open database must be stored before the invalidation tracker is initialised
                // on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                List list = mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((j.b) mCallbacks.get(i)).c(db);
                    }
                }
            }

            public void onPreMigrate(c.l.a.b db) {
                androidx.room.t.c_2.a(db);
            }

            protected l.b onValidateSchema(c.l.a.b db) {
                // Each entry lists the type, not-null flag and primary-key position; only uid is
                // in the key (position 1).
                HashMap hashMap = new HashMap(5);
                hashMap.put("uid", new androidx.room.t.g_2.a("uid", "TEXT", true, 1, null, 1));
                hashMap.put("locationName", new androidx.room.t.g_2.a("locationName", "TEXT", true, 0, null, 1));
                hashMap.put("distance", new androidx.room.t.g_2.a("distance", "TEXT", false, 0, null, 1));
                hashMap.put("forecast", new androidx.room.t.g_2.a("forecast", "TEXT", true, 0, null, 1));
                hashMap.put("dtFetchDate", new androidx.room.t.g_2.a("dtFetchDate", "INTEGER", false, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                androidx.room.t.g_2 expected = new androidx.room.t.g_2("weather_informations", hashMap, hashSet, hashSet2);
                androidx.room.t.g_2 existing = androidx.room.t.g_2.a(db, "weather_informations");
                // Any mismatch with the table found on disk fails validation with both schemas in
                // the message.
                if (!expected.equals(existing)) {
                    return new l.b(false, "weather_informations(de.zendefen.app.model.weather.WeatherInformation).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new l.b(true, null);
            }

            public void onPostMigrate(c.l.a.b db) {
            }
        }, "d2f6c93e83d9aec8c4512018b5aab0d0", "f300842baff34bd9ede095aec071e38f");
        c.l.a.c_2.b.a builder = c.l.a.c_2.b.a(configuration.b);
        builder.c(configuration.c);
        builder.b(openHelper);
        return configuration.a.a(builder.a());
    }
}
