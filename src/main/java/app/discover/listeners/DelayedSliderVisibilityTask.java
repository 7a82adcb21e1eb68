package app.discover.listeners;

import android.os.Handler;
import android.widget.ImageView;

import com.tencent.jooxlite.ui.discover.SliderFragment;

/**
 * Runs on the UI thread after a load, then schedules PlayButtonUpdateTask one second later.
 */
public final class DelayedSliderVisibilityTask implements Runnable {
    public final int position;
    public final SliderFragment.SliderFragmentAdapter adapter;
    public final ImageView imageView;

    public DelayedSliderVisibilityTask(SliderFragment.SliderFragmentAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        SliderFragment.SliderFragmentAdapter sliderFragmentAdapter = this.adapter;
        int i = this.position;
        ImageView imageView = this.imageView;
        // A detached item means the slider's view is gone, so nothing is scheduled.
        if (imageView.isAttachedToWindow()) {
            // The Handler is created on the calling thread, so this must run on a looper thread
            // such as the UI thread.
            new Handler().postDelayed(new PlayButtonUpdateTask(sliderFragmentAdapter, i, imageView), 1000);
        }
    }
}
