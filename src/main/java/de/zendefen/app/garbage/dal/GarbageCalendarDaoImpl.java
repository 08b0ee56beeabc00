/*
 * Reads and writes garbage calendars, their alarms and their collection days in a Room database.
 * Each read takes calendar rows from one query and collects each row's id and street_id into two
 * maps. It loads alarms by calendar id and collection days by street id in batched IN queries,
 * then builds one CalendarWithAlarmDays from the first row. The one-shot read runs in a
 * transaction on the caller's thread; the two LiveData reads re-run that work whenever
 * garbage_calendars, garbage_alarms or garbage_removal_days change. Writes go through insertion
 * adapters that use INSERT OR REPLACE inside their own transactions.
 */
package de.zendefen.app.garbage.dal;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.zendefen.app.dal.database.Converters;
import de.zendefen.app.model.garbage.CalendarWithAlarmDays;
import de.zendefen.app.model.garbage.GarbageAlarm;
import de.zendefen.app.model.garbage.GarbageCalendar;
import de.zendefen.app.model.garbage.GarbageCollectDay;
import de.zendefen.app.model.garbage.GarbageType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Every method shares the one database handle and the adapters built in the constructor, so an
 * instance holds no per-call state; the relation maps and cursors live only inside each call.
 */
@SuppressWarnings("unchecked")
public final class GarbageCalendarDaoImpl implements GarbageCalendarDao {
    /**
     * Every query, transaction and LiveData in this class goes through this handle, so all reads
     * and writes here see the same database.
     */
    private final RoomDatabase __db;

    /**
     * Writes calendar rows for insertCalendar; the statement text and bind order below must match
     * the garbage_calendars column list exactly.
     */
    private final EntityInsertionAdapter<GarbageCalendar> __insertionAdapterOfGarbageCalendar;

    /**
     * Writes alarm rows for saveAlarms, one statement execution per alarm in the list passed in.
     */
    private final EntityInsertionAdapter<GarbageAlarm> __insertionAdapterOfGarbageAlarm;

    /**
     * Turns stored columns back into model types while loading collection days: the removalDate
     * long becomes a DateTime and the type string becomes a GarbageType.
     */
    private final Converters converters = new Converters();

