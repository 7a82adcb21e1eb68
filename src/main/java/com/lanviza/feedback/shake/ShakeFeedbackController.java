/*
 * Turns accelerometer shakes, or manual onShake calls, into a feedback flow: a Yes/No dialog, then
 * either ProvideFeedbackActivity or a configured feedback URL. The ShakeDetector built in the
 * constructor calls shakeListener, which checks the stored shake flag and runs handleShake. Both
 * handleShake and onShake claim the inProgress flag, then gather a screenshot and session data
 * through captureAndCollect. That map is parked in BundleStore and its id is kept in bundleId
 * until the dialog is rejected or feedback is opened. The shake-enabled and broken-accelerometer
 * flags live in private shared preferences, so once set they last across launches unless the
 * config asks to clear them.
 */
package com.lanviza.feedback.shake;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.util.Log;

import com.lanviza.FeedbackOptions;
import com.lanviza.FeedbackVerifier;
import com.lanviza.activities.ProvideFeedbackActivity;
import com.lanviza.capture.screenshot.ScreenshotCapturer;
import com.lanviza.events.ShakeDisabledEvent;
import com.lanviza.feedback.shake.motion.DisabledMotionListener;
import com.lanviza.localization.LocalizerFactory;
import com.lanviza.feedback.FeedbackUploader;
import com.lanviza.session.ActivityTracker;
import com.lanviza.session.Session;
import com.lanviza.utils.constants.FeedbackKeys;
import com.lanviza.utils.constants.LogMessages;
import com.lanviza.utils.constants.StringKeys;
import com.lanviza.utils.helpers.DialogHelper;
import com.lanviza.utils.helpers.PackageHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Controller that manages shake events, detection, capturing and feedback displays.
 * You can call onShake manually, even without setting up any shake detectors (startListening())
 */
public class ShakeFeedbackController {
	/**
	 * Name of the private SharedPreferences file that holds the shakeEnabled and
	 * accelerometerBroken flags; clearPrefs removes every key in it.
	 */
	private static final String PREFS_NAME = "lanviza.feedback";

	/**
	 * Set through setOptions. When it has a non-null feedback URL, openProvideFeedback opens that
	 * URL instead of ProvideFeedbackActivity; the object is also put into each captured data map.
	 */
	private FeedbackOptions options;

	private FeedbackVerifier verifier;

	private boolean listening;
	/**
	 * Shared request state handed to the feedback screen in each data map. It starts as DONT_CARE,
	 * is read by isRequestingScreenshot and isRequestingVideo, and is carried over to a new
	 * controller by copyState.
	 */
	private final ProvideFeedbackActivity.RequestHolder feedbackState;

	// number of times shake events are accepted
	private int shakeCount = 0;
	/**
	 * Counts No or cancel answers in memory. Once it reaches the configured maximum, handleShake
	 * refuses shakes, and the rejection handler also stores shakeEnabled=false.
	 */
	private int rejectCount = 0;

	private MotionListener motionListener;
	private ShakeDetector.BrokenAccelerometerListener accelerometerListener;
	/**
	 * Called by the ShakeDetector. It rereads the stored shakeEnabled flag on every shake, so
	 * disableShake takes effect without unregistering the sensor; nothing happens when no activity
	 * is tracked.
	 */
	private ShakeListener shakeListener = new ShakeListener() {
		@Override
		public void onShakeDetected() {
			Log.i(com.lanviza.Constants.TAG, "Shake detected.");
			Activity activity = activityTracker.getCurrentActivity();
			if (null != activity) {
				boolean isShakeEnabled = ShakeFeedbackController.isShakeEnabled(activity);
				if(isShakeEnabled)
					handleShake();
			}
		}
	};
	/**
	 * Set from the stored flag in the constructor and by accelerometerListener. While true,
	 * startListening never registers the sensor.
	 */
	private boolean accelerometerBroken = false;

