/*
 * Stores and reads WeatherInformation rows in the weather_informations table through a Room
 * database. The constructor prepares an insert adapter and a shared delete statement once, and
 * insert and clear each run one of them inside their own transaction. The forecast object is
 * turned into JSON text by the converter on write and parsed back on read, while the other columns
 * map one to one. getLatestWeatherInfo gives Room's invalidation tracker a query callable, so the
 * returned LiveData re-runs the query whenever the table changes.
 */
package de.zendefen.app.weather.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.zendefen.app.model.weather.WeatherForecast;
import de.zendefen.app.model.weather.WeatherForecastConverter;
import de.zendefen.app.model.weather.WeatherInformation;

import java.util.concurrent.Callable;

/**
 * Dao for weather info database entries.
 */
public final class WeatherDaoImpl implements de.zendefen.app.weather.data.WeatherDao {
    /**
     * Database that owns the connection, the transactions and the invalidation tracker used by
     * every method.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<WeatherInformation> __insertionAdapterOfWeatherInformation;
    /**
     * Shared by the insert binding and the read callable, so a forecast is written and read with
     * the same JSON format.
     */
    private final WeatherForecastConverter converter = new WeatherForecastConverter();
    /**
     * Reusable DELETE statement: each acquire must be paired with a release, as clear does in its
     * finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;
    public WeatherDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWeatherInformation = new EntityInsertionAdapter<WeatherInformation>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row whose uid matches an existing one overwrite it
                // instead of failing.
                return "INSERT OR REPLACE INTO `weather_informations` (`uid`,`locationName`,`distance`,`forecast`,`dtFetchDate`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    WeatherInformation value) {
                // Placeholders are 1-based and follow the column order in createQuery; each
                // nullable field binds SQL NULL instead of a string.
                if (value.getUid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUid());
                }
                if (value.getLocationName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLocationName());
                }
                if (value.getDistance() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDistance());
                }
                // The forecast is stored as JSON text, and a null result from the converter is
                // stored as NULL.
                final String _tmp = converter.toJson(value.getForecast());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                // The fetch date is a boxed Long, so null stays NULL rather than becoming 0.
                if (value.getDtFetchDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getDtFetchDate());
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from weather_informations";
                return _query;
            }
        };
    }

    @Override
    public void insert(final WeatherInformation weatherInformation) {
        __db.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfWeatherInformation.insert(weatherInformation);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // The statement is borrowed before the transaction and given back after endTransaction, so
        // it is released even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // Deletes every row. The repository calls this before each insert, so the table holds
            // only the newest result.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public LiveData<WeatherInformation> getLatestWeatherInfo() {
        // There is no ORDER BY, so the row returned is whichever one SQLite yields first. That is
        // the only row when clear runs before each insert.
        final String _sql = "SELECT * from weather_informations LIMIT 1 ";
        // Zero bind arguments. The same query object is reused by every re-run of the callable
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches weather_informations. The false argument means the callable is not wrapped in a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"weather_informations"}, false, new Callable<WeatherInformation>() {
            @Override
            public WeatherInformation call() throws Exception {
                // Runs on each invalidation. The cursor is closed in finally even when a column
                // lookup throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are looked up by name because SELECT * gives no fixed order, and a
                    // missing column throws.
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
                    final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                    final int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
                    final int _cursorIndexOfDtFetchDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dtFetchDate");
                    final WeatherInformation _result;
                    // An empty table yields null, and the LiveData delivers that null as its
                    // value.
                    if(_cursor.moveToFirst()) {
                        final String _tmpUid;
                        _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        final String _tmpLocationName;
                        _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
                        final String _tmpDistance;
                        _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
                        final WeatherForecast _tmpForecast;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfForecast);
                        // The raw column string, which may be null, is passed to the converter
                        // unchanged.
                        _tmpForecast = converter.fromJson(_tmp);
                        final Long _tmpDtFetchDate;
                        // isNull is checked first because getLong would read NULL as 0.
                        if (_cursor.isNull(_cursorIndexOfDtFetchDate)) {
                            _tmpDtFetchDate = null;
                        } else {
                            _tmpDtFetchDate = _cursor.getLong(_cursorIndexOfDtFetchDate);
                        }
                        _result = new WeatherInformation(_tmpUid,_tmpLocationName,_tmpDistance,_tmpForecast,_tmpDtFetchDate);
                    } else {
                        _result = null;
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
