/*
 * Opens the detail page for a resource-group tile, choosing the target from the item's type
 * string. Artists go to the artist view. Albums, playlists and any unknown type go to the playlist
 * view with itemType rewritten. Tracks are handed to the app model's service, and loading
 * placeholders are ignored. The Bundle carries the item id and type to whichever fragment is
 * opened.
 */
package app.discover.listeners;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.ui.discover.ResourceGroupsSlider;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.util.Navigate;

/**
 * {@link View.OnClickListener} that navigates to the playlist, album or artist view, or hands a track to the app model's service
 */
public final class ResourceGroupNavigateListener implements View.OnClickListener {
    public final ResourceGroupsSlider.ResourceGroupsAdapter adapter;
    public final int position;

    public ResourceGroupNavigateListener(ResourceGroupsSlider.ResourceGroupsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View clickedView) {
        ResourceGroupsSlider.ResourceGroupsAdapter resultGroupsAdapter = adapter;
        int rgPosition = position;

        // Only an empty RGList is guarded; the stored position is used as an index directly.
        if (resultGroupsAdapter.RGList.size() >= 1) {
            String type = resultGroupsAdapter.RGList.get(rgPosition).type;
            String id = resultGroupsAdapter.RGList.get(rgPosition).id;
            Bundle bundle = new Bundle();
            bundle.putString("itemId", resultGroupsAdapter.RGList.get(rgPosition).id);
            bundle.putString("itemType", type);
            Navigate navigate = new Navigate(resultGroupsAdapter.appModel.appManager.fragmentManager);
            switch (type) {
                case "artists":
                    log.d("ResourceGroupsSlider", "itemType: TYPE_ARTISTS   -----> " + type);
                    navigate.page(ArtistViewFragment.class.getName(), bundle);
                    break;
                // Because default shares this case, an unrecognised type such as "podcasts" opens
                // the playlist view with itemType "playlist".
                case "playlists":
                default:
                    bundle.putString("itemType", "playlist");
                    navigate.page(PlaylistViewFragment.class.getName(), bundle);
                    break;
                case "albums":
                    // Open album view
                    bundle.putString("itemType", "album");
                    navigate.page(PlaylistViewFragment.class.getName(), bundle);
                    break;
                case "tracks":
                    // Track tiles do not navigate; the id goes to the service as the message
                    // payload.
                    resultGroupsAdapter.appModel.sendMessageToService(27, 3, 1, id);
                    break;
                // Placeholder tiles still build the Bundle and the Navigate but open nothing.
                case "loading":
                    log.d("ResourceGroupsSlider", "onClick: Loading so ignoring");
                    break;
            }
        }
    }
}
