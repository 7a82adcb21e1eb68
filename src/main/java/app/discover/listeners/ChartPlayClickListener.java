/*
 * Play/pause handler for a chart tile. If the chart is not the one playing, it either resumes a
 * playlist the app model already holds, or builds a PlaylistObject from the chart's tracks and
 * sends it to the service. In that second case, ChartPlayRunnable runs one second later to start
 * playback and clear the loading view. If the chart is playing, the handler asks the app manager
 * to pause and swaps the icon to play.
 */
package app.discover.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.ui.discover.SliderChartFragment;

import za.co.telkom.music.R;

/**
 * {@link View.OnClickListener} that starts playback of the selected or unpauses the current playlist
 */
public final class ChartPlayClickListener implements View.OnClickListener {
    public final SliderChartFragment.SliderChartFragmentAdapter adapter;
    public final int position;
    public final ImageView imageView;

    public ChartPlayClickListener(SliderChartFragment.SliderChartFragmentAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View clickedView) {
        final SliderChartFragment.SliderChartFragmentAdapter chartAdapter = adapter;
        int chartPosition = position;
        ImageView chartImageView = imageView;
        if (chartAdapter.toplist.size() >= 1) {
            if (!chartAdapter.appModel.isPlaying(chartAdapter.toplist.get(chartPosition).getId())) {
                String id = chartAdapter.toplist.get(chartPosition).getId();
                // getPlaylistPositionById returns Integer.MAX_VALUE for an id the app model does
                // not hold, which is how a new chart is told apart from a known one.
                boolean playlist_exists_already = chartAdapter.appModel.getPlaylistPositionById(id) != Integer.MAX_VALUE;

                chartAdapter.appModel.sendMessageToService(81, 0, 0, null);

                if (playlist_exists_already) {
                    if (chartAdapter.appModel.appManager.playButtonClickedHandler(true, chartAdapter.toplist.get(chartPosition).getId())) {
                        chartImageView.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                    }
                } else {
                    // The loading view is shown here and cleared or hidden later by
                    // ChartPlayRunnable.
                    chartAdapter.appModel.appManager.setLoadingView(View.VISIBLE, 11);

                    PlaylistObject playlistObject = chartAdapter.toplist.get(chartPosition).toPlaylistObject(chartAdapter.toplist.get(chartPosition).getTracks(), "chart");
                    chartAdapter.appModel.sendMessageToService(41, Integer.MAX_VALUE, 0, playlistObject);

                    // After 1000 ms, ChartPlayRunnable reads the chart again by position, so
                    // toplist is expected to still hold that position by then.
                    new Handler().postDelayed(new ChartPlayRunnable(chartAdapter, chartPosition, chartImageView), 1000L);
                }
            } else if (chartAdapter.appModel.appManager.playButtonClickedHandler(false, chartAdapter.toplist.get(chartPosition).getId())) {
                chartImageView.setImageResource(R.drawable.round_play_circle_filled_white_24);
            }
        }
    }
}
