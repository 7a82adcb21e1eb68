/*
 * Drives a mod's page end to end, from running it out of Discover to calling the JavascriptBridge
 * that the mod WebView registers, the way the page's own script would. runMod loads the mod and
 * keeps the activity, the page and the bridge in fields that the other helpers read, so every test
 * calls it first. call fills a bridge promise's callable through its String-only setData overload,
 * runs the promise, and reads back the JSON that the bridge hands to the page's callback. The
 * tests then check that JSON against the stub server's records and against app state such as
 * preferences, toasts and started activities.
 */
package com.tencent.jooxlite.modinterface;

import static com.tencent.jooxlite.ModsSupport.MOD;
import static com.tencent.jooxlite.ModsSupport.mods;
import static com.tencent.jooxlite.ModsSupport.server;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.jooxlite.AppLauncher;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.ModsSupport;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.database.tables.ModTable;
import com.tencent.jooxlite.ui.account.SubscriptionFragment;
import com.tencent.jooxlite.util.JSPromise;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A mod runs in the mod WebView; its page calls the core bridge as its script would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ModsSupport.JsLog.class)
public class JavascriptBridgeTest {
    /**
     * All three fields are null until runMod runs; call depends on page and activity being set.
     */
    private MainActivity activity;
    private WebView page;
    private JavascriptBridge bridge;

    /** Runs the mod from Discover; the page is its WebView, the bridge the object registered on it. */
    private ModTable runMod() throws Exception {
        activity = ModsSupport.runMod();
        page = mods(activity).binding.webViewMod;
        // The bridge is fetched from the shadow under ModsFragment.jsObjectName, so it is the same
        // instance the page's script reaches.
        bridge = (JavascriptBridge) shadowOf(page).getJavascriptInterface(ModsFragment.jsObjectName);
        return ModsSupport.row(MOD);
    }

    /** What the page's script does: callable.setData(..., callback); promise.run(); then what its callback got. */
    private JsonObject call(JSPromise promise, String... argsThenCallback) throws Exception {
        // The callable's type is not known here, so the setData overload is chosen by reflection:
        // it must take exactly as many parameters as there are strings, and all of them must be
        // String; if no overload matches, nothing is set and the promise runs with whatever data
        // it already holds.
        Object callable = promise.getCallable();
        for (Method m : callable.getClass().getMethods()) {
            if (m.getName().equals("setData") && m.getParameterCount() == argsThenCallback.length
                    && Arrays.stream(m.getParameterTypes()).allMatch(String.class::equals)) {
                m.invoke(callable, (Object[]) argsThenCallback);
                break;
            }
        }
        // The last string is always the callback name; the bridge answers by loading a script that
        // calls this function on the page.
        String callback = argsThenCallback[argsThenCallback.length - 1];
        ModsSupport.JsLog js = ModsSupport.js(page);
        // Earlier answers are cleared so that the wait below can only be met by this call's
        // answer, and not by an older script that used the same callback name.
        js.scripts.clear();
        promise.run();
        ModsSupport.await(activity, () -> js.received(callback + "(") != null);
        String script = js.received(callback + "(");
        assertNotNull("no answer to " + callback, script);
        // The JSON argument is cut out of the answering script: for callback "identity" the prefix
        // "javascript:identity(" (20 characters) is dropped, and so are the script's last two
        // characters.
        return JsonParser.parseString(script.substring(("javascript:" + callback + "(").length(), script.length() - 2)).getAsJsonObject();
    }

    /**
     * Copies the intercepted response's whole stream and decodes it as UTF-8, so that a served
     * file can be compared as text.
     */
    private static String read(WebResourceResponse response) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        response.getData().transferTo(out);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    @Test
    public void modRunsFromDiscoverAndTheBridgeAnswersItsPage() throws Exception {
        ModTable mod = runMod();
        assertEquals("file:///" + mod.getIndexFile(), shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mods_fragment_container).getVisibility());
        assertEquals("Lyrics Card", mods(activity).binding.modTitle.getText().toString());

