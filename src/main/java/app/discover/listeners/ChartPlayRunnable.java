/*
 * Performs the delayed second step of starting a chart that was just sent to the service. It asks
 * the app manager to play the chart at the stored position. On success, it shows the pause icon
 * and removes the loading view.
 */
package app.discover.listeners;

import android.view.View;
import android.widget.ImageView;

import com.tencent.jooxlite.ui.discover.SliderChartFragment;

import za.co.telkom.music.R;

/**
 * {@link Runnable} that starts playback of a loaded chart and updates its play button.
 */
public final class ChartPlayRunnable implements Runnable {
    public final SliderChartFragment.SliderChartFragmentAdapter adapter;
    public final int position;
    public final ImageView imageView;

    public ChartPlayRunnable(SliderChartFragment.SliderChartFragmentAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        SliderChartFragment.SliderChartFragmentAdapter anonSliderChartAdapter = this.adapter;
        int chartPosition = this.position;
        ImageView chartImageView = this.imageView;
        if (anonSliderChartAdapter.appModel.appManager.playButtonClickedHandler(true, anonSliderChartAdapter.toplist.get(chartPosition).getId())) {
            chartImageView.setImageResource(R.drawable.round_pause_circle_filled_white_24);
            anonSliderChartAdapter.appModel.appManager.setLoadingView(View.GONE, 11);
        } else {
            // On failure the loading view becomes INVISIBLE rather than GONE, so it keeps its
            // layout space while no longer being drawn.
            anonSliderChartAdapter.appModel.appManager.setLoadingView(View.INVISIBLE, 11);
        }
    }
}
