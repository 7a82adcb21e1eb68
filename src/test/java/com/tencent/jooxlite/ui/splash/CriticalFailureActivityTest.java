/*
 * Exercises the splash screen's bundle check and the failure screen it leads to. SplashWithoutLogo
 * wraps the activity's resources so that loading primary_logo throws, which is how the tests make
 * a bundle look broken. openStore builds CriticalFailureActivity, clicks its store button and
 * returns the intent that click started. The remote config flag check_bundle is off unless a test
 * sets it, so the first two tests set it before building a splash and the third builds one splash
 * without it and one with it.
 */
package com.tencent.jooxlite.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.tencent.jooxlite.BackgroundSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import za.co.telkom.music.R;

/**
 * The bundle check of the splash (remote config check_bundle): a build missing its logo goes to
 * CriticalFailureActivity, whose button opens the app's store listing.
 */
@RunWith(RobolectricTestRunner.class)
public class CriticalFailureActivityTest {

    /** The splash of an install whose resources lack the logo, as a broken bundle has them. */
    public static class SplashWithoutLogo extends SplashScreenActivity {
        /**
         * Built on the first call and kept, so every lookup through this activity goes to the same
         * wrapping Resources.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources real = super.getResources();
                // The copy shares the real assets, display metrics and configuration, so other
                // resources resolve as usual; getDrawable(id, theme) throws NotFoundException for
                // primary_logo alone.
                resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                    @Override
                    public Drawable getDrawable(int id, Theme theme) {
                        if (id == R.drawable.primary_logo) throw new NotFoundException("primary_logo");
                        return super.getDrawable(id, theme);
                    }
                };
            }
            return resources;
        }
    }

    private static Intent openStore() {
        CriticalFailureActivity failure = Robolectric.buildActivity(CriticalFailureActivity.class).setup().get();
        failure.findViewById(R.id.openStore).performClick();
        // Robolectric records started activities instead of launching them, so this is the intent
        // the button sent.
        return shadowOf(failure).getNextStartedActivity();
    }

    @Test
    public void aMissingLogoLeadsToTheStore() throws Exception {
        BackgroundSupport.remoteConfig("check_bundle", true);
        // create() runs only onCreate, and that is enough: the splash is already finishing and has
        // started CriticalFailureActivity.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashWithoutLogo.class).create().get();
        assertTrue(splash.isFinishing());
        assertEquals(CriticalFailureActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        Intent store = openStore();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Activity checking is off by default in Robolectric, so the market: intent counts as
        // started although no store app is installed.
        assertEquals("market://details?id=za.co.telkom.music", store.getDataString());
    }

    @Test
    public void withoutAStoreAppTheListingOpensInTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        // With checking on, starting an intent that no installed activity handles throws
        // ActivityNotFoundException as on a device. The only handler registered below takes VIEW
        // on https, so the market: intent fails and the button has to fall back to the web
        // listing.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        // Implicit intents passed to startActivity only match filters that declare
        // CATEGORY_DEFAULT, so without it the browser would not resolve either.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        assertEquals("https://play.google.com/store/apps/details?id=za.co.telkom.music", openStore().getDataString());
    }

    @Test
    public void theCheckPassesAWholeBundleAndIsOffByDefault() throws Exception {
        // Without check_bundle even the logo-less splash carries on.
        SplashScreenActivity unchecked = Robolectric.buildActivity(SplashWithoutLogo.class).create().get();
        assertFalse(unchecked.isFinishing());

        BackgroundSupport.remoteConfig("check_bundle", true);
        // A whole bundle passes: the splash may start some other screen, just not the failure one.
        SplashScreenActivity whole = Robolectric.buildActivity(SplashScreenActivity.class).create().get();
        assertFalse(whole.isFinishing());
        Intent next = shadowOf(whole).getNextStartedActivity();
        assertTrue(next == null || !CriticalFailureActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