        // The page's own files come from its folder; a path out of it is refused.
        WebResourceResponse script = shadowOf(page).getWebViewClient().shouldInterceptRequest(page,
                ModsSupport.get("file:///api/v1/mod-assets/m1/app.js"));
        assertEquals("document.getElementById('song').textContent = 'Ready';\n", read(script));
        // A null response means the WebView client serves nothing for a path that climbs out of
        // the mod's folder.
        assertNull(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, ModsSupport.get("file:///../../../../etc/hostname")));

        JsonObject identity = call(bridge.getIdentity(), MOD, "identity");
        assertEquals("OK", identity.get("status").getAsString());
        assertEquals("Modder", identity.getAsJsonObject("user").get("nickname").getAsString());
        assertEquals(64, identity.getAsJsonObject("user").get("verification_hash").getAsString().length());
        assertFalse(server().received("appz/user-verification/" + MOD).isEmpty());

        assertTrue(call(bridge.getDeviceDetails(), "device").getAsJsonObject("device").has("model"));
    }

    @Test
    public void bridgeChangesTheUsersMusic() throws Exception {
        runMod();
        String user = ModsSupport.email;
        assertTrue(call(bridge.addTrackToFavourites(), "t1", "fav").get("added").getAsBoolean());
        assertEquals(List.of("t1"), server().favourites(user));
        assertTrue(call(bridge.isTrackInFavourites(), "t1", "isFav").get("available").getAsBoolean());

        // The playlist id comes from the create call's answer, so the later add calls target
        // exactly the playlist this test made.
        String playlist = call(bridge.createPersonalPlaylist(), "Card songs", "created").getAsJsonObject("playlist").get("id").getAsString();
        assertEquals("OK", call(bridge.addTrackToPersonalPlaylist(), playlist, "t2", "added").get("status").getAsString());
        assertEquals(List.of("t2"), server().personalPlaylists(user).get("Card songs"));
        // addSongToPlaylist takes the song as a JSON string, while addTrackToPersonalPlaylist
        // takes a bare id; both append, so the list grows from [t2] to [t2, t3].
        assertEquals("OK", call(bridge.addSongToPlaylist(), playlist, "{\"id\":\"t3\"}", "songAdded").get("status").getAsString());
        assertEquals(List.of("t2", "t3"), server().personalPlaylists(user).get("Card songs"));

        assertTrue(call(bridge.subscribeToPlaylist(), "pl1", "subscribed").get("added").getAsBoolean());
        assertEquals(List.of("pl1"), server().subscriptions(user, "playlists"));

        assertTrue(call(bridge.search(), "Paper", "found").toString().contains("Paper Moon"));
    }

    @Test
    public void bridgeDrivesTheApp() throws Exception {
        runMod();
        boolean loop = call(bridge.getLoopState(), "loop").get("loop").getAsBoolean();
        assertEquals(!loop, call(bridge.toggleLoopPlay(), "toggled").get("loop").getAsBoolean());
        // The default passed to getBoolean is the old value, so this check fails unless the toggle
        // actually wrote loopOn.
        assertEquals(!loop, JooxLiteApplication.getSharedPreferences().getBoolean("loopOn", loop));

        assertEquals("SHOWN_TOAST", call(bridge.showToast(), "Card saved", "toast").get("toast").getAsString());
        // The toast is posted through the main looper, so the activity is run for 200 ms before
        // the latest toast is read.
        AppLauncher.runFor(activity, Duration.ofMillis(200));
        assertEquals("Card saved", ShadowToast.getTextOfLatestToast());

        assertEquals("high", call(bridge.setSongQuality(), "high", "quality").get("newSongQuality").getAsString());
        assertEquals("high", call(bridge.getSongQuality(), "current").getAsJsonObject("currentSongQuality").get("wifi").getAsString());

        assertTrue(call(bridge.share(), "Lyrics", "A line", "https://example.com/c", "shared").get("share").getAsBoolean());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent; its text is the second and third arguments joined by
        // a space, and the first argument is not part of the text.
        assertEquals("A line https://example.com/c", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("OK", call(bridge.sendReport(), "Wrong lyrics", "reported").get("status").getAsString());
        assertEquals("Wrong lyrics", server().modReports(MOD).get(0).get("reason").getAsString());

        // The empty string fills setData's single String parameter; the answer itself is not
        // checked, only the fragment that appears afterwards.
        call(bridge.showSubscriptionPage(), "", "subscribe");
        AppLauncher.runFor(activity, Duration.ofMillis(500));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(SubscriptionFragment.class.getName()));
    }

    /** Errors reach the page as status ERR with the code the bridge maps them to. */
    @Test
    public void bridgeErrorsReachThePage() throws Exception {
        runMod();
        JsonObject unknownTrack = call(bridge.addTrackToFavourites(), "no-such-track", "fav");
        assertEquals("ERR", unknownTrack.get("status").getAsString());
        assertEquals("API_ERROR", unknownTrack.get("code").getAsString());
        assertEquals("INVALID_QUALITY", call(bridge.setSongQuality(), "ultra", "quality").get("code").getAsString());
        assertEquals("PLAYLIST_NOT_LOADED", call(bridge.play(), "play").get("code").getAsString());
        // The failed add must leave the user's favourites unchanged on the server.
        assertTrue(server().favourites(ModsSupport.email).isEmpty());
    }
}
