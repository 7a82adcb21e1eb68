/*
 * Starts the splash screen against SigninSupport's server and follows three sign-in paths: a plain
 * launch that stops on the options, a dynamic link that carries a login URL, and a Facebook login
 * whose result the test hands back itself. setUp calls newProcess and notes how many url-login
 * requests the server already has, so the link test counts only its own. Each test judges the
 * outcome by the requests the server received, the activity started next and what is stored in the
 * app's shared preferences.
 */
package com.tencent.jooxlite.ui.splash;

import static com.tencent.jooxlite.SigninSupport.follow;
import static com.tencent.jooxlite.SigninSupport.freshEmail;
import static com.tencent.jooxlite.SigninSupport.newProcess;
import static com.tencent.jooxlite.SigninSupport.nextStarted;
import static com.tencent.jooxlite.SigninSupport.server;
import static com.tencent.jooxlite.SigninSupport.splashOptions;
import static com.tencent.jooxlite.SigninSupport.tap;
import static com.tencent.jooxlite.SigninSupport.tickGates;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MarketingActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.ActivitySplashScreenBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * The url-login count before the test, so that earlier requests do not count.
     */
    private int urlLoginsBefore;

    @Before
    public void setUp() throws Exception {
        newProcess();
        urlLoginsBefore = server().received("oauth/url-logins").size();
    }

    /** The launcher, started as AppLauncher starts it, ends on the sign-in options. */
    @Test
    public void startEndsOnTheSignInOptions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent the package manager resolves for the launcher; the assertion pins it to
        // SplashScreenActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        // Counted first, so the later assertion shows that this start fetched the remote config
        // again.
        int configCalls = server().received("appz/config").size();

        SplashScreenActivity splash = splashOptions(launch);

        assertTrue(server().received("appz/config").size() > configCalls);
        ActivitySplashScreenBinding b = splash.binding;
        // isShown needs the view and all its ancestors to be visible and attached, so this also
        // checks the containers around the options.
        for (View option : new View[] {b.btnLogin3, b.btnRegister, b.mobileLogin, b.btnRegisterMobile, b.qrLogin, b.btnFacebook}) {
            assertTrue(option.isShown());
        }
        assertEquals(View.GONE, b.btnWeChat.getVisibility()); // remote config: show_wechat_login_button is off
        assertFalse(splash.isFinishing());
        // Nothing was started: the splash stays on its options instead of moving on.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static String signInLinkOf(String email) {
        server().registerUser(email, "secret123", "Lin");
        // The login URL goes URL-encoded into the link parameter of a dynamic link; the splash has
        // to unwrap it and sign in with it.
        return "https://app.page.link/?link=" + Uri.encode(server().loginUrlFor(email));
    }

    @Test
    public void dynamicLinkCarryingAuthSignsIn() throws Exception {
        String email = freshEmail();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Data on the launcher intent makes the start look like the app was opened from that link.
        launch.setData(Uri.parse(signInLinkOf(email)));

        splashOptions(launch);

        follow(MarketingActivity.class);
        // Exactly one request: a second one would mean the link was handled twice.
        assertEquals(1, server().received("oauth/url-logins").size() - urlLoginsBefore);
        assertTrue(JooxLiteApplication.getSharedPreferences().getString("USER_DETAILS", "").contains("\"nickname\":\"Lin\""));
    }

    /**
     * The SDK hands the login to FacebookActivity, which would reach Facebook; what it returns when
     * the user allows the app is handed back as the platform would, and the app signs in with it.
     */
    @Test
    public void facebookResultSignsInWithTheServersGrant() throws Exception {
        SplashScreenActivity splash = splashOptions(null);
        tickGates(splash);
        tap(splash.binding.btnFacebook);
        // FacebookActivity is only recorded as started, so nothing reaches Facebook and the test
        // builds the reply itself.
        Intent toFacebook = nextStarted();
        assertEquals(FacebookActivity.class.getName(), toFacebook.getComponent().getClassName());

        // The request the SDK packed into the intent is reused, so the token carries the
        // permissions the SDK asked for and the result matches the pending login.
        LoginClient.Request request = toFacebook.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        // User id 10001 and token fb-token-1, with no declined or expired permissions and no
        // dates.
        AccessToken token = new AccessToken("fb-token-1", FacebookSdk.getApplicationId(), "10001", request.getPermissions(),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Intent result = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        // receiveResult delivers this to the splash's onActivityResult for the intent it started,
        // which is where the SDK picks up its login result.
        shadowOf(splash).receiveResult(toFacebook, Activity.RESULT_OK, result);

        follow(MarketingActivity.class);
        // The latest oauth/token request is the one this login made.
        String form = server().received("oauth/token").get(server().received("oauth/token").size() - 1).body;
        // The token is exchanged as a form with username facebook and password userId:token,
        // URL-encoded so that ':' becomes %3A: user 10001 and token fb-token-1 give
        // 10001%3Afb-token-1.
        assertTrue(form, form.contains("&username=facebook&password=10001%3Afb-token-1"));
        assertEquals("facebook", JooxLiteApplication.getSharedPreferences().getString("AUTH_TYPE", null));
    }
}
