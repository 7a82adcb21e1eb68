/*
 * Opens the artist view for a recommended artist and logs an artist-view event. The entry at
 * position in the fragment's hotArtist list is cast to Artist, its id and name go into a Bundle as
 * "itemId" and "title", and ArtistViewFragment is shown before the event is logged.
 */
package app.ui.artists;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.ui.artists.RecommendedArtists;
import com.tencent.jooxlite.ui.artists.RecommendedArtistItemInfo;
import com.tencent.jooxlite.util.Navigate;

import app.util.StringHelper;

/**
 * Class RecommendedArtistClickListener
 * click listener class for RecommendedArtists
 * */
public final class RecommendedArtistClickListener implements View.OnClickListener{

    public final RecommendedArtists.RecommendedArtistsAdapter adapter;
    public final int position;

    /**
     * Instantiates a new RecommendedArtistClickListener.
     *
     * @param adapter adapter
     * @param position position
     */
    public RecommendedArtistClickListener(RecommendedArtists.RecommendedArtistsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The entry is cast to Artist on each read; an entry of another type throws
        // ClassCastException before any navigation.
        bundle.putString("itemId", ((Artist) adapter.fragment.hotArtist.get(position)).getId());
        bundle.putString("title", ((Artist) adapter.fragment.hotArtist.get(position)).getName());
        // A fresh Navigate is built from the app manager's fragmentManager instead of reading the
        // shared navigator, so there is no null check here.
        Navigate navigate = new Navigate(adapter.fragment.appModel.appManager.fragmentManager);
        navigate.page(ArtistViewFragment.class.getName(), bundle);

        // Exception and Error from the event step are caught and only logged, after the page
        // change was already requested.
        try {
            RecommendedArtistItemInfo eventParams = new RecommendedArtistItemInfo(adapter,
                    position);
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.ARTIST_VIEW, eventParams));
        } catch (Exception e) {
            StringHelper.logException(e, StringHelper.createBuilder("Exc logging artist view. "), "RecommendedArtistsAdapter");
        } catch (Error e) {
            StringHelper.logError(e, StringHelper.createBuilder("Err logging artist view. "), "RecommendedArtistsAdapter");
        }
    }
}
