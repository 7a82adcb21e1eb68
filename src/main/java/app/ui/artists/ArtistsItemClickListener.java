/*
 * Opens the artist view for one row of the artist list and records an artist-view event. On tap it
 * reads the artist at its fixed position in the adapter's artist list, puts its id under "itemId"
 * and its name under "title" in a Bundle, and asks the app manager's navigator to show
 * ArtistViewFragment. Logging follows navigation, so a logging failure cannot stop the page from
 * opening.
 */
package app.ui.artists;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.ui.artists.ArtistFragment;
import com.tencent.jooxlite.ui.artists.ArtistsItemInfo;
import com.tencent.jooxlite.util.Navigate;

import app.util.StringHelper;

/**
 * Class ArtistsItemClickListener
 * click listener class for ArtistFragment artist adapter
 * */
public final class ArtistsItemClickListener implements View.OnClickListener {

    public final ArtistFragment.ArtistsAdapter adapter;
    /**
     * Fixed when the listener is made; if the list changes later, a click reads whatever artist
     * now sits at this index.
     */
    public final int position;

    /**
     * Instantiates a new ArtistsItemClickListener.
     *
     * @param adapter adapter
     * @param position item position
     */
    public ArtistsItemClickListener(ArtistFragment.ArtistsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("itemId", adapter.artist.get(position).getId());
        bundle.putString("title",adapter.artist.get(position).getName());
            Navigate navigate = adapter.fragment.appModel.appManager.navigate;
            if(navigate != null) {
                navigate.page(ArtistViewFragment.class.getName(), bundle);
            }

        // Exception and Error from building or logging the event are both caught and only logged,
        // so this step never throws out of the click handler.
        try {
            ArtistsItemInfo eventParams = new ArtistsItemInfo(adapter, position);
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.ARTIST_VIEW, eventParams));
        } catch (Exception e) {
            StringHelper.logException(e, StringHelper.createBuilder("Exc logging artist view. "), "ArtistsAdapter");
        } catch (Error e) {
            StringHelper.logError(e, StringHelper.createBuilder("Err logging artist view. "), "ArtistsAdapter");
        }
    }

}
