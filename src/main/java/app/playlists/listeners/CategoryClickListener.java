package app.playlists.listeners;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.playlists.PlaylistSecondaryFragment;
import com.tencent.jooxlite.ui.playlists.PlaylistsHeaderAndCategoriesAdapter;
import com.tencent.jooxlite.ui.playlists.CategoryClickInfo;
import com.tencent.jooxlite.util.Navigate;

import app.util.StringHelper;

/**
 * Used to click on a category item in the recycler view of the playlist browse tab
 */
public final class CategoryClickListener implements View.OnClickListener {

    /**
     * The playlists header and categories adapter
     */
    public final PlaylistsHeaderAndCategoriesAdapter adapter;

    /**
     * Position of the category item in the recycler view
     */
    public final int position;

    /**
     * When the category is clicked, the PlaylistSecondaryFragment opens and the event is logged
     *
     * @param view not used
     */
    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // Reads viewItems at the stored position; if the list shrank after binding, get throws
        // IndexOutOfBoundsException before any navigation happens.
        bundle.putString("id", this.adapter.viewItems.get(position).id);
        // The title is the toString of the item's view data, so it depends on that type's
        // toString.
        bundle.putString("title", this.adapter.viewItems.get(position).viewData.toString());
        // The bundle is filled before navigating so the secondary fragment has its id and title on
        // creation.
        new Navigate(this.adapter.appModel.appManager.fragmentManager)
            .page(PlaylistSecondaryFragment.class.getName(), bundle);
        // Logging comes after navigation, so a failure here never stops the page opening.
        try {
            CategoryClickInfo logData =
                new CategoryClickInfo(this.adapter, position);
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PLAYLIST_CATEGORY_PAGE, logData));
        } catch (Exception e) {
            StringHelper.logException(e, StringHelper.newBuilder("Exception logging cat nav. "),
                "PlaylistsHeaderAndCategoriesAdapter");
        } catch (Error e) {
            StringHelper.logError(e, StringHelper.newBuilder("Error logging cat nav. "),
                "PlaylistsHeaderAndCategoriesAdapter");
        }
    }

    /**
     * Create a new CategoryClickListener
     * @param adapter  The PlaylistsHeaderAndCategoriesAdapter
     * @param position The position in the recycler view of the category item to open
     */
    public CategoryClickListener(
        PlaylistsHeaderAndCategoriesAdapter adapter,
        int position
    ) {
        this.adapter  = adapter;
        this.position = position;
    }

}
