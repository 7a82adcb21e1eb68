/*
 * Tests the account page and the pages it leads to, each started from a signed-in MainActivity.
 * signIn(true/false) picks a paid or unpaid user, and startMain opens the shell. Pages are reached
 * by tapping views through the tap helper, and page(main) returns the fragment now shown. Results
 * are read from the fragments' bindings and from the shared preferences. They are also read from
 * dialogs found by tag, from toasts, and from what the stub server recorded. Some state lives in
 * preferences and on the stub server and is not cleared inside a test, so asserts compare against
 * counts or values read first.
 */
package com.tencent.jooxlite.ui.account;

import static com.tencent.jooxlite.AccountSupport.dialog;
import static com.tencent.jooxlite.AccountSupport.page;
import static com.tencent.jooxlite.AccountSupport.settle;
import static com.tencent.jooxlite.AccountSupport.signIn;
import static com.tencent.jooxlite.AccountSupport.startMain;
import static com.tencent.jooxlite.AccountSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.AccountSupport;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.TestJooxLiteApplication;
import com.tencent.jooxlite.databinding.FragmentDialogBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.NetworkStatsFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.NetworkStats;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.dialogs.DialogsSubscriptionNoticeFragment;
import com.tencent.jooxlite.ui.dialogs.ToastDialogFragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The account page from the navbar's account button: profile, tier badge, offline switch, used
 * data, account details, subscription page, feedback form, and the one-time trial notice.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(JooxLiteApplication.preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Taps the navbar's account button and fails at once if the shown page is not the account
     * page, so later asserts never run on the wrong fragment.
     */
    private static AccountFragment openAccount(MainActivity main) throws InterruptedException {
        tap(main, main.findViewById(R.id.account_button));
        AccountFragment account = page(main);
        assertNotNull("the account button opens the account page", account);
        return account;
    }

    private static String text(View view) {
        // Casts without checking, so it must only be given views that are TextViews.
        return ((TextView) view).getText().toString();
    }

    @Test
    public void accountPageShowsProfileBadgeAndUsedData() throws Exception {
        signIn(false);
        // A network-stats sample for the current month is stored before the shell starts, so the
        // account page reads it when it opens.
        NetworkStats sample = new NetworkStats();
        sample.setTotal(1234567);
        sample.setMonth((String) DateFormat.format("MM", new Date()));
        new NetworkStatsFactory().insert(sample);
        User user = AuthManager.getInstance().getUserDetails();
        MainActivity main = startMain();
        AccountFragment account = openAccount(main);

        assertEquals(user.getNickname(), text(account.binding.username));
        assertEquals("ID: " + user.getId(), text(account.binding.jooxId));
        assertEquals(View.VISIBLE, account.binding.vipLogoGray.getVisibility());
        // The sample's 1,234,567 bytes are shown rounded to one decimal as "1.2 MB".
        assertEquals("1.2 MB", text(account.binding.txtUsedData));
        assertFalse(account.binding.subsDataSaver.isChecked());
        // The notice dialog is looked up by the "dialog" tag; null means no dialog with that tag
        // is attached.
        assertNull("an unpaid user gets no trial notice", dialog(main, "dialog"));
    }

    @Test
    public void vipUserSeesTheBadgeAndTheTrialNoticeOnce() throws Exception {
        signIn(true);
        MainActivity main = startMain();
        DialogsFragment notice = dialog(main, "dialog");
        assertNotNull("the trial notice shows on the first start", notice);
        assertEquals(main.getString(R.string.alert_vip_trial), text(notice.getView().findViewById(R.id.dialogDescription)));
        // The SEEN_TRIAL flag is written when the notice shows, and it is what stops a second
        // start from showing it again.
        assertTrue(prefs().getBoolean("SEEN_TRIAL", false));
        notice.dismiss();

        AccountFragment account = openAccount(main);
        assertEquals(View.VISIBLE, account.binding.vipLogo.getVisibility());

        // A fresh activity in the same test keeps the preferences, so only the flag decides
        // whether the notice comes back.
        MainActivity again = startMain();
        assertNull("the trial notice shows only once", dialog(again, "dialog"));
    }

    @Test
    public void offlineSwitchTurnsOfflineModeOnAndOff() throws Exception {
        signIn(false);
        MainActivity main = startMain();
        AccountFragment account = openAccount(main);

        tap(main, account.binding.subsDataSaver);
        assertTrue(prefs().getBoolean("SETTINGS_OFFLINE_MODE", false));
        assertTrue(account.binding.subsDataSaver.isChecked());
        // Turning offline mode on also shows the data-limit notification list on the page.
        assertEquals(View.VISIBLE, account.binding.rvDataLimitNotification.getVisibility());

        tap(main, account.binding.subsDataSaver);
        // The default here is true, so the assert passes only if false was actually stored, not
        // merely left unset.
        assertFalse(prefs().getBoolean("SETTINGS_OFFLINE_MODE", true));
        assertFalse(account.binding.subsDataSaver.isChecked());
    }

    @Test
    public void withoutAConnectionTheSwitchStaysOfflineAndSaysSo() throws Exception {
        signIn(false);
        MainActivity main = startMain();
        AccountFragment account = openAccount(main);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connectivity is removed after the page is open, so only the switch tap sees no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();

        tap(main, account.binding.subsDataSaver);
        // Without a connection the switch still ends up checked, and a no-connection dialog
        // explains why.
        assertTrue(account.binding.subsDataSaver.isChecked());
        DialogsFragment noConnection = dialog(main, "dialog");
        assertNotNull(noConnection);
        assertEquals(main.getString(R.string.dialog_no_connection_message),
                text(noConnection.getView().findViewById(R.id.dialogDescription)));
    }

    @Test
    public void accountDetailsShowTheProfileAndPersonalPlaylists() throws Exception {
        signIn(false);
        // The factory call runs on its own thread, and join waits for it, so the playlist is on
        // the stub server before the details page loads. A failure is rethrown unchecked because
        // the lambda cannot throw checked exceptions.
        Thread create = new Thread(() -> {
            try {
                new PersonalPlaylistFactory().create("Road trip");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        create.start();
        create.join();
        MainActivity main = startMain();
        AccountFragment account = openAccount(main);

        tap(main, account.binding.profilePic);
        AccountDetailsFragment details = page(main);
        assertEquals(AuthManager.getInstance().getUserDetails().getNickname(), text(details.binding.username));
        // The header shows the playlist count in parentheses, here one playlist.
        assertEquals(main.getString(R.string.playlists) + " (1)", text(details.binding.headerText));
        RecyclerView list = details.binding.accountDetailRv;
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Road trip", text(list.getChildAt(0).findViewById(R.id.main_title)));
        // Confirms the page fetched the list from the server and did not build it locally.
        assertFalse(TestJooxLiteApplication.server.received("users/me/playlists").isEmpty());
    }

    @Test
    public void subscriptionPageShowsBenefitsAndLinks() throws Exception {
        signIn(false);
        MainActivity main = startMain();
        AccountFragment account = openAccount(main);

        tap(main, account.binding.subscription);
        SubscriptionFragment subscription = page(main);
        assertEquals(View.VISIBLE, subscription.binding.vipBadgeGray.getVisibility());
        assertEquals("ID: " + AuthManager.getInstance().getUserDetails().getId(), text(subscription.binding.jooxUserId));

        // Registers a browser activity for exactly the view intent of the home-page link, so the
        // package manager resolves the intent the link starts.
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://home-page.example/"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(browse, browser);
        tap(main, subscription.binding.txtVisitTelkom);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://home-page.example/", started.getDataString());

        tap(main, subscription.binding.txtHelpAndFeedback);
        assertTrue(page(main) instanceof FeedbackFragment);
    }

    @Test
    public void subscriptionCtaAsksForAVerifiedEmailFirst() throws Exception {
        signIn(false);
        MainActivity main = startMain();
        tap(main, openAccount(main).binding.subscription);
        SubscriptionFragment subscription = page(main);
        // The test builds its own adapter over the page's subscriptions and binds the first row
        // itself, so it can tap that row's CTA directly.
        SubscriptionFragment.SubscriptionAdapter adapter = subscription.new SubscriptionAdapter(subscription.subscriptions);
        SubscriptionFragment.SubscriptionAdapter.SubscriptionViewHolder row =
                adapter.onCreateViewHolder(subscription.binding.subscriptionPageHolder, 0);
        adapter.onBindViewHolder(row, 0);

        tap(main, row.binding.subCta);
        // For an unverified email the CTA hides the subscription content while the email-sent
        // dialog is up; OK shows it again.
        assertEquals(View.GONE, subscription.binding.subscriptionPageHolder.getVisibility());
        DialogsFragment verify = dialog(main, "dialog");
        String email = AuthManager.getInstance().getUserDetails().getEmail().getAddress();
        assertEquals(main.getString(R.string.email_sent, email), text(verify.getView().findViewById(R.id.dialogDescription)));
        tap(main, verify.getView().findViewById(R.id.btnOk));
        assertEquals(View.VISIBLE, subscription.binding.subscriptionPageHolder.getVisibility());

        // The stored user is round-tripped through a JSON tree to flip email.verified. Serializing
        // and parsing with the same date pattern keeps the dates intact.
        Gson gson = new GsonBuilder().setDateFormat("MMM dd, yyyy HH:mm:ss").create();
        JsonObject stored = gson.toJsonTree(AuthManager.getInstance().getUserDetails()).getAsJsonObject();
        stored.getAsJsonObject("email").addProperty("verified", true);
        // Persisting the changed user is what lets the second CTA tap skip the email step.
        AuthManager.getInstance().persistUserDetails(gson.fromJson(stored, User.class));
        tap(main, row.binding.subCta);
        DialogsSubscriptionNoticeFragment notice = dialog(main, "dialog");
        tap(main, notice.getView().findViewById(R.id.btnNext));
        // The notice's Next button ends at a toast dialog tagged "Not implemented" rather than a
        // purchase flow.
        ToastDialogFragment toast = dialog(main, "Not implemented");
        assertNotNull("the notice's OK says the purchase is not implemented", toast);
    }

    @Test
    public void feedbackIsPostedAndThanked() throws Exception {
        String email = signIn(false);
        MainActivity main = startMain();
        tap(main, openAccount(main).binding.feedback);
        FeedbackFragment feedback = page(main);
        // The form shows the user's id with a "wmid:" prefix.
        assertEquals("wmid:" + AuthManager.getInstance().getUserDetails().getId(), text(feedback.binding.tvWmid));

        feedback.binding.editEmail.setText(email);
        feedback.binding.editFeedback.setText("More jazz please");
        tap(main, feedback.binding.btnSend);
        // Sending is asynchronous, so the test settles before reading what the server received.
        settle(main);

        List<JsonObject> posted = TestJooxLiteApplication.server.feedback();
        // The newest feedback post is the one this test sent, since the server keeps earlier
        // posts.
        JsonObject last = posted.get(posted.size() - 1);
        assertEquals("More jazz please", last.get("feedback").getAsString());
        assertEquals(email, last.get("email").getAsString());
        assertEquals(main.getString(R.string.alert_success_feedback), text(main.findViewById(R.id.alert_container).findViewById(R.id.alert_title)));
        // After a successful send the app returns to the account page.
        assertTrue("a sent form goes back to the account page", page(main) instanceof AccountFragment);
    }

    @Test
    public void feedbackFormIsCheckedBeforeAndAfterSending() throws Exception {
        String email = signIn(false);
        MainActivity main = startMain();
        tap(main, openAccount(main).binding.feedback);
        FeedbackFragment feedback = page(main);
        // The current post count is taken first, so the final check ignores feedback from other
        // tests.
        int before = TestJooxLiteApplication.server.feedback().size();

        tap(main, feedback.binding.btnSend);
        // With both fields empty, the form only shows a validation toast.
        assertEquals(main.getString(R.string.validation_enter_all_fields), ShadowToast.getTextOfLatestToast());

        feedback.binding.editFeedback.setText("Hello");
        feedback.binding.editEmail.setText("not-an-email");
        tap(main, feedback.binding.btnSend);
        // A malformed email is rejected with its own toast before anything is sent.
        assertEquals(main.getString(R.string.alert_error_email_format), ShadowToast.getTextOfLatestToast());

        feedback.binding.editFeedback.setText("");
        feedback.binding.editEmail.setText(email);
        // Empty feedback with a valid email passes the email check. The test then expects nothing
        // posted, an error alert, and the form to stay open.
        tap(main, feedback.binding.btnSend);
        settle(main);
        assertEquals(before, TestJooxLiteApplication.server.feedback().size());
        assertEquals(main.getString(R.string.alert_error_submit_feedback), text(main.findViewById(R.id.alert_container).findViewById(R.id.alert_title)));
        assertTrue("a refused form stays open", page(main) instanceof FeedbackFragment);
    }
}
