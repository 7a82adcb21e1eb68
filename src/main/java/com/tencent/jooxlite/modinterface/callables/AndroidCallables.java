/*
 * Groups the native operations a mod web page can invoke, each as a nested BaseCallable that
 * receives its arguments and a JavaScript callback name through setData and builds a
 * JavascriptResponseObject in call(). setData must run before call(), because call() reads only
 * the fields setData stored. Synchronous callables return the filled response directly. The
 * location, confirmation-dialog and visibility callables return null from call() and answer later
 * through callCallback, either from a location success listener or from handleMessage when
 * BaseJavascriptCallable fans a Message out to registered callables. Shared state comes from the
 * AppModel, its app manager and the activity handed to every constructor.
 */
package com.tencent.jooxlite.modinterface.callables;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.app.ComponentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.tencent.jooxlite.jooxnetwork.api.factory.UserFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.ModUserVerification;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.manager.MediaPlayerManager;
import com.tencent.jooxlite.model.DeepLinkObject;
import com.tencent.jooxlite.model.JavascriptResponseObject;
import com.tencent.jooxlite.model.WebviewAccessEvent;
import com.tencent.jooxlite.modinterface.ModBridgeValueObject;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.util.OsUtils;
import com.tencent.jooxlite.util.ShareUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Some functionality that a mod interface has access to, android/phone APIs etc.
 */
public class AndroidCallables
{
	private static final String TAG = "AndroidCallables";

	/**
	 * Gets the device's Android ID
	 */
	public static class SecureIdCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "SecureIdCallable";

