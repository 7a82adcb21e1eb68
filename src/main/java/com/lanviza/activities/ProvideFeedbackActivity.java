/*
 * Builds its layout in code from the map stored under the intent's bundle id: an optional email
 * field, the report text, and, for a stored bitmap, a screenshot checkbox and thumbnail. send
 * checks the text, runs an optional stored verifier, copies session values and JSON-encoded maps
 * into request params with the event queue and an optional JPEG screenshot, then hands them to the
 * stored uploader.
 */
package com.lanviza.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanviza.Constants;
import com.lanviza.FeedbackVerifier;
import com.lanviza.LanviZa;
import com.lanviza.feedback.FeedbackUploader;
import com.lanviza.events.EventQueue;
import com.lanviza.library.http.RequestParams;
import com.lanviza.library.http.ResponseCallback;
import com.lanviza.localization.Localizer;
import com.lanviza.localization.LocalizerFactory;
import com.lanviza.utils.constants.FeedbackKeys;
import com.lanviza.utils.constants.StringKeys;
import com.lanviza.utils.helpers.BundleStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The report screen: the user writes what happened, optionally leaves an email and keeps or drops
 * the screenshot taken at the shake; Send uploads it all, with the session's recent events, to the
 * SDK's server. The collected data comes from the BundleStore under the intent's bundle id.
 */
public class ProvideFeedbackActivity extends Activity {

    /**
     * What the SDK currently asks of the feedback flow.
     */
    public enum Request {
        DONT_CARE,
        REQUESTING_SCREENSHOT,
        REQUESTING_VIDEO
    }

    /**
     * Mutable holder of the request state, shared between the shake controller and this screen.
     */
    public static class RequestHolder {
        /**
         * Starts as the constructor argument and changes only through set; null is accepted.
         */
        private Request request;

        public RequestHolder(Request request) {
            this.request = request;
        }

        public Request get() {
            return request;
        }

        public void set(Request request) {
            this.request = request;
        }
    }

    /**
     * True while this screen is open, so shakes do not start a second report.
     */
    public static boolean isShowing = false;

    /**
     * JPEG quality on the 0 to 100 scale used when the kept screenshot is compressed for upload;
     * lower gives smaller, lossier data.
     */
    private static final int SCREENSHOT_QUALITY = 70;
    private static final int PADDING_DP = 16;

    private Localizer strings;
    /**
     * Values keyed by FeedbackKeys, taken from the BundleStore in onCreate; each is cast to the
     * type its key expects, so a wrong type stored under a key throws ClassCastException.
     */
    private HashMap<String, Object> data;
    private Integer bundleId;
    /**
     * Null when the field list excludes email; send then sends an empty email.
     */
    private EditText emailText;
    private EditText feedbackText;
    private CheckBox screenshotCheck;
    /**
     * Disabled while an upload is in flight so a second tap cannot send twice; enabled again on
     * failure.
     */
    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the data check, so it is true even for a screen that finishes at once;
        // onDestroy clears it.
        isShowing = true;
        strings = LocalizerFactory.create(this);

