/*
 * Drives email sign-in from the splash options screen through LoginActivity and the marketing
 * consent to MainActivity, against the stub server from SigninSupport. newProcess runs before each
 * test, and openLogin ticks the splash gates and follows the login button to the LoginActivity
 * that starts. The tests check the token request's form body, the saved preferences and account,
 * the mapped error toast, and that field validation blocks any token request.
 */
package com.tencent.jooxlite.ui.login;

import static com.tencent.jooxlite.SigninSupport.account;
import static com.tencent.jooxlite.SigninSupport.follow;
import static com.tencent.jooxlite.SigninSupport.freshEmail;
import static com.tencent.jooxlite.SigninSupport.newProcess;
import static com.tencent.jooxlite.SigninSupport.server;
import static com.tencent.jooxlite.SigninSupport.splashOptions;
import static com.tencent.jooxlite.SigninSupport.startedActivity;
import static com.tencent.jooxlite.SigninSupport.tap;
import static com.tencent.jooxlite.SigninSupport.tickGates;
import static com.tencent.jooxlite.SigninSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.MarketingActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.dialogs.DialogsAgeGateFragment;
import com.tencent.jooxlite.ui.discover.DiscoverFragment;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.MusicApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the first test relies on nothing being ticked or signed in when
        // it starts.
        newProcess();
    }

    private static LoginActivity openLogin() throws Exception {
        // The gates are ticked first; the first test shows that otherwise btnLogin3 brings up the
        // privacy popup or the age gate instead.
        SplashScreenActivity splash = splashOptions(null);
        tickGates(splash);
        tap(splash.binding.btnLogin3);
        return follow(LoginActivity.class);
    }

    /**
     * Fills both fields and taps login; whether a request goes out depends on the field
     * validation.
     */
    private static void submit(LoginActivity login, String email, String password) {
        login.binding.username.setText(email);
        login.binding.password.setText(password);
        tap(login.binding.login);
    }

    @Test
    public void emailLoginPassesTheGatesAndConsentToDiscover() throws Exception {
        String email = freshEmail();
        server().registerUser(email, "secret123", "Lee");
        SplashScreenActivity splash = splashOptions(null);

        tap(splash.binding.btnLogin3); // nothing ticked: the privacy popup
        assertTrue(splash.popupWindow.isShowing());
        tap(splash.popupWindow.getContentView().findViewById(R.id.btnOk));
        tap(splash.binding.checkboxPc);
        tap(splash.binding.btnLogin3); // privacy ticked, age not: the age gate
        // Idling the main looper commits the age gate's fragment transaction before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogsAgeGateFragment ageGate = (DialogsAgeGateFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(ageGate);
        // No activity has started while the age gate is showing.
        assertNull(startedActivity());
        tap(ageGate.requireView().findViewById(R.id.btnOkError));
        tap(splash.binding.checkboxAgeGate);
        tap(splash.binding.btnLogin3);

        // follow returns the LoginActivity that the splash started.
        LoginActivity login = follow(LoginActivity.class);
        submit(login, email, "secret123");
        MarketingActivity marketing = follow(MarketingActivity.class);

        // The token form sends username=email and a password of email + ":" + the MD5 hex of the
        // plain password, URL-encoded.
        String form = last(server().received("oauth/token")).body;
        assertTrue(form, form.contains("&username=email&password=" + URLEncoder.encode(email + ":" + md5("secret123"), "UTF-8")));
        // After the token the profile is fetched from users/me, and the registered name ends up in
        // USER_DETAILS and in the stored account.
        assertFalse(server().received("users/me").isEmpty());
        SharedPreferences prefs = JooxLiteApplication.getSharedPreferences();
        assertEquals("email", prefs.getString("AUTH_TYPE", null));
        assertTrue(prefs.getString("USER_DETAILS", "").contains("Lee"));
        assertEquals("Lee", account(email, "email").getName());

        // Agreeing in the marketing dialog sets MARKET_GATE and starts MainActivity, which must
        // then show Discover.
        tap(marketing.getSupportFragmentManager().findFragmentByTag("dialog").requireView().findViewById(R.id.btnAgree));
        assertTrue(prefs.getBoolean("MARKET_GATE", false));
        MainActivity main = follow(MainActivity.class);
        until("Discover", () -> main.getSupportFragmentManager().findFragmentByTag(DiscoverFragment.class.getName()) != null);
    }

    @Test
    public void wrongPasswordShowsTheMappedError() throws Exception {
        String email = freshEmail();
        server().registerUser(email, "secret123", "Kim");
        LoginActivity login = openLogin();
        submit(login, email, "wrong-one");
        // until waits for a toast, since the failed login reports back asynchronously.
        until("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        // A failed login saves no AUTH preference and starts no activity.
        assertFalse(JooxLiteApplication.getSharedPreferences().contains("AUTH"));
        assertNull(startedActivity());
    }

    @Test
    public void emptyOrMalformedFieldsAreRefusedBeforeAnyCall() throws Exception {
        LoginActivity login = openLogin();
        // Token requests are counted before the taps, so the end of the test can check that none
        // were added.
        int calls = server().received("oauth/token").size();
        // With both fields empty, the tap sets the username error and leaves the button disabled.
        tap(login.binding.login); // both empty
        assertEquals(login.getString(R.string.invalid_username), String.valueOf(login.binding.username.getError()));
        assertFalse(login.binding.login.isEnabled());
        login.binding.username.setText("lee@example");
        login.binding.password.setText("secret123");
        // Setting the text validates the fields again; the button stays disabled for a malformed
        // address such as "lee@example".
        assertFalse(login.binding.login.isEnabled()); // malformed address
        login.binding.username.setText("lee@example.com");
        login.binding.password.setText("abc");
        // A three-character password sets the password error.
        assertEquals(login.getString(R.string.invalid_password), String.valueOf(login.binding.password.getError()));
        assertFalse(login.binding.login.isEnabled()); // short password
        // Idling lets any posted work run before the request count is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(calls, server().received("oauth/token").size());
    }

    static MusicApiServer.Request last(List<MusicApiServer.Request> requests) {
        // Returns the last request in the list; an empty list throws IndexOutOfBoundsException.
        return requests.get(requests.size() - 1);
    }

    static String md5(String text) throws Exception {
        // Formats the MD5 digest, read as an unsigned BigInteger, as 32 lowercase hex digits,
        // padded with zeros so leading zero bytes are kept.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }
}
