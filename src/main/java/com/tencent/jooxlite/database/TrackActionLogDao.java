/*
 * Declares the operations on the track action log: reading all entries, batch insert and update,
 * single delete, counting recent skips and pruning old entries.
 */
package com.tencent.jooxlite.database;

import com.tencent.jooxlite.database.tables.TrackActionLog;

import java.util.List;

public interface TrackActionLogDao {
    List<TrackActionLog> getTrackActionLogs();

    long[] insert(TrackActionLog... trackActionLogs);

    void update(TrackActionLog... trackActionLogs);

    void delete(TrackActionLog trackActionLog);

    int getRecentSkips();

    public abstract void cleanOldLogs();
}
