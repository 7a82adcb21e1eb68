/*
 * Starts playback of the slider playlist at the stored position through the app manager. On
 * success, the button shows the pause icon and the loading view is removed. Otherwise the loading
 * view is only made invisible.
 */
package app.discover.listeners;

import android.view.View;
import android.widget.ImageView;

import com.tencent.jooxlite.ui.discover.SliderFragment;

import za.co.telkom.music.R;

/**
 * {@link Runnable} that starts playback of a slider playlist and updates its play button.
 */
public final class PlayButtonUpdateTask implements Runnable {
    public final SliderFragment.SliderFragmentAdapter adapter;
    public final int position;
    public final ImageView imageView;

    public PlayButtonUpdateTask(SliderFragment.SliderFragmentAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        SliderFragment.SliderFragmentAdapter sliderAdapter = adapter;
        int sliderPosition = position;
        ImageView sliderImageView = imageView;

        // The playlist id is looked up by position at run time, so the adapter's playlists list
        // must still contain that position.
        if (sliderAdapter.appModel.appManager.playButtonClickedHandler(true, sliderAdapter.playlists.get(sliderPosition).getId())) {
            sliderImageView.setImageResource(R.drawable.round_pause_circle_filled_white_24);
            sliderAdapter.appModel.appManager.setLoadingView(View.GONE, 11);
        } else {
            sliderAdapter.appModel.appManager.setLoadingView(View.INVISIBLE, 11);
        }
    }
}
