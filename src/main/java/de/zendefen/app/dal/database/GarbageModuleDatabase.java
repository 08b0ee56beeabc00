/*
 * Declares the Room database that exposes the two garbage DAOs. It keeps a single process-wide
 * instance, built on the first call to Companion.getInstance and reused afterward.
 */
package de.zendefen.app.dal.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import de.zendefen.app.garbage.dal.GarbageCalendarDao;
import de.zendefen.app.garbage.dal.GarbageDao;

public abstract class GarbageModuleDatabase extends RoomDatabase {

    // Singleton prevents multiple instances of database opening at the
    // same time.
    private static volatile GarbageModuleDatabase instance;
    public static final Companion Companion = new Companion();

    public abstract GarbageCalendarDao garbageCalendarDao();

    public abstract GarbageDao garbageDao();

    public static final class Companion {
        private Companion() {}

        public static GarbageModuleDatabase getInstance(Context context) {
            // Double-checked locking on Companion.class: the volatile read skips the lock once the
            // database is built, and the re-read inside it ensures only one thread builds it. The
            // Context of the first call is the one the database is built with.
            GarbageModuleDatabase database = GarbageModuleDatabase.instance;
            if (database == null) {
                synchronized (Companion.class) {
                    database = GarbageModuleDatabase.instance;
                    if (database == null) {
                        database = buildDatabase(context);
                        GarbageModuleDatabase.instance = database;
                    }
                }
            }
            return database;
        }

        private static GarbageModuleDatabase buildDatabase(Context context) {
            return Room.databaseBuilder(context, GarbageModuleDatabase.class, "garbage_db").build();
        }
    }
}
