/*
 * Fetches one page of artists for a tag, appends it to the fragment's Artists list, then posts
 * ArtistsLoadedRunnable to the UI thread with the outcome. The fragment's artistsByTag paginator
 * holds the paging state between runs: page 0 starts it from fragment.id, and any later page
 * follows its next URL.
 */
package app.ui.artists;

import android.app.Activity;

import com.tencent.jooxlite.jooxnetwork.api.factory.ArtistFactory;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.artists.ArtistFragment;

import app.util.StringHelper;

public final class ArtistsLoadRunnable implements Runnable {

    public final ArtistFragment fragment;
    public final int page;

    public ArtistsLoadRunnable(ArtistFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void run() {
        // "ok" on success, otherwise the exception message, which may be null;
        // ArtistsLoadedRunnable compares it with "ok".
        String status;
        try {
            ArtistFactory artistFactory = new ArtistFactory();
            if (page == 0) {
                fragment.artistsByTag = artistFactory.getByTagId(fragment.id);
            } else {
                if ( fragment.artistsByTag != null &&  fragment.artistsByTag.hasNext()) {
                    fragment.artistsByTag = artistFactory.getPaginatorByUrl(fragment.artistsByTag.getNextUrl());
                } else {
                    // Past the last page the paginator becomes null, so nothing is appended and
                    // later pages keep it null until page 0 runs again.
                    fragment.artistsByTag = null;
                }
            }

            if (fragment.artistsByTag != null) {
                fragment.Artists.addAll(fragment.artistsByTag.get());
            }
            status = "ok";
        } catch (Exception e) {
            log.e("ArtistFragment", StringHelper.createBuilder("Exception getting artists. ")
                    .append(e.getMessage()).toString());
            status = e.getMessage();
        }

        Activity activity = fragment.getActivity();
        if (null != activity) {
            activity.runOnUiThread(new ArtistsLoadedRunnable(fragment, page, status, activity));
        }
    }
}
