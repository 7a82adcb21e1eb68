/*
 * Helpers for tests whose work finishes on other threads and whose state outlives one test: the
 * AuthManager, the remote config file named by the remoteconfig.file system property, and the
 * AppService kept in the static service field. await drives the main looper until a condition
 * holds or a wall-clock deadline passes. signIn and startMain build on await and on
 * AppLauncher.runFor. appService has to run before MainActivity binds, and startMain calls it
 * before building the activity for that reason.
 */
package com.tencent.jooxlite;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Small helpers of the background-work tests: waiting for work on other threads, changing a remote
 * config value as the console would, and signing a fresh user in.
 */
public final class BackgroundSupport {
    /**
     * Every user that signIn registers uses this password.
     */
    public static final String PASSWORD = "secret12";

    /** The AppService of the last startMain. */
    public static AppService service;

    private BackgroundSupport() {
    }

    /** Runs the main looper until the condition holds, failing after the timeout. */
    public static void await(String what, BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // The deadline is wall time, not looper time. The condition is checked before the
        // deadline, so a condition that holds exactly at the deadline still passes, and fail
        // throws to end the loop.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // Idling first runs the callbacks that other threads posted to the main thread, so the
            // condition sees their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /** Adds values to the remote config console the host wrote, then fetches and activates it. */
    public static void remoteConfig(Object... keysAndValues) throws Exception {
        // new File throws if remoteconfig.file is unset, so the host must have written the console
        // and set the property first.
        File current = new File(System.getProperty("remoteconfig.file"));
        JSONObject console = new JSONObject(new String(Files.readAllBytes(current.toPath()), StandardCharsets.UTF_8));
        // The arguments are read as pairs: each even index is a key cast to String and the next
        // one is its value. The array must have even length. put replaces an existing key, so a
        // call such as remoteConfig("a", 1) overrides "a" and keeps every other value.
        for (int i = 0; i < keysAndValues.length; i += 2) console.put((String) keysAndValues[i], keysAndValues[i + 1]);
        // The edited console goes to a new temp file, which leaves the host's file untouched. The
        // property then points at the copy, so a later call builds on this call's changes.
        File file = File.createTempFile("remoteconfig", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), console.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", file.getAbsolutePath());
        // The fetch comes last, after the property names the new file.
        RemoteConfigHelper.fetchNow();
    }

    /**
     * Signs out whoever an earlier test of the class signed in (the AuthManager and the network
     * client outlive a test's application), as the app's own logout does.
     */
    public static void signOut() {
        AuthManager.getInstance().logout();
    }

    /** Registers a fresh user on the stand-in server and signs it in by email; returns the email. */
    public static String signIn() throws Exception {
        // Eight characters of a random UUID keep each test's email distinct from the others.
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        TestJooxLiteApplication.server.registerUser(email, PASSWORD, "Tester");
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read.
        final boolean[] done = {false};
        AuthManager.getInstance().auth(new AuthManager.Email(email, PASSWORD), new AuthManager.AuthRequestCallback() {
            @Override public void onSuccess(User user) { done[0] = true; }
            @Override public void onFailure(Exception e) { throw new AssertionError("sign-in failed", e); }
        });
        // The wait needs both the callback and AuthManager to report sign-in, and gives up after
        // 10 s.
        await("sign-in", () -> done[0] && AuthManager.getInstance().isAuthed(), 10000);
        return email;
    }

    /**
     * Creates the AppService the screens start and bind, once per test application, and hands its
     * binder to every bind, as the platform would (Robolectric only records them).
     */
    public static AppService appService() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test gets a new Application while this static field survives. A service belonging
        // to an earlier application is therefore replaced, not reused.
        if (service == null || service.getApplication() != app) {
            Intent start = new Intent(app, AppService.class).setAction("start");
            service = TestJooxLiteApplication.startAppService(start).get();
        }
        return service;
    }

    /**
     * Opens MainActivity with the intent (null: a plain start) on a validated Wi-Fi network, with
     * its AppService.
     */
    public static ActivityController<MainActivity> startMain(Intent intent) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // These capabilities describe an internet-capable, validated Wi-Fi link and are set on the
        // active network, so the app's connectivity checks see a working connection.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The service must exist before setup, because the activity binds to it while it is being
        // created.
        appService();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Two seconds of looper time, in 20 steps, lets the first page and its requests settle.
        AppLauncher.runFor(main.get(), Duration.ofSeconds(2));
        return main;
    }
}
