/*
 * Links one track to one playlist at a position; the three ints are final, so changing a link
 * means building a new object.
 */
package com.tencent.jooxlite.database.tables;

public class PlaylistTrackJoin {
    public final int playlist_id;

    public final int track_id;

    public final int track_position;

    public PlaylistTrackJoin(int playlist_id, int track_id, int track_position) {
        this.playlist_id = playlist_id;
        this.track_id = track_id;
        this.track_position = track_position;
    }
}
