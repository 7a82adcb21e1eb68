package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database;

import c.x.m_2;

/**
 * Abstract class of the Database
 */
public abstract class JooxLiteDatabase extends m_2
{
    /**
     * Each accessor returns one instance per database object, created lazily.
     */
    public abstract CachedTrackDao cachedTrackDao();
    public abstract NetworkStatsDao networkStatsDao();
    public abstract NetworkStatsSessionDao networkStatsSessionDao();
    public abstract SettingsDao settingsDao();
}