		public SecureIdCallable(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: ");

			// The response carries the callback name stored by setData so the page can route the
			// answer, and the result is the Android ID under the key secureId.
			final JavascriptResponseObject javascriptResponse = new JavascriptResponseObject(callback);
			javascriptResponse.setResultName("secureId");
			javascriptResponse.setSuccess(OsUtils.getAndroidId());
			return javascriptResponse;
		}
	}

	/**
	 * Gets the device's Android ID
	 */
	public static class DeviceIdCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "DeviceIdCallable";

		public DeviceIdCallable(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: ");

			final JavascriptResponseObject javascriptResponse = new JavascriptResponseObject(callback);
			javascriptResponse.setResultName("deviceId");
			// Same value as SecureIdCallable; only the result name deviceId differs.
			javascriptResponse.setSuccess(OsUtils.getAndroidId());
			return javascriptResponse;
		}
	}

	/**
	 * Gets the device's Android ID as the subscriber id
	 */
	public static class SubscriberIdCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "SubscriberIdCallable";

		public SubscriberIdCallable(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: ");

			final JavascriptResponseObject javascriptResponse = new JavascriptResponseObject(callback);
			javascriptResponse.setResultName("subscriberId");
			// The Android ID once more, reported under subscriberId.
			javascriptResponse.setSuccess(OsUtils.getAndroidId());
			return javascriptResponse;
		}
	}

	/**
	 * Gets a list of basic details of the user's device
	 */
	public static class GetDeviceDetailsCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "GetDeviceDetailsCallabl";

		public GetDeviceDetailsCallable(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: ");

			final JavascriptResponseObject javascriptResponse = new JavascriptResponseObject(callback);

			// The map becomes the result object, so the page receives three fields inside device.
			final HashMap<String, Object> map = new HashMap<>();

			map.put("manufacturer", OsUtils.getManufacturer());
			map.put("model", OsUtils.getModel());
			map.put("os_version", OsUtils.getOsVersion());

			javascriptResponse.setSuccess(map);
			javascriptResponse.setResultName("device");
			return javascriptResponse;
		}
	}

	/**
	 * Gets the connections that are available to the device
	 *
	 * internet_available: boolean: Is a connection available
	 * is_on_mobile: boolean: Is the device connected to the phones mobile data connection
	 * is_on_wifi: boolean: Is the device connected to a wifi network
	 * is_offline: boolean: Is the app offline
	 */
	public static class AvailableConnectionsCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "AvailableConnectionsCal";

		public AvailableConnectionsCallable(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: ");

			final JavascriptResponseObject javascriptResponse = new JavascriptResponseObject(callback);

			final HashMap<String, Object> map = new HashMap<>();

			map.put("internet_available", NetworkUtils.isConnectionAvailable());
			map.put("is_on_mobile", NetworkUtils.isOnMobileData());
			map.put("is_on_wifi", NetworkUtils.isOnWifi());
			// Only the offline check receives the context; the other three checks take no
			// arguments and are each read separately at call time.
			map.put("is_offline", NetworkUtils.isOffline(context));

			javascriptResponse.setSuccess(map);
			javascriptResponse.setResultName("connections");
			return javascriptResponse;
		}
	}

	/**
	 * Gets the device's last known location
	 *
	 * latitude: The location's latitude
	 * longitude: The location's longitude
	 * timeStamp: The time stamp that the location was captured
	 */
	public static class GetLocationCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "GetLocationCallable";

		public GetLocationCallable(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: ");
			final LocationRequest mLocationRequest = LocationRequest.create();
			mLocationRequest.setInterval(10000);
			mLocationRequest.setFastestInterval(5000);
			mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			try
			{
				// getLastLocation answers asynchronously, so the result is delivered through
				// callCallback from the success listener, which also unregisters this callable; a
				// missing location permission surfaces as the SecurityException caught below.
				LocationServices.getFusedLocationProviderClient(context)
						.getLastLocation()
						.addOnSuccessListener(location ->
						{
							final JavascriptResponseObject locationResponse =
									new JavascriptResponseObject(callback);

							// A null location, as returned when no recent location is available,
							// is answered with FATAL_ERROR so the page is not left waiting.
							if (location == null)
							{
								locationResponse.setFailure("FATAL_ERROR");
								callCallback(locationResponse);
								return;
							}

							final HashMap<String, Object> map = new HashMap<>();
							map.put("latitude", location.getLatitude());
							map.put("longitude", location.getLongitude());
							// getTime is milliseconds since the epoch.
							map.put("timeStamp", location.getTime());

							locationResponse.setResultName("location");
							locationResponse.setSuccess(map);
							callCallback(locationResponse);
						});
			}
			catch (SecurityException e)
			{
				final JavascriptResponseObject javascriptResponseObject =
						new JavascriptResponseObject(callback);

				javascriptResponseObject.setFailure(e.getMessage());

				return javascriptResponseObject;
			}

			// Null means no immediate answer; the success listener sends the real response later.
			return null;
		}
	}

	/**
	 * Gets a boolean for if the mods are visible
	 */
	public static class IsModVisibleCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "IsModVisibleCallable";

		public IsModVisibleCallable(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: ");
			final JavascriptResponseObject javascriptResponseObject =
					new JavascriptResponseObject(callback);

			javascriptResponseObject.setResultName("modsVisible");
			// The app manager's flag is read on every call, so the page always gets the current
			// value.
			javascriptResponseObject.setSuccess(this.appModel.appManager.isModsVisible());
			return javascriptResponseObject;
		}
	}

	/**
	 * Gets a boolean for if the web page is visible
	 */
	public static class IsWebVisibleCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "IsWebVisibleCallable";

		public IsWebVisibleCallable(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: ");
			final JavascriptResponseObject javascriptResponseObject =
					new JavascriptResponseObject(callback);

			javascriptResponseObject.setResultName("webVisible");
			javascriptResponseObject.setSuccess(this.appModel.appManager.isModsVisible());
			return javascriptResponseObject;
		}
	}

	/**
	 * Passes mods visibility events back to the javascript callback
	 *
	 * event: The type of the event and whether the mods are visible
	 */
	public static class OnVisibilityUpdateCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "OnVisibUpdateCallabl";

		public OnVisibilityUpdateCallable(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@Override
		public void handleMessage(Message message)
		{
			super.handleMessage(message);
			// 91 is the only message code this callable acts on; all other codes broadcast to
			// every registered callable are ignored.
			if (message.what != 91)
				return;

			final WebviewAccessEvent event = ((WebviewAccessEvent) message.obj);

			final JavascriptResponseObject javascriptResponse = new JavascriptResponseObject(callback);

			try
			{
				final HashMap<String, Object> hashMap = new HashMap<>();
				// type is the simple name of the event object's runtime class, and visible is
				// copied from the event.
				hashMap.put("type", event.getClass().getSimpleName());
				hashMap.put("visible", event.visible);

				javascriptResponse.setResultName("event");
				javascriptResponse.setSuccess(hashMap);
			}
			catch (Exception e)
			{
				log.e(TAG, "handleMessage: Could not handle mods visibility event", e);
				// Catch mapping errors and send back an ERROR
				javascriptResponse.setFailure("FATAL_ERROR");
			}

			this.callCallback(
					javascriptResponse,
					// Stay registered for further events
					false
			);
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: ");
			// Nothing is returned up front; every result comes from handleMessage once this
			// callable is registered.
			return null;
		}
	}

	/**
	 * Asks the host UI to show a confirmation dialog through a local broadcast, then answers the
	 * page when a Message with the matching id arrives.
	 */
	public static class ShowConfirmationDialog extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "ShowConfirmationDialog";

		private static final String MessageIdPrefix = "Confirm";

		public ShowConfirmationDialog(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		private String title;
		private String blurb;
		private String action;

		/**
		 * Per-call id that ties the dialog broadcast to its reply Message; it is zero until call()
		 * has run.
		 */
		private int broadcastMessageId;

		@JavascriptInterface
		public void setData(String title, String blurb, String action, String callback)
		{
			super.setData(callback);
			this.title = title;
			this.blurb = blurb;
			this.action = action;
		}

		@Override
		public void handleMessage(Message message)
		{
			super.handleMessage(message);

			// Only the reply carrying this call's id is handled; since ids fall in 2500..102498,
			// they can never equal the visibility code 91.
			if (message.what != broadcastMessageId)
				return;

			final JavascriptResponseObject javascriptResponseObject = new JavascriptResponseObject(callback);
			javascriptResponseObject.setResultName("result");
			// arg1 of the reply is forwarded unchanged as the result, and the one-argument
			// callCallback then unregisters, so each call gets exactly one answer.
			javascriptResponseObject.setSuccess(message.arg1);
			this.callCallback(javascriptResponseObject);
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: ");

			// nextInt(99999) yields 0..99998, so ids span 2500..102498; for example, a draw of 0
			// gives 2500.
			broadcastMessageId = new Random().nextInt(99999) + 2500;

			final Intent broadcastIntent = new Intent("DisplayModChoice");
			broadcastIntent.putExtra("blurb", blurb);
			broadcastIntent.putExtra("title", title);
			broadcastIntent.putExtra("actionTitle", action);
			broadcastIntent.putExtra("broadcastMessageId", broadcastMessageId);

			// LocalBroadcastManager delivers only inside this app's process; whoever handles
			// DisplayModChoice must post a Message whose what equals broadcastMessageId for
			// handleMessage to answer.
			LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);

			// Null because the result arrives later through handleMessage.
			return null;
		}
	}

	/**
	 * Gets the logged in users current account details
	 *
	 * user: The account details, with a verification hash and timestamp when a client id is given
	 */
	public static class GetIdentityCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "GetIdentityCallable";
		/**
		 * Used only to log the bridge's web URL in call().
		 */
		public final ModBridgeValueObject mModBridgeValueObject;

		/**
		 * While null, no verification fields are added to the user map.
		 */
		private String mClientId = null;

		public GetIdentityCallable(Context context, AppModel appModel, ComponentActivity activity, ModBridgeValueObject modBridgeValueObject)
		{
			super(context, appModel, activity);
			this.mModBridgeValueObject = modBridgeValueObject;
		}

		@JavascriptInterface
		public void setData(
				final String clientId,
				final String callback)
		{
			this.mClientId = clientId;
			super.setData(callback);
		}

		@Override
		public JavascriptResponseObject call() throws Exception
		{
			log.v(TAG, "call: ");

			// Jackson's convertValue turns the logged-in user into a plain map of its serialized
			// properties, so extra keys can be added before returning it.
			final User userDetails = AuthManager.getInstance().getUserDetails();
			final JavascriptResponseObject javascriptResponseObject =
					new JavascriptResponseObject(callback);

			javascriptResponseObject.setResultName("user");

			@SuppressWarnings({"unchecked"})
			final HashMap<String, Object> hashMap = new ObjectMapper()
					.convertValue(userDetails, HashMap.class);

			log.d(TAG, "call: MOD BRIDGE " + mModBridgeValueObject.getWebUrl());

			if (mClientId != null)
			{
				// The verification is fetched through UserFactory; any exception propagates out of
				// call(), which declares throws Exception.
				final ModUserVerification userVerification = new UserFactory()
						.getUserVerification(mClientId);

				hashMap.put("verification_hash", userVerification.getHash());
				hashMap.put("verification_timestamp", userVerification.getTimestamp());

			}

			javascriptResponseObject.setSuccess(hashMap);
			return javascriptResponseObject;
		}
	}

	/**
	 * Redirects the app to the given deep link
	 */
	public static class DeepLinkCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "DeepLinkCallable";
		private String mDeeplink = null;

		public DeepLinkCallable(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@JavascriptInterface
		public void setData(final String deeplink, final String callback)
		{
			super.setData(callback);
			mDeeplink = deeplink;
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: ");

			// The string is parsed into a Uri and handed to the app manager for redirection, then
			// modsNavigate(true) is called; no response is returned to the page.
			appModel.appManager.redirect(new DeepLinkObject(Uri.parse(mDeeplink)));
			appModel.appManager.modsNavigate(true);

			return null;
		}
	}

	/**
	 * Performs requested share request
	 */
	public static class ShareCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "ShareCallable";

		private String title;
		private String text;
		private String url;

		public ShareCallable(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@JavascriptInterface
		public void setData(String title, String text, String url, String callback)
		{
			super.setData(callback);
			this.title = title;
			this.text = text;
			this.url = url;
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: " + title + " " + url);

			// The body joins text and url with a space, so Listen and x give Listen x; by Java
			// string concatenation a null part appears as the word null.
			ShareUtils.shareToMessagingApps(appModel.appManager.mActivity, context, title, text + " " + url);

			final JavascriptResponseObject javascriptResponseObject =
					new JavascriptResponseObject(callback);

			// Success is set unconditionally once shareToMessagingApps returns.
			javascriptResponseObject.setSuccess(true);
			javascriptResponseObject.setResultName("share");
			return javascriptResponseObject;
		}
	}

	/**
	 * Returns the map of Integer event codes to names that MediaPlayerManager.reflectEventKeys
	 * produces.
	 */
	public static class GetEventKeysCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "GetEventKeysCallable";

		public GetEventKeysCallable(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: ");

			final JavascriptResponseObject javascriptResponseObject =
					new JavascriptResponseObject(callback);

			javascriptResponseObject.setResultName("keys");

			try
			{
				final Map<Integer, String> stringStringHashMap = MediaPlayerManager.reflectEventKeys();
				javascriptResponseObject.setSuccess(stringStringHashMap);
			}
			catch (Exception e)
			{
				// Any exception is still reported through setSuccess with the value false, so the
				// page must check the value itself, not just whether the call succeeded.
				javascriptResponseObject.setSuccess(false);
			}

			return javascriptResponseObject;
		}
	}

	public static class ToastCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "ToastCallable";
		private String message = null;

		public ToastCallable(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@JavascriptInterface
		public void setData(final String message, final String callback)
		{
			this.message = message;
			// Assigns the callback field directly instead of calling super.setData, which performs
			// the same assignment.
			this.callback = callback;
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: ");

			final JavascriptResponseObject javascriptResponseObject =
					new JavascriptResponseObject(callback);


			javascriptResponseObject.setResultName("toast");
			javascriptResponseObject.setSuccess("SHOWN_TOAST");

			// Toasts must be shown on the main thread while call() may run elsewhere, so the toast
			// is posted; the response is returned before the toast actually appears.
			componentActivity.runOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
			return javascriptResponseObject;
		}
	}
}
