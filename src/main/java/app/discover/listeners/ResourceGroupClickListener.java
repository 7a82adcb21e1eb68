/*
 * Play/pause handler for a resource-group tile. For a group that is not playing, it either resumes
 * a playlist the app model already has, or shows the loading view and constructs an
 * AddPlaylistToAppModelTask. That task's PlayButtonResultListener receives the result. For the
 * group that is playing, it asks the app manager to pause and shows the play icon. Unlike the
 * chart handlers, it first checks the position against RGList.
 */
package app.discover.listeners;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.tencent.jooxlite.ui.discover.PlayButtonResultListener;
import com.tencent.jooxlite.ui.discover.ResourceGroupsSlider;

import za.co.telkom.music.R;

/**
 * {@link View.OnClickListener} that starts playback of the playlist represented by a {@link ResourceGroupsSlider.ResourceGroupList} via an {@link ResourceGroupsSlider.AddPlaylistToAppModelTask}.
 */
public final class ResourceGroupClickListener implements View.OnClickListener {
    public final ResourceGroupsSlider.ResourceGroupsAdapter adapter;
    public final int position;
    public final ImageView imageView;

    public ResourceGroupClickListener(ResourceGroupsSlider.ResourceGroupsAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View clickedView) {
        ResourceGroupsSlider.ResourceGroupsAdapter rgAdapter = adapter;
        int rgPosition = position;
        ImageView rgImageView = imageView;

        // A null RGList or a position past its end falls through to the error log. For example,
        // with three groups only positions 0 to 2 pass this check.
        if (rgAdapter.RGList != null && rgPosition <= rgAdapter.RGList.size() - 1) {
            String id = rgAdapter.RGList.get(rgPosition).id;
            if (!rgAdapter.appModel.isPlaying(id)) {

                // Integer.MAX_VALUE is the app model's answer for an id it does not hold.
                boolean playlist_exists_already = rgAdapter.appModel.getPlaylistPositionById(id) != Integer.MAX_VALUE;

                rgAdapter.appModel.sendMessageToService(81, 0, 0, null);

                // Either resume the playlist if it's already in the playlists...
                if (playlist_exists_already) {
                    if (rgAdapter.appModel.appManager.playButtonClickedHandler(true, rgAdapter.RGList.get(rgPosition).id)) {
                        rgImageView.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                    }
                }
                // Or load the new playlist, add it to playlist, and start playback.
                else {
                    // The loading view stays visible until the PlayButtonResultListener's work hides
                    // it again.
                    rgAdapter.appModel.appManager.setLoadingView(View.VISIBLE, 11);
                    // The weak fragment reference is read here, so the task receives null if the
                    // fragment has been collected. The result reaches a PlayButtonResultListener
                    // built with this tile's position and icon.
                    ResourceGroupsSlider.AddPlaylistToAppModelTask addPlaylistToAppModelTask = new ResourceGroupsSlider.AddPlaylistToAppModelTask(
                            rgAdapter.slider.weakFragmentReference.get(),
                            rgAdapter.appModel,
                            rgAdapter.slider.resourceGroups,
                            rgPosition,
                            new PlayButtonResultListener(rgAdapter, rgPosition, rgImageView)
                    );
                }
            } else {
                // The icon switches to play only when the handler reports success.
                if (rgAdapter.appModel.appManager.playButtonClickedHandler(false, rgAdapter.RGList.get(rgPosition).id)) {

                    rgImageView.setImageResource(R.drawable.round_play_circle_filled_white_24);
                }
            }
        } else {
            // Reached for a null list or an out-of-range position.
            Log.e("ResourceGroupsSlider", "Resource position out of bounds");
        }
    }
}
