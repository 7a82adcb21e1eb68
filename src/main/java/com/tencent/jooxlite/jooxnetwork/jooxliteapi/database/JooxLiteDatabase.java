/*
 * Declares the Room database and one accessor per DAO; JooxLiteDatabase_Impl supplies the tables,
 * the schema checks and a single cached instance for each accessor.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database;

import androidx.room.RoomDatabase;

/**
 * Abstract class of the Database
 */
public abstract class JooxLiteDatabase extends RoomDatabase
{
    public abstract CachedTrackDao cachedTrackDao();
    public abstract NetworkStatsDao networkStatsDao();
    public abstract NetworkStatsSessionDao networkStatsSessionDao();
    public abstract SettingsDao settingsDao();
}
