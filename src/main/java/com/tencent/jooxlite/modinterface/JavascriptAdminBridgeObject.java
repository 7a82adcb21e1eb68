/*
 * Serves mod admin calls from an accepted page. Lookups read the local mod table through ModDao
 * and return at once. Load, install and uninstall are handed to mAppModel.appManager as message
 * codes 1001, 1002 and 1003, and the install and uninstall value objects carry the page's callback
 * name. Outcomes come back through handleMessages, which turns codes 1004 to 1007 into a status
 * map for notifyCallback. notifyCallback serialises the map with Jackson, escapes it into a
 * single-quoted string and posts callback('json') to the WebView. Rating and report calls go to
 * the server through ModFactory.
 */
package com.tencent.jooxlite.modinterface;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.database.ModDao;
import com.tencent.jooxlite.database.tables.ModTable;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.ModFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Mod;
import com.tencent.jooxlite.jooxnetwork.api.model.ModManifest;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Javascript interface used by the mod manager web page to query, install, load,
 * uninstall, rate and report mods.<br><br>
 *
 * Asynchronous results are delivered by calling the given javascript callback with a
 * JSON string such as {"status": "success"}. Rating and report calls return such a
 * JSON string directly. Installs use the "phone" storage when none is given.
 */
public class JavascriptAdminBridgeObject {
    private static final String TAG = "JavascriptAdminBridgeOb";
    private static final String DEFAULT_STORAGE = "phone";
    private final Context mContext;
    private final AppModel mAppModel;
    private final WebView mWebView;
    /**
     * Taken from the application database once in the constructor; every check of whether a mod is
     * installed goes through this DAO by id.
     */
    private final ModDao mModDao;

    public JavascriptAdminBridgeObject(Context context, Activity activity,
                                       AppModel appModel, WebView webView) {
        mContext = context;
        mAppModel = appModel;
        mWebView = webView;
        mModDao = JooxLiteApplication.getDatabase(context).getModDao();
    }

    /**
     * Adds the javascript: scheme, e.g. "cb('{}');" becomes "javascript:cb('{}');".
     */
    private String getJsEvaluation(String jsCall) {
        return "javascript:" + jsCall;
    }

    private void evaluateJavaScript(String js) {
        if (mWebView == null) {
            return;
        }
        // Posted because evaluateJavascript must run on the WebView's UI thread, while bridge
        // methods run on a background thread.
        mWebView.post(() -> {
            if (mWebView != null) {
                String call = getJsEvaluation(js);
                mWebView.evaluateJavascript(call, null);
            }
        });
    }

    /**
     * Serialises any value with a fresh ObjectMapper. If serialisation throws, it returns a fixed
     * ERR/JSON_PARSE_ERROR object, so callers always get a JSON string.
     */
    private <T> String getResponse(T resp) {

        String json;
        try {
            final ObjectMapper jsonWriter = new ObjectMapper();
            json = jsonWriter.writeValueAsString(resp);
        } catch (Exception e) {
            json = "{\"status\":\"ERR\",\"code\":\"JSON_PARSE_ERROR\"}";
        }
        return json;
    }

    /**
     * Has the same fallback as getResponse. The rating and report methods pass anonymous objects
     * whose public final fields become the JSON properties, e.g.
     * {"status":"fail","message":"..."}.
     */
    private String getResponseFromObject(Object obj) {

        String json;
        try {
            final ObjectMapper jsonWriter = new ObjectMapper();
            json = jsonWriter.writeValueAsString(obj);
        } catch (Exception e) {
            json = "{\"status\":\"ERR\",\"code\":\"JSON_PARSE_ERROR\"}";
        }
        return json;      }

