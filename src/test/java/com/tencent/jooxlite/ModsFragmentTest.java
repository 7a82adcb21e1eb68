package com.tencent.jooxlite;

import static com.tencent.jooxlite.ModsSupport.MOD;
import static com.tencent.jooxlite.ModsSupport.mods;
import static com.tencent.jooxlite.ModsSupport.server;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.tencent.jooxlite.database.tables.ModTable;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.modinterface.JavascriptAdminBridgeAuth;
import com.tencent.jooxlite.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.handlers.ModsKeyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.MusicApiServer;

/** The mod store in the mods layout, its admin bridge, and installing a mod (store, deep link). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ModsSupport.JsLog.class)
public class ModsFragmentTest {

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /** Navbar mods button → mods layout; the store loads shop_url, with the user's token over https only. */
    @Test
    public void storeLoadsTheShopWithTheTokenForWhitelistedHosts() throws Exception {
        MainActivity activity = ModsSupport.startSignedIn().get();
        activity.findViewById(R.id.mods_button).performClick();
        AppLauncher.runFor(activity, Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.mods_fragment_container).getVisibility());
        WebView store = mods(activity).binding.webViewStore;
        assertEquals(View.VISIBLE, store.getVisibility());
        String shop = server().baseUrl() + "shop/";
        String page = store.getUrl();
        assertTrue(page, page.startsWith(shop + "?"));

        WebResourceResponse response = shadowOf(store).getWebViewClient().shouldInterceptRequest(store, ModsSupport.get(page));
        assertNotNull(response);
        assertTrue(read(response.getData()).contains("wemusic+mod://" + MOD));
        List<MusicApiServer.Request> got = server().received("shop");
        assertNotNull(AuthManager.getInstance().getAuth().getAccesstoken());
        assertNull("no token in clear text", got.get(got.size() - 1).headers.get("Authorization"));

        // A shop address with a query keeps it; the random suffix is one more parameter
        mods(activity).appModel.appManager.sendMessageToMods(ModsFragment.MSG_CHANGE_URL, 0, 0, shop + "?tab=top");
        AppLauncher.runFor(activity, Duration.ofMillis(300));
        assertEquals("top", Uri.parse(store.getUrl()).getQueryParameter("tab"));

        // Another host is left to the WebView: no token goes there.
        assertNull(shadowOf(store).getWebViewClient().shouldInterceptRequest(store, ModsSupport.get("http://localhost:1/x")));
    }

    /** The admin bridge answers the shop's own page only, and no mod page. */
    @Test
    public void adminBridgeOnlyForTheShopsOwnHost() throws Exception {
        MainActivity activity = ModsSupport.startSignedIn().get();
        ModsFragment fragment = mods(activity);
        WebView store = fragment.binding.webViewStore;
        JavascriptAdminBridgeAuth auth = (JavascriptAdminBridgeAuth) shadowOf(store).getJavascriptInterface(ModsFragment.jsAdminObjectName);

        auth.auth();
        AppLauncher.runFor(activity, Duration.ofMillis(300));
        assertEquals("javascript:window['admin_auth']()", shadowOf(store).getLastEvaluatedJavascript());
        assertNotNull(auth.getAdminObject());

        // The store goes to a page on another host: what the shop page was granted is gone.
        ModsSupport.openPage(store, "http://localhost:1/shop/");
        assertNull(auth.getAdminObject());
        auth.auth();
        AppLauncher.runFor(activity, Duration.ofMillis(300));
        assertNull(auth.getAdminObject());

        assertNull(shadowOf(fragment.binding.webViewMod).getJavascriptInterface(ModsFragment.jsAdminObjectName));
    }

    /** The shop's install button: mod, manifest, asset manifest and assets fetched, stored, shown in Discover. */
    @Test
    public void installFromTheStoreAddsTheModToDiscover() throws Exception {
        MainActivity activity = ModsSupport.startSignedIn().get();
        ModsSupport.installFromStore(activity);

        assertEquals("javascript:installed('{\"status\":\"success\"}');", ModsSupport.js(mods(activity).binding.webViewStore).received("installed("));
        for (String path : new String[] {"mods/m1", "mods/m1/manifest", "mod-assets/m1/asset-manifest.json", "mod-assets/m1/index.html", "mod-assets/m1/app.js"}) {
            assertFalse(path, server().received(path).isEmpty());
        }
        ModTable row = ModsSupport.row(MOD);
        assertEquals("Lyrics Card", row.getName());
        assertEquals("1.0.0", row.getVersion());
        assertTrue(row.isDownloaded());
        File index = new File(row.getIndexFile());
        assertTrue(index.getCanonicalPath().startsWith(new File(FileUtils.getPrivateModsStorageDir(), MOD).getCanonicalPath()));
        assertTrue(read(new FileInputStream(index)).contains("<h1>Lyrics Card</h1>"));
        assertTrue(new File(index.getParentFile(), "app.js").isFile());
        assertEquals(3, ModsSupport.assets(MOD).size());

        // Back from the mods layout (the store's key listener, as the WebView hands it the key): the new round button is on Discover.
        View store = mods(activity).binding.webViewStore;
        new ModsKeyListener(mods(activity)).onKey(store, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppLauncher.runFor(activity, Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.mods_fragment_container).getVisibility());
        assertEquals(Arrays.asList("Artists", "Playlists", "Lyrics Card"), ModsSupport.roundButtonNames(activity));
    }

    /** A deep link installs the mod and opens it; the shop's wemusic+mod:// link opens the installed mod. */
    @Test
    public void deepLinkInstallsAndOpensTheModAndAModLinkOpensIt() throws Exception {
        ModsSupport.signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wemusic+mod://" + MOD + "?page=mod&id=" + MOD));
        MainActivity activity = ModsSupport.startSignedIn(link).get();
        WebView mod = mods(activity).binding.webViewMod;
        ModsSupport.await(activity, () -> String.valueOf(shadowOf(mod).getLastLoadedUrl()).endsWith("/index.html"));

        ModTable row = ModsSupport.row(MOD);
        assertNotNull(row);
        assertEquals("file:///" + row.getIndexFile(), shadowOf(mod).getLastLoadedUrl());
        assertEquals(View.VISIBLE, mod.getVisibility());
        assertEquals("Lyrics Card", mods(activity).binding.modTitle.getText().toString());

        WebView store = mods(activity).binding.webViewStore;
        mod.loadUrl("about:blank"); // the mod WebView has gone to another page
        assertTrue(shadowOf(store).getWebViewClient().shouldOverrideUrlLoading(store, "wemusic+mod://" + MOD));
        ModsSupport.await(activity, () -> String.valueOf(shadowOf(mod).getLastLoadedUrl()).endsWith("/index.html"));
        assertEquals("file:///" + row.getIndexFile(), shadowOf(mod).getLastLoadedUrl());
    }

    /** A link to a mod the server doesn't have: the loader goes and the user is told. */
    @Test
    public void aDeepLinkToAnUnknownModTellsTheUser() throws Exception {
        ModsSupport.signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wemusic+mod://nosuch?page=mod&id=nosuch"));
        MainActivity activity = ModsSupport.startSignedIn(link).get();
        String error = activity.getString(R.string.alert_mod_download_error);
        ModsSupport.await(activity, () -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, mods(activity).appModel.appManager.loadingView.getVisibility());
    }

    /** An asset the server doesn't have: the install fails, the page and the user are told, nothing is recorded. */
    @Test
    public void missingAssetFailsTheInstall() throws Exception {
        MainActivity activity = ModsSupport.startSignedIn().get();
        server().withholdModAsset(MOD, "app.js", true);
        try {
            ModsSupport.installFromStore(activity);
        } finally {
            server().withholdModAsset(MOD, "app.js", false);
        }
        assertEquals("javascript:installed('{\"status\":\"fail\"}');", ModsSupport.js(mods(activity).binding.webViewStore).received("installed("));
        assertEquals(activity.getString(R.string.alert_mod_download_error), ShadowToast.getTextOfLatestToast());
        assertNull(ModsSupport.row(MOD));
    }
}
