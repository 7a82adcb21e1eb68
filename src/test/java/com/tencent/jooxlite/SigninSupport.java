/*
 * Helpers for the sign-in tests, which drive the splash and the screens after it. newProcess
 * clears, by reflection, static singletons that would keep the previous test's Application.
 * splashOptions launches the splash with permissions granted and runs it four seconds; tickGates
 * and tap act as a user does. follow waits through until for the next started activity, checks its
 * class and builds it, binding AppService first when MainActivity comes next. account reads the
 * stored sign-in state and signIn produces it.
 */
package com.tencent.jooxlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.jooxlite.database.tables.AccountTable;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.ui.mobilelogin.MobileLoginData;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.MusicApiServer;

/** Shared steps of the sign-in tests: the splash's options, following the screens, fresh users. */
public final class SigninSupport {

    /**
     * Together with System.nanoTime, this makes every freshEmail result unique within the JVM.
     */
    private static final AtomicInteger users = new AtomicInteger();

    private SigninSupport() {
    }

    public static MusicApiServer server() {
        return TestJooxLiteApplication.server;
    }

    /**
     * Each test gets a new Application, as a new process would: the singletons that hold the
     * previous one's preferences (AuthManager, and the HTTP clients whose interceptors hold it) and
     * the mobile sign-in's entries are dropped.
     */
    public static void newProcess() throws Exception {
        // Fields are nulled by name; a renamed field makes getDeclaredField throw
        // NoSuchFieldException, failing the test at once.
        clear(AuthManager.class, "instance");
        clear(Client.class, "okHttp");
        clear(Client.class, "instance");
        clear(Client.class, "jsonInstance");
        clear(MobileLoginData.class, "dataObject");
        // The session-expired handler is static on Client too and is cleared through its own
        // setter.
        Client.setSessionExpiredInterceptedRequestHandler(null);
        // Start requests left in the queue would otherwise be taken by startedActivity before the
        // ones this test causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Log output goes to standard output for the whole run.
        ShadowLog.stream = System.out;
    }

    private static void clear(Class<?> owner, String staticField) throws Exception {
        Field field = owner.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    public static String freshEmail() {
        return "user" + users.incrementAndGet() + "." + System.nanoTime() + "@example.com";
    }

    /** Starts the launcher as AppLauncher does and lets the splash reach its sign-in options. */
    public static SplashScreenActivity splashOptions(Intent launch) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the app's checks for these permissions succeed.
        shadowOf(app).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA);
        // With no launch intent given, the package's launcher intent is used, as a tap on the home
        // screen icon sends it.
        if (launch == null) launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        AppLauncher.runFor(splash, Duration.ofSeconds(4));
        return splash;
    }

    /** Ticks the privacy notice and the age gate on the splash, as a user does. */
    public static void tickGates(SplashScreenActivity splash) {
        tap(splash.binding.checkboxPc);
        tap(splash.binding.checkboxAgeGate);
    }

    /** A user's tap: only on a view that is shown and enabled. */
    public static void tap(View view) {
        // isShown needs the view and all its ancestors visible and attached to a window.
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("not enabled: " + view, view.isEnabled());
        view.performClick();
    }

    /**
     * Runs the main looper in step with the clock, letting background work run, until the condition
     * holds (at most 30 s of real time: the machine may be busy).
     */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        // Checked first, so a condition that already holds costs no waiting.
        boolean met = condition.getAsBoolean();
        // Each round advances the looper clock 100 ms, then sleeps 20 ms of real time for
        // background threads. The sleep caps a run at about 1,500 rounds, so looper time can run
        // up to about 150 s.
        for (long end = System.nanoTime() + 30_000_000_000L; !met && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        assertTrue("timed out waiting for " + what, met);
    }

    /** Waits for the app to start the next activity, checks which one, and starts it. */
    public static <T extends Activity> T follow(Class<T> expected) throws InterruptedException {
        Intent next = nextStarted();
        // startedActivity never returns an intent without a component, so getComponent is non-null
        // here.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // MainActivity's model binds AppService, so the binder is registered before the activity
        // is built.
        if (expected == MainActivity.class) appServiceBinds();
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        // Runs the main-thread work that the new activity posted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * As the platform does when a screen's model (AppModel) binds AppService: the service is
     * created and its binder handed to the connection.
     */
    public static void appServiceBinds() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AppService.class).setAction("start");
        // create runs onCreate only. The binder from onBind is then registered for bind requests
        // matching this intent.
        AppService service = Robolectric.buildService(AppService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, AppService.class), service.onBind(intent));
    }

    public static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        // The lambda stores the intent as a side effect; a one-slot array is used because lambdas
        // capture only effectively final locals.
        until("an activity to start", () -> (next[0] = startedActivity(app)) != null);
        return next[0];
    }

    /** The next activity the app started, or null; the system's permission requests are passed over. */
    public static Intent startedActivity() {
        return startedActivity(RuntimeEnvironment.getApplication());
    }

    private static Intent startedActivity(Application app) {
        Intent next;
        do {
            // Intents without a component, here the system's permission requests, are dropped and
            // the next one is taken; null means the queue is empty.
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** The Room accounts row of a sign-in (Room refuses the main thread). */
    public static AccountTable account(String providerId, String type) throws InterruptedException {
        AtomicReference<AccountTable> row = new AtomicReference<>();
        // The query runs on a new thread that is joined at once, which makes the row set there
        // visible to this thread; the result is null when no row matches.
        Thread query = new Thread(() -> row.set(JooxLiteApplication.getDatabase().getAccountDao().getByOtherIdType(providerId, type)));
        query.start();
        query.join();
        return row.get();
    }

    /** Signs in through the app's own email sign-in (the job LoginActivityTest drives). */
    public static void signIn(String email, String password) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AuthManager.getInstance().auth(new AuthManager.Email(email, password), new AuthManager.AuthRequestCallback() {
            @Override public void onSuccess(User user) { done.countDown(); }
            // A failure is ignored here, so a failed login only shows up as the 30-second timeout
            // in until below.
            @Override public void onFailure(Exception e) { }
        });
        // until keeps idling the main looper while waiting, so a callback posted to the main
        // thread can still run.
        until("sign-in", () -> done.getCount() == 0);
    }
}
