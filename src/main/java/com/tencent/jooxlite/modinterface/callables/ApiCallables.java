/*
 * Bridges mod page requests to network-backed app features: song search, lookup of a song by id,
 * opening the subscription screen and reporting the current mod. Each class follows the
 * BaseCallable pattern, where setData stores the arguments and callback name and call() does the
 * work and returns a response tagged with that callback. Lookup and report failures are caught and
 * turned into failure responses. SearchCallable instead lets the search factory build its whole
 * response. SendReportCallable additionally needs its mod id set from native code before anything
 * is sent.
 */
package com.tencent.jooxlite.modinterface.callables;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.core.app.ComponentActivity;

import com.google.gson.Gson;
import com.tencent.jooxlite.jooxnetwork.api.factory.ModFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.JavascriptResponseObject;
import com.tencent.jooxlite.modinterface.JavascriptFactoryBridge;
import com.tencent.jooxlite.viewmodel.AppModel;

public class ApiCallables
{
	private static final String TAG = "ApiCallables";

	public static class SearchCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "SearchCallable";
		private String searchTerm = null;
		private String callback = null;

		public SearchCallable(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@JavascriptInterface
		public void setData(final String searchTerm, final String callback)
		{
			this.searchTerm = searchTerm;
			this.callback = callback;
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: ");
			// The factory builds the response itself from the stored term and callback; call()
			// only sets the result name.
			final JavascriptResponseObject javascriptResponseObject = new JavascriptFactoryBridge()
					.searchFactory()
					.search(searchTerm, callback);

			javascriptResponseObject.setResultName("result");

			return javascriptResponseObject;
		}
	}

	/**
	 * Opens the purchase screen on the UI thread
	 */
	public static class PurchaseCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "PurchaseCallable";
		private String callback = null;

		public PurchaseCallable(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@JavascriptInterface
		public void setData(final String ignored, final String callback)
		{
			// The first argument is discarded; only the callback is kept.
			this.callback = callback;
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: ");

			// The subscription screen is opened on the UI thread, and the navigate response is
			// returned at once without waiting for it.
			componentActivity.runOnUiThread(() -> appModel.appManager.showSubscription());

			final JavascriptResponseObject javascriptResponseObject
					= new JavascriptResponseObject(callback);

			javascriptResponseObject.setResultName("navigate");
			javascriptResponseObject.setSuccess();
			return javascriptResponseObject;
		}
	}

	/**
	 * Queries for a song by its ID
	 *
	 * song: The song object for the requested track
	 */
	public static class SearchBySongIdCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "SearchBySongIdCallable";

		private String searchId = null;
		private String callback = null;

		public SearchBySongIdCallable(final Context context,
		                              final AppModel appModel,
		                              final ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@JavascriptInterface
		public void setData(final String searchId, final String callback)
		{
			this.searchId = searchId;
			this.callback = callback;
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.v(TAG, "call: ");

			final JavascriptResponseObject javascriptResponseObject =
					new JavascriptResponseObject(callback);

			javascriptResponseObject.setResultName("song");

			try
			{
				// Fetches the track by id and converts it to a song object; any exception becomes
				// a failure response carrying the exception message.
				javascriptResponseObject.setSuccess(new TrackFactory().getById(searchId).toSongObject());
			}
			catch (Exception e)
			{
				javascriptResponseObject.setFailure(e.getMessage());
			}

			return javascriptResponseObject;
		}
	}

	/**
	 * Sends a report for the current mod
	 *
	 * The report is either a plain reason or a json object:
	 *
	 * reason: string: The reason for the report
	 * postId: string: The post that is reported
	 */
	public static class SendReportCallable extends BaseJavascriptCallable.BaseCallable
	{
		private static final String TAG = "SendReportCallable";
		private String mReport = null;
		private String mModId = null;

		public SendReportCallable(Context context, AppModel appModel, ComponentActivity activity)
		{
			super(context, appModel, activity);
		}

		@JavascriptInterface
		public void setData(
				final String report,
				final String callback)
		{
			mReport = report;
			super.setData(callback);
		}

		/**
		 * This method is not annotated for JavaScript, so only native code can set the mod id;
		 * while it is null, no report is ever sent.
		 */
		public void setModId(final String modId)
		{
			mModId = modId;
		}

		@Override
		public JavascriptResponseObject call()
		{
			log.d(TAG, "call: modId: " + mModId + " report: " + mReport);

			final JavascriptResponseObject javascriptResponseObject =
					new JavascriptResponseObject(callback);

			javascriptResponseObject.setResultName("report");

			try
			{
				// A leading brace selects JSON parsing: {"reason":"spam","postId":"7"} sends both
				// the reason and the post id, while plain spam sends only the reason. A null or
				// empty report makes substring throw, which ends in API_ERROR.
				if (TextUtils
						.substring(mReport, 0, 1)
						.equals("{"))
				{
					final Gson gson = new Gson();
					final ReportObject reportObject = gson
							.fromJson(mReport, ReportObject.class);

					if (!TextUtils.equals(reportObject.reason, "develop") && mModId != null)
						new ModFactory().sendReport(mModId, reportObject.reason, reportObject.postId);
				}
				// Simple report
				else
				{
					if (!TextUtils.equals(mReport, "develop") && mModId != null)
						new ModFactory().sendReport(mModId, mReport);
				}

				// Success is reported even when nothing was sent because the reason was develop or
				// no mod id was set.
				javascriptResponseObject.setSuccess();
			}
			catch (Exception e)
			{
				javascriptResponseObject.setFailure("API_ERROR");
				log.e(TAG, "Exception sending report: " + e.getMessage());
			}

			return javascriptResponseObject;
		}

		/**
		 * Gson target for the JSON form of a report; fields absent from the JSON stay null.
		 */
		public static class ReportObject
		{
			public String reason;
			public String postId;
		}
	}
}
