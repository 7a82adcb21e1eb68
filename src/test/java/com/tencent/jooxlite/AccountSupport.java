/*
 * Test helpers that put the app into a signed-in, online state and then act on it. signIn
 * registers a user on the test server and runs the real EmailAuthTask. startMain binds AppService
 * by hand and launches MainActivity, and settle and waitFor advance the app through
 * AppLauncher.runFor between actions. onWorker, statsCommand and the AppTraffic shadow cover
 * database reads, the data usage service and traffic counters, while row, page and dialog fetch
 * views and fragments. The user counter and the shadow's byte count are static, so they are shared
 * by every test in the process.
 */
package com.tencent.jooxlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.TrafficStats;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.stats.NetworkStatsHistoryService;
import com.tencent.jooxlite.util.Navigate;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.async.tasks.EmailAuthTask;

/**
 * Signed-in start for the account, settings and notification tests: a fresh user signed in the
 * way the email login does it, then the main shell with the playback service bound as the
 * platform would bind it (Robolectric creates no bound service by itself).
 */
public final class AccountSupport {
    /**
     * Every user these helpers register gets this password.
     */
    public static final String PASSWORD = "secret1";
    /**
     * Numbers the registered users; combined with the nano time it keeps every email distinct
     * within the run.
     */
    private static final AtomicInteger users = new AtomicInteger();

    private AccountSupport() {}

    /** Registers a fresh user and signs in through EmailAuthTask on a worker thread; returns the email. */
    public static String signIn(boolean vip) throws Exception {
        // The device is put online before the login task runs.
        online();
        String email = "user" + users.incrementAndGet() + "." + System.nanoTime() + "@example.com";
        TestJooxLiteApplication.server.registerUser(email, PASSWORD, "Nick " + users.get());
        if (vip) TestJooxLiteApplication.server.makeVip(email);
        // The callback writes on the login thread; join makes the write visible here before it is
        // checked.
        Exception[] failure = new Exception[1];
        Thread login = new Thread(new EmailAuthTask(AuthManager.getInstance(), new AuthManager.Email(email, PASSWORD),
                new AuthManager.AuthRequestCallback() {
                    @Override public void onSuccess(User user) { }
                    @Override public void onFailure(Exception e) { failure[0] = e; }
                }));
        login.start();
        // Waits at most 30 s for the login thread.
        login.join(30000);
        // A login failure is rethrown to the test as the callback received it.
        if (failure[0] != null) throw failure[0];
        return email;
    }

    /** A device on validated mobile data, as a phone with a working data connection reports it. */
    public static void online() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to the active network, which is what the app queries.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    public static MainActivity startMain() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        online();
        // The service is created directly and its binder registered with the shadow, so
        // bindService calls for AppService connect to this instance.
        AppService service = Robolectric.buildService(AppService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppService.class),
                service.onBind(new Intent(app, AppService.class)));
        // setup takes the activity through create, start and resume before the app is given time
        // to settle.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    public static void settle(Activity activity) throws InterruptedException {
        // Gives the app 1.5 s of run time through the same runner waitFor uses.
        AppLauncher.runFor(activity, Duration.ofMillis(1500));
    }

    /** Taps a view the way a finger does and lets the app react. */
    public static void tap(Activity activity, View view) throws InterruptedException {
        // The pressed state is set around the click as a real touch would set it.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        settle(activity);
    }

    /** Runs the call on a worker thread, as the app's database reads must run, and returns its result. */
    public static <T> T onWorker(Callable<T> call) throws Exception {
        // Slot 0 holds the call's value and slot 1 its exception.
        Object[] result = new Object[2];
        Thread worker = new Thread(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                result[1] = e;
            }
        });
        worker.start();
        // Waits at most 20 s for the worker.
        worker.join(20000);
        if (result[1] != null) throw (Exception) result[1];
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /** Runs the main looper until the condition holds (10 s at most); returns whether it did. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each step; 100 steps of 100 ms bound the wait at 10 s.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppLauncher.runFor(null, Duration.ofMillis(100));
        }
        // The last check decides the result, so a condition met on the final step still counts.
        return condition.getAsBoolean();
    }

    /**
     * Delivers a start command to the data usage service as the platform does for startService;
     * "start" waits until the service's timer has taken its first sample.
     */
    public static void statsCommand(String action) throws InterruptedException {
        // The count from before the command, so only a timer created by this command ends the
        // wait.
        int timers = timersStarted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkStatsHistoryService.class).setAction(action);
        // Start flags 0 and start id 1, as a first startService delivers them.
        Robolectric.buildService(NetworkStatsHistoryService.class, intent).create().startCommand(0, 1);
        // Only the start action waits; the result of waitFor is not checked.
        if (NetworkStatsHistoryService.ACTION_START_SERVICE.equals(action)) waitFor(() -> timersStarted() > timers);
        settle(null);
    }

    private static int timersStarted() {
        int n = 0;
        // A timer counts as started each time the service logs this message under that tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NetworkStatsHistoryServ")) {
            if (item.msg.startsWith("start: Creating network stats timer")) n++;
        }
        return n;
    }

    /**
     * The platform's per-app traffic counters, which Robolectric leaves unsupported (-1): a test
     * sets the bytes the app has moved.
     */
    @Implements(TrafficStats.class)
    public static class AppTraffic {
        /**
         * Volatile because the test thread sets it while the app's threads read it.
         */
        public static volatile long rxBytes;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return rxBytes;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            // Sent traffic always reads as 0.
            return 0;
        }
    }

    /** The row at the position of a list, scrolled into view. */
    public static View row(Activity activity, RecyclerView list, int position) throws InterruptedException {
        // Scrolling and then settling lets the row be laid out before its holder is looked up.
        list.scrollToPosition(position);
        settle(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page on top of the shell's page host. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(MainActivity activity) {
        // Navigate's current fragment name is the tag under which the top page was added.
        Navigate navigate = activity.appModel.appManager.navigate;
        return (T) activity.getSupportFragmentManager().findFragmentByTag(navigate.getCurrentFragmentName());
    }

    /** The dialog shown under the tag, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T dialog(MainActivity activity, String tag) {
        // The unchecked cast means a wrong type fails with ClassCastException where the caller
        // uses the result.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
