/*
 * Hosts two WebViews, a mod store page and a mod page, and drives them through messages that
 * WebHandler handles on the looper it was created on, reached through webMessenger by
 * sendMessageToSelf and by the app manager. onCreateView must inflate binding first;
 * onActivityCreated then registers the handlers, installs a shared WebViewClient and the
 * JavaScript bridges, and loads the shop URL. The client serves a mod's local files from its
 * folder and replays GET requests to whitelisted hosts with the user's token. A local broadcast,
 * registered between onStart and onStop, shows a choice popup, and BridgeHolder keeps process-wide
 * temporary playlists.
 */
package com.tencent.jooxlite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.tencent.jooxlite.database.AppDatabase;
import com.tencent.jooxlite.database.tables.ModTable;
import com.tencent.jooxlite.databinding.FragmentModsBinding;
import com.tencent.jooxlite.databinding.FragmentPopupBinding;
import com.tencent.jooxlite.jooxnetwork.api.interceptor.ClientIdentifierInterceptor;
import com.tencent.jooxlite.jooxnetwork.api.model.Auth;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.manager.ModInstallCallback;
import com.tencent.jooxlite.manager.ModManager;
import com.tencent.jooxlite.model.DeepLinkObject;
import com.tencent.jooxlite.modinterface.JavascriptAdminBridgeAuth;
import com.tencent.jooxlite.modinterface.JavascriptBridge;
import com.tencent.jooxlite.modinterface.ModBridgeValueObject;
import com.tencent.jooxlite.modinterface.ModInstallerValueObject;
import com.tencent.jooxlite.modinterface.ModUninstallerValueObject;
import com.tencent.jooxlite.service.ConfigService;
import com.tencent.jooxlite.ui.base.TaskRunner;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.discover.DiscoverRefreshHeader;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.handlers.InstallFailedRunnable;
import app.handlers.ModLoadTask;
import app.handlers.UninstallModRunnable;
import app.handlers.ModLoadRunnable;
import app.handlers.DeepLinkInstaller;
import app.handlers.ModMessageTask;
import app.handlers.WebViewVisibilityTask;
import app.handlers.ModUninstallTask;
import app.handlers.ModsKeyListener;
import app.handlers.ModsOpenListener;
import app.handlers.ModNavHideTask;
import app.handlers.AuthHeaderInterceptor;
import app.handlers.PopupCloseListener;
import app.handlers.PopupActionListener;
import app.handlers.PopupDismissListener;
import app.handlers.ModWebViewKeyListener;
import app.handlers.DownloadErrorToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * Messages arrive on WebHandler and IncomingHandler; every message handler and lifecycle callback
 * checks or relies on binding, which is non-null only between onCreateView and onDestroyView.
 */
public class ModsFragment extends Fragment {
    /**
     * Name under which JavascriptBridge is exposed to scripts in webViewMod.
     */
    public final static String jsObjectName = "JOOXCore";
    /**
     * Name under which JavascriptAdminBridgeAuth is exposed to scripts in webViewStore.
     */
    public final static String jsAdminObjectName = "JOOXAdmin";

    public final static String INDEX_HTML = "index.html";

    private static final String TAG = "ModsFragment";

    /**
     * Codes for WebHandler; for MSG_CHANGE_URL and MSG_CHANGE_VISIBILITY, arg1 and arg2 carry
     * flags and the target view, as read in handleMessage.
     */
    public final static int MSG_FINISHED_LOADING = 1;
    public final static int MSG_CALL_JS = 2;
    public final static int MSG_CHANGE_URL = 3;
    public final static int MSG_CALL_JS_FRONT = 4;
    public final static int MSG_ADD_JS_FRONT = 5;
    public final static int MSG_CHANGE_VISIBILITY = 6;
    public final static int MSG_RELOAD_WEBVIEW = 7;

    /**
     * Mod lifecycle codes; those without a case in WebHandler, such as the fail codes, still reach
     * the admin bridge, which sees every message after the switch.
     */
    public final static int MSG_MOD_LOAD = 1001;
    public final static int MSG_MOD_INSTALL = 1002;
    public final static int MSG_MOD_UNINSTALL = 1003;
    public final static int MSG_MOD_INSTALL_SUCCESS = 1004;
    public final static int MSG_MOD_INSTALL_FAIL = 1005;
    public final static int MSG_MOD_UNINSTALL_SUCCESS = 1006;
    public final static int MSG_MOD_UNINSTALL_FAIL = 1007;

    public final static int MSG_MOD_LOAD_BY_UUID = 1008;
    public final static int MSG_MOD_DEEPLINK = 1009;


    public final boolean showPageOnError = false;
    public final boolean forceAllowOptionsRequest = false;

    public FragmentModsBinding binding;

