/*
 * Singleton access to network-usage records, stats rows and per-session rows, both in the shared
 * database. createSession stamps a new session with the current time, inserts it and copies the
 * generated id back, so the returned object carries the id of its row for later updateSession
 * calls. cleanOldStats prunes both tables and only logs on failure, while clear wipes both
 * outright with raw SQL.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory;

import androidx.lifecycle.LiveData;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.NetworkStats;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.NetworkStatsSession;
import com.tencent.jooxlite.log;

import java.util.Date;

public class NetworkStatsFactory extends  BaseFactory<NetworkStats> {

    private static final String TAG = "NetworkStatsFactory";

    private static NetworkStatsFactory instance;

    public static synchronized NetworkStatsFactory getInstance() {
        if(instance == null) {
            instance = new NetworkStatsFactory();
        }
        return instance;
    }

    public void cleanOldStats() {
        try {
            // Sessions are pruned before stats; if the first call throws, the second is skipped
            // and the error is only logged, not rethrown.
            getDB().networkStatsSessionDao().cleanOldStats();
            getDB().networkStatsDao().cleanOldStats();
        } catch (Exception e) {
            log.e(TAG, "failed to clear stats: " + e.getLocalizedMessage());
        }
    }

    /**
     * Empties the monthly stats and their sessions.
     */
    public void clear() {
        // Raw SQL on the writable database bypasses the DAOs, so these statements depend on the
        // table names network_stats and network_stats_session.
        getDB().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM network_stats");
        getDB().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM network_stats_session");
    }

    public NetworkStatsSession createSession() {
        NetworkStatsSession session = new NetworkStatsSession();
        session.setCreated_time(new Date());
        long id = getDB().networkStatsSessionDao().insert(session);
        session.setId(id);
        log.d(TAG, "createSession: Created new network stats session with ID: " + id);
        return session;
    }

    public void delete(NetworkStats ns) {
        getDB().networkStatsDao().delete(ns);
    }

    public long getDeltaTotal() {
        return getDB().networkStatsDao().getDeltaTotal();
    }

    public NetworkStats getLatest() {
        return getDB().networkStatsDao().getLatest();
    }

    public LiveData<Long> getLiveDeltaTotal() {
        return getDB().networkStatsDao().getLiveDeltaTotal();
    }

    public long[] insert(NetworkStats ns) {
        return getDB().networkStatsDao().insert(ns);
    }

    public void update(NetworkStats ns) {
        getDB().networkStatsDao().update(ns);
    }

    public void updateSession(NetworkStatsSession session) {
        getDB().networkStatsSessionDao().update(session);
    }
}
