/*
 * Gives the app one shared Room database file, weather_db, that exposes the weather DAO.
 * Companion.getInstance builds it on first use with double-checked locking around the volatile
 * static field, and later calls return that same object whatever context they pass. When the
 * schema version changes and no migration exists, the tables are dropped and recreated, so cached
 * weather data is discarded.
 */
package de.zendefen.app.weather;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import de.zendefen.app.weather.data.WeatherDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class WeatherModuleDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion(null);
    /**
     * volatile, so a thread that reads a non-null value also sees the fully built database.
     */
    private static volatile WeatherModuleDatabase instance;

    public static final class Companion {

        private Companion() {
        }

        private final WeatherModuleDatabase buildDatabase(Context context) {
            RoomDatabase.Builder builder = Room.databaseBuilder(context, WeatherModuleDatabase.class, "weather_db");
            // With no migration path between versions, Room drops all tables and recreates them
            // instead of failing.
            builder.fallbackToDestructiveMigration();
            RoomDatabase database = builder.build();
            Intrinsics.checkNotNullExpressionValue(database, "Room.databaseBuilder(con…                 .build()");
            // Room instantiates the WeatherModuleDatabase_Impl subclass, which is why this cast
            // holds.
            WeatherModuleDatabase weatherModuleDatabase = (WeatherModuleDatabase) database;
            return weatherModuleDatabase;
        }

        public final WeatherModuleDatabase getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The first check skips locking once the instance exists; the second check inside the
            // lock stops two threads that both saw null from each building a database.
            WeatherModuleDatabase weatherModuleDatabase = WeatherModuleDatabase.getInstance();
            if (weatherModuleDatabase == null) {
               synchronized (this) {
                    weatherModuleDatabase = WeatherModuleDatabase.getInstance();
                    if (weatherModuleDatabase == null) {
                        // Only the context from the first call that gets here is used to build the
                        // database.
                        weatherModuleDatabase = Companion.buildDatabase(context);
                        WeatherModuleDatabase.setInstance(weatherModuleDatabase);
                    }
                }
            }
            return weatherModuleDatabase;
        }

        /**
         * Delegates to the private constructor; the static Companion field is created through this
         * one with a null marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final WeatherModuleDatabase getInstance() {
        return instance;
    }

    /**
     * getInstance(Context) calls this only inside its synchronized block.
     */
    public static final void setInstance(WeatherModuleDatabase weatherModuleDatabase) {
        instance = weatherModuleDatabase;
    }

    public abstract WeatherDao weatherDao();
}
