/*
 * A stateless shared task that asks the network stats factory singleton to clean old stats. The
 * one static instance can be reused wherever a Runnable is wanted.
 */
package app.startup;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.NetworkStatsFactory;

public final class CacheCleanupRunnable implements Runnable {
    public static final CacheCleanupRunnable instance = new CacheCleanupRunnable();

    @Override
    public void run() {
        NetworkStatsFactory.getInstance().cleanOldStats();
    }
}
