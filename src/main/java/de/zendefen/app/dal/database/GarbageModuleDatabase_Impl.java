/*
 * Supplies the SQLite side of GarbageModuleDatabase. createOpenHelper wraps a schema-version-1
 * delegate that creates the five garbage tables plus room_master_table, drops them on destructive
 * migration, enables foreign keys on each open and checks the tables against the expected columns
 * and keys. createInvalidationTracker watches the same five tables, and clearAllTables empties
 * them in one transaction and compacts the file. The two DAO getters each build their
 * implementation once per database object on first use.
 */
package de.zendefen.app.dal.database;

import android.os.Build;

import androidx.room.RoomOpenHelper;

import de.zendefen.app.garbage.dal.GarbageCalendarDao;
import de.zendefen.app.garbage.dal.GarbageCalendarDaoImpl;
import de.zendefen.app.garbage.dal.GarbageDao;
import de.zendefen.app.garbage.dal.GarbageDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class GarbageModuleDatabase_Impl extends GarbageModuleDatabase {
    /**
     * Created on the first call to garbageDao and reused afterward; volatile so that a reference
     * published inside the lock is seen by readers outside it.
     */
    private volatile GarbageDao _garbageDao;

    private volatile GarbageCalendarDao _garbageCalendarDAO;

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        // The 1 is the schema version handled by this delegate. createAllTables, onValidateSchema
        // and the table lists below must all describe the same schema.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // IF NOT EXISTS keeps these statements from failing on a table that is already
                // present.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `garbage_regions` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `region_streets` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `region_id` INTEGER, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `garbage_removal_days` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `street_id` INTEGER, `rawDate` TEXT NOT NULL, `year` INTEGER NOT NULL, `removalDate` INTEGER NOT NULL, `type` TEXT NOT NULL)");
                // calendar_id references garbage_calendars with ON DELETE CASCADE, so deleting a
                // calendar row removes its alarms, but only while foreign keys are on, which
                // onOpen sets. SQLite resolves the reference when rows are written, so creating
                // this table before garbage_calendars does no harm.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `garbage_alarms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `calendar_id` INTEGER, `notificationDayType` INTEGER NOT NULL, `notificationHour` INTEGER NOT NULL, `notificationMinute` INTEGER NOT NULL, `restmullEnabled` INTEGER NOT NULL, `bioEnabled` INTEGER NOT NULL, `altpapierEnabled` INTEGER NOT NULL, `gelberEnabled` INTEGER NOT NULL, FOREIGN KEY(`calendar_id`) REFERENCES `garbage_calendars`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `garbage_calendars` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `region_name` TEXT, `region_id` INTEGER, `street_name` TEXT, `street_id` INTEGER, `title` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 makes INSERT OR REPLACE always overwrite the same row. The
                // stored value repeats the first string argument passed to RoomOpenHelper below,
                // and the two must stay identical.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87082d4a58a63c5f82be3ede831d32a8')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `garbage_regions`");
                _db.execSQL("DROP TABLE IF EXISTS `region_streets`");
                _db.execSQL("DROP TABLE IF EXISTS `garbage_removal_days`");
                _db.execSQL("DROP TABLE IF EXISTS `garbage_alarms`");
                _db.execSQL("DROP TABLE IF EXISTS `garbage_calendars`");
                // Callbacks are told about the destructive migration only after all five tables
                // are gone.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Runs after createAllTables on a new database, so registered callbacks see the
                // finished schema.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // The connection is recorded first, then foreign keys are enabled on it, because
                // SQLite keeps that setting per connection and has it off by default; without it
                // the cascade on garbage_alarms would not fire. Callbacks run last and see both.
                mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Drops full-text sync triggers before a migration; onPostMigrate has nothing to
                // restore afterward.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Each table is checked the same way: build the expected columns, foreign keys and
                // indices, read the actual ones from the file, and at the first mismatch return a
                // failed result that names the entity class and shows both descriptions, so later
                // tables are not checked. Column arguments are name, type, not-null flag, position
                // in the primary key (0 when not part of it), default value and how the column was
                // declared.
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsGarbageRegions = new HashMap<>(2);
                _columnsGarbageRegions.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsGarbageRegions.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", true, 0, null, 1));
                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysGarbageRegions = new HashSet<>(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesGarbageRegions = new HashSet<>(0);
                androidx.room.util.TableInfo _infoGarbageRegions = new androidx.room.util.TableInfo("garbage_regions", _columnsGarbageRegions, _foreignKeysGarbageRegions, _indicesGarbageRegions);
                androidx.room.util.TableInfo _existingGarbageRegions = androidx.room.util.TableInfo.read(_db, "garbage_regions");
                if (!_infoGarbageRegions.equals(_existingGarbageRegions)) {
                    return new RoomOpenHelper.ValidationResult(false, "garbage_regions(de.zendefen.app.model.garbage.GarbageRegion).\n"
                        + " Expected:\n" + _infoGarbageRegions + "\n"
                        + " Found:\n" + _existingGarbageRegions);
                }
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsRegionStreets = new HashMap<>(3);
                _columnsRegionStreets.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRegionStreets.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsRegionStreets.put("region_id", new androidx.room.util.TableInfo.Column("region_id", "INTEGER", false, 0, null, 1));
                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysRegionStreets = new HashSet<>(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesRegionStreets = new HashSet<>(0);
                androidx.room.util.TableInfo _infoRegionStreets = new androidx.room.util.TableInfo("region_streets", _columnsRegionStreets, _foreignKeysRegionStreets, _indicesRegionStreets);
                androidx.room.util.TableInfo _existingRegionStreets = androidx.room.util.TableInfo.read(_db, "region_streets");
                if (!_infoRegionStreets.equals(_existingRegionStreets)) {
                    return new RoomOpenHelper.ValidationResult(false, "region_streets(de.zendefen.app.model.garbage.GarbageRegionStreet).\n"
                        + " Expected:\n" + _infoRegionStreets + "\n"
                        + " Found:\n" + _existingRegionStreets);
                }
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsGarbageRemovalDays = new HashMap<>(6);
                // id is expected nullable here but NOT NULL in garbage_regions, matching the DDL,
                // where this table's id is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL.
                // Editing the CREATE statement without this map, or the reverse, makes validation
                // fail on the next open.
                _columnsGarbageRemovalDays.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsGarbageRemovalDays.put("street_id", new androidx.room.util.TableInfo.Column("street_id", "INTEGER", false, 0, null, 1));
                _columnsGarbageRemovalDays.put("rawDate", new androidx.room.util.TableInfo.Column("rawDate", "TEXT", true, 0, null, 1));
                _columnsGarbageRemovalDays.put("year", new androidx.room.util.TableInfo.Column("year", "INTEGER", true, 0, null, 1));
                _columnsGarbageRemovalDays.put("removalDate", new androidx.room.util.TableInfo.Column("removalDate", "INTEGER", true, 0, null, 1));
                _columnsGarbageRemovalDays.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", true, 0, null, 1));
                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysGarbageRemovalDays = new HashSet<>(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesGarbageRemovalDays = new HashSet<>(0);
                androidx.room.util.TableInfo _infoGarbageRemovalDays = new androidx.room.util.TableInfo("garbage_removal_days", _columnsGarbageRemovalDays, _foreignKeysGarbageRemovalDays, _indicesGarbageRemovalDays);
                androidx.room.util.TableInfo _existingGarbageRemovalDays = androidx.room.util.TableInfo.read(_db, "garbage_removal_days");
                if (!_infoGarbageRemovalDays.equals(_existingGarbageRemovalDays)) {
                    return new RoomOpenHelper.ValidationResult(false, "garbage_removal_days(de.zendefen.app.model.garbage.GarbageCollectDay).\n"
                        + " Expected:\n" + _infoGarbageRemovalDays + "\n"
                        + " Found:\n" + _existingGarbageRemovalDays);
                }
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsGarbageAlarms = new HashMap<>(9);
                _columnsGarbageAlarms.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsGarbageAlarms.put("calendar_id", new androidx.room.util.TableInfo.Column("calendar_id", "INTEGER", false, 0, null, 1));
                _columnsGarbageAlarms.put("notificationDayType", new androidx.room.util.TableInfo.Column("notificationDayType", "INTEGER", true, 0, null, 1));
                _columnsGarbageAlarms.put("notificationHour", new androidx.room.util.TableInfo.Column("notificationHour", "INTEGER", true, 0, null, 1));
                _columnsGarbageAlarms.put("notificationMinute", new androidx.room.util.TableInfo.Column("notificationMinute", "INTEGER", true, 0, null, 1));
                _columnsGarbageAlarms.put("restmullEnabled", new androidx.room.util.TableInfo.Column("restmullEnabled", "INTEGER", true, 0, null, 1));
                _columnsGarbageAlarms.put("bioEnabled", new androidx.room.util.TableInfo.Column("bioEnabled", "INTEGER", true, 0, null, 1));
                _columnsGarbageAlarms.put("altpapierEnabled", new androidx.room.util.TableInfo.Column("altpapierEnabled", "INTEGER", true, 0, null, 1));
                _columnsGarbageAlarms.put("gelberEnabled", new androidx.room.util.TableInfo.Column("gelberEnabled", "INTEGER", true, 0, null, 1));
                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysGarbageAlarms = new HashSet<>(1);
                // Arguments are referenced table, on-delete action, on-update action, local
                // columns and referenced columns, mirroring ON DELETE CASCADE ON UPDATE NO ACTION
                // in the CREATE statement; swapping CASCADE and NO ACTION would count as a
                // mismatch.
                _foreignKeysGarbageAlarms.add(new androidx.room.util.TableInfo.ForeignKey("garbage_calendars", "CASCADE",
                        "NO ACTION", Arrays.asList("calendar_id"), Arrays.asList("id")));
                HashSet<androidx.room.util.TableInfo.Index> _indicesGarbageAlarms = new HashSet<>(0);
                androidx.room.util.TableInfo _infoGarbageAlarms = new androidx.room.util.TableInfo("garbage_alarms", _columnsGarbageAlarms, _foreignKeysGarbageAlarms, _indicesGarbageAlarms);
                androidx.room.util.TableInfo _existingGarbageAlarms = androidx.room.util.TableInfo.read(_db, "garbage_alarms");
                if (!_infoGarbageAlarms.equals(_existingGarbageAlarms)) {
                    return new RoomOpenHelper.ValidationResult(false, "garbage_alarms(de.zendefen.app.model.garbage.GarbageAlarm).\n"
                        + " Expected:\n" + _infoGarbageAlarms + "\n"
                        + " Found:\n" + _existingGarbageAlarms);
                }
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsGarbageCalendars = new HashMap<>(6);
                _columnsGarbageCalendars.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsGarbageCalendars.put("region_name", new androidx.room.util.TableInfo.Column("region_name", "TEXT", false, 0, null, 1));
                _columnsGarbageCalendars.put("region_id", new androidx.room.util.TableInfo.Column("region_id", "INTEGER", false, 0, null, 1));
                _columnsGarbageCalendars.put("street_name", new androidx.room.util.TableInfo.Column("street_name", "TEXT", false, 0, null, 1));
                _columnsGarbageCalendars.put("street_id", new androidx.room.util.TableInfo.Column("street_id", "INTEGER", false, 0, null, 1));
                _columnsGarbageCalendars.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", true, 0, null, 1));
                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysGarbageCalendars = new HashSet<>(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesGarbageCalendars = new HashSet<>(0);
                androidx.room.util.TableInfo _infoGarbageCalendars = new androidx.room.util.TableInfo("garbage_calendars", _columnsGarbageCalendars, _foreignKeysGarbageCalendars, _indicesGarbageCalendars);
                androidx.room.util.TableInfo _existingGarbageCalendars = androidx.room.util.TableInfo.read(_db, "garbage_calendars");
                if (!_infoGarbageCalendars.equals(_existingGarbageCalendars)) {
                    return new RoomOpenHelper.ValidationResult(false, "garbage_calendars(de.zendefen.app.model.garbage.GarbageCalendar).\n"
                        + " Expected:\n" + _infoGarbageCalendars + "\n"
                        + " Found:\n" + _existingGarbageCalendars);
                }
                // Reached only when all five tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "87082d4a58a63c5f82be3ede831d32a8", "06f9bca61f6547fef0186345c3f7b09f");
        // config.name is the file name given to Room.databaseBuilder, garbage_db, so the helper
        // opens that file and routes its lifecycle events to the callback above.
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _builder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _builder.name(config.name);
        _builder.callback(_openCallback);
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
        androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // The tracker reports changes in these five tables to observers. There are no views or
        // full-text shadow tables, so both maps are empty. A new table must be added here as well
        // as to the schema code above.
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "garbage_regions",
                "region_streets", "garbage_removal_days", "garbage_alarms",
                "garbage_calendars");
    }

    @Override
    public void clearAllTables() {
        // Fails on the main thread, since the deletes and VACUUM below block.
        super.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            _db.execSQL("DELETE FROM `garbage_regions`");
            _db.execSQL("DELETE FROM `region_streets`");
            _db.execSQL("DELETE FROM `garbage_removal_days`");
            _db.execSQL("DELETE FROM `garbage_alarms`");
            _db.execSQL("DELETE FROM `garbage_calendars`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block always ends the transaction and restores foreign keys on older
            // versions, even if a delete throws; when setTransactionSuccessful was not reached,
            // the deletes are rolled back.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // A full WAL checkpoint writes pending pages into the main file, then VACUUM shrinks
            // it. VACUUM is skipped while an outer transaction is still open, because SQLite
            // cannot run it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public GarbageDao garbageDao() {
        // Lazy creation with double-checked locking on this database object: the unlocked volatile
        // read serves later calls, and the locked re-check keeps two threads from building two
        // instances. garbageCalendarDao below works the same way.
        if (_garbageDao != null) {
            return _garbageDao;
        } else {
            synchronized (this) {
                if (_garbageDao == null) {
                    _garbageDao = new GarbageDaoImpl(this);
                }
                return _garbageDao;
            }
        }
    }

    @Override
    public GarbageCalendarDao garbageCalendarDao() {
        if (_garbageCalendarDAO != null) {
            return _garbageCalendarDAO;
        } else {
            synchronized (this) {
                if (_garbageCalendarDAO == null) {
                    _garbageCalendarDAO = new GarbageCalendarDaoImpl(this);
                }
                return _garbageCalendarDAO;
            }
        }
    }
}
