/*
 * Base for background tasks that belong to a ViewBindingFragment. The constructor adds the task to
 * the fragment's backgroundTasks so onDetach can cancel it. onPostExecute passes the exception, or
 * else the result, to the listener only while the fragment is still reachable and its binding is
 * set. Subclasses supply the work by overriding doInBackground.
 */
package com.tencent.jooxlite.ui.base;

import android.os.AsyncTask;
import android.util.Pair;

import androidx.viewbinding.ViewBinding;

import java.lang.ref.WeakReference;

public class BindingAwareTask<Result> extends AsyncTask<Void, Void, Pair<Result, Exception>> {
    private final TaskResultListener<Result> delegate;
    /**
     * Held weakly, so a pending task does not keep a destroyed fragment in memory.
     */
    private final WeakReference<ViewBindingFragment<? extends ViewBinding>> fragment;

    public BindingAwareTask(
        ViewBindingFragment<? extends ViewBinding> fragment,
        TaskResultListener<Result> delegate
    ) {
        this.fragment = new WeakReference<>(fragment);
        this.delegate = delegate;
        fragment.backgroundTasks.add(this);
    }

    @Override
    public Pair<Result, Exception> doInBackground(Void... voids) {
        return null;
    }

    @Override
    public void onPostExecute(Pair<Result, Exception> result) {
        super.onPostExecute(result);

        if (result.second != null) {
            if (fragment.get() != null && fragment.get().binding != null && delegate != null) {
                delegate.onError(result.second);
            }
        } else if (fragment.get() != null && fragment.get().binding != null && delegate != null) {
            delegate.onResult(result.first);
        }
    }
}
