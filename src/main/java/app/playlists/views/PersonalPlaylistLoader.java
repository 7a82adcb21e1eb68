/*
 * Fetches the signed-in user's details and shows them as the artist header of a personal playlist,
 * posting the view work to the main thread. If the fetch fails, only the fixed title is shown and
 * the exception is logged.
 */
package app.playlists.views;

import android.app.Activity;

import app.util.StringHelper;

import com.tencent.jooxlite.jooxnetwork.api.factory.UserFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

public final class PersonalPlaylistLoader implements Runnable {
    public final PlaylistViewFragment fragment;

    public PersonalPlaylistLoader(PlaylistViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PlaylistViewFragment fragment = this.fragment;
        try {
            final User userDetails = new UserFactory().getDetails();
            Activity activity = fragment.getActivity();
            if (activity != null) {
                // userDetails is final so the lambda can capture it; nothing is posted if the
                // fragment has no activity.
                activity.runOnUiThread(() -> fragment.displayArtist(userDetails, "Personal playlist"));
            }
        } catch (Exception e) {
            // On any failure the header still gets a name, just without user details.
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> fragment.displayArtistName("Personal playlist"));
            }
            StringHelper.logException(e, StringHelper.newBuilder("Exception display pplaylist userDetails. "), "PlaylistViewFragment");
        }
    }
}