    /**
     * Prefix of the loaded mod's folder as a file URL; while it is empty every URL starts with it,
     * so shouldInterceptRequest never rewrites a file request.
     */
    public String currentModFolder = "";
    public PopupWindow popupWindow;
    // A place to send messages
    public Messenger webMessenger;
    /**
     * Shop URL read from ConfigService in onActivityCreated.
     */
    public String defaultWebUrl;
    /**
     * Consumed by the next deep link with an inner web URL, then cleared, so it is appended at
     * most once.
     */
    public String modParameters = null;
    /**
     * Integer.MAX_VALUE marks that incomingHandler is not registered; onDestroy removes the
     * handler only when this was replaced by the app model's position.
     */
    public int handlerPosition = Integer.MAX_VALUE;
    /**
     * Id of the mod being loaded, installed or uninstalled; set by the mod messages, used as the
     * mod view's tag, and cleared by goBack.
     */
    public String modId;
    /**
     * Set once MSG_FINISHED_LOADING arrives for either view.
     */
    public boolean pageLoaded = false;
    /**
     * Registered with the app model in onActivityCreated to pass app messages to the bridges.
     */
    public final IncomingHandler incomingHandler = new IncomingHandler();
    private final ModBridgeValueObject mModBridgeValueObject = new ModBridgeValueObject();
    public FragmentActivity mActivity;
    public Context mContext;
    public AppModel appModel;
    public AppDatabase mAppDatabase;
    private JavascriptAdminBridgeAuth mJavascriptAdminBridgeAuth;
    private SharedPreferences sharedprefs;
    private JavascriptBridge javascriptBridge = null;
    /**
     * Static, so one client and the bearer it was built with are shared by every instance of this
     * fragment.
     */
    private static OkHttpClient okHttp;
    private static String okHttpBearer;

    /**
     * Returns the cached client while the bearer matches and builds a new one when it changes;
     * Objects.equals lets a null bearer match a null cached one. Calling with "a", then "a",
     * returns the same client; calling then with "b" replaces it.
     */
    public static OkHttpClient getOkHttpInstance(String bearer) {
        if (okHttp == null || !Objects.equals(bearer, okHttpBearer)) {
            okHttpBearer = bearer;
            // Prefer HTTP/2, fall back to HTTP/1.1
            ArrayList<Protocol> clientProtocols = new ArrayList<>();
            clientProtocols.add(Protocol.HTTP_2);
            clientProtocols.add(Protocol.HTTP_1_1);
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            // Reads may wait 10 seconds but connecting gets only 2, and the pool keeps up to 50
            // idle connections for one minute.
            okHttpBuilder.readTimeout(10L, unit);
            okHttpBuilder.connectTimeout(2L, unit);
            okHttpBuilder.followSslRedirects(true);
            okHttpBuilder.followRedirects(true);
            okHttpBuilder.protocols(clientProtocols);
            okHttpBuilder.connectionPool(new ConnectionPool(50, 1L, TimeUnit.MINUTES));
            // Interceptors run in the order added: the client identifier first, then the bearer
            // header.
            okHttpBuilder.addInterceptor(new ClientIdentifierInterceptor());
            okHttpBuilder.addInterceptor(new AuthHeaderInterceptor(bearer));
            okHttp = new OkHttpClient(okHttpBuilder);
        }
        return okHttp;
    }

    /**
     * Handles messages sent to the mods messenger
     */
    public class WebHandler extends Handler {
        // The fragment this handler belongs to, for the tasks it posts.
        public final ModsFragment fragment = ModsFragment.this;

        /**
         * The no-argument constructor binds to the current thread's looper; it is built in
         * onActivityCreated, so messages run on the main thread.
         */
        public WebHandler() {
        }

        public WebHandler(Looper looper) {
            super(looper);
        }

