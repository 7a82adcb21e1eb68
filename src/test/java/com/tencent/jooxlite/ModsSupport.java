/*
 * Static helpers for the mods tests. startSignedIn deletes the mod's Room row and files, reports a
 * validated Wi-Fi network, starts AppService through TestJooxLiteApplication and builds
 * MainActivity. Room calls go through offMain, because Room refuses the main thread. The JsLog
 * shadow, installed on WebView by a test's @Config, records each script the app runs in a page so
 * tests can find callbacks by name. get and openPage give a WebView's client the calls a real
 * WebView would make. The server and the email field are static and shared across tests, which is
 * why each sign-in uses a new random user.
 */
package com.tencent.jooxlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.database.tables.ModAsset;
import com.tencent.jooxlite.database.tables.ModTable;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.modinterface.JavascriptAdminBridgeAuth;
import com.tencent.jooxlite.modinterface.JavascriptAdminBridgeObject;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.util.FileUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWebView;

import stubserver.MusicApiServer;

/** For the mods tests: a signed-in main screen, the stand-in server, the WebView's side of a page. */
public final class ModsSupport {
    public static final String MOD = "m1"; // the catalogue's mod
    /** The email of the user signed in last. */
    public static String email;

    private ModsSupport() {
    }

    public static MusicApiServer server() {
        return TestJooxLiteApplication.server;
    }

    /** Registers a user on the stand-in server and signs in through the app's email login. */
    public static String signIn() throws InterruptedException {
        // A random UUID keeps every call's user new on the shared server, so registration never
        // collides with an earlier test.
        String email = "mods-" + UUID.randomUUID() + "@example.com";
        server().registerUser(email, "secret123", "Modder");
        CountDownLatch done = new CountDownLatch(1);
        // Both callbacks count down, so the wait ends either way; success is judged afterwards by
        // isAuthed.
        AuthManager.getInstance().auth(new AuthManager.Email(email, "secret123"), new AuthManager.AuthRequestCallback() {
            @Override public void onSuccess(User user) { done.countDown(); }
            @Override public void onFailure(Exception e) { done.countDown(); }
        });
        // At most 200 rounds of idling the main looper and then waiting 50 ms, about 10 s of real
        // time; the idling lets callbacks posted to the main thread run.
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        assertTrue("signed in", AuthManager.getInstance().isAuthed());
        // Stored only after the assertion, so the field always names a user who did sign in.
        ModsSupport.email = email;
        return email;
    }

    /** Signs in a new user, forgets any earlier install of the mod, and starts the main screen. */
    public static ActivityController<MainActivity> startSignedIn() throws InterruptedException {
        signIn();
        // Passing null reuses the Intent overload, which does the clearing and the start.
        return startSignedIn(null);
    }