	/**
	 * Lets only one capture run at a time: compareAndSet(false, true) admits a single caller. Each
	 * early return after the claim resets it, and the capture callbacks reset it after showing the
	 * dialog or opening feedback.
	 */
	private AtomicBoolean inProgress = new AtomicBoolean(false);

	private final SensorManager sensorManager;
	/**
	 * Id of the data map stored in BundleStore for the pending feedback. Null means nothing is
	 * cached, so the next shake captures anew; a non-null id is reused without a new screenshot.
	 * It is cleared after a rejection releases the bundle and after feedback is opened.
	 */
	private Integer bundleId;
	private float  sessionTime;

	/**
	 * A non-null value blocks new shakes in handleShake and onShake until a button handler or
	 * onDialogClosed sets it back to null.
	 */
	private AlertDialog dialog;

	private ActivityTracker activityTracker;

	private Session session;

	private com.lanviza.localization.Localizer strings;

	/**
	 * If ProvideFeedbackActivity is not declared in the manifest, this returns early:
	 * motionListener and accelerometerListener stay null and no shake detection is set up.
	 */
	public ShakeFeedbackController(ActivityTracker activityTracker, Session session, Context context, SensorManager sensorManager) {
		this.activityTracker = activityTracker;
		this.sensorManager = sensorManager;
		this.session = session;
		this.strings = LocalizerFactory.create(context);

		this.listening = false;
		this.feedbackState = new ProvideFeedbackActivity.RequestHolder(ProvideFeedbackActivity.Request.DONT_CARE);

		final boolean hasFeedbackActivity = PackageHelper.isActivityDeclared(context, ProvideFeedbackActivity.class);
		if (!hasFeedbackActivity) {
			Log.w(com.lanviza.Constants.TAG, "ProvideFeedbackActivity is not listed in your Manifest, Feedback will not be available. Please add <activity android:name=\"com.lanviza.activities.ProvideFeedbackActivity\"/>");
			return;
		}

		// Clearing runs before the broken flag is read below, so a reset requested by the config
		// also re-enables a device that was marked broken and re-enables shake.
		if (session.getConfig().shouldClearFeedbackPreferences()) {
			clearPrefs(context);
		}

		// Called by the ShakeDetector when it judges the sensor broken, and by the constructor
		// when the flag was already stored. It logs an event while recording, stores the flag
		// through the current activity if one exists, and sets the field.
		accelerometerListener = new ShakeDetector.BrokenAccelerometerListener() {
			@Override
			public void onAccelerometerBroken() {
				if (ShakeFeedbackController.this.session.isRecording()) {
					ShakeFeedbackController.this.session.getEventQueue().addEvent(new com.lanviza.events.AccelerometerBrokenEvent());
				}

				Log.w(com.lanviza.Constants.TAG, "This device's accelerometer is detected to be broken. Lanviza SDK will no longer show a feedback dialog if it detects a shake. If you think this is a mistake, please contact support@lanviza.com");
				Activity activity = ShakeFeedbackController.this.activityTracker.getCurrentActivity();
				if (null != activity) {
					ShakeFeedbackController.disableAccelerometer(activity);
				}
				accelerometerBroken = true;
			}
		};

		accelerometerBroken = isAccelerometerBroken(context);
		// A stored broken flag swaps in DisabledMotionListener, so no ShakeDetector or
		// shakeListener is attached.
		if (accelerometerBroken) {
			accelerometerListener.onAccelerometerBroken();
			motionListener = new DisabledMotionListener();
		} else {
			motionListener = new AccelerometerMotionListener();
			// The raw AccelerometerMotionListener is wrapped in a ShakeDetector that uses the
			// configured threshold; the detector is what startListening registers.
			motionListener = new ShakeDetector((AccelerometerMotionListener) motionListener, session.getConfig().getShakeThreshold(), accelerometerListener);

			// add the shake listener to the shake detector
			((ShakeDetector) motionListener).addShakeListener(shakeListener);
		}
	}

