/*
 * Drives the app from a signed-in main screen through account and settings to the data usage page,
 * after the stats service has seen 5,000,000 bytes received through the AppTraffic shadow. It
 * checks the shown usage, the default limit and the reset date. It then taps the 1 GB button and
 * checks the label, the stored preference, the warning counter and the byte limit that
 * NetworkStatsHelper reads.
 */
package com.tencent.jooxlite.ui.settings.manageDataUsage;

import static com.tencent.jooxlite.AccountSupport.page;
import static com.tencent.jooxlite.AccountSupport.signIn;
import static com.tencent.jooxlite.AccountSupport.startMain;
import static com.tencent.jooxlite.AccountSupport.statsCommand;
import static com.tencent.jooxlite.AccountSupport.tap;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.tencent.jooxlite.AccountSupport;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.stats.NetworkStatsHelper;
import com.tencent.jooxlite.stats.NetworkStatsHistoryService;
import com.tencent.jooxlite.ui.account.AccountFragment;
import com.tencent.jooxlite.ui.settings.SettingsFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The data usage page: the app's mobile traffic as the service counted it, and the monthly limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountSupport.AppTraffic.class)
public class ManageDataUsageFragmentTest {

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsTheCountedUsageAndSetsTheLimit() throws Exception {
        AccountSupport.online();
        // The bytes are added between the start and stop commands, so the service sees them arrive
        // while it runs; 5,000,000 bytes then show as "5.0 MB", which means decimal units.
        statsCommand(NetworkStatsHistoryService.ACTION_START_SERVICE);
        AccountSupport.AppTraffic.rxBytes += 5_000_000L;
        statsCommand(NetworkStatsHistoryService.ACTION_STOP_SERVICE);
        signIn(false);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(JooxLiteApplication.preferenceName, Context.MODE_PRIVATE);
        // A warning count left over from earlier use; picking a new limit has to put it back to
        // -1, as the later assertion checks.
        prefs.edit().putInt("OVER_DATA_LIMIT", 100).apply();

        // Each tap opens the next page in the main activity and page(main) returns the fragment
        // now shown, so the casts follow the order account, settings, data usage.
        MainActivity main = startMain();
        tap(main, main.findViewById(R.id.account_button));
        tap(main, ((AccountFragment) page(main)).binding.settingsButton);
        tap(main, ((SettingsFragment) page(main)).binding.settingsManageDataUsage);
        ManageDataUsageFragment usage = page(main);

        assertEquals("5.0 MB", text(usage.binding.txtUsedData));
        // No limit was chosen in this test, so this is the limit the page shows by default.
        assertEquals("250 MB", text(usage.binding.txtDataLimit));
        // The reset falls on the first of next month: on 20 March this gives "1 April". The month
        // is added before the day is set because adding a month to 31 January clamps to the end of
        // February, and day 1 then gives 1 February.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        next.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(main.getString(R.string.limit_reset) + " " + new SimpleDateFormat("d MMMM").format(next.getTime()),
                text(usage.binding.txtDataReset));

        tap(main, usage.binding.getRoot().findViewById(R.id.btn1gb));
        assertEquals("1 GB", text(usage.binding.txtDataLimit));
        assertEquals("1 GB", prefs.getString("SETTINGS_DATA_LIMIT", null));
        assertEquals("a new limit starts the warnings over", -1, prefs.getInt("OVER_DATA_LIMIT", 0));
        // Decimal units again: 1 GB is 1,000,000,000 bytes.
        assertEquals(1_000_000_000L, NetworkStatsHelper.getLimitBytes(main));
    }
}
