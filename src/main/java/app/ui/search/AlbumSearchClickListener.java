/*
 * Handles a click on an album search result. It opens the album through the app manager's playlist
 * click handler, then logs an album-view event and, for best-match searches, a best-match event as
 * well. The adapter and the row position are fixed at construction, and the string passed to the
 * handler is the clicked view's tag.
 */
package app.ui.search;

import android.view.View;

import app.util.StringHelper;

import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.search.AlbumSearch;
import com.tencent.jooxlite.ui.search.AlbumSearchViewEvent;
import com.tencent.jooxlite.ui.search.AlbumSearchBestMatchEvent;

public final class AlbumSearchClickListener implements View.OnClickListener {
    public final AlbumSearch.AlbumSearchAdapter adapter;
    public final int position;

    public AlbumSearchClickListener(AlbumSearch.AlbumSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AlbumSearch.AlbumSearchAdapter adapter = this.adapter;
        int position = this.position;
        // The tag must be set, because a null tag throws here before anything is opened or logged.
        String tag = view.getTag().toString();
        adapter.fragment.appModel.appManager.playlistClickHandler(Integer.MAX_VALUE, tag, 1);
        // Each log call has its own try that also catches Error, so a failure in the first log
        // stops neither the click nor the best-match log.
        try {
            AlbumSearchViewEvent eventData = new AlbumSearchViewEvent(adapter, position);
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.ALBUM_VIEW, eventData));
        } catch (Exception e) {
            StringHelper.logException(e, StringHelper.startMessage("EventLogException "), "AlbumSearch");
        } catch (Error e) {
            StringHelper.logError(e, StringHelper.startMessage("EventLogError "), "AlbumSearch");
        }
        // The best-match event is sent only when the fragment marks its results as a best match.
        if (adapter.fragment.isBestMatch) {
            try {
                AlbumSearchBestMatchEvent eventData = new AlbumSearchBestMatchEvent(adapter, position);
                EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.BEST_MATCH_SEARCH, eventData));
            } catch (Exception e) {
                StringHelper.logException(e, StringHelper.startMessage("Exception logging bestMatchSearch. "), "AlbumSearch");
            } catch (Error e) {
                StringHelper.logError(e, StringHelper.startMessage("Error logging bestMatchSearch. "), "AlbumSearch");
            }
        }
    }
}
