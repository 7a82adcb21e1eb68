/*
 * Keeps a process-wide registry of callables that want Android Message events and hands each
 * incoming Message to all of them on a shared thread pool. BaseCallable holds the context, app
 * model and activity, the page's callback name set through setData, and an optional native
 * listener. callCallback notifies that listener and by default removes the callable from the
 * registry. As a result, one-shot callables stop receiving messages after they answer, while
 * long-lived ones pass false to stay registered.
 */
package com.tencent.jooxlite.modinterface.callables;

import android.content.Context;
import android.os.Message;
import android.webkit.JavascriptInterface;

import androidx.core.app.ComponentActivity;

import com.tencent.jooxlite.model.JavascriptResponseObject;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseJavascriptCallable implements Callable<JavascriptResponseObject>
{
	public static final int DEFAULT_CODE = 0;
	private static final String TAG = "BaseJavascriptCallable";

	private static final CopyOnWriteArrayList<BaseCallable> baseCallables
			= new CopyOnWriteArrayList<>();

	/**
	 * With an unbounded queue, ThreadPoolExecutor never grows past its two core threads, so at
	 * most two handlers run at once and the rest wait in the queue.
	 */
	private static final ThreadPoolExecutor executor
			= new ThreadPoolExecutor(
			2, 12, 60, TimeUnit.SECONDS,
			new LinkedBlockingDeque<Runnable>());

	// Hands a copy of the message to every registered callable on the executor
	public static void handleMessage(final Message message)
	{
		// Copy the original message
		final Message messageCopy = new Message();
		// Handlers run later on pool threads, so they all read this snapshot instead of the
		// caller's Message, which the caller may reuse once it returns.
		messageCopy.copyFrom(message);

		// CopyOnWriteArrayList iterates over a snapshot, so callables that unregister from pool
		// threads during dispatch do not disturb this loop.
		for (final BaseCallable callable : baseCallables)
			executor.execute(() -> callable.handleMessage(messageCopy));
	}

	public static void registerHandler(final BaseCallable baseCallable)
	{
		baseCallables.add(baseCallable);
	}

	public static void unregisterHandler(final BaseCallable baseCallable)
	{
		baseCallables.remove(baseCallable);
	}

	public interface JavascriptCallableCallback
	{
		void onComplete(final JavascriptResponseObject javascriptResponseObject);
	}

	public abstract static class BaseCallable
			implements Callable<JavascriptResponseObject>
	{
		private static final String TAG = "AppModelCallable";
		public final AppModel appModel;
		public final Context context;
		public final ComponentActivity componentActivity;
		/**
		 * Native listener told of every result passed to callCallback; while null, callCallback
		 * only handles unregistering.
		 */
		private JavascriptCallableCallback callableCallback = null;
		/**
		 * Name of the page's JavaScript callback, copied into every response built by subclasses.
		 */
		public String callback;

		public BaseCallable(
				final Context context,
				final AppModel appModel, final ComponentActivity componentActivity)
		{
			this.appModel = appModel;
			this.context = context;
			this.componentActivity = componentActivity;
		}

		/**
		 * Does nothing by default; subclasses override it and filter on message.what.
		 */
		public void handleMessage(final Message message)
		{
		}

		public String getCallback()
		{
			return this.callback;
		}

		public void callCallback(final JavascriptResponseObject javascriptResponseObject)
		{
			this.callCallback(javascriptResponseObject, true);
		}

		public void registerSelf()
		{
			BaseJavascriptCallable.registerHandler(this);
		}

		public void setCallableCallback(final JavascriptCallableCallback callableCallback)
		{
			this.callableCallback = callableCallback;
		}

		@JavascriptInterface
		public void setData(final String callback)
		{
			this.callback = callback;
		}

		public void unregisterSelf()
		{
			BaseJavascriptCallable.unregisterHandler(this);
		}

		public void callCallback(
				final JavascriptResponseObject javascriptResponseObject,
				final boolean unregister)
		{
			if (this.callableCallback != null)
				this.callableCallback.onComplete(javascriptResponseObject);

			// Unregistering after the result means a callable registered for a single reply stops
			// receiving broadcast messages.
			if (unregister)
				unregisterSelf();
		}
	}
}
