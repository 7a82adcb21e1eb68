/*
 * Tests the start path from the splash through MarketingActivity's consent gate to MainActivity,
 * and two ways back to the splash: logging out from settings and a session that expired on the
 * server. Each test starts with newProcess and a freshly registered, signed-in user. splashOptions
 * and follow then step from one activity to the next, and until polls for conditions. Consent is
 * kept in shared preferences, and analyticsUserProperties reads by reflection the user properties
 * the analytics tracker holds.
 */
package com.tencent.jooxlite;

import static com.tencent.jooxlite.SigninSupport.account;
import static com.tencent.jooxlite.SigninSupport.follow;
import static com.tencent.jooxlite.SigninSupport.freshEmail;
import static com.tencent.jooxlite.SigninSupport.newProcess;
import static com.tencent.jooxlite.SigninSupport.server;
import static com.tencent.jooxlite.SigninSupport.signIn;
import static com.tencent.jooxlite.SigninSupport.splashOptions;
import static com.tencent.jooxlite.SigninSupport.tap;
import static com.tencent.jooxlite.SigninSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.ui.account.AccountFragment;
import com.tencent.jooxlite.ui.discover.DiscoverFragment;
import com.tencent.jooxlite.ui.settings.SettingsFragment;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketingActivityTest {

    @Before
    public void setUp() throws Exception {
        newProcess();
    }

    /**
     * Registers a fresh email with a fixed password and signs it in, then returns the email so a
     * test can look the account up later.
     */
    private static String signedInUser() throws Exception {
        String email = freshEmail();
        server().registerUser(email, "secret123", "Max");
        signIn(email, "secret123");
        return email;
    }

    /**
     * Pages are found by a tag equal to their class's full name. The helper waits until that
     * fragment exists and has a view, then fetches it again.
     */
    private static Fragment page(MainActivity main, Class<? extends Fragment> page) throws InterruptedException {
        until(page.getSimpleName(), () -> main.getSupportFragmentManager().findFragmentByTag(page.getName()) != null
                && main.getSupportFragmentManager().findFragmentByTag(page.getName()).getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag(page.getName());
    }

    /** A signed-in start passes the consent gate once; a decline is kept and reported as such. */
    @Test
    public void consentIsAskedOnceAndADeclineIsKept() throws Exception {
        signedInUser();
        splashOptions(null); // signed in: the splash goes on to the consent gate
        MarketingActivity marketing = follow(MarketingActivity.class);
        // The consent gate is the fragment tagged "dialog" inside MarketingActivity.
        Fragment gate = marketing.getSupportFragmentManager().findFragmentByTag("dialog");
        // Disagree is tapped before Next, so the choice is made before the gate moves on.
        tap(gate.requireView().findViewById(R.id.btnDisagree));
        tap(gate.requireView().findViewById(R.id.btnNext));
        SharedPreferences prefs = JooxLiteApplication.getSharedPreferences();
        // The default of true makes this assertion fail if the key was never written. Only a
        // stored decline reads back as false.
        assertFalse(prefs.getBoolean("PERSONALIZED_MARKETING", true));
        follow(MainActivity.class);

        // Same user, same preferences: this second start runs the splash again.
        splashOptions(null); // the next start: no gate
        MarketingActivity again = follow(MarketingActivity.class);
        // No fragment tagged "dialog" means the gate was skipped.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog"));
        follow(MainActivity.class);
        // The property value is the string "false", not a boolean.
        assertEquals("false", analyticsUserProperties().get("personalized_marketing"));
    }

    @Test
    public void logoutFromSettingsGoesBackToTheOptions() throws Exception {
        String email = signedInUser();
        JooxLiteApplication.getSharedPreferences().edit().putBoolean("MARKET_GATE", true).apply();
        splashOptions(null);
        follow(MarketingActivity.class);
        MainActivity main = follow(MainActivity.class);

        // Discover has to be showing before navigating, so the account page is pushed onto a
        // settled stack.
        page(main, DiscoverFragment.class);
        // What the navbar's account button does (the layout's navbar container names no fragment yet)
        main.appModel.appManager.navigate.page(AccountFragment.class.getName());
        // The path goes account page, then its settings button, then the settings logout entry.
        tap(((AccountFragment) page(main, AccountFragment.class)).binding.settingsButton);
        tap(((SettingsFragment) page(main, SettingsFragment.class)).binding.settingsLogout);

        SplashScreenActivity splash = follow(SplashScreenActivity.class);
        assertFalse(AuthManager.getInstance().isAuthed());
        // account throws InterruptedException, which the condition lambda cannot throw, so it is
        // wrapped in an IllegalStateException.
        until("the accounts cleared", () -> {
            try {
                return account(email, "email") == null;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        // Four seconds lets the splash's delays run out. Afterwards the login option is shown and
        // the splash is not finishing, so it stays on its options.
        AppLauncher.runFor(splash, Duration.ofSeconds(4));
        assertTrue(splash.binding.btnLogin3.isShown());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void expiredSessionLogsOutAtTheNextProfileRefresh() throws Exception {
        signedInUser();
        JooxLiteApplication.getSharedPreferences().edit().putBoolean("MARKET_GATE", true).apply();
        splashOptions(null);
        follow(MarketingActivity.class);
        follow(MainActivity.class);

        server().expireSessions();
        // One hour of looper time makes the profile refresh run after the server has expired every
        // session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1)); // profile_refresh_interval
        follow(SplashScreenActivity.class);
        // The latest toast must carry the app's session_expired text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.session_expired), ShadowToast.getTextOfLatestToast());
        assertFalse(AuthManager.getInstance().isAuthed());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> analyticsUserProperties() throws Exception {
        // getDeclaredField finds the field whatever its visibility, and setAccessible lets it be
        // read. The unchecked cast assumes it holds a String-to-String map.
        Field properties = FirebaseAnalytics.class.getDeclaredField("userProperties");
        properties.setAccessible(true);
        return (Map<String, String>) properties.get(JooxLiteApplication.getFirebaseTracker());
    }
}