	/**
	 * The cheap checks (feedback screen shown, dialog visible) return before inProgress is
	 * claimed, and every refusal after the claim must release it. Example: with getMaxShakes() of
	 * 3 and shakeCount already 3, the shake is logged and dropped.
	 */
	private void handleShake() {
		// ignore shake event if provide feedback screen is shown
		if (activityTracker.getCurrentActivity() instanceof ProvideFeedbackActivity) {
			return;
		}

		// ignore shake event if dialog is still open
		if (null != dialog && dialog.isShowing()) {
			return;
		}

		if ( !inProgress.compareAndSet(false, true)) {
			return;
		}

		int maxShakes = session.getConfig().getMaxShakes();
		if (shakeCount >= maxShakes) {
			Log.w(com.lanviza.Constants.TAG, "Number of shakes reached maximum, shake ignored");
			inProgress.set(false);
			return;
		}

		final Activity activity = activityTracker.getCurrentActivity();
		if (null == activity) {
			Log.w(com.lanviza.Constants.TAG, "Shake failed, can't find Activity");
			inProgress.set(false);
			return;
		}

		// Unlike the isShowing check above, any non-null dialog blocks here, even one that was
		// built but not yet shown.
		if (dialog != null || ProvideFeedbackActivity.isShowing) {
			inProgress.set(false);
			return;
		}

		int maxRejects = session.getConfig().getMaxFeedbackRejections();
		if (rejectCount >= maxRejects) {
			Log.w(com.lanviza.Constants.TAG, "Number of feedback rejections reached maximum, shakes will be ignored until app is closed.");
			inProgress.set(false);
			return;
		}

		// Counted before capture, so a shake whose dialog later fails still uses up one allowed
		// shake; dismissDialog gives one back.
		shakeCount++;

		// Runs once captureAndCollect delivers data, or at once with null when a bundle is already
		// cached; null data keeps the cached bundleId and sessionTime.
		ResultCallback2 thumbnailCallback = new ResultCallback2() {
			@Override
			public void onResult(HashMap<String, Object> data) {

				try {
					// If inProgress was reset in the meantime, this result is dropped without
					// showing a dialog.
					if (!inProgress.get()) {
						return;
					}

					if (null != data) {
						sessionTime = (Float) data.get(FeedbackKeys.SESSION_TIME);
						bundleId = com.lanviza.utils.helpers.BundleStore.getInstance().store(data);
					}

					Log.d(com.lanviza.Constants.TAG, LogMessages.SHOWING_SHAKE_DIALOG + ", bundleId: " + bundleId);

					AlertDialog.Builder builder = DialogHelper.createBuilder(activity);

					builder.setTitle(strings.getString(StringKeys.SHAKE_DIALOG_TITLE));
					builder.setMessage(strings.getString(StringKeys.SHAKE_DIALOG_MESSAGE));
					// Not cancelable, so the user has to choose: Yes opens feedback with the
					// captured bundle, No counts as a rejection.
					builder.setCancelable(false);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setOnCancelListener(dialogCancelListener);

					// The listener copies bundleId and sessionTime now, so later changes to those
					// fields do not change which bundle Yes opens.
					builder.setPositiveButton(strings.getString("Yes"), new PositiveClickListener(bundleId, sessionTime));
					builder.setNegativeButton(strings.getString("No"), dialogClickListener);

					dialog = builder.create();
					dialog.show();

					DialogHelper.applyStyle(dialog);
				} catch (Throwable t) {
					Log.e(com.lanviza.Constants.TAG, "Failed showing shake dialog", t);
					// A dialog that failed to show does not count as open for later shakes.
					dialog = null;
				}

				// Placed after the try/catch, so the flag is cleared whether the dialog showed or
				// failed.
				inProgress.set(false);
			}
		};

		// If we don't have a bundle yet,
		// capture and collect now
		if (bundleId == null) {
			captureAndCollect(thumbnailCallback, null);
		} else {
			// Reusing the cached bundle skips a new screenshot, so the earlier capture is the one
			// that is sent.
			thumbnailCallback.onResult(null);
		}
	}

