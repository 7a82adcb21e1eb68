/*
 * Declares writes and reads for network_stats rows; the delta total comes both as a one-time value
 * and as LiveData, which the database's invalidation tracker refreshes after network_stats
 * changes.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database;

import androidx.lifecycle.LiveData;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.NetworkStats;

public interface NetworkStatsDao {
    long[] insert(NetworkStats... networkStats);

    void update(NetworkStats... networkStats);

    void delete(NetworkStats networkStats);

    LiveData<Long> getLiveDeltaTotal();

    long getDeltaTotal();

    NetworkStats getLatest();

    void cleanOldStats();
}
