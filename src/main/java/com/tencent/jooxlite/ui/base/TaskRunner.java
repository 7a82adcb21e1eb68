/*
 * Each execute registers the runner as an observer of the owner and records the submitted future
 * against that owner. The ON_DESTROY handler cancels and forgets only that owner's futures, while
 * the no-argument onDestroy cancels all of them. Callables run on pool threads and callbacks are
 * posted to the main looper, so callers receive onComplete and onError on the main thread.
 */
package com.tencent.jooxlite.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs callables on a cached pool and posts callbacks to the main thread; an observed owner's
 * futures are cancelled when that owner is destroyed.
 */
public class TaskRunner implements LifecycleObserver {
    public static final int FLAG_NONE = 0;
    /**
     * Shared by executeWithDefault; the futures of an owner it observes are cancelled when that
     * owner is destroyed.
     */
    private static final TaskRunner defaultRunner = new TaskRunner();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Future<?>> futures = Collections.synchronizedList(new ArrayList<>());
    // Guarded by the futures lock.
    private final Map<Future<?>, LifecycleOwner> owners = new HashMap<>();

    public static <R> void executeWithDefault(LifecycleOwner owner, Callable<R> callable) {
        TaskRunner.defaultRunner.execute(owner, callable, null);
    }

    public <R> void execute(LifecycleOwner owner, Callable<R> callable) {
        this.execute(owner, callable, null);
    }

    public <R> void execute(LifecycleOwner owner, Callable<R> callable, Callback<R> callback) {
        // Registered on every call; this observer is what lets the owner's ON_DESTROY reach
        // onDestroy(LifecycleOwner).
        owner.getLifecycle().addObserver(this);
        Future<?> future = executor.submit(() -> runTask(
            owner,
            callable,
            callback
        ));
        // Both collections are updated inside one block, so onDestroy never sees a future without
        // its recorded owner.
        synchronized (futures) {
            futures.add(future);
            owners.put(future, owner);
        }
    }

    @SuppressWarnings("unchecked")
    public void runTask(LifecycleOwner owner, Callable callable, Callback callback) {
        try {
            // The state is checked once, before the callable runs; it is not checked again before
            // the callback is posted.
            if (owner.getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.CREATED)) {
                Object result = callable.call();
                handler.post(() -> {
                    if (callback != null) {
                        callback.onComplete(result);
                    }
                });
            } else {
                Log.d("TaskRunner", "task cancelled, view is destroyed");
            }
        } catch (InterruptedException e) {
            // Reached when the interrupt from future.cancel(true) surfaces as an
            // InterruptedException; no callback is posted in that case.
            Log.d("TaskRunner", "task cancelled");
        } catch (Exception e) {
            // Any other exception, checked or unchecked, goes to onError on the main thread; with
            // no callback it is dropped.
            handler.post(() -> {
                if (callback != null) {
                    callback.onError(e);
                }
            });
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        synchronized (futures) {
            Iterator<Future<?>> it = futures.iterator();
            while (it.hasNext()) {
                Future<?> future = it.next();
                // Owners are compared by identity, so only futures recorded for this exact owner
                // are cancelled; futures that already finished stay in the list until this point.
                if (owners.get(future) == owner) {
                    future.cancel(true);
                    it.remove();
                    owners.remove(future);
                }
            }
        }
    }

    /**
     * Cancels every recorded future for all owners; the executor keeps running, so the runner can
     * still accept new tasks.
     */
    public void onDestroy() {
        synchronized (futures) {
            for (Future<?> future : futures) {
                future.cancel(true);
            }
            futures.clear();
            owners.clear();
        }
    }

    public interface Callback<R> {
        void onComplete(R result);

        void onError(Exception e);
    }
}
