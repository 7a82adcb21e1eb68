/*
 * Lets page script read and change the song quality kept in the app's private "PreferJooxLite"
 * preferences. SetSongQualityCallable gets a quality name through setData and checks it against
 * the track qualities in the local Config. When the name matches, it stores it under the data,
 * wifi and download keys. GetSongQualityCallable reads those same three keys back, falling back
 * per key to the application defaults, and also lists the configured quality names with their
 * display names. Both tie their response to the callback id given to setData and return it from
 * call().
 */
package com.tencent.jooxlite.modinterface.callables;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import androidx.core.app.ComponentActivity;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.jooxnetwork.api.model.Config;
import com.tencent.jooxlite.jooxnetwork.api.model.TrackQuality;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.JavascriptResponseObject;
import com.tencent.jooxlite.service.ConfigService;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigCallables {

    private static final String TAG = "ConfigCallables";

    public static class SetSongQualityCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "SetSongQualityCallable";
        /**
         * Quality name from the page; setData must store it before call() reads it.
         */
        private String quality;

        public SetSongQualityCallable(
                Context context,
                AppModel appModel,
                ComponentActivity callback
        ) {
            super(context, appModel, callback);
        }

        @JavascriptInterface
        public void setData(
                String quality,
                String callback
        ) {
            super.setData(callback);

            this.quality = quality;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);

            Config config = ConfigService.getInstance().getLocalConfig();

            // The quality must equal one of these names exactly; a name that no configured
            // TrackQuality carries falls through to INVALID_QUALITY, and no preference is written.
            ArrayList<String> qualityNames = new ArrayList<>();

            for (TrackQuality trackQuality : config.getTrackQualities()) {
                qualityNames.add(trackQuality.getName());
            }

            if (qualityNames.contains(quality)) {
                SharedPreferences preferences = context.getSharedPreferences(
                        "PreferJooxLite",
                        Context.MODE_PRIVATE
                );

                SharedPreferences.Editor editor = preferences.edit();

                // The one choice is written to all three settings, so after a successful set the
                // data, wifi and download qualities match.
                editor.putString(
                        "SETTINGS_QUALITY_DATA",
                        this.quality
                );

                editor.putString(
                        "SETTINGS_QUALITY_WIFI",
                        this.quality
                );

                editor.putString(
                        "SETTINGS_QUALITY_DOWNLOAD",
                        this.quality
                );

                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a following GetSongQualityCallable already sees the new value.
                editor.apply();

                responseObject.setResultName("newSongQuality");
                responseObject.setSuccess(this.quality);
            } else {

                responseObject.setFailure("INVALID_QUALITY");

            }

            return responseObject;
        }
    }

    public static class GetSongQualityCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "GetSongQualityCallable";

        public GetSongQualityCallable(
                Context context,
                AppModel appModel,
                ComponentActivity callback
        ) {
            super(context, appModel, callback);
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            JavascriptResponseObject responseObject = new JavascriptResponseObject(callback);

            Config config = ConfigService.getInstance().getLocalConfig();

            SharedPreferences preferences = context.getSharedPreferences(
                    "PreferJooxLite",
                    Context.MODE_PRIVATE
            );

            // Defaults for the same three keys SetSongQualityCallable writes; they are also the
            // per-key fallback below.
            HashMap<String, String> defaultSongQuality = new HashMap<String, String>() {
                {
                    put("data", JooxLiteApplication.DEFAULT_QUALITY.get("data"));
                    put("wifi", JooxLiteApplication.DEFAULT_QUALITY.get("wifi"));
                    put("download", JooxLiteApplication.DEFAULT_QUALITY.get("download"));
                }
            };

            // A setting that was never stored reads as its default. For example, with only
            // SETTINGS_QUALITY_WIFI saved, wifi shows the saved name while data and download show
            // the defaults.
            HashMap<String, String> currentSongQuality = new HashMap<String, String>() {
                {
                    put("data", preferences.getString("SETTINGS_QUALITY_DATA", defaultSongQuality.get("data")));
                    put("wifi", preferences.getString("SETTINGS_QUALITY_WIFI", defaultSongQuality.get("wifi")));
                    put("download", preferences.getString("SETTINGS_QUALITY_DOWNLOAD", defaultSongQuality.get("download")));
                }
            };

            HashMap<String, String> options = new HashMap<>();

            // Maps each quality name to its display name; if two TrackQualities share a name, the
            // later one's display name wins.
            for (TrackQuality quality : config.getTrackQualities()) {
                options.put(quality.getName(), quality.getDisplayName());
            }

            responseObject.addResult("defaultSongQuality", defaultSongQuality);
            responseObject.addResult("currentSongQuality", currentSongQuality);
            responseObject.addResult("options", options);

            // Success carries no single value; the page reads the three named results added above.
            responseObject.setSuccess();

            return responseObject;
        }
    }
}
