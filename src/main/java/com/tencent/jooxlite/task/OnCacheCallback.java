package com.tencent.jooxlite.task;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;

/**
 * Receives the result of an AudioCacheTask: the finished row, an error, a cancellation, or percent
 * progress.
 */
public interface OnCacheCallback {
    void onSuccess(CachedTrack cachedTrack);
    void onError();
    void onCancelled();
    void onProgress(Integer progress);
}
