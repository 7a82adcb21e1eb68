/*
 * Toggles the subscription of the shown playlist or album when the star is tapped. It asks the app
 * manager whether the playlist at this position is subscribed, runs the matching subscribe or
 * unsubscribe handler, and then logs the matching event. Album screens log album events; every
 * other item type logs playlist events.
 */
package app.playlists.views;

import android.view.View;

import app.util.StringHelper;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

public final class StarButtonClickListener implements View.OnClickListener {
    public final PlaylistViewFragment fragment;

    public StarButtonClickListener(PlaylistViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PlaylistViewFragment fragment = this.fragment;
        log.d("PlaylistViewFragment", "star button clicked");
        // The current subscription state picks the action, so each tap reverses the previous one.
        if (fragment.appModel.appManager.isPlaylistSubscribed(fragment.playlistPosition)) {
            fragment.appModel.appManager.unsubscribePlaylistButtonClickHandler(fragment.playlistPosition);
            // Event logging is wrapped so that an Exception or even an Error while logging is only
            // recorded. The subscription change made just above stands either way.
            try {
                // The constant comes first, so a null itemType counts as a playlist instead of
                // throwing.
                if ("album".equals(fragment.itemType)) {
                    EventLogEntry eventLogEntry = new EventLogEntry(EventLogEntry.EventType.ALBUM_UNSUBSCRIBE, new PlaylistViewFragment.UnsubscribeFromAlbum(fragment));
                    EventLogManager.log(eventLogEntry);
                } else {
                    EventLogEntry eventLogEntry = new EventLogEntry(EventLogEntry.EventType.PLAYLIST_UNSUBSCRIBE, new PlaylistViewFragment.UnsubscribeFromPlaylist(fragment));
                    EventLogManager.log(eventLogEntry);
                }
            } catch(Exception e) {
                StringHelper.logException(e, StringHelper.newBuilder("Exception. "), "PlaylistViewFragment");
            } catch(Error e) {
                StringHelper.logError(e, StringHelper.newBuilder("Error. "), "PlaylistViewFragment");
            }
        } else {
            // Same steps as the unsubscribe path, with the subscribe handler and subscribe events.
            fragment.appModel.appManager.subscribePlaylistButtonClickHandler(fragment.playlistPosition);
            try {
                if ("album".equals(fragment.itemType)) {
                    EventLogEntry eventLogEntry = new EventLogEntry(EventLogEntry.EventType.ALBUM_SUBSCRIBE, new PlaylistViewFragment.SubscribeToAlbum(fragment));
                    EventLogManager.log(eventLogEntry);
                } else {
                    EventLogEntry eventLogEntry = new EventLogEntry(EventLogEntry.EventType.PLAYLIST_SUBSCRIBE, new PlaylistViewFragment.SubscribeToPlaylist(fragment));
                    EventLogManager.log(eventLogEntry);
                }
            } catch(Exception e) {
                StringHelper.logException(e, StringHelper.newBuilder("Exception.. "), "PlaylistViewFragment");
            } catch(Error e) {
                StringHelper.logError(e, StringHelper.newBuilder("Error.. "), "PlaylistViewFragment");
            }
        }
    }
}
