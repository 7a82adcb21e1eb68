/*
 * Declares the operations on playlist-to-track links: storing PlaylistTrackJoin records singly or
 * from an ArrayList, listing the tracks of a playlist or the playlists of a track by integer id,
 * and three unlink calls by one or both ids.
 */
package com.tencent.jooxlite.database;

import com.tencent.jooxlite.database.tables.DbPlaylist;
import com.tencent.jooxlite.database.tables.DbTrack;
import com.tencent.jooxlite.database.tables.PlaylistTrackJoin;

import java.util.ArrayList;
import java.util.List;

public interface PlaylistTrackJoinDao {
    void insert(PlaylistTrackJoin playlistTrackJoin);

    void insertAll(ArrayList<PlaylistTrackJoin> playlistTrackJoin);

    List<DbTrack> getTracksForPlaylist(final int playlist_id);

    List<DbPlaylist> getPlaylistsForTrack(final int track_id);

    void unlinkPlaylistTrack(int playlist_id, int track_id);

    void unlinkPlaylistsFromTrack(int track_id);

    void unlinkTracksFromPlaylist(int playlist_id);
}