    private void notifyCallback(String callback, Map<String, String> response) {
        try {
            ObjectMapper jsonWriter = new ObjectMapper();
            String json = jsonWriter.writeValueAsString(response);
            // Backslashes are doubled before quotes are escaped; in the reverse order the
            // backslash added before each quote would be doubled too. For example, Jackson writes
            // a newline in a message as \n, which becomes \\n here, and the JS literal turns it
            // back into \n for the page's JSON parser. A value of it's becomes it\'s.
            json = json.replace("\\", "\\\\").replace("'", "\\'");
            // The callback name is inserted as given, e.g. "onDone" yields
            // onDone('{"status":"success"}');.
            evaluateJavaScript(callback + "('" + json + "');");
        } catch (Exception e) {
            // Sends a fixed error object so the page's callback still fires when serialisation
            // throws.
            evaluateJavaScript(callback + "('{\"status\":\"ERR\",\"code\":\"JSON_PARSE_ERROR\"}');");
        }
    }

    @JavascriptInterface
    public ModTable getInstalledMod(String modId) {
        log.d(TAG, "getInstalledMod: modId: " + modId);
        // Returns the stored row for this id, or null when none exists, as isModInstalled relies
        // on.
        return mModDao.getById(modId);
    }

    @JavascriptInterface
    public boolean isModInstalled(String modId) {
        log.d(TAG, "isModInstalled: modId: " + modId);
        return mModDao.getById(modId) != null;
    }

    @JavascriptInterface
    public void loadMod(String id, String callback) {
        log.d(TAG, "loadMod: modId: " + id + " callback: " + callback );
        ModTable modTable = mModDao.getById(id);
        // A missing row is reported through the callback. On success the callback name is not
        // passed on: only the ModTable is sent with code 1001 and zero arguments.
        if (modTable == null) {
            Map<String, String> map = new HashMap<>();
            map.put("status", "fail");
            map.put("message", "Mod is not installed");
            notifyCallback(callback, map);
            return;
        }

        mAppModel.appManager.sendMessageToMods(1001, 0,
                0, modTable);
    }

    @JavascriptInterface
    public void installMod(String manifestUrl, String callback) {
        log.d(TAG, "installMod: manifestUrl: " + manifestUrl + " callback: " + callback );
        // The first argument is looked up as a mod id by the three-argument overload.
        installMod(manifestUrl, DEFAULT_STORAGE, callback);
    }

    @JavascriptInterface
    public void installMod(String id, String storage, String callback) {
        log.d(TAG, "installMod: manifestUrl: " + id + " source: " + storage +
                " callback: " + callback);

        // Both a Java null and the text "null" in any letter case fall back to phone storage.
        if (storage == null || storage.toLowerCase().equals("null"))
            storage = DEFAULT_STORAGE;

        try {
            // The offline check comes first, so no ModFactory request is made. Its message is a
            // localised string resource.
            if(NetworkUtils.isOffline(mContext)) {
                Map<String, String> map = new HashMap<>();
                map.put("status", "fail");
                map.put("message", mContext.getString(R.string.mod_in_offline_mode));
                notifyCallback(callback, map);
                return;
            }
            ModFactory mf = new ModFactory();
            // The mod and its manifest are fetched separately. Only a null manifest counts as
            // failure, so a null mod can still be sent on.
            Mod mod = mf.getByModId(id);
            ModManifest modManifest = mf.getManifestByModId(id);
            if (modManifest != null) {
                ModInstallerValueObject messageData = new ModInstallerValueObject();
                messageData.setMod(mod);
                messageData.setModManifest(modManifest);
                messageData.setCallback(callback);
                messageData.setSource(storage);

                // Installation continues in the app manager. Its outcome reaches handleMessages as
                // code 1004 or 1005, which reads the callback from a ModInstallerValueObject.
                mAppModel.appManager.sendMessageToMods(1002,
                        0, 0, messageData);
            } else {
                // Thrown into the catch below, so a missing manifest is reported with the same
                // fail map and exceptionMessage "Could not get manifest".
                throw new IOException("Could not get manifest");
            }
        } catch (IOException | ErrorList | OfflineModeException | NoInternetException e) {
            Map<String, String> map = new HashMap<>();
            map.put("status", "fail");
            map.put("message", "Could not find Mod");
            map.put("exceptionMessage", e.getMessage());
            notifyCallback(callback, map);
        }
    }