	/**
	 * Treats a cancel like pressing No, so it also counts toward the rejection limit.
	 */
	private DialogInterface.OnCancelListener dialogCancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			dialogClickListener.onClick(dialog, 0);
		}
	};

	/**
	 * Handles No: it dismisses the dialog, releases the stored bundle so the next shake captures
	 * fresh data, and increments rejectCount. Example: with a maximum of 2, the second No logs,
	 * queues a ShakeDisabledEvent while recording, and stores shakeEnabled=false, so shakeListener
	 * ignores shakes on later launches too.
	 */
	private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The application context is taken before dismissal, because disableShake needs it
			// after the dialog is gone.
			final Context context = ShakeFeedbackController.this.dialog.getContext().getApplicationContext();
			DialogHelper.dismissSafely(ShakeFeedbackController.this.dialog);
			ShakeFeedbackController.this.dialog = null;

			// We rejected a bundleId
			com.lanviza.utils.helpers.BundleStore.getInstance().release(bundleId);
			bundleId = null;

			rejectCount++;

			if (rejectCount >= session.getConfig().getMaxFeedbackRejections()) {
				Log.w(com.lanviza.Constants.TAG, "Shake dialog is rejected too many times. Shakes gesture detection for feedbacks is disabled for safety and Lanviza SDK will no longer show a feedback dialog if it detects a shake. If you think this is a mistake, please contact support@lanviza.com");
				if (session.isRecording()) {
					session.getEventQueue().addEvent(new ShakeDisabledEvent());
				}

				disableShake(context);
			}
		}
	};

	/**
	 * Closes the dialog from outside and decrements shakeCount, so the dismissed prompt does not
	 * use up an allowed shake. The dialog field stays set until onDialogClosed clears it.
	 */
	public void dismissDialog() {
		// Remove dialog
		if (null != dialog) {
			// allow showing another dialog
			shakeCount--;
			DialogHelper.dismissSafely(dialog);
		}
	}

	/**
	 * Called when shake dialog closes
	 */
	public void onDialogClosed() {
		// When dialog is closed, reset it
		// to null to handle new shake events
		if (null != dialog) {
			// After clearing, handleShake runs again at once. It reuses the cached bundle if
			// bundleId is still set, or captures anew, subject to all the usual limits.
			dialog = null;
			// lets process latest shake
			handleShake();
		}
	}

	/**
	 * Start listening for shake events
	 */
	public void startListening() {
		// With a broken accelerometer this only reports it again and returns, so isListening stays
		// false.
		if (accelerometerBroken) {
			if (session.isRecording()) {
				session.getEventQueue().addEvent(new com.lanviza.events.AccelerometerBrokenEvent());
			}

			Log.w(com.lanviza.Constants.TAG, "This device's accelerometer is detected to be broken. Lanviza SDK will no longer show a feedback dialog if it detects a shake. If you think this is a mistake, please contact support@lanviza.com");
			return;
		}

		listening = true;
		// Registers motionListener, which is the ShakeDetector built in the constructor, at the
		// normal sensor rate.
		sensorManager.registerListener(motionListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void onDestroy() {
		stopListening();
	}

	/**
	 * Stop listening for shake events
	 */
	public void stopListening() {
		listening = false;
		sensorManager.unregisterListener(motionListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
	}

	public boolean isRequestingScreenshot() {
		return feedbackState.get() == ProvideFeedbackActivity.Request.REQUESTING_SCREENSHOT;
	}

	public boolean isRequestingVideo() {
		return feedbackState.get() == ProvideFeedbackActivity.Request.REQUESTING_VIDEO;
	}

	public boolean isListening() {
		return listening;
	}

	/**
	 * Capture a screenshot and collect the session data
	 */
	public void captureAndCollect(final ResultCallback2 captureCallbackAndThumbnailNotExists, final Bitmap prerenderedBitmap) {
		// Elapsed time and timestamp are fixed when capture starts, not when the screenshot
		// arrives. Example: 90,500 ms after session start gives an elapsed value of 90.5 seconds;
		// timestamp is in whole Unix seconds.
		final float elapsed = (System.currentTimeMillis() - session.getStartTime()) / 1000.0f;
		final long timestamp = System.currentTimeMillis() / 1000L;

		// Grab a screenshot
		com.lanviza.capture.screenshot.ScreenshotCallback callback = new com.lanviza.capture.screenshot.ScreenshotCallback() {

			@Override
			public void onCaptured(com.lanviza.utils.images.CapturedImage screenshot) {
				// Builds the full map that the feedback screen reads; 32 is only the starting
				// capacity. A capture that yields no image still produces a map, with a null
				// SCREENSHOT entry.
				HashMap<String, Object> data = new HashMap<String, Object>(32);

				data.put(FeedbackKeys.SESSION_ID, session.getSessionInfo().getSessionId());
				data.put(FeedbackKeys.ENDPOINT, session.getSessionInfo().getEndpoint());
				data.put(FeedbackKeys.APP_TOKEN, session.getAppToken());
				data.put(FeedbackKeys.USER_ID, session.getUserId());
				data.put(FeedbackKeys.SESSION_TIME, elapsed);
				data.put(FeedbackKeys.TIMESTAMP, timestamp);
				data.put(FeedbackKeys.OPTIONS, options);
				data.put(FeedbackKeys.VERIFIER, verifier);
				data.put(FeedbackKeys.REQUEST_STATE, feedbackState);
				data.put(FeedbackKeys.FEEDBACK_SETTINGS, session.getConfig().getFeedbackSettings());
				// A new uploader is made for each capture, bound to the session's upload context.
				data.put(FeedbackKeys.UPLOADER, new FeedbackUploader(session.getUploadContext()));
				data.put(FeedbackKeys.SCREEN_NAME, session.getScreenName());
				data.put(FeedbackKeys.FEEDBACK_FIELDS, session.getConfig().getFeedbackFields());
				data.put(FeedbackKeys.FEEDBACK_DEFAULTS, session.getConfig().getFeedbackDefaults());
				data.put(FeedbackKeys.SCREENSHOT, screenshot == null ? null : screenshot.getBitmap());
				data.put(FeedbackKeys.METADATA, session.getMetadata());
				data.put(FeedbackKeys.SESSION_STATE, session.getSessionState().toString());
				data.put(FeedbackKeys.TESTER_INFO, session.getTesterInfo());
				data.put(FeedbackKeys.DEVICE_INFO, session.getDeviceInfo());
				data.put(FeedbackKeys.APP_INFO, session.getAppInfo());
				data.put(FeedbackKeys.BUILD_INFO, session.getBuildInfo());
				data.put(FeedbackKeys.ENVIRONMENT, session.getEnvironment());
				data.put(FeedbackKeys.IDENTITY, session.getIdentity());
				data.put(FeedbackKeys.ATTRIBUTES, session.getAttributes());

				if (null != captureCallbackAndThumbnailNotExists) {
					captureCallbackAndThumbnailNotExists.onResult(data);
				}
			}
		};

		// reuse the given bitmap if there is one
		if (null != prerenderedBitmap) {
			// A prerendered bitmap skips ScreenshotCapturer and delivers the map on the calling
			// thread.
			com.lanviza.utils.images.CapturedImage image = new com.lanviza.utils.images.CapturedImage(prerenderedBitmap, null);
			callback.onCaptured(image);
		} else {
			// Otherwise the capturer calls back once the screenshot is ready.
			ScreenshotCapturer.capture(session, activityTracker, callback);
		}
	}

	/**
	 * This callback is called with the collected data.
	 */
	public interface ResultCallback2 {
		/**
		 * @param arguments Object with data, may be null
		 */
		void onResult(HashMap<String, Object> arguments);
	}

	/**
	 * Check if shake event is handled by the controller
	 *
	 * @return true if shake dialog will be shown on shake
	 */
	public static boolean isShakeEnabled(final Context context) {
		// Returns true when no flag has been stored yet.
		return readShakeEnabledPref(context);
	}

	/**
	 * Disable shake detection
	 */
	public static void disableShake(Context context) {
		disableShakePrefs(context);
	}

	/**
	 * Mark the accelerometer as broken
	 */
	public static void disableAccelerometer(Context context) {
		markAccelerometerBroken(context);
	}

	/**
	 * Check if device's accelerometer is broken
	 *
	 * @return true if broken
	 */
	private static boolean isAccelerometerBroken(Context context) {
		final SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getBoolean("accelerometerBroken", false);
	}

	/**
	 * Mark in storage that device's accelerometer seems broken
	 */
	private static void markAccelerometerBroken(Context context) {
		final SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("accelerometerBroken", true);
		// commit writes synchronously, so the flag is on disk before this method returns.
		edit.commit();
	}

	/**
	 * Reset counters and disable state
	 */
	private static void clearPrefs(Context context) {
		final Context appContext = context.getApplicationContext();
		final SharedPreferences preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		// clear all prefs values at once
		SharedPreferences.Editor edit = preferences.edit();
		// Removes both shakeEnabled and accelerometerBroken, which re-enables shake and the
		// accelerometer.
		edit.clear();
		edit.commit();
	}

	/**
	 * Read value for shake flag
	 *
	 * @return true if shake enabled
	 */
	private static boolean readShakeEnabledPref(Context context) {
		final Context appContext = context.getApplicationContext();
		final SharedPreferences preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getBoolean("shakeEnabled", true);
	}

	/**
	 * Mark in storage that shake event is disabled
	 */
	private static void disableShakePrefs(Context context) {
		final Context appContext = context.getApplicationContext();
		final SharedPreferences preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("shakeEnabled", false);
		edit.commit();
	}

	/**
	 * Opens the feedback URL if one is set,
	 * otherwise the provide feedback activity
	 */
	private void openProvideFeedback(int bundleId, float sessionTime) {
		// Both paths clear the bundleId field after starting the activity, so the next shake
		// captures a new bundle. On the URL path, bundleId is not put into the intent.
		Activity currentActivity = activityTracker.getCurrentActivity();

		if (null == currentActivity) {
			Log.w(com.lanviza.Constants.TAG, "openProvideFeedback failed, can't find Activity");
			return;
		}

		Intent i;

		// On the URL path, buildFeedbackUri adds session details as query parameters and the
		// result is opened with ACTION_VIEW.
		if (options != null && options.getFeedbackUrl() != null) {
			Uri uri = buildFeedbackUri(currentActivity, options.getFeedbackUrl(), sessionTime);
			i = new Intent(Intent.ACTION_VIEW, uri);
		} else {
			i = new Intent(currentActivity, ProvideFeedbackActivity.class);
			i.putExtra(FeedbackKeys.BUNDLE_ID, bundleId);
		}

		currentActivity.startActivity(i);

		// nullify bundleId
		this.bundleId = null;
	}

	/**
	 * Called in order to copy previous state to the current shake controller.
	 */
	public void copyState(ShakeFeedbackController old) {
		if (old != null) {
			// Only the request state is carried over; counters, dialog and bundle start fresh in
			// this controller.
			feedbackState.set(old.feedbackState.get());
		}
	}

	/**
	 * Handles Yes, using the bundle id and session time fixed when the dialog was built.
	 */
	public class PositiveClickListener implements DialogInterface.OnClickListener {
		private final int bundleId;
		private final float sessionTime;

		public PositiveClickListener(int bundleId, float sessionTime) {
			this.bundleId = bundleId;
			this.sessionTime = sessionTime;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			DialogHelper.dismissSafely(ShakeFeedbackController.this.dialog);
			ShakeFeedbackController.this.dialog = null;
			openProvideFeedback(bundleId, sessionTime);
		}
	}

	/**
	 * Called to trigger the shake controller manually
	 */
	public void onShake(final boolean includeScreenshot, final Bitmap prerenderedBitmapOrNull) {
		// ignore shake event if provide feedback screen is shown
		if ( (activityTracker.getCurrentActivity() instanceof ProvideFeedbackActivity) || !inProgress.compareAndSet(false, true)) {
			return;
		}

		// The manual path skips shakeEnabled, the shake and rejection limits and the confirmation
		// dialog; it opens feedback directly once the data is ready.
		final Activity activity = activityTracker.getCurrentActivity();
		if (null == activity) {
			Log.w(com.lanviza.Constants.TAG, "onShake failed, can't find Activity");
			inProgress.set(false);
			return;
		}

		if ((dialog != null || ProvideFeedbackActivity.isShowing)) {
			inProgress.set(false);
			return;
		}

		ResultCallback2 thumbnailCallback = new ResultCallback2() {
			@Override
			public void onResult(HashMap<String, Object> data) {
				if (!inProgress.get()) {
					return;
				}

				try {
					if (null != data) {
						sessionTime = (Float) data.get(FeedbackKeys.SESSION_TIME);
						bundleId = com.lanviza.utils.helpers.BundleStore.getInstance().store(data);
					}

					// With includeScreenshot false, the screenshot entry is removed from the map
					// after storing; when a cached bundle is reused, data is null and nothing is
					// removed.
					if (!includeScreenshot && null != data) {
						data.remove(FeedbackKeys.SCREENSHOT);
					}

					Log.d(com.lanviza.Constants.TAG, LogMessages.OPENING_FEEDBACK + ", bundleId: " + bundleId);

					openProvideFeedback(bundleId, sessionTime);
				} catch (Throwable t) {
					Log.e(com.lanviza.Constants.TAG, "Failed opening feedback dialog", t);
				} finally {
					// The finally block releases inProgress even when opening feedback throws.
					inProgress.set(false);
				}

			}
		};

		// If we don't have a bundle yet,
		// capture and collect now
		if (bundleId == null) {
			captureAndCollect(thumbnailCallback, prerenderedBitmapOrNull);
		} else {
			thumbnailCallback.onResult(null);
		}
	}

	/**
	 * Build Uri by assembling all parameters to the end of template.
	 */
	private Uri buildFeedbackUri(Context context, String feedbackUrl, float sessionTime) {
		String encoded = null;

		try {
			// The session URL is URL-encoded here, and Uri.Builder encodes query values again; for
			// example ':' becomes %3A, then %253A. If encoding fails, the value stays null and the
			// parameter is left out.
			encoded = URLEncoder.encode(session.getSessionInfo().getSessionUrl(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		Uri.Builder builder = Uri.parse(feedbackUrl).buildUpon();
		appendQueryParameter(builder, "sessionUrl", encoded);
		// Carries elapsed session seconds such as 90.5, not wall-clock time.
		appendQueryParameter(builder, "timestamp", String.valueOf(sessionTime));
		appendQueryParameter(builder, "user", session.getUserId());
		appendQueryParameter(builder, "platform", "android");
		appendQueryParameter(builder, "packageName", PackageHelper.getPackageName(context));
		appendQueryParameter(builder, "versionName", PackageHelper.getVersionName(context));
		appendQueryParameter(builder, "versionCode", String.valueOf(PackageHelper.getVersionCode(context)));
		appendQueryParameter(builder, "screenName", session.getScreenName());

		return builder.build();
	}

	private Uri.Builder appendQueryParameter(Uri.Builder uriBuilder, String key, String value) {
		// Null values are skipped, so a missing session detail drops the parameter rather than
		// adding an empty one.
		if (value != null) {
			uriBuilder.appendQueryParameter(key, value);
		}

		return uriBuilder;
	}

	/**
	 * Affects later captures and openProvideFeedback calls; maps already captured keep the options
	 * they were built with.
	 */
	public void setOptions(FeedbackOptions options) {
		this.options = options;
	}

	public void setVerifier(FeedbackVerifier value) {
		this.verifier = value;
	}
}
