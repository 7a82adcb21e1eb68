/*
 * Delayed step that plays the resource group at the stored position. It reaches the adapter
 * through the PlayButtonResultListener it was given. Success shows the pause icon and hides the
 * loading view.
 */
package app.discover.listeners;

import android.view.View;
import android.widget.ImageView;

import com.tencent.jooxlite.ui.discover.PlayButtonResultListener;
import com.tencent.jooxlite.ui.discover.ResourceGroupsSlider;

import za.co.telkom.music.R;

/**
 * {@link Runnable} that starts playback of a loaded resource group and updates its play button.
 */
public final class ResourceGroupPlayRunnable implements Runnable {
    public final PlayButtonResultListener callback;
    public final int position;
    public final ImageView imageView;

    public ResourceGroupPlayRunnable(PlayButtonResultListener callback, int position, ImageView imageView) {
        this.callback = callback;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        PlayButtonResultListener playlistCallback = callback;
        int rgPosition = position;
        ImageView rgImageView = imageView;

        // Skips all work when RGList has shrunk to the position or below, for example position 4
        // with four groups. The loading view is then left as it was.
        if (playlistCallback.adapter.RGList.size() > rgPosition) {
            if (playlistCallback.adapter.appModel.appManager.playButtonClickedHandler(true, playlistCallback.adapter.RGList.get(rgPosition).id)) {
                rgImageView.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                playlistCallback.adapter.appModel.appManager.setLoadingView(View.GONE, 11);
            } else {
                // On failure the loading view is made INVISIBLE instead of GONE.
                playlistCallback.adapter.appModel.appManager.setLoadingView(View.INVISIBLE, 11);
            }
        }

    }
}
