/*
 * Covers the password-reset screen, reached through splash options, email login and the login
 * screen's reset link, against the stub server with newProcess before each test. The success path
 * registers an address and submits it. It then checks that the screen swaps the reset button for
 * the ok button and names the address, and that the stub received a forgotten-passwords body
 * carrying it. The failure path shows a malformed address refused before any request is sent, and
 * an unregistered one refused by the server after exactly one request.
 */
package com.tencent.jooxlite.ui.resetpassword;

import static com.tencent.jooxlite.SigninSupport.follow;
import static com.tencent.jooxlite.SigninSupport.freshEmail;
import static com.tencent.jooxlite.SigninSupport.newProcess;
import static com.tencent.jooxlite.SigninSupport.server;
import static com.tencent.jooxlite.SigninSupport.splashOptions;
import static com.tencent.jooxlite.SigninSupport.tap;
import static com.tencent.jooxlite.SigninSupport.tickGates;
import static com.tencent.jooxlite.SigninSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.login.LoginActivity;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Before
    public void setUp() throws Exception {
        newProcess();
    }

    /** Splash options, email login, then the login screen's reset link. */
    private static ResetPasswordActivity openReset() throws Exception {
        SplashScreenActivity splash = splashOptions(null);
        tickGates(splash);
        tap(splash.binding.btnLogin3);
        LoginActivity login = follow(LoginActivity.class);
        tap(login.binding.resetPasswordLink);
        return follow(ResetPasswordActivity.class);
    }

    private static String alert(ResetPasswordActivity reset) {
        // The alert's title is read from the root of the included alert layout.
        return ((TextView) reset.binding.alertContainer.getRoot().findViewById(R.id.alert_title)).getText().toString();
    }

    @Test
    public void resetSendsTheAddressAndShowsSuccess() throws Exception {
        String email = freshEmail();
        server().registerUser(email, "secret123", "Ray");
        ResetPasswordActivity reset = openReset();
        reset.binding.editEmail.setText(email);
        tap(reset.binding.resetPasswordButton);

        until("success", () -> reset.binding.resetPasswordButton.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, reset.binding.okButton.getVisibility());
        // The intro text is the success string formatted with the submitted address.
        assertEquals(reset.getString(R.string.reset_password_success, email), reset.binding.resetPasswordIntro.getText().toString());
        // The newest forgotten-passwords request is the one this tap sent.
        String body = server().received("users/forgotten-passwords").get(server().received("users/forgotten-passwords").size() - 1).body;
        assertTrue(body, body.contains("\"type\":\"forgotten-passwords\"") && body.contains("\"address\":\"" + email + "\""));
    }

    @Test
    public void malformedAddressIsRefusedAndAnUnknownOneShowsTheError() throws Exception {
        ResetPasswordActivity reset = openReset();
        // This baseline lets both checks below count only this test's reset calls.
        int calls = server().received("users/forgotten-passwords").size();
        reset.binding.editEmail.setText("ray@");
        tap(reset.binding.resetPasswordButton);
        // The malformed address is refused on the form itself: the alert shows its format error
        // and the request count stays the same.
        assertEquals(reset.getString(R.string.alert_error_email_format), alert(reset));
        assertEquals(calls, server().received("users/forgotten-passwords").size());

        // The format alert hides by itself; waiting for that makes the later visibility wait see
        // the new error rather than the old one.
        until("the alert to hide", () -> reset.binding.alertContainer.getRoot().getVisibility() == View.GONE);
        // A fresh address is well formed but not registered, so only the server refuses it.
        reset.binding.editEmail.setText(freshEmail());
        tap(reset.binding.resetPasswordButton);
        until("the error", () -> reset.binding.alertContainer.getRoot().getVisibility() == View.VISIBLE);
        assertEquals(reset.getString(R.string.alert_error_reset_password_failed), alert(reset));
        assertEquals(calls + 1, server().received("users/forgotten-passwords").size());
        // On failure the reset button stays visible, so the address can be submitted again.
        assertEquals(View.VISIBLE, reset.binding.resetPasswordButton.getVisibility());
    }
}
