/*
 * Tests the developer test screen. start() prepares the app service, builds TestActivity through
 * its full lifecycle, and runs it for a second so its start-up work has happened. openPanel()
 * presses the build button and returns the dev settings fragment. panelShown() counts the panel as
 * shown only while the log layout is visible and the main layout is not. keyUp() drains the main
 * looper before it moves focus and sends a key release. Each test then presses panel controls and
 * checks the toasts, stored preferences, service fields and started activities that result.
 */
package com.tencent.jooxlite;

import static com.tencent.jooxlite.BackgroundSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import za.co.telkom.music.R;

/**
 * The developer screens: TestActivity with its TestFragment, and the dev settings panel its build
 * button opens (clear auth, cache and database, player toggles, image downloads, mods address).
 */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private static TestActivity start() throws InterruptedException {
        // The service helper runs before the activity is built, so the panel created later can
        // reach the service through appModel.mService, as the toggle test does.
        BackgroundSupport.appService();
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // One second of run time lets the work queued during setup finish before any assertion,
        // including the forward to MainActivity that the first test reads from the
        // started-activity queue.
        AppLauncher.runFor(activity, Duration.ofSeconds(1));
        return activity;
    }

    /** The dev settings panel, opened with the test page's build button. */
    private static DevSettingsFragment openPanel(TestActivity activity) {
        activity.findViewById(R.id.build).performClick();
        assertTrue(panelShown(activity));
        // The panel is looked up by its container id. A different fragment there fails the cast,
        // and no fragment gives null, which fails the first getView() in the caller.
        return (DevSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.dev_settings_fragment);
    }

    private static boolean panelShown(TestActivity activity) {
        // Both conditions must hold, so a half-finished switch where both layouts are visible does
        // not count as shown.
        return activity.logLayout.getVisibility() == View.VISIBLE && activity.mainLayout.getVisibility() != View.VISIBLE;
    }

    /** A key released while the view has the focus (a touch gives it to the panel). */
    private static void keyUp(TestActivity activity, View focused, int keyCode) {
        // Draining pending main-thread work first applies the layout and focus changes from the
        // click. Without it, requestFocus could run against a view that is not ready yet.
        shadowOf(Looper.getMainLooper()).idle();
        // The assertion fails the test if the view cannot take focus, instead of sending the key
        // to whatever view holds focus.
        assertTrue(focused.requestFocus());
        // Only the release is sent, with no matching key press, and it goes through the activity's
        // dispatch, so the focused view's handlers see it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void theTestScreenForwardsToMainAndHostsTheTestPage() throws Exception {
        TestActivity activity = start();
        // getNextStartedActivity removes the intent from the queue, so a later call in the same
        // test would see the next start, or null.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The test page stays attached to the fragment manager, found by its class name as tag,
        // even though the activity is finishing.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(TestFragment.class.getName()));
        assertTrue(activity.findViewById(R.id.build).isShown());
    }

    @Test
    public void theBuildButtonOpensTheDevPanelAndAKeyReleaseClosesIt() throws Exception {
        TestActivity activity = start();
        DevSettingsFragment panel = openPanel(activity);
        // The back key is released on the panel's own view; the second round below sends Enter to
        // binding.content instead, so both keys and both focus targets close the panel.
        keyUp(activity, panel.getView(), KeyEvent.KEYCODE_BACK);
        assertFalse(panelShown(activity));
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());

        openPanel(activity);
        keyUp(activity, activity.binding.content, KeyEvent.KEYCODE_ENTER);
        assertFalse(panelShown(activity));
    }

    @Test
    public void thePanelClearsTheDatabaseThenTheSignIn() throws Exception {
        // Signing in first gives the clear-auth button a session to end at the end of the test.
        BackgroundSupport.signIn();
        TestActivity activity = start();
        DevSettingsFragment panel = openPanel(activity);
        ToggleButton clearDb = panel.getView().findViewById(R.id.clear_db_button);
        clearDb.performClick();
        // The database is cleared off the main thread, so await polls for up to 10000 ms until the
        // latest toast reads "Database cleared".
        await("the database cleared", () -> "Database cleared".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The toggle ends unchecked after the clear, ready to be pressed again.
        assertFalse(clearDb.isChecked());

        panel.getView().findViewById(R.id.clear_auth_button).performClick();
        assertFalse(AuthManager.getInstance().isAuthed());
        // Clearing the sign-in restarts the app at the splash screen.
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePlayerAndImageTogglesAreKept() throws Exception {
        TestActivity activity = start();
        DevSettingsFragment panel = openPanel(activity);
        SharedPreferences prefs = activity.getSharedPreferences(JooxLiteApplication.preferenceName, 0);
        ToggleButton loop = panel.getView().findViewById(R.id.loop_button);
        // The current loop state is read from the player manager, so the test holds whichever way
        // the saved preference started.
        boolean looping = panel.appModel.mService.mediaPlayerManager.mediaPlayerLoop;
        assertEquals(looping, loop.isChecked());
        loop.performClick();
        assertEquals(!looping, panel.appModel.mService.mediaPlayerManager.mediaPlayerLoop);
        // The default passed is the old value, so a missing "loopOn" key returns looping and fails
        // the check. Only a stored flip passes.
        assertEquals(!looping, prefs.getBoolean("loopOn", looping));
        assertEquals(!looping, loop.isChecked());

        // downloadImages is a static field on AppService, and the button must flip both it and the
        // "downloadImagesOn" preference.
        boolean images = AppService.downloadImages;
        panel.getView().findViewById(R.id.download_images_button).performClick();
        assertEquals(!images, AppService.downloadImages);
        assertEquals(!images, prefs.getBoolean("downloadImagesOn", images));
    }

    @Test
    public void theModsAddressLoadsInTheStoreAndShortTextMeansTheShop() throws Exception {
        TestActivity activity = start();
        DevSettingsFragment panel = openPanel(activity);
        SharedPreferences prefs = activity.getSharedPreferences(JooxLiteApplication.preferenceName, 0);
        EditText address = panel.getView().findViewById(R.id.web_url);
        // This is a full address on the local server (its base URL followed by dev-mods/), which
        // the panel is expected to store as is.
        String devServer = TestJooxLiteApplication.server.baseUrl() + "dev-mods/";
        address.setText(devServer);
        panel.getView().findViewById(R.id.web_url_button).performClick();
        // Half a second of run time lets the click's save and the page load happen before the
        // preference is read.
        AppLauncher.runFor(activity, Duration.ofMillis(500));
        assertEquals(devServer, prefs.getString("webUrl", null));

        // "http:" is too short to be taken as an address, so the panel falls back to the shop
        // address.
        address.setText("http:");
        panel.getView().findViewById(R.id.web_url_button).performClick();
        AppLauncher.runFor(activity, Duration.ofMillis(500));
        // The stored address must equal remote config's shop_url, which the test application
        // writes as the server's base URL followed by shop/.
        assertEquals(RemoteConfigHelper.getString("shop_url"), prefs.getString("webUrl", null));
    }
}
