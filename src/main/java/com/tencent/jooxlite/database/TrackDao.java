/*
 * Declares the track data operations: batch insert and update, single delete, lookups by numeric
 * id or by an aes-web string, and counts and lists of tracks filtered by play-time bounds that are
 * passed as strings.
 */
package com.tencent.jooxlite.database;

import com.tencent.jooxlite.database.tables.DbTrack;

import java.util.List;

public interface TrackDao {
    long[] insert(DbTrack... tracks);

    void update(DbTrack... tracks);

    void delete(DbTrack track);

    public List<DbTrack> getTracks();

    public DbTrack getTrackById(int id);

    public DbTrack getTrackByAesWeb(String aesIdWeb);

    int countTracksInPlaylistsPlayedSince(List<String> trackAesWebIds, String days);

    int countTracksInPlaylistsPlayedSince(List<String> trackAesWebIds, String dayFrom, String dayTo);

    List<DbTrack> findTracksPlayedSince(String dayFrom, String dayTo);

    List<DbTrack> findTracksPlayedSince(String dayFrom);
}