    @JavascriptInterface
    public void uninstallMod(String id, String callback) {
        log.d(TAG, "uninstallMod: modIf: " + id + " callback: " + callback );
        ModTable modTable = mModDao.getById(id);
        if (modTable == null) {
            Map<String, String> map = new HashMap<>();
            map.put("status", "fail");
            map.put("message", "Mod is not installed");
            notifyCallback(callback, map);
            return;
        }
        // The id is copied from the stored row rather than the argument. The outcome comes back as
        // code 1006 or 1007.
        ModUninstallerValueObject messageData = new ModUninstallerValueObject();
        messageData.setCallback(callback);
        messageData.setId(modTable.getId());
        messageData.setModTable(modTable);
        mAppModel.appManager.sendMessageToMods(1003,
                0, 0, messageData);
    }

    @JavascriptInterface
    public String sendRating(String modId, String rating) {
        log.d(TAG, "sendRating: modId: " + modId + " rating: " + rating);
        return sendRating(modId, rating, null);
    }

    @JavascriptInterface
    public String sendRating(String modId, String rating, String review) {
        log.d(TAG, "sendRating: modId: " + modId + " rating: " + rating
                + " review: " + review);
        try {
            // Ratings are only sent for mods that have a local row.
            if (mModDao.getById(modId) == null) {
                log.d(TAG, "sendRating: Could not send rating.  " +
                        "Mod has not been installed ");
                return getResponseFromObject(new Object() {
                    public final String status = "fail";
                    public final String message = "Mod has not been installed";
                });
            } else {
                if (review == null) {
                    // Float.valueOf turns "4.5" into 4.5f. Text such as "five" throws
                    // NumberFormatException, which the catch turns into a fail response carrying
                    // that message.
                    new ModFactory().sendRating(modId, Float.valueOf(rating));
                } else {
                    new ModFactory().sendRating(modId, Float.valueOf(rating), review);
                }
            }
            return getResponseFromObject(new Object() {
                public final String status = "success";
            });
        } catch (Exception e) {
            return getResponseFromObject(new Object() {
                public final String status = "fail";
                public final String message = e.getMessage();
            });
        }
    }

    @JavascriptInterface
    public String sendReport(String modId, String report) {
        log.d(TAG, "sendReport: modId: " + modId + " report: " + report);
        try {
            // Unlike sendRating, this makes no installed-mod check before contacting the server.
            new ModFactory().sendReport(modId, report);
            return getResponseFromObject(new Object() {
                public final String status = "success";
            });
        } catch (Exception e) {
           return getResponseFromObject(new Object() {
                public final String status = "fail";
                public final String message = e.getMessage();
            });
        }
    }

    public void handleMessages(Message msg) {
        // A code not listed below leaves the map empty and calls no callback.
        Map<String, String> map = new HashMap<>();
        switch (msg.what) {
            case 1004:
                log.d(TAG, "handleMessage: Got a MSG_MOD_INSTALL_SUCCESS");
                ModInstallerValueObject installerData = (ModInstallerValueObject) msg.obj;
                map.put("status", "success");
                notifyCallback(installerData.getCallback(), map);
                break;
            case 1005:
                log.d(TAG, "handleMessage: Got a MSG_MOD_INSTALL_FAIL");
                installerData = (ModInstallerValueObject) msg.obj;
                map.put("status", "fail");
                // The message is added only when the installer set one, so a failure may arrive as
                // {"status":"fail"} alone.
                if(installerData.getErrorMessage() != null)
                    map.put("message", installerData.getErrorMessage());
                notifyCallback(installerData.getCallback(), map);
                break;
            case 1006:
                log.d(TAG, "handleMessage: Got a MSG_MOD_UNINSTALL_SUCCESS");
                ModUninstallerValueObject uninstallerData = (ModUninstallerValueObject) msg.obj;
                map.put("status", "success");
                notifyCallback(uninstallerData.getCallback(), map);
                break;
            case 1007:
                log.d(TAG, "handleMessage: Got a MSG_MOD_UNINSTALL_FAIL");
                uninstallerData = (ModUninstallerValueObject) msg.obj;
                map.put("status", "fail");
                // Uninstall failures never carry a message field.
                notifyCallback(uninstallerData.getCallback(), map);
                break;
        }
    }
}
