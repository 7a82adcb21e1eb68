/*
 * Covers sign-up from the splash options screen against the stub server, with each test starting
 * from newProcess. openRegister ticks the splash gates, taps register and follows to
 * RegisterActivity; fill types the three fields by view id and submits. registrations filters the
 * stub's received requests down to POSTs on the users path, so tests can count sign-up attempts
 * and read the newest body. A good sign-up must reach MarketingActivity, post the registration,
 * request a token and store the user's details.
 */
package com.tencent.jooxlite.ui.register;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MarketingActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.MusicApiServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test begins from newProcess rather than from state left
        // behind by another test.
        newProcess();
    }

    private static RegisterActivity openRegister() throws Exception {
        SplashScreenActivity splash = splashOptions(null);
        tickGates(splash);
        // The register button is tapped only after tickGates has run on the splash.
        tap(splash.binding.btnRegister);
        return follow(RegisterActivity.class);
    }

    /** Types into the form and taps sign up (the screen keeps its binding private: views by id). */
    private static void fill(RegisterActivity register, String email, String nickname, String password) {
        ((EditText) register.findViewById(R.id.inputEmail)).setText(email);
        ((EditText) register.findViewById(R.id.inputUsername)).setText(nickname);
        ((EditText) register.findViewById(R.id.inputPassword)).setText(password);
        // The sign-up tap is part of fill, so every call submits the form.
        tap(register.findViewById(R.id.btnSignUp));
    }

    private static List<MusicApiServer.Request> registrations() {
        List<MusicApiServer.Request> posts = new ArrayList<>();
        // Keeps only POSTs whose path is exactly users, dropping any other method or path in the
        // received list.
        for (MusicApiServer.Request r : server().received("users")) if (r.method.equals("POST") && r.path.equals("users")) posts.add(r);
        return posts;
    }

    @Test
    public void registerByEmailThenSignsIn() throws Exception {
        String email = freshEmail();
        fill(openRegister(), email, "Sam", "secret123");

        // Waiting for MarketingActivity comes first, so the registration and token requests read
        // below have already been made.
        follow(MarketingActivity.class);
        // The latest registration POST is the one this test made.
        String body = registrations().get(registrations().size() - 1).body;
        assertTrue(body, body.contains("\"type\":\"email-registrations\"") && body.contains(email)
                && body.contains("\"nickname\":\"Sam\"") && body.contains("\"password\":\"secret123\""));
        // Sign-in after registration is checked through the newest token request's form body.
        String form = server().received("oauth/token").get(server().received("oauth/token").size() - 1).body;
        assertTrue(form, form.contains("username=email"));
        // USER_DETAILS holds the stored profile, and its nickname must be the one typed.
        String user = JooxLiteApplication.getSharedPreferences().getString("USER_DETAILS", "");
        assertTrue(user, user.contains("\"nickname\":\"Sam\""));
    }

    @Test
    public void shortFieldsAreRefusedAndATakenAddressShowsTheServersError() throws Exception {
        String email = freshEmail();
        // The address is registered on the stub in advance, so the second submit meets the
        // taken-address error.
        server().registerUser(email, "secret123", "First");
        RegisterActivity register = openRegister();
        // This baseline lets the short-field check below prove that no POST was sent.
        int posts = registrations().size();

        // A two-letter nickname and a five-letter password both fail the form's minimum lengths,
        // and each field gets its own error from the same submit.
        fill(register, email, "Al", "short");
        assertEquals(register.getString(R.string.alert_error_username_min_length),
                String.valueOf(((EditText) register.findViewById(R.id.inputUsername)).getError()));
        assertEquals(register.getString(R.string.alert_error_password_min_length),
                String.valueOf(((EditText) register.findViewById(R.id.inputPassword)).getError()));
        assertEquals(posts, registrations().size());

        fill(register, email, "Second", "secret123");
        View alert = register.findViewById(R.id.alertContainer);
        // The server's error arrives asynchronously, so the test waits for the alert to become
        // visible before reading it.
        until("the error", () -> alert.getVisibility() == View.VISIBLE);
        assertEquals("This email address is already registered",
                ((TextView) alert.findViewById(R.id.alert_title)).getText().toString());
        // No activity was started, so the refused sign-up stays on the register screen.
        assertNull(startedActivity());
    }
}
