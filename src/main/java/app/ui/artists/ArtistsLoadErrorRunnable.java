/*
 * Shows a short toast with the unable_to_load_artist string, using the artist list fragment's
 * context.
 */
package app.ui.artists;

import android.widget.Toast;

import com.tencent.jooxlite.ui.artists.ArtistFragment;

import za.co.telkom.music.R;

public final class ArtistsLoadErrorRunnable implements Runnable {

    public final ArtistFragment fragment;

    public ArtistsLoadErrorRunnable(ArtistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
       // Toast.makeText needs a thread with a Looper, normally the UI thread.
       Toast.makeText(fragment.context, R.string.unable_to_load_artist, Toast.LENGTH_SHORT).show();
    }
}
