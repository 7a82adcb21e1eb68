/*
 * Tests the data-limit logic of NetworkStatsHistoryService through the app's own entry points. The
 * AppTraffic shadow holds a static received-byte counter that the tests raise. Each start/stop
 * command then makes the service count that traffic against the SETTINGS_DATA_LIMIT preference.
 * Outcomes are read from three places: notifications, the DataLimitDialogActivity the service
 * starts, and the OVER_DATA_LIMIT and DATA_LIMIT_DATE preferences. Robolectric only records
 * startService and startActivity calls, so helpers pull those intents from the queue and build the
 * service or activity by hand.
 */
package com.tencent.jooxlite.stats;

import static com.tencent.jooxlite.AccountSupport.online;
import static com.tencent.jooxlite.AccountSupport.settle;
import static com.tencent.jooxlite.AccountSupport.signIn;
import static com.tencent.jooxlite.AccountSupport.startMain;
import static com.tencent.jooxlite.AccountSupport.statsCommand;
import static com.tencent.jooxlite.AccountSupport.tap;
import static com.tencent.jooxlite.AccountSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.tencent.jooxlite.AccountSupport;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.NetworkStatsFactory;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.ui.network.DataLimitDialogActivity;
import com.tencent.jooxlite.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Data-limit warnings: the service's timer counting the app's mobile traffic against the limit,
 * the notices at 85% and 100%, and the dialog that turns offline mode on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountSupport.AppTraffic.class)
public class NetworkStatsHistoryServiceTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        return app().getSharedPreferences(JooxLiteApplication.preferenceName, Context.MODE_PRIVATE);
    }

    /** Runs the service for the next startService the app made with the action. */
    private static void deliverStarted(String action) throws InterruptedException {
        Intent started;
        do {
            started = shadowOf(app()).getNextStartedService();
            assertNotNull("the app asked the service to " + action, started);
        } while (!action.equals(started.getAction()));
        Robolectric.buildService(NetworkStatsHistoryService.class, started).create().startCommand(0, 1);
    }

    private static boolean notified(String text) {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A notice counts only if its body text equals the given string exactly.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return true;
        }
        return false;
    }

    private static DataLimitDialogActivity dialogStarted() throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable. It keeps the
        // dialog intent once found, since later polls would consume further queue entries.
        Intent[] dialog = new Intent[1];
        assertTrue("the limit dialog opens", waitFor(() -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && DataLimitDialogActivity.class.getName().equals(next.getComponent().getClassName())) dialog[0] = next;
            return dialog[0] != null;
        }));
        return Robolectric.buildActivity(DataLimitDialogActivity.class, dialog[0]).setup().get();
    }

    private static String month() {
        // Matches the year-and-month form the dialog writes to DATA_LIMIT_DATE, so the month is
        // the current one.
        return new SimpleDateFormat("yyyyMM", Locale.ENGLISH).format(new Date());
    }

    @Test
    public void timerWarnsNearTheLimitAndAtIt() throws Exception {
        online();
        // isForeground is a static flag, so each test sets it; here it must be false so the
        // service posts notifications rather than opening the dialog.
        JooxLiteApplication.isForeground = false; // the app is in the background: notices, not dialogs
        prefs().edit().putString("SETTINGS_DATA_LIMIT", "250 MB").apply();
        String approaching = app().getString(R.string.monthly_data_limit_approaching);
        String reached = app().getString(R.string.monthly_data_limit_reached);

        // The first start sets the baseline, and the bytes are added after it. The stop/start pair
        // then has the service count those bytes before the check.
        statsCommand(NetworkStatsHistoryService.ACTION_START_SERVICE);
        // 220,000,000 received bytes against the "250 MB" limit is the case the test expects to
        // cross the 85% mark but not the limit.
        AccountSupport.AppTraffic.rxBytes += 220_000_000L;
        statsCommand(NetworkStatsHistoryService.ACTION_STOP_SERVICE);
        statsCommand(NetworkStatsHistoryService.ACTION_START_SERVICE);
        assertTrue("85% of the limit is announced", waitFor(() -> notified(approaching)));
        // 50 is what the shown tests see stored after the near-limit notice, 100 after the limit
        // notice, and 200 after offline mode is chosen.
        assertEquals(50, prefs().getInt("OVER_DATA_LIMIT", -1));
        assertFalse(notified(reached));

        // Bringing the total to 260,000,000 bytes puts it past the 250 MB limit.
        AccountSupport.AppTraffic.rxBytes += 40_000_000L;
        statsCommand(NetworkStatsHistoryService.ACTION_STOP_SERVICE);
        statsCommand(NetworkStatsHistoryService.ACTION_START_SERVICE);
        assertTrue("the limit is announced", waitFor(() -> notified(reached)));
        assertEquals(100, prefs().getInt("OVER_DATA_LIMIT", -1));
        // Checked with at least, not equals, so samples already in the store from before this test
        // still pass.
        assertTrue("the samples are stored", new NetworkStatsFactory().getDeltaTotal() >= 260_000_000L);
        statsCommand(NetworkStatsHistoryService.ACTION_STOP_SERVICE);
    }

    @Test
    public void overTheLimitInTheForegroundTheDialogTurnsOfflineModeOn() throws Exception {
        signIn(false);
        startMain();
        JooxLiteApplication.isForeground = true; // the shell is on screen (the process-wide lifecycle outlives each test)
        assertFalse(NetworkUtils.isOffline(app()));

        // Asks about a play needing one byte more than the limit, so the check has to ask the
        // service for the limit action. The test then delivers that request itself.
        AppService.checkDataLimitBeforePlay(NetworkStatsHelper.getLimitBytes(app()) + 1);
        deliverStarted(NetworkStatsHistoryService.ACTION_NOTIFY_LIMIT);
        DataLimitDialogActivity dialog = dialogStarted();
        // The dialog title names the limit as the user typed it, here the default "250 MB", since
        // this test sets no limit.
        assertEquals(app().getString(R.string.alert_data_limit_reached, "250 MB"), ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        tap(dialog, dialog.findViewById(R.id.btnOffline));
        assertTrue(dialog.isFinishing());
        assertTrue("the offline button turns offline mode on", NetworkUtils.isOffline(app()));
        assertEquals(200, prefs().getInt("OVER_DATA_LIMIT", -1));
        // The current month is recorded after the dialog so the notice does not repeat within it.
        assertEquals(month(), prefs().getString("DATA_LIMIT_DATE", ""));
    }

    @Test
    public void nearTheLimitTheDialogCanBeDismissed() throws Exception {
        signIn(false);
        startMain();
        JooxLiteApplication.isForeground = true; // the shell is on screen (the process-wide lifecycle outlives each test)
        prefs().edit().putString("SETTINGS_DATA_LIMIT", "3 GB").apply();
        // Traffic already stored by earlier steps counts toward the month, so the play size below
        // is computed from it.
        long used = new NetworkStatsFactory().getDeltaTotal();

        // The play size is chosen so stored traffic plus the play comes to 2,990,000,000 bytes,
        // 10,000,000 below 3,000,000,000. The test expects this to trigger the nearby notice, not
        // the limit one.
        AppService.checkDataLimitBeforePlay(3_000_000_000L - 10_000_000L - used);
        deliverStarted(NetworkStatsHistoryService.ACTION_NOTIFY_LIMIT_NEARBY);
        DataLimitDialogActivity dialog = dialogStarted();
        assertEquals(app().getString(R.string.alert_data_limit_nearby, "3 GB"), ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        tap(dialog, dialog.findViewById(R.id.btnCancel));
        assertTrue(dialog.isFinishing());
        assertFalse(NetworkUtils.isOffline(app()));
        // Dismissing still records the near-limit state (50) but leaves offline mode off.
        assertEquals(50, prefs().getInt("OVER_DATA_LIMIT", -1));
        assertEquals("the month is recorded so the notice does not repeat", month(), prefs().getString("DATA_LIMIT_DATE", ""));
    }

    @Test
    public void noNoticeOffMobileData() throws Exception {
        online();
        JooxLiteApplication.isForeground = false;
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile is disconnected and wifi connected, so the app's traffic is not on mobile data.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        statsCommand(NetworkStatsHistoryService.ACTION_NOTIFY_LIMIT);
        settle(null);
        // The limit state is still stored as 100 on wifi; only the notice and the dialog are held
        // back.
        assertEquals(100, prefs().getInt("OVER_DATA_LIMIT", -1));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("on wifi the limit is not announced", shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }
}