    /**
     * Builds both insertion adapters against the given database; they are created here once and
     * reused by every insert call.
     */
    public GarbageCalendarDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGarbageCalendar = new EntityInsertionAdapter<GarbageCalendar>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 6 follow the column list in order, and bind() below must fill
                // them in that same order. OR REPLACE means a row that hits a uniqueness conflict,
                // such as an existing id, is replaced rather than making the insert fail.
                return "INSERT OR REPLACE INTO `garbage_calendars` (`id`,`region_name`,`region_id`,`street_name`,`street_id`,`title`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GarbageCalendar value) {
                // Each nullable field is bound as SQL NULL when absent, because bindLong and
                // bindString take only a value; an id of 7 binds 7 at position 1, a null id binds
                // NULL there.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getRegionName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRegionName());
                }
                if (value.getRegionId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getRegionId());
                }
                if (value.getStreetName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStreetName());
                }
                if (value.getStreetId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getStreetId());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTitle());
                }
            }
        };
        this.__insertionAdapterOfGarbageAlarm = new EntityInsertionAdapter<GarbageAlarm>(__db) {
            @Override
            public String createQuery() {
                // Nine placeholders in column order; OR REPLACE gives the same replace-on-conflict
                // behaviour as the calendar insert.
                return "INSERT OR REPLACE INTO `garbage_alarms` (`id`,`calendar_id`,`notificationDayType`,`notificationHour`,`notificationMinute`,`restmullEnabled`,`bioEnabled`,`altpapierEnabled`,`gelberEnabled`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GarbageAlarm value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getCalendarId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getCalendarId());
                }
                // Day type, hour and minute come from getters that need no null check, so they are
                // bound straight as longs; a notification at 6:30 binds 6 and 30 at positions 4
                // and 5.
                stmt.bindLong(3, value.getNotificationDayType());
                stmt.bindLong(4, value.getNotificationHour());
                stmt.bindLong(5, value.getNotificationMinute());
                // SQLite has no boolean type, so each enabled flag is stored as 1 or 0; the loader
                // reads any nonzero value back as true.
                final int _tmp = value.getRestmullEnabled() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                final int _tmp_1 = value.getBioEnabled() ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                final int _tmp_2 = value.getAltpapierEnabled() ? 1 : 0;
                stmt.bindLong(8, _tmp_2);
                final int _tmp_3 = value.getGelberEnabled() ? 1 : 0;
                stmt.bindLong(9, _tmp_3);
            }
        };
        new EntityDeletionOrUpdateAdapter<GarbageAlarm>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `garbage_alarms` SET `id` = ?,`calendar_id` = ?,`notificationDayType` = ?,`notificationHour` = ?,`notificationMinute` = ?,`restmullEnabled` = ?,`bioEnabled` = ?,`altpapierEnabled` = ?,`gelberEnabled` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GarbageAlarm value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getCalendarId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getCalendarId());
                }
                stmt.bindLong(3, value.getNotificationDayType());
                stmt.bindLong(4, value.getNotificationHour());
                stmt.bindLong(5, value.getNotificationMinute());
                final int _tmp = value.getRestmullEnabled() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                final int _tmp_1 = value.getBioEnabled() ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                final int _tmp_2 = value.getAltpapierEnabled() ? 1 : 0;
                stmt.bindLong(8, _tmp_2);
                final int _tmp_3 = value.getGelberEnabled() ? 1 : 0;
                stmt.bindLong(9, _tmp_3);
                if (value.getId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getId());
                }
            }
        };
    }

    /**
     * Fills the lists already in the map with alarms whose calendar_id equals one of its keys. The
     * caller owns the map and its lists; this method only appends to them and adds no keys, so a
     * calendar with no alarms keeps its empty list.
     */
    private void loadAlarmsByCalendarId(final LongSparseArray<ArrayList<GarbageAlarm>> _map) {
        // No keys means nothing to query, and it avoids building an IN () clause with no
        // placeholders.
        if (_map.isEmpty()) {
            return;
        }
        // check if the size is too big, split into multiple smaller sets
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // One key takes one bind parameter, so a map larger than the limit is handled in
            // chunks that each fit one query, and each chunk is passed back into this method.
            LongSparseArray<ArrayList<GarbageAlarm>> _tmpInnerMap = new LongSparseArray<>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The chunk holds the same list objects as the outer map, so alarms appended while
                // loading the chunk land in the caller's lists.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // When the chunk is full it is loaded and a fresh one is started; with a limit of
                // 999 and 2,100 keys the calls get 999, 999 and then 102 keys.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    loadAlarmsByCalendarId(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Loads the last partial chunk; when the key count is an exact multiple of the limit,
            // _tmpIndex is 0 here and no extra query runs.
            if (_tmpIndex > 0) {
                loadAlarmsByCalendarId(_tmpInnerMap);
            }
            return;
        }
        // The SQL text depends on the key count, so it is built per call: three keys give IN
        // (?,?,?).
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`calendar_id`,`notificationDayType`,`notificationHour`,`notificationMinute`,`restmullEnabled`,`bioEnabled`,`altpapierEnabled`,`gelberEnabled` FROM `garbage_alarms` WHERE `calendar_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One bind argument per key and no others, so the statement gets exactly as many slots as
        // there are placeholders.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's own index order, starting at argument 1 as SQLite binding
        // requires.
        for (int i = 0; i < _map.size(); i++) {
            long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Runs the query on the shared handle without the copy-to-memory option and with no
        // cancellation signal; the cursor is closed in the finally below.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // The calendar_id column is what links a row back to a list; if the result lacks it,
            // no row can be matched and the method returns with every list left unchanged.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "calendar_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndex(_cursor, "calendar_id");
            final int _cursorIndexOfNotificationDayType = CursorUtil.getColumnIndex(_cursor, "notificationDayType");
            final int _cursorIndexOfNotificationHour = CursorUtil.getColumnIndex(_cursor, "notificationHour");
            final int _cursorIndexOfNotificationMinute = CursorUtil.getColumnIndex(_cursor, "notificationMinute");
            final int _cursorIndexOfRestmullEnabled = CursorUtil.getColumnIndex(_cursor, "restmullEnabled");
            final int _cursorIndexOfBioEnabled = CursorUtil.getColumnIndex(_cursor, "bioEnabled");
            final int _cursorIndexOfAltpapierEnabled = CursorUtil.getColumnIndex(_cursor, "altpapierEnabled");
            final int _cursorIndexOfGelberEnabled = CursorUtil.getColumnIndex(_cursor, "gelberEnabled");
            // Each result row becomes one GarbageAlarm added to the list for its calendar_id, so a
            // calendar with three alarm rows ends with three entries in cursor order.
            while (_cursor.moveToNext()) {
                // A row with NULL calendar_id belongs to no calendar and is skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<GarbageAlarm> _tmpRelation = _map.get(_tmpKey);
                    // Only keys the caller put in the map get rows, so a row whose calendar_id has
                    // no entry is ignored instead of making a new list.
                    if (_tmpRelation != null) {
                        final GarbageAlarm _item_1;
                        final Long _tmpId;
                        // A missing column (index -1) or a NULL value both give a null id, so the
                        // object is still built when the id is absent.
                        if (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final Long _tmpCalendarId;
                        if (_cursorIndexOfCalendarId == -1 || _cursor.isNull(_cursorIndexOfCalendarId)) {
                            _tmpCalendarId = null;
                        } else {
                            _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId);
                        }
                        final int _tmpNotificationDayType;
                        // The int fields fall back to 0 when their column is missing from the
                        // result, so a shorter result still builds an alarm.
                        if (_cursorIndexOfNotificationDayType == -1) {
                            _tmpNotificationDayType = 0;
                        } else {
                            _tmpNotificationDayType = _cursor.getInt(_cursorIndexOfNotificationDayType);
                        }
                        final int _tmpNotificationHour;
                        if (_cursorIndexOfNotificationHour == -1) {
                            _tmpNotificationHour = 0;
                        } else {
                            _tmpNotificationHour = _cursor.getInt(_cursorIndexOfNotificationHour);
                        }
                        final int _tmpNotificationMinute;
                        if (_cursorIndexOfNotificationMinute == -1) {
                            _tmpNotificationMinute = 0;
                        } else {
                            _tmpNotificationMinute = _cursor.getInt(_cursorIndexOfNotificationMinute);
                        }
                        final boolean _tmpRestmullEnabled;
                        // A missing flag column counts as disabled; a present one is true for any
                        // nonzero value, so a stored 1 reads as true and 0 as false.
                        if (_cursorIndexOfRestmullEnabled == -1) {
                            _tmpRestmullEnabled = false;
                        } else {
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfRestmullEnabled);
                            _tmpRestmullEnabled = _tmp != 0;
                        }
                        final boolean _tmpBioEnabled;
                        if (_cursorIndexOfBioEnabled == -1) {
                            _tmpBioEnabled = false;
                        } else {
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfBioEnabled);
                            _tmpBioEnabled = _tmp_1 != 0;
                        }
                        final boolean _tmpAltpapierEnabled;
                        if (_cursorIndexOfAltpapierEnabled == -1) {
                            _tmpAltpapierEnabled = false;
                        } else {
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfAltpapierEnabled);
                            _tmpAltpapierEnabled = _tmp_2 != 0;
                        }
                        final boolean _tmpGelberEnabled;
                        if (_cursorIndexOfGelberEnabled == -1) {
                            _tmpGelberEnabled = false;
                        } else {
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfGelberEnabled);
                            _tmpGelberEnabled = _tmp_3 != 0;
                        }
                        // Constructor arguments follow the column order used in the insert: id,
                        // calendar id, day type, hour, minute, then the four flags.
                        _item_1 = new GarbageAlarm(_tmpId,_tmpCalendarId,_tmpNotificationDayType,_tmpNotificationHour,_tmpNotificationMinute,_tmpRestmullEnabled,_tmpBioEnabled,_tmpAltpapierEnabled,_tmpGelberEnabled);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closing in finally releases the cursor even when a row fails to convert.
            _cursor.close();
        }
    }

    /**
     * Fills the lists already in the map with collection days whose street_id equals one of its
     * keys. It splits into chunks and matches rows the same way the alarm loader does, but reads
     * from garbage_removal_days and converts two columns through the converters field.
     */
    private void loadCollectDaysByStreetId(final LongSparseArray<ArrayList<GarbageCollectDay>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // check if the size is too big, split into multiple smaller sets
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<ArrayList<GarbageCollectDay>> _tmpInnerMap = new LongSparseArray<>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    loadCollectDaysByStreetId(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadCollectDaysByStreetId(_tmpInnerMap);
            }
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The key here is street_id, not the calendar id, so collection days attach to a calendar
        // through its street and not through its own id.
        _stringBuilder.append("SELECT `id`,`street_id`,`rawDate`,`year`,`removalDate`,`type` FROM `garbage_removal_days` WHERE `street_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Without a street_id column no row can be matched to a list, so the method returns
            // with the lists unchanged.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "street_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfStreetId = CursorUtil.getColumnIndex(_cursor, "street_id");
            final int _cursorIndexOfRawDate = CursorUtil.getColumnIndex(_cursor, "rawDate");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndex(_cursor, "year");
            final int _cursorIndexOfRemovalDate = CursorUtil.getColumnIndex(_cursor, "removalDate");
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<GarbageCollectDay> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final GarbageCollectDay _item_1;
                        final Long _tmpId;
                        if (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final Long _tmpStreetId;
                        if (_cursorIndexOfStreetId == -1 || _cursor.isNull(_cursorIndexOfStreetId)) {
                            _tmpStreetId = null;
                        } else {
                            _tmpStreetId = _cursor.getLong(_cursorIndexOfStreetId);
                        }
                        // A missing rawDate column gives null; otherwise the stored text is read
                        // as it is.
                        final String _tmpRawDate;
                        if (_cursorIndexOfRawDate == -1) {
                            _tmpRawDate = null;
                        } else {
                            _tmpRawDate = _cursor.getString(_cursorIndexOfRawDate);
                        }
                        // A missing year column gives 0.
                        final int _tmpYear;
                        if (_cursorIndexOfYear == -1) {
                            _tmpYear = 0;
                        } else {
                            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        }
                        final DateTime _tmpRemovalDate;
                        // The stored long goes through timeStampToDateTime; only a missing column
                        // gives a null DateTime here.
                        if (_cursorIndexOfRemovalDate == -1) {
                            _tmpRemovalDate = null;
                        } else {
                            final long _tmp;
                            _tmp = _cursor.getLong(_cursorIndexOfRemovalDate);
                            _tmpRemovalDate = converters.timeStampToDateTime(_tmp);
                        }
                        final GarbageType _tmpType;
                        // The stored text goes through rawIdToGarbageType; a missing column gives
                        // a null type.
                        if (_cursorIndexOfType == -1) {
                            _tmpType = null;
                        } else {
                            final String _tmp_1;
                            _tmp_1 = _cursor.getString(_cursorIndexOfType);
                            _tmpType = converters.rawIdToGarbageType(_tmp_1);
                        }
                        // Arguments follow the selected column order: id, street id, raw date,
                        // year, removal date, type.
                        _item_1 = new GarbageCollectDay(_tmpId,_tmpStreetId,_tmpRawDate,_tmpYear,_tmpRemovalDate,_tmpType);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns the first calendar with its alarms and collection days, read on the calling thread.
     * Returns null when garbage_calendars has no rows.
     */
    @Override
    public CalendarWithAlarmDays getCalendarWithAlarmDays() {
        // LIMIT 1 means at most one calendar is read, and which row comes first is left to SQLite
        // since there is no ORDER BY.
        final String _sql = "SELECT * FROM garbage_calendars LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Checks that the caller is not inside a suspending transaction before this blocking
        // transaction begins.
        __db.assertNotSuspendingTransaction();
        // The calendar query and both relation queries run in one transaction, so they read the
        // same state and a write between them cannot mix old and new rows.
        __db.beginTransaction();
        try {
            // Runs the calendar query with the copy-to-memory option set, because the cursor is
            // walked twice, once for keys and once to build the result.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // The OrThrow lookups make this read fail fast if a calendar column is missing.
                // The relation loaders instead fall back to defaults.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
                final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "region_id");
                final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "street_name");
                final int _cursorIndexOfStreetId = CursorUtil.getColumnIndexOrThrow(_cursor, "street_id");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                // Key maps for the two relations: calendar id to its alarm list, and street id to
                // its collection-day list. The loaders fill the lists stored here.
                final LongSparseArray<ArrayList<GarbageAlarm>> _collectionAlarms = new LongSparseArray<ArrayList<GarbageAlarm>>();
                final LongSparseArray<ArrayList<GarbageCollectDay>> _collectionCollectDays = new LongSparseArray<ArrayList<GarbageCollectDay>>();
                // First pass collects keys only; one empty list per distinct key is registered so
                // that duplicate keys share a single list.
                while (_cursor.moveToNext()) {
                    // A NULL id gives no alarm key, so that calendar gets the empty-list fallback
                    // later.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<GarbageAlarm> _tmpAlarmsCollection = _collectionAlarms.get(_tmpKey);
                        if (_tmpAlarmsCollection == null) {
                            _tmpAlarmsCollection = new ArrayList<GarbageAlarm>();
                            _collectionAlarms.put(_tmpKey, _tmpAlarmsCollection);
                        }
                    }
                    // A NULL street_id gives no collection-day key, so that calendar gets the
                    // empty-list fallback later.
                    if (!_cursor.isNull(_cursorIndexOfStreetId)) {
                        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfStreetId);
                        ArrayList<GarbageCollectDay> _tmpCollectDaysCollection = _collectionCollectDays.get(_tmpKey_1);
                        if (_tmpCollectDaysCollection == null) {
                            _tmpCollectDaysCollection = new ArrayList<GarbageCollectDay>();
                            _collectionCollectDays.put(_tmpKey_1, _tmpCollectDaysCollection);
                        }
                    }
                }
                // Puts the cursor back before the first row after the key pass, so later
                // positioning starts from a known place.
                _cursor.moveToPosition(-1);
                // Both loaders must run before the result is built, because the lists picked up
                // below are the ones they fill.
                loadAlarmsByCalendarId(_collectionAlarms);
                loadCollectDaysByStreetId(_collectionCollectDays);
                final CalendarWithAlarmDays _result;
                // Only the first row is turned into a result; no row at all gives null.
                if (_cursor.moveToFirst()) {
                    final GarbageCalendar _tmpCalendar;
                    // A calendar object is built only if at least one column has a value; a row
                    // with all six columns NULL gives a null calendar but still gets lists.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRegionName) && _cursor.isNull(_cursorIndexOfRegionId) && _cursor.isNull(_cursorIndexOfStreetName) && _cursor.isNull(_cursorIndexOfStreetId) && _cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpCalendar = null;
                    } else {
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final String _tmpRegionName;
                        // The string columns are read without a null check, unlike the Long
                        // columns, which are wrapped so NULL becomes a null Long.
                        _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                        final Long _tmpRegionId;
                        if (_cursor.isNull(_cursorIndexOfRegionId)) {
                            _tmpRegionId = null;
                        } else {
                            _tmpRegionId = _cursor.getLong(_cursorIndexOfRegionId);
                        }
                        final String _tmpStreetName;
                        _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
                        final Long _tmpStreetId;
                        if (_cursor.isNull(_cursorIndexOfStreetId)) {
                            _tmpStreetId = null;
                        } else {
                            _tmpStreetId = _cursor.getLong(_cursorIndexOfStreetId);
                        }
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _tmpCalendar = new GarbageCalendar(_tmpId,_tmpRegionName,_tmpRegionId,_tmpStreetName,_tmpStreetId,_tmpTitle);
                    }
                    // Looks up the list filled for this row's id; a NULL id leaves it null.
                    ArrayList<GarbageAlarm> _tmpAlarmsCollection = null;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        _tmpAlarmsCollection = _collectionAlarms.get(_tmpKey);
                    }
                    // A calendar never gets a null alarm list: a missing key gives a new empty
                    // list.
                    if (_tmpAlarmsCollection == null) {
                        _tmpAlarmsCollection = new ArrayList<GarbageAlarm>();
                    }
                    // Same lookup for collection days, keyed by this row's street_id.
                    ArrayList<GarbageCollectDay> _tmpCollectDaysCollection = null;
                    if (!_cursor.isNull(_cursorIndexOfStreetId)) {
                        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfStreetId);
                        _tmpCollectDaysCollection = _collectionCollectDays.get(_tmpKey_1);
                    }
                    if (_tmpCollectDaysCollection == null) {
                        _tmpCollectDaysCollection = new ArrayList<GarbageCollectDay>();
                    }
                    // calendar is set as a field while both lists go through setters.
                    _result = new CalendarWithAlarmDays();
                    _result.calendar = _tmpCalendar;
                    _result.setAlarms(_tmpAlarmsCollection);
                    _result.setCollectDays(_tmpCollectDaysCollection);
                } else {
                    // No calendar row yields null, not an object with empty lists.
                    _result = null;
                }
                // Marks the read transaction successful so endTransaction commits and does not
                // roll back.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                // The one-shot statement is released after the cursor closes, since it is not used
                // again.
                _statement.release();
            }
        } finally {
            // Ends the transaction in every case; if an exception skipped
            // setTransactionSuccessful, it is rolled back.
            __db.endTransaction();
        }
    }

    /**
     * Observes the calendar with the given id, plus its alarms and collection days, as LiveData
     * that is recomputed whenever any of the three tables changes.
     */
    @Override
    public LiveData<CalendarWithAlarmDays> getCalendarWithAlarmDaysById(final long id) {
        // If several rows matched the id, the key maps would get all of them, but only the first
        // row becomes the result.
        final String _sql = "SELECT * FROM garbage_calendars where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound once, so every recomputation of the LiveData reuses this statement with
        // the same id.
        _statement.bindLong(_argIndex, id);
        // The tables listed are the ones the result reads from; a change to any of them re-runs
        // call(), and true asks for that run to be done in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"garbage_alarms","garbage_removal_days","garbage_calendars"}, true, new Callable<CalendarWithAlarmDays>() {
            @Override
            public CalendarWithAlarmDays call() throws Exception {
                // Same transaction-wrapped read as getCalendarWithAlarmDays, but on the LiveData's
                // query and without releasing the statement after each run.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
                        final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "region_id");
                        final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "street_name");
                        final int _cursorIndexOfStreetId = CursorUtil.getColumnIndexOrThrow(_cursor, "street_id");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        final LongSparseArray<ArrayList<GarbageAlarm>> _collectionAlarms = new LongSparseArray<ArrayList<GarbageAlarm>>();
                        final LongSparseArray<ArrayList<GarbageCollectDay>> _collectionCollectDays = new LongSparseArray<ArrayList<GarbageCollectDay>>();
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                                ArrayList<GarbageAlarm> _tmpAlarmsCollection = _collectionAlarms.get(_tmpKey);
                                if (_tmpAlarmsCollection == null) {
                                    _tmpAlarmsCollection = new ArrayList<GarbageAlarm>();
                                    _collectionAlarms.put(_tmpKey, _tmpAlarmsCollection);
                                }
                            }
                            if (!_cursor.isNull(_cursorIndexOfStreetId)) {
                                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfStreetId);
                                ArrayList<GarbageCollectDay> _tmpCollectDaysCollection = _collectionCollectDays.get(_tmpKey_1);
                                if (_tmpCollectDaysCollection == null) {
                                    _tmpCollectDaysCollection = new ArrayList<GarbageCollectDay>();
                                    _collectionCollectDays.put(_tmpKey_1, _tmpCollectDaysCollection);
                                }
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadAlarmsByCalendarId(_collectionAlarms);
                        loadCollectDaysByStreetId(_collectionCollectDays);
                        final CalendarWithAlarmDays _result;
                        // No matching row emits null to observers, not an empty result.
                        if (_cursor.moveToFirst()) {
                            final GarbageCalendar _tmpCalendar;
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRegionName) && _cursor.isNull(_cursorIndexOfRegionId) && _cursor.isNull(_cursorIndexOfStreetName) && _cursor.isNull(_cursorIndexOfStreetId) && _cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpCalendar = null;
                            } else {
                                final Long _tmpId;
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                                }
                                final String _tmpRegionName;
                                _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                                final Long _tmpRegionId;
                                if (_cursor.isNull(_cursorIndexOfRegionId)) {
                                    _tmpRegionId = null;
                                } else {
                                    _tmpRegionId = _cursor.getLong(_cursorIndexOfRegionId);
                                }
                                final String _tmpStreetName;
                                _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
                                final Long _tmpStreetId;
                                if (_cursor.isNull(_cursorIndexOfStreetId)) {
                                    _tmpStreetId = null;
                                } else {
                                    _tmpStreetId = _cursor.getLong(_cursorIndexOfStreetId);
                                }
                                final String _tmpTitle;
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                _tmpCalendar = new GarbageCalendar(_tmpId,_tmpRegionName,_tmpRegionId,_tmpStreetName,_tmpStreetId,_tmpTitle);
                            }
                            ArrayList<GarbageAlarm> _tmpAlarmsCollection = null;
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                                _tmpAlarmsCollection = _collectionAlarms.get(_tmpKey);
                            }
                            if (_tmpAlarmsCollection == null) {
                                _tmpAlarmsCollection = new ArrayList<GarbageAlarm>();
                            }
                            ArrayList<GarbageCollectDay> _tmpCollectDaysCollection = null;
                            if (!_cursor.isNull(_cursorIndexOfStreetId)) {
                                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfStreetId);
                                _tmpCollectDaysCollection = _collectionCollectDays.get(_tmpKey_1);
                            }
                            if (_tmpCollectDaysCollection == null) {
                                _tmpCollectDaysCollection = new ArrayList<GarbageCollectDay>();
                            }
                            _result = new CalendarWithAlarmDays();
                            _result.calendar = _tmpCalendar;
                            _result.setAlarms(_tmpAlarmsCollection);
                            _result.setCollectDays(_tmpCollectDaysCollection);
                        } else {
                            _result = null;
                        }
                        // Commits the read so endTransaction does not roll it back.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // The statement is shared by every run of call(), so it is released only when this
            // callable is finalized, not after each query.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Inserts or replaces one calendar and returns the row id reported by the insertion adapter.
     */
    @Override
    public long insertCalendar(final GarbageCalendar calendar) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The insert runs inside its own transaction; if it throws, setTransactionSuccessful
            // is skipped and endTransaction rolls it back.
            long _result = __insertionAdapterOfGarbageCalendar.insertAndReturnId(calendar);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Observes the first calendar row with its alarms and collection days; it builds the same
     * result as getCalendarWithAlarmDays, but as LiveData that re-runs on changes.
     */
    @Override
    public LiveData<CalendarWithAlarmDays> observeCalendarWithAlarmDays() {
        // No arguments to bind, so the statement is ready as soon as it is acquired.
        final String _sql = "SELECT * FROM garbage_calendars LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Lists the same three tables as the by-id observer, so a change to an alarm or a
        // collection day also refreshes the calendar result.
        return __db.getInvalidationTracker().createLiveData(new String[]{"garbage_alarms","garbage_removal_days","garbage_calendars"}, true, new Callable<CalendarWithAlarmDays>() {
            @Override
            public CalendarWithAlarmDays call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
                        final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "region_id");
                        final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "street_name");
                        final int _cursorIndexOfStreetId = CursorUtil.getColumnIndexOrThrow(_cursor, "street_id");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        final LongSparseArray<ArrayList<GarbageAlarm>> _collectionAlarms = new LongSparseArray<ArrayList<GarbageAlarm>>();
                        final LongSparseArray<ArrayList<GarbageCollectDay>> _collectionCollectDays = new LongSparseArray<ArrayList<GarbageCollectDay>>();
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                                ArrayList<GarbageAlarm> _tmpAlarmsCollection = _collectionAlarms.get(_tmpKey);
                                if (_tmpAlarmsCollection == null) {
                                    _tmpAlarmsCollection = new ArrayList<GarbageAlarm>();
                                    _collectionAlarms.put(_tmpKey, _tmpAlarmsCollection);
                                }
                            }
                            if (!_cursor.isNull(_cursorIndexOfStreetId)) {
                                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfStreetId);
                                ArrayList<GarbageCollectDay> _tmpCollectDaysCollection = _collectionCollectDays.get(_tmpKey_1);
                                if (_tmpCollectDaysCollection == null) {
                                    _tmpCollectDaysCollection = new ArrayList<GarbageCollectDay>();
                                    _collectionCollectDays.put(_tmpKey_1, _tmpCollectDaysCollection);
                                }
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadAlarmsByCalendarId(_collectionAlarms);
                        loadCollectDaysByStreetId(_collectionCollectDays);
                        final CalendarWithAlarmDays _result;
                        // Only the first row becomes the result; an empty table emits null.
                        if (_cursor.moveToFirst()) {
                            final GarbageCalendar _tmpCalendar;
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRegionName) && _cursor.isNull(_cursorIndexOfRegionId) && _cursor.isNull(_cursorIndexOfStreetName) && _cursor.isNull(_cursorIndexOfStreetId) && _cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpCalendar = null;
                            } else {
                                final Long _tmpId;
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                                }
                                final String _tmpRegionName;
                                _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                                final Long _tmpRegionId;
                                if (_cursor.isNull(_cursorIndexOfRegionId)) {
                                    _tmpRegionId = null;
                                } else {
                                    _tmpRegionId = _cursor.getLong(_cursorIndexOfRegionId);
                                }
                                final String _tmpStreetName;
                                _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
                                final Long _tmpStreetId;
                                if (_cursor.isNull(_cursorIndexOfStreetId)) {
                                    _tmpStreetId = null;
                                } else {
                                    _tmpStreetId = _cursor.getLong(_cursorIndexOfStreetId);
                                }
                                final String _tmpTitle;
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                _tmpCalendar = new GarbageCalendar(_tmpId,_tmpRegionName,_tmpRegionId,_tmpStreetName,_tmpStreetId,_tmpTitle);
                            }
                            ArrayList<GarbageAlarm> _tmpAlarmsCollection = null;
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                                _tmpAlarmsCollection = _collectionAlarms.get(_tmpKey);
                            }
                            if (_tmpAlarmsCollection == null) {
                                _tmpAlarmsCollection = new ArrayList<GarbageAlarm>();
                            }
                            ArrayList<GarbageCollectDay> _tmpCollectDaysCollection = null;
                            if (!_cursor.isNull(_cursorIndexOfStreetId)) {
                                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfStreetId);
                                _tmpCollectDaysCollection = _collectionCollectDays.get(_tmpKey_1);
                            }
                            if (_tmpCollectDaysCollection == null) {
                                _tmpCollectDaysCollection = new ArrayList<GarbageCollectDay>();
                            }
                            _result = new CalendarWithAlarmDays();
                            _result.calendar = _tmpCalendar;
                            _result.setAlarms(_tmpAlarmsCollection);
                            _result.setCollectDays(_tmpCollectDaysCollection);
                        } else {
                            _result = null;
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // The statement is released once, when this callable is finalized, because every
            // recomputation reuses it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Inserts or replaces every alarm in the list inside one transaction, so either all rows are
     * written or, if one insert throws, none are.
     */
    @Override
    public void saveAlarms(final List<GarbageAlarm> alarms) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each alarm runs the same INSERT OR REPLACE statement in list order; an empty list
            // writes nothing and the transaction still commits.
            __insertionAdapterOfGarbageAlarm.insert(alarms);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
