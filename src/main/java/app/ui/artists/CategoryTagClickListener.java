/*
 * Opens the artist list for one tag on the category screen and logs a tag-view event. On tap it
 * reads the tag at its fixed position in the adapter's tags, puts its id under "id" and its name
 * under "title" in a Bundle, and navigates to ArtistFragment with it.
 */
package app.ui.artists;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.artists.ArtistFragment;
import com.tencent.jooxlite.ui.artists.CategoryFragment;
import com.tencent.jooxlite.ui.artists.CategoryItemInfo;
import com.tencent.jooxlite.util.Navigate;

import app.util.StringHelper;

/**
 * Class CategoryTagClickListener
 * click listener class for CategoryFragment category adapter
 * */
public final class CategoryTagClickListener implements View.OnClickListener {

    public final CategoryFragment.CategoryAdapter adapter;
    /**
     * Index into adapter.tags, fixed when the listener is made; a tap reads whichever tag sits
     * there at click time.
     */
    public final int position;

    /**
     * Instantiates a new CategoryTagClickListener.
     *
     * @param adapter adapter
     * @param position position
     */
    public CategoryTagClickListener(CategoryFragment.CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("id", adapter.tags.get(position).getId());
        bundle.putString("title", adapter.tags.get(position).getName());

        // A null navigator skips the page change, but the event below is still logged.
        Navigate navigate = adapter.fragment.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.page(ArtistFragment.class.getName(), bundle);
        }

        // Exception and Error are both caught and logged, so a logging problem never escapes the
        // click handler.
        try {
            CategoryItemInfo eventParams = new CategoryItemInfo(adapter, position);
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.ARTISTS_VIEW_PAGE_TAG, eventParams));
        } catch (Exception e) {
            StringHelper.logException(e, StringHelper.createBuilder("Exception logging event. "), "CategoryAdapter");
        } catch (Error e) {
            StringHelper.logError(e, StringHelper.createBuilder("Error logging event. "), "CategoryAdapter");
        }
    }

}
