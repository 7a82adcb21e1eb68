/*
 * Hands codes straight to the scanner's barcode detector, with no camera, and checks where the app
 * goes next. The scanner is opened three ways: the search bar button, the scan action on the
 * service's foreground notification, and the splash screen's QR login after its two checkboxes are
 * ticked. Each test finds the scanner as the visible QrCodeReaderFragment. scan delivers
 * detections on a separate thread and rethrows what they throw, so work that comes from off the
 * main thread is tested. Pages open asynchronously, so results are awaited with await or
 * AppLauncher.runFor.
 */
package com.tencent.jooxlite.ui.barcodereader;

import static com.tencent.jooxlite.BackgroundSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.tencent.jooxlite.AppLauncher;
import com.tencent.jooxlite.BackgroundSupport;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.MarketingActivity;
import com.tencent.jooxlite.TestJooxLiteApplication;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import za.co.telkom.music.R;

/**
 * The QR scanner, opened from the search bar, the player notification's scan action and the
 * splash's QR login: a code the camera sees is a deep link to open, or a login link.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeReaderFragmentTest {

    @Before
    public void setUp() {
        // Every test starts signed out; tests that need a user sign in themselves, and the splash
        // tests check whether a sign-in happened.
        BackgroundSupport.signOut();
    }

    /**
     * Returns only a visible scanner, so a scanner still held by the manager but hidden counts as
     * closed; null when there is none.
     */
    private static QrCodeReaderFragment scanner(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof QrCodeReaderFragment && f.isVisible()) return (QrCodeReaderFragment) f;
        }
        return null;
    }

    /**
     * Hands one detection to the scanner's detector as the camera's frame thread would; what the
     * receiver throws there fails the test.
     */
    @SuppressWarnings("unchecked")
    private static void scan(QrCodeReaderFragment scanner, int format, String value) throws InterruptedException {
        // Only the format and the displayed value are set on the Barcode; its other fields keep
        // their defaults.
        Barcode code = new Barcode();
        code.valueFormat = format;
        code.displayValue = value;
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, code);
        // The detector is taken from the scanner's camera source, the same one the camera frames
        // would feed.
        Detector<Barcode> detector = (Detector<Barcode>) scanner.cameraSource.getDetector();
        // A one-slot array lets the lambda pass its exception back to the test thread.
        RuntimeException[] thrown = new RuntimeException[1];
        Thread frames = new Thread(() -> {
            try {
                detector.receiveDetections(items);
            } catch (RuntimeException e) {
                thrown[0] = e;
            }
        });
        frames.start();
        // join returns only after receiveDetections has finished; only RuntimeExceptions are
        // caught, and one is rethrown wrapped in an AssertionError.
        frames.join();
        if (thrown[0] != null) throw new AssertionError("the detector thread threw", thrown[0]);
    }

    private static String playlistLink(String id) {
        // Builds a playlist deep link on the link_base_url from remote config, for example base +
        // "/?page=playlists&id=pl2".
        return RemoteConfigHelper.getString("link_base_url") + "/?page=playlists&id=" + id;
    }

    private static Fragment page(FragmentActivity activity, String tag) {
        // Pages are tagged with the class name, "_" and the id, for example PlaylistViewFragment's
        // name + "_pl2"; a page that is added but not visible gives null.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible() ? f : null;
    }

    @Test
    public void theSearchBarScannerOpensTheScannedLink() throws Exception {
        BackgroundSupport.signIn();
        MainActivity main = BackgroundSupport.startMain(null).get();
        main.findViewById(R.id.scan_qr_button).performClick();
        // Runs the activity for a second so the scanner is added and visible before it is looked
        // up.
        AppLauncher.runFor(main, Duration.ofSeconds(1));
        QrCodeReaderFragment scanner = scanner(main);
        assertNotNull("no scanner", scanner);

        scan(scanner, Barcode.URL, playlistLink("pl2"));
        // Waits up to 10000 ms for pl2's page; after that the scanner must no longer be visible.
        await("the playlist page", () -> page(main, PlaylistViewFragment.class.getName() + "_pl2") != null, 10000);
        assertEquals(null, scanner(main));
    }

    @Test
    public void theNotificationScanActionOpensTheScannerAndOnlyTheFirstCodeCounts() throws Exception {
        BackgroundSupport.signIn();
        // The scan action is found by its title matching the qr_button string; if no action
        // matches, scanAction stays null and the next line throws.
        Notification notification = shadowOf(BackgroundSupport.appService()).getLastForegroundNotification();
        Notification.Action scanAction = null;
        for (Notification.Action action : notification.actions) {
            if (action.title.toString().equals(BackgroundSupport.service.getString(R.string.qr_button))) scanAction = action;
        }
        // The intent saved in the action's PendingIntent starts MainActivity with the scanner
        // already open.
        Intent intent = shadowOf(scanAction.actionIntent).getSavedIntent();
        MainActivity main = BackgroundSupport.startMain(intent).get();
        QrCodeReaderFragment scanner = scanner(main);
        assertNotNull("no scanner", scanner);

        // A code in this format must leave the scanner open.
        scan(scanner, 5 /* a product code */, "6001234567890");
        AppLauncher.runFor(main, Duration.ofSeconds(1));
        assertNotNull("a product code closed the scanner", scanner(main));

        scan(scanner, Barcode.TEXT, playlistLink("pl3"));
        // Two codes in a row: the first, sent as TEXT, opens pl3, and the second, pl1, must be
        // ignored.
        scan(scanner, Barcode.URL, playlistLink("pl1"));
        await("the playlist page", () -> page(main, PlaylistViewFragment.class.getName() + "_pl3") != null, 10000);
        AppLauncher.runFor(main, Duration.ofSeconds(1));
        // After another second no pl1 page exists at all, not even a hidden one.
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag(PlaylistViewFragment.class.getName() + "_pl1"));
    }

    private static SplashScreenActivity splashScanner() throws Exception {
        // Starts the app service first, then the splash with the "noSplash" action.
        BackgroundSupport.appService();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, new Intent("noSplash")).setup().get();
        AppLauncher.runFor(splash, Duration.ofSeconds(1));
        // Both checkboxes are ticked before qr_login; LoginActivityTest shows that the splash
        // holds back login until they are.
        splash.findViewById(R.id.checkbox_pc).performClick();
        splash.findViewById(R.id.checkbox_age_gate).performClick();
        splash.findViewById(R.id.qr_login).performClick();
        AppLauncher.runFor(splash, Duration.ofSeconds(1));
        assertNotNull("no scanner", scanner(splash));
        return splash;
    }

    @Test
    public void theSplashScannerSignsInWithALoginLink() throws Exception {
        // nanoTime makes the email unique, so repeated registrations on the stub server don't
        // collide.
        String email = "qr" + System.nanoTime() + "@example.com";
        TestJooxLiteApplication.server.registerUser(email, BackgroundSupport.PASSWORD, "Scanner");
        SplashScreenActivity splash = splashScanner();

        // The server's login URL is percent-encoded into the "link" parameter of an outer URL, and
        // the test expects the scanner to accept this wrapped form.
        String code = "https://qr.example/?link=" + Uri.encode(TestJooxLiteApplication.server.loginUrlFor(email));
        scan(scanner(splash), Barcode.URL, code);
        // Success shows as the splash starting MarketingActivity, with the scanned user signed in.
        await("the marketing gate", () -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
        assertEquals(MarketingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AuthManager.getInstance().isAuthed());
        assertEquals(email, AuthManager.getInstance().getUserDetails().getEmail().getAddress());
    }

    @Test
    public void theSplashScannerRefusesACodeThatIsNoLoginLink() throws Exception {
        SplashScreenActivity splash = splashScanner();
        // A playlist link is not a login link: the test expects a login_invalid_qr toast, no
        // started activity, and the user still signed out.
        scan(scanner(splash), Barcode.URL, playlistLink("pl1"));
        AppLauncher.runFor(splash, Duration.ofSeconds(1));
        assertEquals(splash.getString(R.string.login_invalid_qr), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        assertFalse(AuthManager.getInstance().isAuthed());
    }
}
