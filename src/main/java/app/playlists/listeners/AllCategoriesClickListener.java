package app.playlists.listeners;

import android.view.View;

import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.playlists.PlaylistsCategoriesFragment;
import com.tencent.jooxlite.ui.playlists.PlaylistsHeaderAndCategoriesAdapter;
import com.tencent.jooxlite.ui.playlists.HeaderClickInfo;
import com.tencent.jooxlite.util.Navigate;

import app.util.StringHelper;

/**
 * Used to click on the view all categories text in the playlists browse tab
 */
public final class AllCategoriesClickListener implements View.OnClickListener {

    /**
     * The playlists header and categories adapter
     */
    public final PlaylistsHeaderAndCategoriesAdapter adapter;

    /**
     * Position of the view all item in the recycler view
     */
    public final int position;

    /**
     * When view all is clicked, the PlaylistsCategoriesFragment opens and the event is logged
     *
     * @param view not used
     */
    @Override
    public final void onClick(View view) {
        // Navigation happens first so that a failure while logging cannot block opening the page.
        new Navigate(this.adapter.appModel.appManager.fragmentManager)
            .page(PlaylistsCategoriesFragment.class.getName());
        try {
            // The log payload is built from the adapter and the stored position, which is captured
            // at bind time rather than read at click time.
            HeaderClickInfo logData =
                new HeaderClickInfo(this.adapter, this.position);
            // Logging uses the all-category page event type, not the single-category one.
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PLAYLIST_ALL_CATEGORY_PAGE, logData));
        } catch (Exception e) {
            // Logging failures are only reported and never rethrown, so the user still reaches the
            // page.
            StringHelper.logException(e, StringHelper.newBuilder("Exception logging allcats nav. "),
                "PlaylistsHeaderAndCategoriesAdapter");
        } catch (Error e) {
            StringHelper.logError(e, StringHelper.newBuilder("Error logging allcats nav. "),
                "PlaylistsHeaderAndCategoriesAdapter");
        }
    }

    /**
     * Create a new AllCategoriesClickListener
     * @param adapter  The PlaylistsHeaderAndCategoriesAdapter
     * @param position The position in the recycler view of the clicked item
     */
    public AllCategoriesClickListener(
        PlaylistsHeaderAndCategoriesAdapter adapter,
        int position
    ) {
        this.adapter  = adapter;
        this.position = position;
    }

}
