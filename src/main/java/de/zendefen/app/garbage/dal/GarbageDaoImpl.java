/*
 * Stores garbage regions, their streets and collect days in three Room tables and reads them back
 * as LiveData lists. Each write method opens its own transaction, runs one batch insert or one
 * reusable delete statement, and commits only when no exception was thrown. Each read method binds
 * its query once and hands it to the invalidation tracker, which reruns the query when its
 * observed table changes, so a write here pushes a fresh list to active observers. The converters
 * turn the removal date and the waste type into column values on insert and back into objects on
 * read.
 */
package de.zendefen.app.garbage.dal;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.zendefen.app.dal.database.Converters;
import de.zendefen.app.model.garbage.GarbageCollectDay;
import de.zendefen.app.model.garbage.GarbageRegion;
import de.zendefen.app.model.garbage.GarbageRegionStreet;
import de.zendefen.app.model.garbage.GarbageType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

public final class GarbageDaoImpl implements GarbageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GarbageRegion> __insertionAdapterOfGarbageRegion;

  private final EntityInsertionAdapter<GarbageRegionStreet> __insertionAdapterOfGarbageRegionStreet;

  private final EntityInsertionAdapter<GarbageCollectDay> __insertionAdapterOfGarbageCollectDay;

  /**
   * Shared by the collect day insert binding and the read mapping, so a date or a type is written
   * and read back through the same pair of conversions.
   */
  private final Converters converters = new Converters();

  /**
   * Compiled once and reused through acquire and release; each delete call binds its own arguments
   * before running it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCollectDaysByStreetAndYear;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStreetsByRegion;

  public GarbageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGarbageRegion = new EntityInsertionAdapter<GarbageRegion>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a region with an id that is already stored overwrite that row
        // instead of failing, so saving the same list twice leaves one row per id.
        return "INSERT OR REPLACE INTO `garbage_regions` (`id`,`title`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GarbageRegion value) {
        stmt.bindLong(1, value.getId());
        // A null title is bound as SQL NULL; bindString is only given non-null values.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
      }
    };
    this.__insertionAdapterOfGarbageRegionStreet = new EntityInsertionAdapter<GarbageRegionStreet>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `region_streets` (`id`,`title`,`region_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GarbageRegionStreet value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        // The region id is a boxed Long and may be null; such a row is stored with NULL and is
        // never matched by getStreetsByRegion, because `region_id = ?` is not true for NULL.
        if (value.getRegionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getRegionId());
        }
      }
    };
    this.__insertionAdapterOfGarbageCollectDay = new EntityInsertionAdapter<GarbageCollectDay>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `garbage_removal_days` (`id`,`street_id`,`rawDate`,`year`,`removalDate`,`type`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GarbageCollectDay value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getStreetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getStreetId());
        }
        if (value.getRawDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRawDate());
        }
        stmt.bindLong(4, value.getYear());
        // The removal date is stored as the number returned by dateTimeToTimestamp;
        // getCollectDaysByStreet sorts on this number and maps it back with timeStampToDateTime.
        stmt.bindLong(5, converters.dateTimeToTimestamp(value.getRemovalDate()));
        final String _tmp;
        // The type is stored as the raw id string from the converter, or NULL when the converter
        // returns null, and is read back through rawIdToGarbageType.
        _tmp = converters.garbateTypeToRawId(value.getType());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteCollectDaysByStreetAndYear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM garbage_removal_days WHERE street_id = ? and year = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStreetsByRegion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM region_streets WHERE region_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertRegions(List<GarbageRegion> regions) {
    // Room's check that this blocking method is not called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // The whole list is written in one transaction: if the second of three regions throws,
    // setTransactionSuccessful is skipped, endTransaction rolls back and none of the three is
    // stored. An empty list commits an empty transaction.
    try {
      __insertionAdapterOfGarbageRegion.insert(regions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertStreets(List<GarbageRegionStreet> streets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGarbageRegionStreet.insert(streets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCollectDays(List<GarbageCollectDay> collectDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGarbageCollectDay.insert(collectDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCollectDaysByStreetAndYear(final int year, final long streetId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCollectDaysByStreetAndYear.acquire();
    // Arguments are bound in the order of the query, street first and year second, although the
    // method takes the year first; a call with year 2024 and street 17 deletes the rows where
    // street_id = 17 and year = 2024.
    _stmt.bindLong(1, streetId);
    _stmt.bindLong(2, year);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in the finally block, even when the delete throws, so the next call can reuse the
      // shared compiled statement.
      __preparedStmtOfDeleteCollectDaysByStreetAndYear.release(_stmt);
    }
  }

  @Override
  public void deleteStreetsByRegion(final long regionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStreetsByRegion.acquire();
    _stmt.bindLong(1, regionId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStreetsByRegion.release(_stmt);
    }
  }

  @Override
  public LiveData<List<GarbageRegion>> getAllRegions() {
    final String _sql = "SELECT * FROM garbage_regions ORDER BY title";
    // Zero bind arguments; the query is taken from Room's pool of statements and given back in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData observes only garbage_regions, and false means the query does not run inside a
    // transaction; the callable runs on Room's background executor each time the data is
    // recomputed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"garbage_regions"}, false, new Callable<List<GarbageRegion>>() {
      @Override
      public List<GarbageRegion> call() throws Exception {
        // Each rerun opens a new cursor, closed in the finally block below even when mapping a row
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          // Presized to the row count so the list does not grow while rows are added.
          final List<GarbageRegion> _result = new ArrayList<GarbageRegion>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GarbageRegion _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item = new GarbageRegion(_tmpId,_tmpTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement lives as long as this callable, because every recompute reuses it; it
      // goes back to the pool only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<GarbageRegionStreet>> getStreetsByRegion(final long regionId) {
    final String _sql = "SELECT * from region_streets WHERE region_id = ? ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here, before the LiveData exists, so every rerun queries the same region id.
    _statement.bindLong(_argIndex, regionId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"region_streets"}, false, new Callable<List<GarbageRegionStreet>>() {
      @Override
      public List<GarbageRegionStreet> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "region_id");
          final List<GarbageRegionStreet> _result = new ArrayList<GarbageRegionStreet>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GarbageRegionStreet _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Long _tmpRegionId;
            // getLong cannot express NULL, so this check keeps a NULL region_id as null instead of
            // turning it into a number.
            if (_cursor.isNull(_cursorIndexOfRegionId)) {
              _tmpRegionId = null;
            } else {
              _tmpRegionId = _cursor.getLong(_cursorIndexOfRegionId);
            }
            _item = new GarbageRegionStreet(_tmpId,_tmpTitle,_tmpRegionId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<GarbageCollectDay>> getCollectDaysByStreet(final long streetId) {
    // Sorted on the stored timestamp number, not on rawDate.
    final String _sql = "SELECT * FROM garbage_removal_days WHERE street_id = ? ORDER BY removalDate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, streetId);
    // Only changes to garbage_removal_days rerun this query; deleting or inserting streets does
    // not refresh the collect days.
    return __db.getInvalidationTracker().createLiveData(new String[]{"garbage_removal_days"}, false, new Callable<List<GarbageCollectDay>>() {
      @Override
      public List<GarbageCollectDay> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStreetId = CursorUtil.getColumnIndexOrThrow(_cursor, "street_id");
          final int _cursorIndexOfRawDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rawDate");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfRemovalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "removalDate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<GarbageCollectDay> _result = new ArrayList<GarbageCollectDay>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GarbageCollectDay _item;
            final java.lang.Long _tmpId;
            // The id and street id are boxed, so NULL columns are mapped to null, matching the
            // insert binding that writes null as NULL.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final java.lang.Long _tmpStreetId;
            if (_cursor.isNull(_cursorIndexOfStreetId)) {
              _tmpStreetId = null;
            } else {
              _tmpStreetId = _cursor.getLong(_cursorIndexOfStreetId);
            }
            final String _tmpRawDate;
            _tmpRawDate = _cursor.getString(_cursorIndexOfRawDate);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final DateTime _tmpRemovalDate;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfRemovalDate);
            // The stored number is turned back into a DateTime with the same converter instance
            // used when inserting.
            _tmpRemovalDate = converters.timeStampToDateTime(_tmp);
            final GarbageType _tmpType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfType);
            _tmpType = converters.rawIdToGarbageType(_tmp_1);
            _item = new GarbageCollectDay(_tmpId,_tmpStreetId,_tmpRawDate,_tmpYear,_tmpRemovalDate,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
