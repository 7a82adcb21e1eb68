/*
 * Launches the activity the manifest marks MAIN/LAUNCHER under Robolectric and writes everything
 * it does to both stdout and target/app-trace.txt. launch joins the two outputs into one
 * PrintStream and gives it to ShadowLog and to a Tracer that listens to lifecycle callbacks. Log
 * lines, lifecycle events and the final screen dump therefore appear in the order they happened.
 * runFor moves the main looper forward in 100 ms steps, with short real sleeps between steps so
 * other threads can post results. printScreen then walks the decor view tree depth first.
 */
package com.tencent.jooxlite;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start: `mvn -B test -Dtest=AppLauncher`. The test Application has started the
 * stand-in API server and pointed remote config at it; this resolves the launcher activity from
 * the manifest, allows the permissions it asks for as a user would, lets the splash's delays and
 * network calls run out, and prints the lifecycle, the log and the visible screen to stdout and
 * target/app-trace.txt. Not in the default suite (surefire includes *Test classes only).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Path tracePath = Paths.get("target", "app-trace.txt");
        Files.createDirectories(tracePath.getParent());
        // Autoflush is on, and try-with-resources closes the file when launch ends.
        try (PrintStream trace = new PrintStream(Files.newOutputStream(tracePath), true, "UTF-8")) {
            // Each byte goes to System.out and to the trace file. With autoflush on, each println
            // reaches both outputs together.
            PrintStream both = new PrintStream(new OutputStream() {
                @Override public void write(int b) { System.out.write(b); trace.write(b); }
                @Override public void flush() { System.out.flush(); trace.flush(); }
            }, true, "UTF-8");
            // Log calls made by the app are printed to this stream until it is cleared just before
            // the file closes.
            ShadowLog.stream = both;
            Application app = RuntimeEnvironment.getApplication();
            both.println("[server] " + TestJooxLiteApplication.server.baseUrl());
            // The Tracer is registered before the activity is built, so the launcher activity's
            // own onCreate is recorded.
            app.registerActivityLifecycleCallbacks(new Tracer(both));
            // The shadow application reports these permissions as granted, so the app's permission
            // checks pass without a system prompt.
            shadowOf(app).grantPermissions(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.CAMERA);
            // This returns null when no activity declares MAIN/LAUNCHER, which is why the assert
            // follows.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
            both.println("[launch] " + launch.getComponent().flattenToShortString());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible in that order, so the
            // activity is on screen before time is advanced.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launch).setup();
            // Eight seconds gives 80 looper steps of 100 ms in runFor.
            runFor(c.get(), Duration.ofSeconds(8));
            both.println("[screen] " + c.get().getClass().getSimpleName());
            printScreen(c.get().getWindow().getDecorView(), "  ", both);
            ShadowLog.stream = null;
        }
    }

    /** Runs the main looper in step with the clock while background work finishes. */
    public static void runFor(Activity activity, Duration duration) throws InterruptedException {
        // The division drops any remainder. For example, 8000 ms gives 80 steps, 250 ms gives 2
        // steps and leaves 50 ms unadvanced, and anything under 100 ms gives no steps, only the
        // final idle.
        long steps = duration.toMillis() / 100;
        for (long i = 0; i < steps; i++) {
            // Each step advances the clock by 100 ms and runs every main-thread task due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // This sleep is real time that lets background threads finish and post back before the
            // next step, so 80 steps take about 1.6 s of wall time.
            Thread.sleep(20);
        }
        // This idle runs tasks posted during the last sleep without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the views a user can see: their type, id and text. */
    public static void printScreen(View v, String indent, PrintStream out) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Ids below 0x7f000000, and NO_ID, print no name, so getResourceEntryName is asked only
        // for ids at or above that value.
        String id = v.getId() == View.NO_ID || v.getId() < 0x7f000000 ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are printed in child order, each level indented two spaces more.
            for (int i = 0; i < g.getChildCount(); i++) printScreen(g.getChildAt(i), indent + "  ", out);
        }
    }

    /**
     * Prints one "[lifecycle] Class.event" line per callback. Saving instance state is
     * deliberately not printed.
     */
    static final class Tracer implements Application.ActivityLifecycleCallbacks {
        final PrintStream out;
        Tracer(PrintStream out) { this.out = out; }
        void t(Activity a, String e) { out.println("[lifecycle] " + a.getClass().getSimpleName() + "." + e); }
        @Override public void onActivityCreated(Activity a, Bundle b) { t(a, "onCreate"); }
        @Override public void onActivityStarted(Activity a) { t(a, "onStart"); }
        @Override public void onActivityResumed(Activity a) { t(a, "onResume"); }
        @Override public void onActivityPaused(Activity a) { t(a, "onPause"); }
        @Override public void onActivityStopped(Activity a) { t(a, "onStop"); }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { t(a, "onDestroy"); }
    }
}
