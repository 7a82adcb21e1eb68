/*
 * Robolectric tests for mobile sign-in and sign-up: each test starts a new process, moves the
 * splash screen through its gates, taps the mobile login or register button and follows into
 * MobileLogin. MobileLogin pages are found by the fragment tags "f0" (number page) and "f1"
 * (verification page). The stub server logs captcha and token requests and gives the SMS code it
 * sent to a number, which tests type into six boxes. Success shows as MarketingActivity starting
 * and values stored in shared preferences.
 */
package com.tencent.jooxlite.ui.mobilelogin;

import static com.tencent.jooxlite.SigninSupport.follow;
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
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MarketingActivity;
import com.tencent.jooxlite.ModsSupport;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentMobileVerificationBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.CaptchaFactory;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.MusicApiServer;

@RunWith(RobolectricTestRunner.class)
public class MobileLoginTest {

    /**
     * Ten digits: "08" plus a zero-padded random 8-digit part, so 1234 gives "0800001234"; a new
     * number per test keeps the server's per-number code count apart.
     */
    private final String mobile = String.format("08%08d", new Random().nextInt(100_000_000));

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts in a new process.
        newProcess();
    }

    private static MobileLogin open(boolean register) throws Exception {
        SplashScreenActivity splash = splashOptions(null);
        tickGates(splash);
        // register chooses the sign-up button; otherwise the mobile-login button is tapped.
        tap(register ? splash.binding.btnRegisterMobile : splash.binding.mobileLogin);
        return follow(MobileLogin.class);
    }

    @SuppressWarnings("unchecked")
    private static <T> T page(MobileLogin activity, int position) throws InterruptedException {
        // Waits for both the fragment and its view, since a fragment can be added before its view
        // exists.
        until("page " + position, () -> activity.getSupportFragmentManager().findFragmentByTag("f" + position) != null
                && activity.getSupportFragmentManager().findFragmentByTag("f" + position).getView() != null);
        return (T) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** Picks a country in the code list as a user does: scroll to it and tap it. */
    private static void pickCountry(MobileNumberFragment number, String region) {
        tap(number.binding.countryCode);
        // Idling the main looper lets the country-code list be shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        MobileCountryCodes codes = (MobileCountryCodes) number.getChildFragmentManager().findFragmentById(R.id.fragment_switching_container);
        int position = 0;
        while (!codes.formattedCodes.get(position).getShortCode().equals(region)) position++;
        RecyclerView list = codes.binding.countryCode;
        // Scrolling alone binds no rows; the measure and layout at 1080 by 1920 make the holder at
        // the position exist, or the lookup below gives null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        tap(((MobileCountryCodes.CountryCodeViewHolder) list.findViewHolderForAdapterPosition(position)).binding.txtName);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MobileVerificationFragment enterNumber(MobileLogin activity) throws Exception {
        MobileNumberFragment number = page(activity, 0);
        pickCountry(number, "ZA");
        // The label joins the short code and the dial code with two spaces.
        assertEquals("ZA  +27", number.binding.countryCode.getText().toString());
        number.binding.mobileNumber.setText(mobile);
        tap(number.binding.btnNext);
        MobileVerificationFragment verification = page(activity, 1);
        // Waits until the server has sent a code to the number.
        until("the SMS", () -> server().smsCodeFor(mobile) != null);
        return verification;
    }

    private static void typeCode(FragmentMobileVerificationBinding b, String code) {
        EditText[] boxes = {b.txtOne, b.txtTwo, b.txtThree, b.txtFour, b.txtFive, b.txtSix};
        // One character per box, so the code must hold at least six characters.
        for (int i = 0; i < 6; i++) boxes[i].setText(code.substring(i, i + 1));
    }

    private static String lastBody(String path) {
        java.util.List<MusicApiServer.Request> requests = server().received(path);
        // The body of the newest request logged for the path.
        return requests.get(requests.size() - 1).body;
    }

    @Test
    public void mobileLoginWithTheSmsCode() throws Exception {
        MobileLogin activity = open(false);
        MobileVerificationFragment verification = enterNumber(activity);
        // The number is sent as "+27" followed by the number as typed, leading 0 included.
        assertTrue(lastBody("captchas"), lastBody("captchas").contains("\"mobile\":\"+27" + mobile + "\""));

        // Two seconds of main-looper time let the resend countdown tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the resend timer counts down
        String resend = verification.binding.btnNext.getText().toString();
        // The text is the retry string plus a three-digit countdown from 100 to 199 in
        // parentheses; Pattern.quote keeps the retry string literal.
        assertTrue(resend, resend.matches(java.util.regex.Pattern.quote(activity.getString(R.string.mobile_login_retry)) + " \\(1\\d\\d\\)"));
        int captchas = server().received("captchas").size();
        tap(verification.binding.btnNext);
        // Tapping during the countdown still sends exactly one new code request.
        until("a new SMS", () -> server().received("captchas").size() == captchas + 1);
        assertTrue(lastBody("captchas"), lastBody("captchas").contains("\"mobile\":\"+27" + mobile + "\""));

        typeCode(verification.binding, server().smsCodeFor(mobile));
        follow(MarketingActivity.class);
        // The token request carries the number as the password, followed by an encoded colon
        // (%3A).
        assertTrue(lastBody("oauth/token"), lastBody("oauth/token").contains("&username=mobile&password=" + mobile + "%3A"));
        assertEquals("mobile", JooxLiteApplication.getSharedPreferences().getString("AUTH_TYPE", null));
    }

    @Test
    public void mobileRegisterSignsInWithTheSmsCode() throws Exception {
        MobileLogin activity = open(true);
        MobileNumberFragment number = page(activity, 0);
        assertEquals("Sign Up", number.binding.btnNext.getText().toString());
        MobileVerificationFragment verification = enterNumber(activity);
        typeCode(verification.binding, server().smsCodeFor(mobile));
        follow(MarketingActivity.class);
        // The stored user details hold the number without its first character, so "0812345678" is
        // found as "812345678".
        assertTrue(JooxLiteApplication.getSharedPreferences().getString("USER_DETAILS", "").contains(mobile.substring(1)));
    }

    @Test
    public void badNumberIsRefusedAndAWrongCodeShowsTheError() throws Exception {
        MobileLogin activity = open(false);
        MobileNumberFragment number = page(activity, 0);
        int captchas = server().received("captchas").size();
        // A nine-digit number is refused: the message shows, the pager stays on page 0 and no code
        // is requested.
        number.binding.mobileNumber.setText("812345678");
        tap(number.binding.btnNext);
        assertEquals(activity.getString(R.string.mobile_login_validation_phone_number), number.binding.mobileLoginEnterMessage.getText().toString());
        assertEquals(0, activity.binding.pager.getCurrentItem());
        assertEquals(captchas, server().received("captchas").size());

        MobileVerificationFragment verification = enterNumber(activity);
        // Types whichever of 000000 and 111111 differs from the real code, so the code is always
        // wrong.
        typeCode(verification.binding, server().smsCodeFor(mobile).equals("000000") ? "111111" : "000000");
        until("the error", () -> verification.binding.tvVerificationError.getVisibility() == View.VISIBLE);
        assertTrue(verification.binding.tvVerificationError.getText().toString().startsWith(activity.getString(R.string.incorrect_validation_code)));
        // The button is enabled again after a wrong code.
        assertTrue(verification.binding.btnNext.isEnabled());
        // No activity starts on a wrong code.
        assertNull(startedActivity());
    }

    @Test
    public void aRefusedSmsRequestSaysWhy() throws Exception {
        MobileLogin activity = open(false);
        // The number has had the three codes it may have in ten minutes
        for (int i = 0; i < 3; i++) {
            // Requests three codes off the main thread, so the one asked for through the screen is
            // the fourth.
            ModsSupport.offMain(() -> {
                try {
                    new CaptchaFactory().post("+27" + mobile);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
        // The earlier codes already exist on the server, so enterNumber's wait for a code still
        // ends.
        MobileVerificationFragment verification = enterNumber(activity);
        until("the reason", () -> verification.binding.tvVerificationError.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.too_many_requests), verification.binding.tvVerificationError.getText().toString());
        // With the request refused, the button shows the plain retry text with no countdown.
        assertEquals(activity.getString(R.string.mobile_login_retry), verification.binding.btnNext.getText().toString());
    }
}
