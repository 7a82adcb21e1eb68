/*
 * Carries received (rx) and transmitted (tx) byte counts, split into mobile, wifi and overall
 * values. A globalOnly flag chooses which pair the rx/tx getters report. The getters feed
 * getTotalBytes, so the flag also decides what that total counts.
 */
package com.tencent.jooxlite.stats.valueobject;

public class NetworkStatsValueObject
{
    public static final String TAG = "NetworkStatsValueObject";

    private long mobileRxBytes = 0L;
    private long wifiRxBytes = 0L;
    private long rxBytes = 0L;
    private long mobileTxBytes = 0L;
    private long wifiTxBytes = 0L;
    private long txBytes = 0L;

    /**
     * When false, getRxBytes and getTxBytes report the mobile counters; when true, they report the
     * overall rxBytes/txBytes. The wifi counters never enter either case.
     */
    private boolean globalOnly = false;


    // ----------------------------------------
    // Public methods
    public long getMobileRxBytes()
    {
        return mobileRxBytes;
    }

    public long getMobileTxBytes()
    {
        return mobileTxBytes;
    }

    public long getRxBytes()
    {
        if (!isGlobalOnly())
            return mobileRxBytes;
        else
            return rxBytes;
    }

    /**
     * Sums whichever pair the flag selects. For example, with globalOnly false, mobileTx 300 and
     * mobileRx 700, this returns 1000, whatever rxBytes, txBytes and the wifi fields hold.
     */
    public long getTotalBytes()
    {
        return getTxBytes() + getRxBytes();
    }

    public long getTxBytes()
    {
        if (!isGlobalOnly())
            return mobileTxBytes;
        else
            return txBytes;
    }

    public long getWifiRxBytes()
    {
        return wifiRxBytes;
    }

    public long getWifiTxBytes()
    {
        return wifiTxBytes;
    }

    public boolean isGlobalOnly()
    {
        return globalOnly;
    }

    public void setGlobalOnly(boolean globalOnly)
    {
        this.globalOnly = globalOnly;
    }

    public void setMobileRxBytes(long mobileRxBytes)
    {
        this.mobileRxBytes = mobileRxBytes;
    }

    public void setMobileTxBytes(long mobileTxBytes)
    {
        this.mobileTxBytes = mobileTxBytes;
    }

    public void setRxBytes(long rxBytes)
    {
        this.rxBytes = rxBytes;
    }

    public void setTxBytes(long txBytes)
    {
        this.txBytes = txBytes;
    }

    public void setWifiRxBytes(long wifiRxBytes)
    {
        this.wifiRxBytes = wifiRxBytes;
    }

    public void setWifiTxBytes(long wifiTxBytes)
    {
        this.wifiTxBytes = wifiTxBytes;
    }
}
