/*
 * Keeps a single Room database named "api-cache" for the whole process and gives out its
 * cache-entry DAO. The database is built in the holder's static block, so it is only built when
 * first requested.
 */
package com.tencent.jooxlite.jooxnetwork.api.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tencent.jooxlite.JooxLiteApplication;

public abstract class ApiCacheDatabase extends RoomDatabase {
    // Holder class: the database is built on first access to the instance.
    public static class DatabaseLoader {
        public static final ApiCacheDatabase instance;

        static {
            instance = Room.databaseBuilder(JooxLiteApplication.getAppContext(),
                    ApiCacheDatabase.class, "api-cache").build();
        }

        private DatabaseLoader() {}
    }

    /**
     * Every call returns the same instance. The first call runs the holder's static block, which
     * reads the application context at that moment.
     */
    public static ApiCacheDatabase getDatabase() {
        return DatabaseLoader.instance;
    }

    public abstract CacheEntryDao getCacheEntryDao();
}
