/*
 * Abstract database that hands out one DAO per group of tables. Callers get DAOs only through
 * these getters, whose implementations come from the concrete database class. Each DAO works on
 * this database's connection and transactions.
 */
package com.tencent.jooxlite.database;

import androidx.room.RoomDatabase;

/**
 * The app's main Room database, stored in the file "aldb": playlists and tracks, search history,
 * event and track-action logs, mods and their assets, accounts, notifications and subscribed
 * topics. Schema version 43; older files are brought up to date by {@link Migrations}.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract PlaylistDao getPlaylistDao();

    public abstract TrackDao getTrackDao();

    /**
     * Join rows that link playlists to tracks, kept apart from both tables.
     */
    public abstract PlaylistTrackJoinDao getPlaylistTrackDao();

    public abstract SearchQueryDao getSearchQueryDao();

    public abstract EventLogDao getEventLogDao();

    public abstract TrackActionLogDao getTrackActionLogDao();

    public abstract ModDao getModDao();

    /**
     * Backs the account list, ordered by last login.
     */
    public abstract AccountDao getAccountDao();

    public abstract NotificationDao getNotificationDao();

    public abstract SubscribedTopicDao getSubscribedTopicDao();

    public abstract ModAssetDao getModAssetDao();
}
