/*
 * Single-entity writes on network_stats_session; insert returns the row id, and cleanOldStats
 * drops sessions created before the current month.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.NetworkStatsSession;

public interface NetworkStatsSessionDao {

    /*Insert Data*/
    long insert(NetworkStatsSession networkStatsSessions);

    void delete(NetworkStatsSession networkStatsSessions);

    void update(NetworkStatsSession networkStatsSessions);

    void cleanOldStats();
}
