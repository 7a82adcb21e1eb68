/*
 * Sets up signed-in state without going through the splash or login screens. signIn calls online
 * first, registers a unique user on the server and runs EmailAuthTask on its own thread, joining
 * it so the login is over when it returns. main starts AppService once per Application and builds
 * MainActivity, optionally with an intent carrying a link. follow pushes a link through the
 * pending_link preference and a pause and resume. page, settle, row and tapRow read and drive what
 * the activity shows.
 */
package com.tencent.jooxlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.util.Navigate;

import java.time.Duration;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.async.tasks.EmailAuthTask;

/**
 * Signed-in state as a real email login leaves it: registers a fresh user on the stand-in server
 * and runs the app's own email login task (the one LoginActivity starts), which stores the auth,
 * the user details and the account row. Then starts MainActivity as MarketingActivity does, with
 * the AppService it binds. Also: the device's network, links, the page shown and list rows.
 */
public final class SignedIn {
    /**
     * Every user registered here gets this password, so tests can log in again with it.
     */
    public static final String PASSWORD = "secret123";
    /** Deep links are read from their query; the host is not looked at. */
    public static final String LINK = "https://share.example/?";

    /** The application whose AppService is running (Robolectric makes one application per test). */
    private static Application serviceApp;

    private SignedIn() {
    }

    /** Registers and signs in a fresh (unpaid) user, on a validated Wi-Fi network; returns its email. */
    public static String user() {
        return signIn(false);
    }

    /** As user(), for a user the server has made VIP before the login. */
    public static String vipUser() {
        return signIn(true);
    }

    private static String signIn(boolean vip) {
        online();
        // Eight characters of a random UUID keep each email unique across tests without a shared
        // counter.
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        TestJooxLiteApplication.server.registerUser(email, PASSWORD, "Tester");
        if (vip) TestJooxLiteApplication.server.makeVip(email);
        // Written by the login thread and read only after join, which makes that write visible
        // here.
        final Exception[] failure = new Exception[1];
        // Off the main thread, as AuthManager.auth runs it (Room refuses the main thread).
        Thread login = new Thread(new EmailAuthTask(AuthManager.getInstance(), new AuthManager.Email(email, PASSWORD),
                new AuthManager.AuthRequestCallback() {
                    @Override public void onSuccess(User user) { }
                    @Override public void onFailure(Exception e) { failure[0] = e; }
                }));
        login.start();
        try {
            // join orders this thread after everything the task thread did, so a failure it
            // recorded is seen below.
            login.join();
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked, so user() and vipUser() need no throws clause.
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) throw new IllegalStateException("email login failed", failure[0]);
        return email;
    }

    /**
     * As a device on Wi-Fi reports it (Robolectric's default network has no capabilities, which
     * the app reads as no connection, hence offline).
     */
    public static void online() {
        connect(true);
    }

    /** As a device without a connection reports it. */
    public static void offline() {
        connect(false);
    }

    /**
     * Only the active network's capabilities are replaced. offline leaves an empty set, and the
     * NetworkInfo Robolectric reports is left untouched.
     */
    private static void connect(boolean connected) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (connected) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Starts MainActivity with the intent (null: a plain start) and lets its first page load. As
     * the platform would (Robolectric doesn't), the AppService that the activity starts and binds
     * is created and its binder handed to every bind.
     */
    public static ActivityController<MainActivity> main(Intent intent) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new Application, so comparing it with serviceApp starts
        // AppService once per test, even when main is called again.
        if (serviceApp != app) {
            serviceApp = app;
            Intent start = new Intent(app, AppService.class).setAction("start");
            TestJooxLiteApplication.startAppService(start);
        }
        // A null intent becomes a plain explicit start of MainActivity.
        if (intent == null) intent = new Intent(app, MainActivity.class);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        AppLauncher.runFor(c.get(), Duration.ofSeconds(3));
        return c;
    }

    /** MainActivity started with a link in its "link" extra (as a notification or another screen passes it). */
    public static ActivityController<MainActivity> mainWithLink(String query) throws InterruptedException {
        // The extra holds LINK with the query appended.
        return main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("link", LINK + query));
    }

    /**
     * Follows a link as the app does when it arrives while it is away: the splash keeps it as
     * pending_link and MainActivity follows it on resume. Returns the page then shown.
     */
    public static Fragment follow(ActivityController<MainActivity> c, String query) throws InterruptedException {
        // apply updates the in-memory preferences at once, so the resume right after reads
        // pending_link.
        c.get().getSharedPreferences(JooxLiteApplication.preferenceName, 0).edit()
                .putString("pending_link", LINK + query).apply();
        // Pausing and resuming drives onResume as a return to the app would, which is where the
        // link is followed.
        c.pause().resume();
        settle(c.get(), 1);
        return page(c.get());
    }

    /** The page the user sees: the visible fragment in the page host (Navigate's 10101010). */
    public static Fragment page(MainActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The last visible fragment in the host wins; the result is null when none is visible.
            if (f.getId() == Navigate.FRAGMENT_HOLDER_ID && f.isVisible()) shown = f;
        }
        return shown;
    }

    /** Lets the main looper and background work run for the given seconds. */
    public static void settle(MainActivity activity, int seconds) throws InterruptedException {
        AppLauncher.runFor(activity, Duration.ofSeconds(seconds));
    }

    /** Row i of a list, laid out on a phone-wide screen (the host lays out only what fits its window). */
    public static View row(RecyclerView list, int i) {
        // The first pass lays the list out 1080 px wide and at most 4000 px tall, then asks it to
        // scroll to i. The second layout carries out that scroll, after which position i has a
        // holder if its row fits.
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            if (pass == 0) list.scrollToPosition(i);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        // null when no holder is bound for that adapter position.
        return holder == null ? null : holder.itemView;
    }

    /** Taps row i of a list where the row listens: its content holder, its title, or the row itself. */
    public static void tapRow(MainActivity activity, RecyclerView list, int i) throws InterruptedException {
        View row = row(list, i);
        View target = row;
        // Both ids are checked in this order, so a listening main_title overrides a listening
        // contentHolder; a row with neither takes the tap itself.
        for (int id : new int[] {R.id.contentHolder, R.id.main_title}) {
            View v = row.findViewById(id);
            if (v != null && v.hasOnClickListeners()) target = v;
        }
        target.performClick();
        // Two seconds lets the page that the tap opens load.
        settle(activity, 2);
    }
}
