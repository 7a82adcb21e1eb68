/*
 * Declares the reads, writes and counts on cached track records; JooxLiteDatabase_Impl builds the
 * implementation and returns it from cachedTrackDao(). Several lookups also come in a LiveData
 * form, which the database's invalidation tracker refreshes after writes to cached_track.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database;

import androidx.lifecycle.LiveData;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;

import java.util.List;

/**
 * CachedTrack Dao Interface
 */
public interface CachedTrackDao {
    long insert(CachedTrack cachedTrack);

    long[] insert(CachedTrack... cachedTracks);

    void update(CachedTrack... tracks);

    void delete(CachedTrack track);

    CachedTrack getById(String id);

    LiveData<CachedTrack> getByIdLive(String id);

    LiveData<CachedTrack> getByTrackIdLive(String track_Id);

    /**
     * The unique index on (track_id, quality) lets at most one row match a given pair when both
     * values are set.
     */
    CachedTrack getByTrackIdAndQuality(String track_Id, String quality);

    List<CachedTrack> getDistinctDownloadedTracks();

    LiveData<List<CachedTrack>> getDistinctDownloadedTracksLive();

    List<CachedTrack> getDistinctTracks();

    List<CachedTrack> getUnfinished();

    int countUnfinishedByPlaylistId(String playlistId);

    int countUnfinishedByPlaylistId(String playlistId, String playlistType);

    int countDownloaded();

    int countDownloaded(String playlistId);

    int countDownloaded(String playlistId, String playlistType);

    int deleteUnfinishedByPlaylistId(String playlistId);

    List<CachedTrack> getTracksById(String playlistId);

    List<CachedTrack> getCompletedTracksById(String playlistId);

    List<CachedTrack> getAll();

    void deleteAll();
}
