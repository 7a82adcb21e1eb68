/*
 * Shows a short toast with the unable_to_load_artist string, using the artist view fragment's
 * mContext.
 */
package app.ui.artist;

import android.widget.Toast;

import com.tencent.jooxlite.ui.artist.ArtistViewFragment;

import za.co.telkom.music.R;

public final class ArtistLoadErrorRunnable implements Runnable {
    public final ArtistViewFragment fragment;

    public ArtistLoadErrorRunnable(ArtistViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Toast.makeText needs a thread with a Looper, normally the UI thread.
        Toast.makeText(fragment.mContext, R.string.unable_to_load_artist, Toast.LENGTH_SHORT).show();
    }
}
