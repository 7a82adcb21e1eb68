/*
 * Toggles playback for one slider item and swaps its play or pause icon. An item that is playing
 * is paused. Otherwise, an item the app model already holds is started through
 * playButtonClickedHandler(true, id), and an unknown one is fetched on a new thread by
 * PlaylistLoadTask while the loading view is shown.
 */
package app.discover.listeners;

import android.view.View;
import android.widget.ImageView;

import com.tencent.jooxlite.ui.discover.SliderFragment;

import za.co.telkom.music.R;

public final class SliderPlayClickListener implements View.OnClickListener {
    public final int position;
    public final SliderFragment.SliderFragmentAdapter adapter;
    public final ImageView imageView;

    public SliderPlayClickListener(SliderFragment.SliderFragmentAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        SliderFragment.SliderFragmentAdapter sliderFragmentAdapter = this.adapter;
        int i = this.position;
        ImageView imageView = this.imageView;
        if (!sliderFragmentAdapter.appModel.isPlaying((sliderFragmentAdapter.playlists.get(i)).getId())) {
            String id = (sliderFragmentAdapter.playlists.get(i)).getId();
            // A position of Integer.MAX_VALUE is read as not loaded; any other position counts as
            // loaded.
            boolean alreadyLoaded = sliderFragmentAdapter.appModel.getPlaylistPositionById(id) != Integer.MAX_VALUE;
            // Message 81 is sent before either branch, for loaded and unloaded items alike.
            sliderFragmentAdapter.appModel.sendMessageToService(81, 0, 0, null);
            if (!alreadyLoaded) {
                sliderFragmentAdapter.appModel.appManager.setLoadingView(View.VISIBLE, 11);
                new Thread(new PlaylistLoadTask(sliderFragmentAdapter, i, imageView)).start();
            } else if (sliderFragmentAdapter.appModel.appManager.playButtonClickedHandler(true, (sliderFragmentAdapter.playlists.get(i)).getId())) {
                imageView.setImageResource(R.drawable.round_pause_circle_filled_white_24);
            }
        } else {
            sliderFragmentAdapter.appModel.appManager.playButtonClickedHandler(false, (sliderFragmentAdapter.playlists.get(i)).getId());
            imageView.setImageResource(R.drawable.round_play_circle_filled_white_24);
        }
    }
}
