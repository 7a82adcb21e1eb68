/*
 * Holds one network statistics session as just a numeric id and a creation time; NetworkStats
 * refers back to a session only through that id.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.model;

import java.util.Date;

public class NetworkStatsSession {
    private long id;
    private Date created_time;

    public Date getCreated_time() {
        return created_time;
    }

    public long getId() {
        return id;
    }

    public void setCreated_time(Date created_time) {
        this.created_time = created_time;
    }

    public void setId(long id) {
        this.id = id;
    }
}