        // -1 is the value when the extra is missing; the store lookup then decides, and a null
        // result closes the screen before any view is built.
        int id = getIntent().getIntExtra(FeedbackKeys.BUNDLE_ID, -1);
        data = BundleStore.getInstance().get(id);
        if (data == null) {
            Log.w(Constants.TAG, "No feedback data for bundle " + id);
            finish();
            return;
        }
        bundleId = id;
        setContentView(buildLayout());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowing = false;
        // The collected data, screenshot included, is not needed once the screen is gone.
        BundleStore.getInstance().release(bundleId);
    }

    private View buildLayout() {
        // Converts PADDING_DP to pixels; e.g. at density 2.0 the padding is 32 px, and the
        // thumbnail's maximum height, padding * 16, is 512 px.
        int padding = (int) (PADDING_DP * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText(strings.getString(StringKeys.FEEDBACK_TITLE));
        title.setTextSize(20);
        layout.addView(title);

        // Both entries are optional: a missing field list shows every field, and a missing
        // defaults map leaves the inputs empty.
        List<?> fields = (List<?>) data.get(FeedbackKeys.FEEDBACK_FIELDS);
        Map<?, ?> defaults = (Map<?, ?>) data.get(FeedbackKeys.FEEDBACK_DEFAULTS);

        // The email field is shown when no field list was given or the list contains "email"; e.g.
        // a list holding only "text" hides it.
        if (fields == null || fields.contains("email")) {
            emailText = new EditText(this);
            emailText.setHint(strings.getString(StringKeys.FEEDBACK_EMAIL_HINT));
            emailText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            if (defaults != null && defaults.get("email") != null) {
                emailText.setText(String.valueOf(defaults.get("email")));
            }
            layout.addView(emailText);
        }

        feedbackText = new EditText(this);
        feedbackText.setHint(strings.getString(StringKeys.FEEDBACK_TEXT_HINT));
        feedbackText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        feedbackText.setMinLines(4);
        feedbackText.setGravity(Gravity.TOP);
        if (defaults != null && defaults.get("text") != null) {
            feedbackText.setText(String.valueOf(defaults.get("text")));
        }
        layout.addView(feedbackText);

        // The screenshot controls appear only for a stored bitmap, and the checkbox starts checked
        // so the image is sent unless the user clears it.
        Bitmap screenshot = (Bitmap) data.get(FeedbackKeys.SCREENSHOT);
        if (screenshot != null) {
            screenshotCheck = new CheckBox(this);
            screenshotCheck.setText(strings.getString(StringKeys.FEEDBACK_INCLUDE_SCREENSHOT));
            screenshotCheck.setChecked(true);
            layout.addView(screenshotCheck);

            ImageView thumbnail = new ImageView(this);
            thumbnail.setImageBitmap(screenshot);
            thumbnail.setAdjustViewBounds(true);
            thumbnail.setMaxHeight(padding * 16);
            layout.addView(thumbnail, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);

        Button cancelButton = new Button(this);
        cancelButton.setText(strings.getString(StringKeys.FEEDBACK_CANCEL));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buttons.addView(cancelButton);

        sendButton = new Button(this);
        sendButton.setText(strings.getString(StringKeys.FEEDBACK_SEND));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        buttons.addView(sendButton);
        layout.addView(buttons);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        return scrollView;
    }

    private void send() {
        // Trimmed first, so text of only spaces counts as empty and the trimmed form is what is
        // verified and sent.
        String text = feedbackText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, strings.getString(StringKeys.FEEDBACK_EMPTY), Toast.LENGTH_SHORT).show();
            return;
        }
        FeedbackVerifier verifier = (FeedbackVerifier) data.get(FeedbackKeys.VERIFIER);
        if (verifier != null && !verifier.verifyFeedback(text)) {
            Toast.makeText(this, verifier.getVerificationFailedMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        FeedbackUploader uploader = (FeedbackUploader) data.get(FeedbackKeys.UPLOADER);
        // Without an uploader or a base URL the user sees the failure message and the screen stays
        // open.
        if (uploader == null || uploader.getBaseUrl() == null) {
            Log.w(Constants.TAG, "No server to send feedback to");
            Toast.makeText(this, strings.getString(StringKeys.FEEDBACK_FAILED), Toast.LENGTH_SHORT).show();
            return;
        }

        // Every value is sent as a string: plain values through String.valueOf, maps as JSON text,
        // and absent keys are left out.
        RequestParams params = new RequestParams();
        params.put("text", text);
        // A hidden email field and an empty one both send an empty string, so the key is always
        // present.
        params.put("email", emailText == null ? "" : emailText.getText().toString().trim());
        putValue(params, FeedbackKeys.SESSION_ID);
        putValue(params, FeedbackKeys.APP_TOKEN);
        putValue(params, FeedbackKeys.USER_ID);
        putValue(params, FeedbackKeys.SESSION_TIME);
        putValue(params, FeedbackKeys.TIMESTAMP);
        putValue(params, FeedbackKeys.SCREEN_NAME);
        putValue(params, FeedbackKeys.SESSION_STATE);
        putValue(params, FeedbackKeys.ENVIRONMENT);
        putValue(params, FeedbackKeys.IDENTITY);
        putMap(params, FeedbackKeys.DEVICE_INFO);
        putMap(params, FeedbackKeys.APP_INFO);
        putMap(params, FeedbackKeys.BUILD_INFO);
        putMap(params, FeedbackKeys.METADATA);
        putMap(params, FeedbackKeys.ATTRIBUTES);
        params.put("platform", "android");
        // The session's recent events, network calls included.
        EventQueue events = LanviZa.getEventQueue();
        // Events are read at send time, so those added while the screen was open are included;
        // before begin an empty JSON array "[]" is sent.
        params.put("events", events == null ? new JSONArray().toString() : events.toJson().toString());

        Bitmap screenshot = (Bitmap) data.get(FeedbackKeys.SCREENSHOT);
        // Sent only when a bitmap exists and its checkbox was built and is checked; the JPEG bytes
        // go as Base64 with no line breaks so they fit in one form value.
        if (screenshot != null && screenshotCheck != null && screenshotCheck.isChecked()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            screenshot.compress(Bitmap.CompressFormat.JPEG, SCREENSHOT_QUALITY, out);
            params.put("screenshot", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        }

        sendButton.setEnabled(false);
        uploader.sendFeedback(params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(Constants.TAG, "Feedback sent");
                Toast.makeText(ProvideFeedbackActivity.this, strings.getString(StringKeys.FEEDBACK_SENT), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // The log prefers the throwable's message and falls back to the response content
                // when no throwable is given.
                Log.w(Constants.TAG, "Feedback failed: " + (error == null ? content : error.getMessage()));
                Toast.makeText(ProvideFeedbackActivity.this, strings.getString(StringKeys.FEEDBACK_FAILED), Toast.LENGTH_SHORT).show();
                // Left open so the user can try again.
                sendButton.setEnabled(true);
            }
        });
    }

    /**
     * Copies one entry as text under the same key; null values are skipped, so the server sees the
     * key only when the data holds it.
     */
    private void putValue(RequestParams params, String key) {
        Object value = data.get(key);
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
    }

    /**
     * Sends an entry as a JSON object string only when it is a Map; any other value, null
     * included, is left out, e.g. a map {os=android} becomes {"os":"android"}.
     */
    private void putMap(RequestParams params, String key) {
        Object value = data.get(key);
        if (value instanceof Map) {
            params.put(key, new JSONObject((Map<?, ?>) value).toString());
        }
    }
}
