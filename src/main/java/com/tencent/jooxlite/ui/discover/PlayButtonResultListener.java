/*
 * Listens for the outcome of a play-button task on one slider card: a result schedules a
 * ResourceGroupPlayRunnable one second later, and an error is only logged.
 */
package com.tencent.jooxlite.ui.discover;

import android.os.Handler;
import android.widget.ImageView;

import com.tencent.jooxlite.ui.base.TaskResultListener;

import app.util.StringHelper;
import app.discover.listeners.ResourceGroupPlayRunnable;

public class PlayButtonResultListener implements TaskResultListener<Boolean> {
    public final int position;

    public final ResourceGroupsSlider.ResourceGroupsAdapter adapter;
    public final ImageView playButton;

    public PlayButtonResultListener(ResourceGroupsSlider.ResourceGroupsAdapter adapter, int position, ImageView playButton) {
        this.adapter = adapter;
        this.position = position;
        this.playButton = playButton;
    }

    @Override
    public void onResult(Boolean result) {
        // Handler() binds to the calling thread's looper, so onResult must run on a looper thread;
        // the Boolean result itself is ignored.
        new Handler().postDelayed(
                new ResourceGroupPlayRunnable(this, position, this.playButton), 1000);
    }

    @Override
    public void onError(Exception exception) {
        StringHelper.logError(exception, StringHelper.prefix("PlayButton onClick onError. "), "ResourceGroupsSlider");
    }

}