    /** Starts the main screen (with the intent, if any) for the user already signed in. */
    public static ActivityController<MainActivity> startSignedIn(Intent intent) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The entity carries only the id; the delete runs off the main thread and waits for it.
        ModTable gone = new ModTable();
        gone.setId(MOD);
        offMain(() -> JooxLiteApplication.getDatabase(app).getModDao().delete(gone));
        // Removes files left by an earlier install of the mod.
        FileUtils.deleteRecursive(new File(FileUtils.getPrivateModsStorageDir() + MOD));
        // A device on a validated Wi-Fi network.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The capabilities are attached to the network reported as active, so the app sees it as
        // connected.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // As the platform does for the app's start of AppService: created, started, and its binder
        // handed to whoever binds it.
        Intent start = new Intent(app, AppService.class).setAction(AppService.ACTION_START_FOREGROUND_SERVICE);
        // The service is started before the activity is built, so the activity's bind reaches a
        // running service.
        TestJooxLiteApplication.startAppService(start);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // setup() takes the activity through create, start and resume; the 3 s run lets its posted
        // start-up work finish before tests use it.
        AppLauncher.runFor(c.get(), Duration.ofSeconds(3));
        return c;
    }

    /** Runs the work on another thread (Room refuses the main thread) and waits for it. */
    public static void offMain(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        // join blocks until the work ends; an exception thrown by the work ends only that thread,
        // and this method still returns normally.
        thread.join();
    }

    public static <T> T offMain(Supplier<T> work) throws InterruptedException {
        // The result crosses threads in an AtomicReference; join guarantees the write is visible
        // to the get that follows.
        AtomicReference<T> result = new AtomicReference<>();
        offMain(() -> result.set(work.get()));
        return result.get();
    }

    /** The active row of the mod in Room, or null. */
    public static ModTable row(String id) throws InterruptedException {
        return offMain(() -> JooxLiteApplication.getDatabase().getModDao().getById(id));
    }

    public static List<ModAsset> assets(String id) throws InterruptedException {
        return offMain(() -> JooxLiteApplication.getDatabase().getModAssetDao().getForModById(id));
    }

    public static ModsFragment mods(MainActivity activity) {
        return (ModsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mods_fragment);
    }

    /** The shop page asks the store's admin bridge for the admin object, as its script does. */
    public static JavascriptAdminBridgeObject admin(MainActivity activity) throws InterruptedException {
        WebView store = mods(activity).binding.webViewStore;
        JavascriptAdminBridgeAuth auth = (JavascriptAdminBridgeAuth) shadowOf(store).getJavascriptInterface(ModsFragment.jsAdminObjectName);
        auth.auth();
        AppLauncher.runFor(activity, Duration.ofMillis(300));
        try {
            // Any exception from getAdminObject becomes a test failure, so callers need not
            // declare it.
            return auth.getAdminObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Navbar mods button, then the shop page's install button; waits for the page's callback. */
    public static void installFromStore(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.mods_button).performClick();
        JavascriptAdminBridgeObject admin = admin(activity);
        // The page calls the bridge from a thread other than the main one, so installMod runs off
        // the main thread; "installed" names the page function that receives the result.
        offMain(() -> admin.installMod(MOD, "installed"));
        JsLog store = js(mods(activity).binding.webViewStore);
        // Waits up to about 10 s; if the callback never comes it returns anyway and the caller's
        // asserts fail.
        await(activity, () -> store.received("installed(") != null);
    }

    /**
     * Signs in, installs the mod from the store and opens it from its round button on Discover;
     * returns the main screen once the mod WebView has loaded the mod's index.html.
     */
    public static MainActivity runMod() throws InterruptedException {
        MainActivity activity = startSignedIn().get();
        installFromStore(activity);
        // goBack is called directly on the store WebView, as the back key's handler would.
        mods(activity).goBack(mods(activity).binding.webViewStore); // back to Discover, as the back key does
        AppLauncher.runFor(activity, Duration.ofMillis(500));
        // Index 2 is the third button, the first after the two built-in ones.
        TextView button = roundButtons(activity).get(2);
        assertEquals("Lyrics Card", button.getText().toString());
        button.performClick();
        WebView page = mods(activity).binding.webViewMod;
        await(activity, () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("index.html"));
        return activity;
    }

    /**
     * Discover's round buttons as the menu's adapter binds them (bound here: the generated layout
     * skeleton gives the strip no width, so its RecyclerView lays out no children).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<TextView> roundButtons(MainActivity activity) {
        RecyclerView strip = activity.findViewById(R.id.discover_round_menu_rv);
        RecyclerView.Adapter adapter = strip.getAdapter();
        List<TextView> buttons = new ArrayList<>();
        // Each item gets a holder of its own view type, created and bound here; a strip with no
        // adapter gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(strip, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            buttons.add(holder.itemView.findViewById(R.id.discover_round_menu_item_text));
        }
        return buttons;
    }

    public static List<String> roundButtonNames(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (TextView button : roundButtons(activity)) names.add(button.getText().toString());
        return names;
    }

    public static JsLog js(WebView view) {
        // The result is cast to JsLog, which works only where the test's @Config installs JsLog as
        // the WebView shadow.
        return Shadow.extract(view);
    }

    /** Keeps every script the app runs in a page (Robolectric's own shadow keeps only the last). */
    @Implements(WebView.class)
    public static class JsLog extends ShadowWebView {
        /**
         * A copy-on-write list, so scripts added from another thread while a test scans it cannot
         * cause a ConcurrentModificationException.
         */
        public final List<String> scripts = new CopyOnWriteArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Recorded before delegating, so the base shadow still keeps its own last-evaluated
            // script.
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }

        @Implementation
        protected void loadUrl(String url) {
            // Only javascript: URLs count as scripts; every URL still reaches the base shadow,
            // which keeps the last loaded URL.
            if (url.startsWith("javascript:")) scripts.add(url);
            super.loadUrl(url);
        }

        /** The last script that calls the page's function, e.g. received("cb(") → "javascript:cb({...});". */
        public String received(String call) {
            // Scans newest first, so the latest matching call wins. The prefix always includes
            // "javascript:", so a script evaluated without that prefix is never found.
            for (int i = scripts.size() - 1; i >= 0; i--) if (scripts.get(i).startsWith("javascript:" + call)) return scripts.get(i);
            return null;
        }
    }

    /** Runs the main looper until the condition holds (at most about 10 s). */
    public static void await(MainActivity activity, BooleanSupplier condition) throws InterruptedException {
        // Up to 100 runs of 100 ms each; if the condition never holds it returns quietly and the
        // caller's asserts decide.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) AppLauncher.runFor(activity, Duration.ofMillis(100));
    }

    /** A GET the page makes, as the WebView hands it to shouldInterceptRequest. */
    public static WebResourceRequest get(String url) {
        // Always a main-frame GET with no gesture, no redirect and no headers, so the client's
        // decision can rest only on the URL.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** As the WebView does when it starts showing a page: loads it and tells the client. */
    public static void openPage(WebView view, String url) {
        // Loads first, then reports the page start with no favicon, the order in which a WebView
        // reports a new page.
        view.loadUrl(url);
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
    }
}