        /**
         * Each case returns early without a view; since break only leaves the switch, the admin
         * bridge still receives every message at the end.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_CHANGE_VISIBILITY:
                    if (binding == null) {
                        break;
                    }
                    // arg1 above zero shows, otherwise hides; arg2 selects the view, and the
                    // change is made on the UI thread.
                    boolean show = msg.arg1 > 0;
                    int view = msg.arg2;
                    log.d(TAG, "Changing webview visibility show " + show + " view " + view);
                    mActivity.runOnUiThread(new WebViewVisibilityTask(this, show, view));
                    break;
                case MSG_MOD_DEEPLINK: {
                    if (binding == null) {
                        break;
                    }
                    DeepLinkObject deeplink = (DeepLinkObject) msg.obj;

                    // A deep link with an id installs that mod off the main thread while the
                    // loader shows.
                    if (deeplink != null) {
                        if (deeplink.id != null) {
                            showLoader();
                            AsyncTask.execute(new DeepLinkInstaller(this, deeplink));
                        }
                    }

                    // Open the inner web url, appending any pending mod parameters
                    if (deeplink != null && !TextUtils.isEmpty(deeplink.innerWebUrl)) {
                        String url = deeplink.innerWebUrl;

                        if (modParameters != null) {
                            String newURL;
                            if (url.contains("?")) {
                                newURL = url + "&parameters=" + modParameters;
                            } else {
                                newURL = url + "?parameters=" + modParameters;
                            }
                            modParameters = null;
                            url = newURL;
                        }
                        // "mods" targets the store view and "mod" the mod view (arg2 0 or 1 in
                        // MSG_CHANGE_URL), both with the cache cleared and the view shown; any
                        // other value opens nothing.
                        switch (deeplink.what) {
                            case "mods":
                                appModel.appManager.sendMessageToMods(MSG_CHANGE_URL, 1, 0, url);
                                appModel.appManager.sendMessageToMods(MSG_CHANGE_VISIBILITY, 1, 0, null);
                                break;
                            case "mod":
                                appModel.appManager.sendMessageToMods(MSG_CHANGE_URL, 1, 1, url);
                                appModel.appManager.sendMessageToMods(MSG_CHANGE_VISIBILITY, 1, 1, null);
                                break;
                        }
                    }
                    break;
                }
                case MSG_MOD_LOAD_BY_UUID: {
                    if (binding == null) {
                        break;
                    }
                    // ModLoadRunnable gets only this handler, so the id must be in modId before it
                    // starts.
                    modId = (String) msg.obj;
                    showLoader();
                    AsyncTask.execute(new ModLoadRunnable(this));
                    break;
                }
                case MSG_FINISHED_LOADING:
                    if (binding == null) {
                        break;
                    }
                    log.d(TAG, "PageLoad-finished action");
                    // Ends both the loader and the pull-to-refresh spinner once a page in either
                    // view finishes.
                    pageLoaded = true;
                    hideLoader();
                    binding.swipeContainer.setRefreshing(false);
                    break;
                case MSG_CALL_JS:
                    if (binding == null) {
                        break;
                    }

                    log.d(TAG, "Call-JS action: " + msg.obj);
                    // msg.obj must be a non-null String, as it is cast and tested here; it runs as
                    // a javascript: URL in the mod view.
                    if (((String) msg.obj).startsWith("JOOXJSReceiver")) {
                        binding.webViewMod.loadUrl("javascript:" + msg.obj);
                    } else {
                        binding.webViewMod.loadUrl("javascript:" + msg.obj);
                    }
                    break;
                case MSG_CHANGE_URL:
                    if (binding == null) {
                        break;
                    }

                    log.d(TAG, "Changing url " + msg.arg2 + " to " + msg.obj);

                    // arg1 above zero clears the target view's cache; arg2 of zero or less targets
                    // the store view, above zero the mod view.
                    int clearCache = msg.arg1;
                    int urlTarget = msg.arg2;
                    String newUrl = (String) msg.obj;
                    if (urlTarget <= 0) {
                        if (clearCache > 0) {
                            binding.webViewStore.clearCache(true);
                        }
                        // Only the store URL is stored under "webUrl"; apply writes it
                        // asynchronously and runs even when the fallback failed and nothing was
                        // put.
                        SharedPreferences.Editor editor = sharedprefs.edit();
                        if (newUrl != null && !newUrl.isEmpty()) {
                            loadUrl(binding.webViewStore, Uri.parse(newUrl));
                            editor.putString("webUrl", newUrl);
                        } else { // Fall back to the default shop url
                            try {
                                String url = ConfigService.getInstance().getShopUrl().toString();
                                loadUrl(binding.webViewStore, Uri.parse(url));
                                editor.putString("webUrl", url);
                            } catch (Exception e) {
                                log.e(TAG, "Exception changing to default url: " + e.getMessage());
                            }
                        }
                        editor.apply();
                    } else {
                        if (clearCache > 0) {
                            binding.webViewMod.clearCache(true);
                        }

                        if (newUrl != null && !newUrl.isEmpty()) {
                            loadUrl(binding.webViewMod, Uri.parse(newUrl));
                            // Tags the mod view with the current mod id, or with "" when it falls
                            // back to the shop URL.
                            binding.webViewMod.setTag(modId);
                        } else {
                            try {
                                String url = ConfigService.getInstance().getShopUrl().toString();
                                loadUrl(binding.webViewMod, Uri.parse(url));
                                binding.webViewMod.setTag("");
                            } catch (Exception e) {
                                log.e(TAG, "Exception changing to default url: " + e.getMessage());
                            }
                        }
                    }
                    break;
                case MSG_RELOAD_WEBVIEW:
                    if (binding == null) {
                        break;
                    }
                    // With arg1 above zero a visible view is sent back through MSG_CHANGE_URL with
                    // no URL, which loads the shop URL; otherwise it reloads. Pull-to-refresh
                    // posts arg1 0, so it reloads.
                    binding.emptyStateOffline.setVisibility(View.GONE);
                    int clear = msg.arg1;
                    if (binding.webViewMod.getVisibility() == View.VISIBLE) {
                        if (clear > 0) {
                            sendMessageToSelf(MSG_CHANGE_URL, 0, 0, null);
                        } else {
                            binding.webViewMod.reload();
                        }
                    }
                    if (binding.webViewStore.getVisibility() == View.VISIBLE) {
                        if (clear > 0) {
                            sendMessageToSelf(MSG_CHANGE_URL, 0, 1, null);
                        } else {
                            binding.webViewStore.reload();
                        }
                    }
                    break;
                case MSG_MOD_LOAD:
                    if (binding == null) {
                        break;
                    }
                    ModTable mod = (ModTable) msg.obj;
                    showLoader();
                    // A null mod reloads the previous mod, whose id is still in modId, off the
                    // main thread.
                    if (mod == null) {
                        log.d(TAG, "handleMessage: Loading previous mod with ID " + modId);
                        AsyncTask.execute(new ModMessageTask(this));
                        break;
                    }
                    // modId and the tag are set before the load task starts, so later messages see
                    // the new mod.
                    modId = mod.getId();
                    binding.webViewMod.setTag(modId);
                    log.d(TAG, "handleMessage: Loading local mod " + mod.getIndexFile());
                    new TaskRunner().execute(ModsFragment.this, new ModLoadTask(this, mod));
                    break;
                case MSG_MOD_INSTALL:
                    if (binding == null) {
                        break;
                    }
                    log.d(TAG, "handleMessage: Got a MSG_MOD_INSTALL ");
                    ModInstallerValueObject modInstallerValueObject = (ModInstallerValueObject) msg.obj;
                    log.d(TAG, "handleMessage: Installing mod " + modInstallerValueObject.getMod().getName());
                    // modId is set before the offline check, so it names this mod even when
                    // installation fails at once.
                    modId = modInstallerValueObject.getMod().getId();
                    // When offline, the failure runnable runs on the UI thread and the loader is
                    // never shown.
                    if (NetworkUtils.isOffline(mContext)) {
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new InstallFailedRunnable(this, modInstallerValueObject));
                        }
                        break;
                    }
                    showLoader();
                    ModManager.installMod(modInstallerValueObject,
                            mAppDatabase.getModDao(),
                            mAppDatabase.getModAssetDao(),
                            new ModInstallCallback() {
                                @Override
                                public void onComplete() {
                                    // Results go back as messages through webMessenger, so the
                                    // follow-up work runs on this handler's thread whatever thread
                                    // the callback uses.
                                    hideLoader();
                                    notifyInstallComplete(modInstallerValueObject);
                                }

                                @Override
                                public void onError(Exception exception) {
                                    if (mActivity != null) {
                                        mActivity.runOnUiThread(new DownloadErrorToast(ModsFragment.this));
                                    }
                                    log.e(TAG, "handleMessage: Could not download mod", exception);
                                    hideLoader();
                                    notifyInstallFailed(modInstallerValueObject);
                                }
                            });
                    break;
                case MSG_MOD_UNINSTALL:
                    if (binding == null) {
                        break;
                    }
                    log.d(TAG, "handleMessage: Got a MSG_MOD_UNINSTALL ");
                    ModUninstallerValueObject modUninstallerValueObject = (ModUninstallerValueObject) msg.obj;
                    ModTable modTable = modUninstallerValueObject.getModTable();
                    modId = modTable.getId();
                    log.d(TAG, "handleMessage: uninstalling mod id " + modId);

                    // Handle case where mod is uninstalled but not downloaded
                    if (!modTable.isDownloaded()) {
                        log.d(TAG, "handleMessage: Removing from DB");
                        AsyncTask.execute(new UninstallModRunnable(this, modUninstallerValueObject));
                        break;
                    }

                    // Handle proper uninstalling
                    new Thread(new ModUninstallTask(this, modTable, modUninstallerValueObject))
                            .start();
                    break;
                case MSG_MOD_INSTALL_SUCCESS:
                    if (binding == null) {
                        break;
                    }
                    ModInstallerValueObject modInstallerValueObject1 = (ModInstallerValueObject) msg.obj;
                    // Opens the mod by id when the installer asked for it, then tells the app
                    // model's listeners that mods changed.
                    if (modInstallerValueObject1.getOpenAfterInstall()) {
                        sendMessageToSelf(ModsFragment.MSG_MOD_LOAD_BY_UUID, 0, 0, modInstallerValueObject1.getMod().getId());
                    }
                    signalModReload();
            }
            // Assigned later in onActivityCreated than webMessenger, but messages are handled only
            // after that method returns, as both run on the main looper.
            mJavascriptAdminBridgeAuth.handleMessages(msg);
        }
    }

    /**
     * Forwards app messages to the javascript bridges
     */
    public class IncomingHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Drops app messages once the view is gone; each bridge is called only if it exists.
            if (binding == null) {
                return;
            }
            if (javascriptBridge != null) {
                javascriptBridge.handleMessages(msg);
            }
            if (mJavascriptAdminBridgeAuth != null) {
                mJavascriptAdminBridgeAuth.handleMessages(msg);
            }
        }
    }

    private void notifyInstallComplete(ModInstallerValueObject installerValueObject) {
        // arg2 mirrors openAfterInstall as 1 or 0; the success case reads it from the object
        // itself.
        sendMessageToSelf(MSG_MOD_INSTALL_SUCCESS, 0, installerValueObject.getOpenAfterInstall() ? 1 : 0, installerValueObject);
    }

    public final void notifyInstallFailed(ModInstallerValueObject installerValueObject) {
        sendMessageToSelf(MSG_MOD_INSTALL_FAIL, 0, 0, installerValueObject);
    }

    private void showLoader() {
        appModel.appManager.setLoadingView(View.VISIBLE);
    }

    public final void hideLoader() {
        appModel.appManager.setLoadingView(View.GONE);
    }

    /**
     * Asks before leaving a mod; only "ok" calls modsNavigate(true), while close and dismiss do
     * nothing.
     */
    private void promptModExit() {
        String dialogTitle = getResources().getString(R.string.close_mod);
        String dialogMsg = getResources().getString(R.string.confirm);
        DialogsFragment alertDialog = DialogsFragment.newInstance(2, mActivity, null, dialogTitle, dialogMsg, new DialogsFragment.DialogCallbackListener() {
            @Override
            public void ok() {
                appModel.appManager.modsNavigate(true);
            }

            @Override
            public void close() {
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        if (!alertDialog.isAdded()) alertDialog.show(getParentFragmentManager(), "dialog");
        else log.e(TAG,"dialog already added");
    }

    /**
     * Loads the url in the given WebView with a random query parameter appended.
     *
     * @param view - The WebView being load
     * @param url  - The request url
     */
    private void loadUrl(WebView view, Uri url) {
        String buildUrl = url.toString() + (url.getQuery() == null ? "?" : "&") + Math.random();
        log.d(TAG, "loadUrl: " + url.toString());
        view.loadUrl(buildUrl);
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator is added so
     * "/data/mod1/x" is inside "/data/mod1" but "/data/mod10/x" is not.
     */
    private static boolean isInsideFolder(File file, File folder) throws IOException {
        String folderPath = folder.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * Helper method to send a message back to ourselves (webview)
     */
    public final void sendMessageToSelf(int what, int arg1, int arg2, Object obj) {
        // webMessenger is set in onActivityCreated, so this may only be called after it; a failed
        // send is logged and the message is lost.
        Message msg = Message.obtain(null, what);
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        try {
            webMessenger.send(msg);
        } catch (RemoteException e) {
            log.e(TAG, "Error sending self message: " + e.getMessage());
        }
    }

    /**
     * Notifies the app model listeners that a mod was loaded
     */
    public final void signalModReload() {
        // Posts a message whose what is 88 to the app model's listeners.
        Message msg = Message.obtain(null, 88);
        appModel.sendMessageToListeners(msg);
    }

    public void goBack(WebView webView) {
        // With history, modId is cleared and the page goes back; for the store view the mod bar is
        // hidden and the title reset on the UI thread.
        if (webView.canGoBack()) {
            modId = null;
            if(webView == binding.webViewStore) {
                mActivity.runOnUiThread(new ModNavHideTask(this));
                binding.modTitle.setText(R.string.mod_store);
            }
            log.d(TAG, "Going back inside webview");
            webView.goBack();
        } else {
            log.d(TAG, "Going back to main");
            // Without history the mod view asks before closing, while the store view leaves with
            // modsNavigate(false).
            if(webView == binding.webViewMod){
                promptModExit();
            } else {
                appModel.appManager.modsNavigate(false);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // binding already exists here, as onCreateView runs before this callback.
        mContext = getContext();
        mActivity = getActivity();
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);
        Intent intent = mActivity.getIntent();
        sharedprefs = mContext.getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);
        mAppDatabase = JooxLiteApplication.getDatabase(mContext);

        // The incoming handler and the web messenger are registered before the bridges exist; both
        // handlers run on the main looper, so no message is handled before this method returns.
        handlerPosition = appModel.addMessageHandler(incomingHandler);
        WebHandler webHandler = new WebHandler();
        webMessenger = new Messenger(webHandler);
        appModel.appManager.setModsMessenger(webMessenger);

        // Remote debugging of the web views only in a debuggable build
        WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        WebViewClient webViewClient = new WebViewClient() {

            // Joins each header's values with commas, as WebResourceResponse takes one string per
            // name: a header with values ["a", "b"] becomes "a,b".
            private Map<String, String> convertResponseHeaders(Map<String, List<String>> headers) {
                Map<String, String> simpleHeaders = new HashMap<>();
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    List<String> values = new ArrayList<>();
                    values.addAll(entry.getValue());
                    simpleHeaders.put(entry.getKey(), join(values));
                }
                return simpleHeaders;
            }

            private String join(List<String> values) {
                // A null or empty value list gives "".
                if (values == null || values.size() <= 0) {
                    return "";
                }

                StringBuilder output = new StringBuilder();
                for (int i = 0; i < values.size(); i++) {
                    output.append(values.get(i));
                    if (i != values.size() - 1) {
                        output.append(",");
                    }
                }
                return output.toString();
            }

            // Looks the MIME type up from the URL's extension; for an unknown or missing extension
            // it returns null, which WebResourceResponse accepts.
            private String getMimeType(String url) {
                String type = null;
                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                if (extension != null) {
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    type = mime.getMimeTypeFromExtension(extension);
                }
                return type;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                log.d(TAG, "onPageFinished: WebPage finished loading");
                // Both views share this client, so a finished page in either posts
                // MSG_FINISHED_LOADING.
                sendMessageToSelf(MSG_FINISHED_LOADING, 0, 0, null);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                log.d(TAG, "onPageStarted: " + url);
                super.onPageStarted(view, url, favicon);
                // The admin bridge is reset for each page that starts in either view.
                mJavascriptAdminBridgeAuth.reset();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    log.d(TAG, "onReceivedError: " + error.getDescription() + " " + request.getUrl());
                } else {
                    log.d(TAG, "onReceivedError");
                }

                // Without a connection the offline empty state is shown in place of the default
                // error handling.
                if(!NetworkUtils.isConnectionAvailable()) {
                    if(binding != null)
                        binding.emptyStateOffline.setVisibility(View.VISIBLE);
                }else {
                    super.onReceivedError(view, request, error);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    log.d(TAG, "onReceivedHttpError: " + errorResponse.getReasonPhrase());
                } else {
                    log.d(TAG, "onReceivedHttpError");
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                log.d(TAG, "onReceivedSslError: " + error.getPrimaryError());
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String requestUri = request.getUrl().toString();

                // Only file URLs from the mod view that are not already under the mod folder are
                // rewritten to point into it.
                if (binding != null && view == binding.webViewMod && requestUri.startsWith("file:///") && !requestUri.startsWith(currentModFolder)) {

                    try {
                        String modFolderPath = currentModFolder.replace("file://", "");
                        requestUri = requestUri.replace("file:///", currentModFolder);
                        requestUri = requestUri.replace("file://", "");
                        // A path that resolves outside the mod folder, for example through "..",
                        // gets null and is left to the WebView's own handling.
                        if (!isInsideFolder(new File(requestUri), new File(modFolderPath))) {
                            log.e(TAG, "shouldInterceptRequest: Path outside mod folder " + requestUri);
                            return null;
                        }
                        String mimeType = getMimeType(requestUri);

                        // A missing file throws here, and the catch returns null.
                        return new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(requestUri));
                    } catch (Exception e) {
                        log.e(TAG, e.getMessage());
                        return null;
                    }
                }

                List<String> whiteListedDomains = new ArrayList<>();
                try {
                    // Whitelisted hosts come from the local config when present; any exception
                    // leaves only the fixed host added below.
                    ArrayList<String> value = ConfigService.getInstance().getLocalConfig().getAuth().getWhiteListedDomainsForAuthToken();
                    if (value != null) {
                        whiteListedDomains.addAll(value);
                    }
                } catch (Exception ignored) {
                }

                whiteListedDomains.add("modshop.example");

                // Only GET requests to a whitelisted host are replayed here; all other requests
                // return null and are loaded by the WebView itself.
                if (whiteListedDomains.contains(Uri.parse(request.getUrl().toString()).getHost()) && request.getUrl() != null && request.getMethod().equalsIgnoreCase("get")) {
                    String protocol = request.getUrl().getScheme().trim();
                    boolean isHttp = protocol.equalsIgnoreCase("http");
                    boolean isHttps = protocol.equalsIgnoreCase("https");
                    if (isHttp || isHttps) {
                        try {
                            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(request.getUrl().toString()).openConnection());
                            Auth auth = AuthManager.getInstance().getAuth();
                            // The token goes only over https, never in clear text
                            if (isHttps) {
                                // The request's own headers are copied after this, and
                                // setRequestProperty replaces a header of the same name.
                                urlConnection.setRequestProperty("Authorization", auth.getTokenType() + " " + auth.getAccesstoken());
                            }
                            for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
                                urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                            }
                            // Redirects return null so the WebView handles them. For a status of
                            // 400 or more getInputStream throws, and the catch returns null, so
                            // the WebView loads the URL itself.
                            int responseCode = urlConnection.getResponseCode();
                            if (responseCode >= 300 && responseCode <= 399) { // redirects are not replayed
                                log.d(TAG, "Failed to replay mods fragment request");
                                return null;
                            }
                            return new WebResourceResponse(urlConnection.getContentType(), urlConnection.getContentEncoding(), urlConnection.getResponseCode(),
                                    urlConnection.getResponseMessage(), convertResponseHeaders(urlConnection.getHeaderFields()), urlConnection.getInputStream());
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }

                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                log.d(TAG, "shouldOverrideUrlLoading: " + url);
                try {
                    final Uri uri = Uri.parse(url);
                    // Links in the mod scheme load the mod named by their host; a URL without a
                    // scheme throws NullPointerException, which is logged and lets the WebView
                    // load it.
                    if (uri.getScheme().equals(JooxLiteApplication.MOD_SCHEME)) {
                        sendMessageToSelf(MSG_MOD_LOAD_BY_UUID, 0, 0, uri.getHost());
                        return true;
                    }
                } catch (NullPointerException e) {
                    log.e(TAG, "shouldOverrideUrlLoading: Exception parsing url", e);
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                log.d(TAG, "shouldOverrideUrlLoading: ");
                // The newer callback delegates to the string form so both paths share one rule.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        };

        // One chrome client and one view client are shared by both views.
        MyWebChromeClient webChromeClient = new MyWebChromeClient();

        binding.webViewStore.setWebChromeClient(webChromeClient);
        binding.webViewStore.setWebViewClient(webViewClient);


        binding.webViewMod.setWebChromeClient(webChromeClient);
        binding.webViewMod.setWebViewClient(webViewClient);

        // Register the JavaScript interface with the WebView
        mJavascriptAdminBridgeAuth = new JavascriptAdminBridgeAuth(mContext, mActivity, appModel, binding.webViewStore);
        javascriptBridge = new JavascriptBridge(mContext, binding.webViewMod, appModel, mActivity, mModBridgeValueObject);
        binding.webViewMod.addJavascriptInterface(javascriptBridge, jsObjectName);
        binding.webViewStore.addJavascriptInterface(mJavascriptAdminBridgeAuth, jsAdminObjectName);

        // Reset history
        binding.webViewMod.clearHistory();
        binding.webViewStore.clearHistory();

        // Default webview settings
        WebSettings websettings;
        // The store view keeps file access and both file-URL access settings on.
        websettings = binding.webViewStore.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setDomStorageEnabled(true);
        websettings.setAllowFileAccess(true);
        websettings.setAllowContentAccess(true);
        websettings.setAllowFileAccessFromFileURLs(true);
        websettings.setAllowUniversalAccessFromFileURLs(true);
        binding.webViewStore.setBackgroundColor(Color.TRANSPARENT);

        websettings = binding.webViewMod.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setDomStorageEnabled(true);
        websettings.setAllowFileAccess(true);
        websettings.setAllowContentAccess(true);
        // A mod's page is a local file: its script may not read other local files, nor the answers
        // of other origins
        websettings.setAllowFileAccessFromFileURLs(false);
        websettings.setAllowUniversalAccessFromFileURLs(false);
        binding.webViewMod.setBackgroundColor(Color.TRANSPARENT);

        // Identify the app and its version in the user agent of both webviews
        String appName = "";
        PackageManager packageManager = mContext.getPackageManager();
        try {
            appName = packageManager.getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            log.e(TAG, "Error getting version name: " + e.getMessage());
        }
        // Format is "<prefix>/<versionName> (<language>) <default agent>": with versionName "1.2"
        // and language "en" it reads ".../1.2 (en) Mozilla/...". If the version lookup failed, the
        // version part is empty.
        String userAgent = String.format("%s/%s (%s) %s", "TunesApp", appName, System.getProperty("user.language"), binding.webViewStore.getSettings().getUserAgentString());
        binding.webViewMod.getSettings().setUserAgentString(userAgent);
        binding.webViewStore.getSettings().setUserAgentString(userAgent);

        // Get config values
        try {
            // If the shop URL cannot be read, defaultWebUrl stays null and the store view loads
            // nothing.
            Uri url = ConfigService.getInstance().getShopUrl();
            defaultWebUrl = url.toString();
            loadUrl(binding.webViewStore, Uri.parse(defaultWebUrl));
        } catch (Exception e) {
            log.e(TAG, "Exception loading mod store: " + e.getMessage());
        }

        // An activity opened by a link in the mod scheme loads that mod; missing data or scheme
        // throws NullPointerException, which is ignored.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            try {
                if (data.getScheme().equals(JooxLiteApplication.MOD_SCHEME)) {
                    log.d(TAG, "onActivityCreated: Got request to load mod");

                    sendMessageToSelf(MSG_MOD_LOAD_BY_UUID, 0, 0, data.getHost());
                }
            } catch (NullPointerException ignored) {
            }

        }
    }


    /**
     * Reads "blurb", "title", "actionTitle" and "broadcastMessageId" from the extras. It is
     * registered only between onStart and onStop, when binding exists, so the popup can anchor to
     * its container.
     */
    private final BroadcastReceiver mMessageReceiverDisplayChoice = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String blurb = intent.getExtras().getString("blurb");
            String title = intent.getExtras().getString("title");
            String actionTitle = intent.getExtras().getString("actionTitle");
            int messageId = intent.getExtras().getInt("broadcastMessageId");

            if (LayoutInflater.from(context) == null) return;
            FragmentPopupBinding bin = FragmentPopupBinding.inflate(LayoutInflater.from(context));

            // Each broadcast replaces popupWindow, so onDestroyView dismisses only the latest
            // popup; the true argument makes it focusable.
            popupWindow = new PopupWindow(bin.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // show from center of parent view
            popupWindow.showAtLocation(binding.modsAlertContainer.getRoot(), Gravity.CENTER, 0, 0);
            // Close the popup window when the user taps outside of the popup window
            popupWindow.setOutsideTouchable(true);
            bin.popHeader.setText(title);
            bin.popDescription.setText(blurb);
            bin.btnOk.setText(actionTitle);
            // The action, close and dismiss listeners get this fragment, and the action and
            // dismiss listeners also get the message id.
            bin.btnOk.setOnClickListener(new PopupActionListener(ModsFragment.this, messageId));
            bin.dismiss.setOnClickListener(new PopupCloseListener(ModsFragment.this));
            popupWindow.setOnDismissListener(new PopupDismissListener(ModsFragment.this, messageId));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentModsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        log.d(TAG, "onDestroy");
        // Skipped when onDestroyView already ran and cleared binding.
        if(binding!=null) {
            binding.webViewMod.destroy();
            binding.webViewStore.destroy();
        }
        if (handlerPosition != Integer.MAX_VALUE) {
            appModel.removeMessageHandler(handlerPosition);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(binding!=null) {
            binding.webViewMod.destroy();
            binding.webViewStore.destroy();
        }
        // Clearing binding makes every pending handler message return early from here on.
        binding = null;
        if(popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        log.d(TAG, "onStart");
        // Paired with the unregister in onStop, so the popup receiver is active only while the
        // fragment is started.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiverDisplayChoice, new IntentFilter("DisplayModChoice"));
    }

    @Override
    public void onStop() {
        super.onStop();
        log.d(TAG, "onStop");
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiverDisplayChoice);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.naviBar.setVisibility(View.VISIBLE);
        binding.modNaviBar.setVisibility(View.GONE);
        // Tapping the title shows the loader, sends the mod view to the shop URL (no URL falls
        // back) and shows the store view.
        binding.modTitle.setOnClickListener(v -> {
            appModel.appManager.setLoadingView(View.VISIBLE);
            sendMessageToSelf(MSG_CHANGE_URL, 0, 1, null);
            sendMessageToSelf(MSG_CHANGE_VISIBILITY, 1, 0, null);
        });
        binding.threedotButton.setOnClickListener(new ModsOpenListener(this));
        binding.xButton.setOnClickListener(v -> promptModExit());
        binding.webViewStore.setOnKeyListener(new ModsKeyListener(this));
        binding.webViewMod.setOnKeyListener(new ModWebViewKeyListener(this));

        binding.swipeContainer.setRefreshing(false);
        binding.swipeContainer.setTriggerDistance(80);
        binding.swipeContainer.setResistanceFactor(0.2f);
        binding.swipeContainer.setCustomHeadview(new DiscoverRefreshHeader(requireContext()));
        // Pull-to-refresh posts a reload with arg1 0, so the visible views reload instead of
        // changing URL.
        binding.swipeContainer.setOnRefreshListener(() -> sendMessageToSelf(MSG_RELOAD_WEBVIEW, 0, 0, null));
    }


    /**
     * Builds an empty 200 text/plain reply whose headers allow any origin, the listed methods and
     * headers, with credentials, and let the preflight result be cached for 600 seconds.
     */
    public static class OptionsAllowResponse {
        /**
         * The Date header is this pattern plus " GMT"; each instance has its own formatter.
         */
        public final SimpleDateFormat formatter = new SimpleDateFormat("E, dd MMM yyyy kk:mm:ss", Locale.US);

        public WebResourceResponse build() {
            final Date date = new Date();
            final String formattedDate = formatter.format(date);
            final HashMap<String, String> headers = new HashMap<String, String>() {{
                put("Connection", "close");
                put("Content-Type", "text/plain");
                put("Date", formattedDate + " GMT");
                put("Access-Control-Allow-Origin", "*");
                put("Access-Control-Allow-Methods", "GET, POST, DELETE, PUT, OPTIONS");
                put("Access-Control-Max-Age", "600");
                put("Access-Control-Allow-Credentials", "true");
                put("Access-Control-Allow-Headers", "accept, authorization, Content-Type");
                put("Via", "1.1 vegur");
            }};

            return new WebResourceResponse("text/plain", "UTF-8", 200, "OK", headers, null);
        }
    }


    /**
     * Extra chrome client to handle logging to android log
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning true marks the console message as handled after logging it.
            log.d("ModsFragment", "JSConsole: " + consoleMessage.message() + " -- From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId());

            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            log.e(TAG, "JSAlert: " + message);
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            // Confirming the result lets the page's script continue, and returning true replaces
            // the default dialog with the toast.
            result.confirm();
            return true;
        }
    }

    /**
     * Holds temporary playlists created by mods
     */
    static public class BridgeHolder {
        // Prefix for temporary playlist IDs
        public final static String TEMPORARY_PLAYLIST_PREFIX = "temp_";

        /**
         * Static, so the list lasts for the whole process and is shared by all callers.
         */
        public static ArrayList<Playlist> temporaryPlaylists = new ArrayList<>();

        public static void addPlaylist(Playlist playlist) {
            // Added without a duplicate check; findById returns the first match.
            temporaryPlaylists.add(playlist);
        }

        public static Playlist findById(String playlistId) {
            for (Playlist playlist : temporaryPlaylists) {
                if (playlist.getId().equals(playlistId)) {
                    return playlist;
                }
            }
            // Returns null when no playlist has the id.
            return null;
        }

        public static Boolean removeById(String playlistId) {
            Iterator<Playlist> itr = temporaryPlaylists.iterator();
            while (itr.hasNext()) {
                Playlist playlist = itr.next();
                if (playlist.getId().equals(playlistId)) {
                    // Removing through the iterator avoids a ConcurrentModificationException; only
                    // the first match is removed, and the result says whether one was found.
                    itr.remove();
                    return true;
                }
            }
            return false;
        }
    }
}
