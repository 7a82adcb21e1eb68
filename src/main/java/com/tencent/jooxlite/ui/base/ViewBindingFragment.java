/*
 * Base fragment that inflates a view binding through inflateBinding and exposes it as binding from
 * onCreateView to onDestroyView; outside that span it is null. Background work takes two paths.
 * execute hands callables to a per-fragment TaskRunner tied to the fragment's own lifecycle, while
 * BindingAwareTask instances register themselves in backgroundTasks, which onDetach cancels.
 */
package com.tencent.jooxlite.ui.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public abstract class ViewBindingFragment<VB extends ViewBinding> extends Fragment {
    public ArrayList<AsyncTask> backgroundTasks = new ArrayList<>();
    public VB binding;
    public TaskRunner taskRunner = new TaskRunner();
    public abstract VB inflateBinding(LayoutInflater inflater, ViewGroup container);

    public <R> void execute(Callable<R> callable, TaskRunner.Callback<R> callback) {
        // Passes the fragment, not its view lifecycle owner, so tasks are only cancelled when the
        // fragment is destroyed. A callback may therefore run after onDestroyView, when binding is
        // null.
        taskRunner.execute(this, callable, callback);
    }

    public <R> void execute(Callable<R> callable) {
        taskRunner.execute(this, callable);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
            // cancel(true) may interrupt a running task, and a cancelled AsyncTask skips
            // onPostExecute, so its listener receives neither a result nor an error.
            for (AsyncTask task : backgroundTasks) {
                task.cancel(true);
            }
            this.backgroundTasks.clear();
    }
}
