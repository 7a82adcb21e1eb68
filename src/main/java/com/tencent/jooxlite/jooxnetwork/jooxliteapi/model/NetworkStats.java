/*
 * Plain record of one network usage sample: received, sent and combined byte counts, each as a
 * running total and a delta, stamped with a time and a month string and tied to a session by its
 * id. Every field has its own independent setter, so nothing here derives a total from its parts;
 * callers must keep them consistent.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.model;

import java.util.Date;

public class NetworkStats {
    private long id;
    private long networkSessionId;
    private Date timestamp;
    /**
     * The byte counters are long, so large running totals do not overflow the way an int would
     * after about two gigabytes.
     */
    private long deltaRx;
    private long totalRx;
    private long deltaTx;
    private long totalTx;
    private long total;
    private long deltaTotal;
    /**
     * Month is kept as a free-form string; nothing here derives it from the timestamp, so the two
     * can disagree unless the caller sets both.
     */
    private String month;

    public long getDeltaRx() {
        return deltaRx;
    }

    public long getDeltaTotal() {
        return deltaTotal;
    }

    public long getDeltaTx() {
        return deltaTx;
    }

    public long getId() {
        return id;
    }

    public String getMonth() {
        return month;
    }

    public long getNetworkSessionId() {
        return networkSessionId;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public long getTotal() {
        return total;
    }

    public long getTotalRx() {
        return totalRx;
    }

    public long getTotalTx() {
        return totalTx;
    }

    public void setDeltaRx(long deltaRx) {
        this.deltaRx = deltaRx;
    }

    public void setDeltaTotal(long deltaTotal) {
        this.deltaTotal = deltaTotal;
    }

    public void setDeltaTx(long deltaTx) {
        this.deltaTx = deltaTx;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setNetworkSessionId(long networkSessionId) {
        this.networkSessionId = networkSessionId;
    }

    /**
     * Copies only the session's id into networkSessionId; the session object itself is not kept. A
     * null session leaves the previous id untouched rather than clearing it to zero.
     */
    public void setNetworkStatsSession(NetworkStatsSession networkStatsSession) {
        if(networkStatsSession != null) {
            this.networkSessionId = networkStatsSession.getId();
        }
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setTotalRx(long totalRx) {
        this.totalRx = totalRx;
    }

    public void setTotalTx(long totalTx) {
        this.totalTx = totalTx;
    }
}
