/*
 * Lazily created singleton that reads and writes cached-track rows in the shared Room database,
 * with nearly every method passing straight to cachedTrackDao. The two methods with logic pick one
 * row among several: getTrackById prefers a row with progress 100 when a track id has more than
 * one row, and getByTrackIdAndQualities tries quality values in caller order. The LiveData
 * variants return observable queries, while the rest run on the calling thread.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory;

import androidx.lifecycle.LiveData;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;

import java.util.ArrayList;
import java.util.List;

public class CachedTrackFactory extends BaseFactory<CachedTrackFactory> {

    private static final String TAG = CachedTrackFactory.class.toString();
    private static CachedTrackFactory factory;

    /**
     * Synchronized so two threads cannot create separate instances on first use.
     */
    public static synchronized CachedTrackFactory getInstance() {
        if(factory == null) {
            factory = new CachedTrackFactory();
        }
        return factory;
    }

    public void clear() {
        getDB().cachedTrackDao().deleteAll();
    }

    public void delete(CachedTrack ct) {
        getDB().cachedTrackDao().delete(ct);
    }

    public void deleteUnfinishedByPlaylistId(String id) {
        getDB().cachedTrackDao().deleteUnfinishedByPlaylistId(id);
    }

    public List<CachedTrack> getAll() {
        return getDB().cachedTrackDao().getAll();
    }

    public CachedTrack getById(String id) {
        return getDB().cachedTrackDao().getById(id);
    }

    public LiveData<CachedTrack> getByIdLive(String id) {
        return getDB().cachedTrackDao().getByIdLive(id);
    }

    public CachedTrack getByTrackId(String trackId) {
        // Delegates to getTrackById, so duplicate rows are resolved the same way.
        CachedTrack ct = getTrackById(trackId);
        return ct;
    }

    public CachedTrack getByTrackIdAndQualities(String trackId, ArrayList<String> qualities) {
        CachedTrack data = null;
        // Qualities are tried in list order and the first match wins: for ["a", "b"] with rows
        // only for "b", the "a" lookup returns null and the "b" row is returned. An empty list, or
        // no match at all, returns null.
        for(String quality: qualities) {
            data = getByTrackIdAndQuality(trackId, quality);
            if(data != null) {
                break;
            }
        }
        return data;
    }

    public CachedTrack getByTrackIdAndQuality(String trackId, String quality) {
        return getDB().cachedTrackDao().getByTrackIdAndQuality(trackId, quality);
    }
    public LiveData<CachedTrack> getByTrackIdLive(String trackId) {
        return getDB().cachedTrackDao().getByTrackIdLive(trackId);
    }

    public List<CachedTrack> getCompletedTracksById(String id) {
        return getDB().cachedTrackDao().getCompletedTracksById(id);
    }

    public int getCountDownloaded() {
        return getDB().cachedTrackDao().countDownloaded();
    }

    public int getCountUnfinishedByPlaylistId(String id) {
        return getDB().cachedTrackDao().countUnfinishedByPlaylistId(id);
    }

    public List<CachedTrack> getDistinctDownloadedTracks() {
        return getDB().cachedTrackDao().getDistinctDownloadedTracks();
    }

    public LiveData<List<CachedTrack>> getDistinctDownloadedTracksLive() {
        return getDB().cachedTrackDao().getDistinctDownloadedTracksLive();
    }

    public List<CachedTrack> getDistinctTracks() {
        return getDB().cachedTrackDao().getDistinctTracks();
    }

    public CachedTrack getTrackById(String trackId) {
        // All rows sharing this track id, which can hold more than one copy of the same track.
        List<CachedTrack> all = getDB().cachedTrackDao().getTracksById(trackId);
        if(all != null) {
            // A single row is returned as is, whatever its progress.
            if(all.size() == 1) {
               return all.get(0);
            } else if(all.size() > 1) {
                //There are multiple tracks downloaded, we should pick one that is at 100
                for(CachedTrack t: all) {
                    // With rows at progress 40, 100 and 100 the loop returns the second row, the
                    // first at 100; if none reaches 100 the first row is returned.
                    if(t.getProgress() == 100)
                        return t;
                }
                //Pick the first one if all seem to fail
                return all.get(0);
            }
        }
        // Reached when the DAO returns null or an empty list.
        return null;
    }

    public List<CachedTrack> getTracksById(String id) {
        return getDB().cachedTrackDao().getTracksById(id);
    }

    public List<CachedTrack> getUnfinished() {
        return getDB().cachedTrackDao().getUnfinished();
    }

    public long insert(CachedTrack ct) {
        return getDB().cachedTrackDao().insert(ct);
    }

    public void update(CachedTrack ct) {
        getDB().cachedTrackDao().update(ct);
    }

    public int getCountDownloaded(String id) {
        return getDB().cachedTrackDao().countDownloaded(id);
    }

    public int getCountUnfinishedByPlaylistId(String playlistId, String quality) {
        return getDB().cachedTrackDao().countUnfinishedByPlaylistId(playlistId, quality);
    }

    public int getCountDownloaded(String trackId, String quality) {
        return getDB().cachedTrackDao().countDownloaded(trackId, quality);
    }

}
