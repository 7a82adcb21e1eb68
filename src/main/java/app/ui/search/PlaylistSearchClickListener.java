/*
 * Handles a click on a playlist search result. It opens the playlist through the app manager's
 * playlist click handler, passing the clicked view's tag, and logs a best-match event when the
 * results are a best match.
 */
package app.ui.search;

import android.view.View;

import app.util.StringHelper;

import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.search.PlaylistSearch;
import com.tencent.jooxlite.ui.search.PlaylistSearchAdapterEvent;

public final class PlaylistSearchClickListener implements View.OnClickListener {
    public final PlaylistSearch.PlaylistSearchAdapter adapter;
    public final int position;

    public PlaylistSearchClickListener(PlaylistSearch.PlaylistSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PlaylistSearch.PlaylistSearchAdapter adapter = this.adapter;
        int position = this.position;
        String tag = view.getTag().toString();
        adapter.fragment.appModel.appManager.playlistClickHandler(Integer.MAX_VALUE, tag, 3);
        // Only best-match searches are logged here; unlike the album listener, this one sends no
        // separate view event.
        if (adapter.fragment.isBestMatch) {
            // Catching Error as well as Exception keeps any logging failure from escaping the
            // click.
            try {
                PlaylistSearchAdapterEvent eventData = new PlaylistSearchAdapterEvent(adapter, position);
                EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.BEST_MATCH_SEARCH, eventData));
            } catch (Exception e) {
                StringHelper.logException(e, StringHelper.startMessage("Exception bestMatchSearch. "), "PlaylistSearch");
            } catch (Error e) {
                StringHelper.logError(e, StringHelper.startMessage("Error bestMatchSearch. "), "PlaylistSearch");
            }
        }
    }
}
