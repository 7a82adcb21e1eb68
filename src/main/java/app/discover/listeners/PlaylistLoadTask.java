/*
 * Fetches the slider item at a given position from the network and hands it to the playback
 * service, then queues the play-button follow-up on the UI thread. SliderPlayClickListener starts
 * it on a new thread when the item is not loaded yet, which keeps the blocking fetch off the UI
 * thread. The item's type picks the factory: albums and playlists are fetched with their tracks
 * and converted to a PlaylistObject. The result, or null, is sent with code 41, and then
 * DelayedSliderVisibilityTask runs on the activity's UI thread.
 */
package app.discover.listeners;

import android.app.Activity;
import android.widget.ImageView;

import com.tencent.jooxlite.jooxnetwork.api.factory.AlbumFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.ui.discover.SliderFragment;

import java.io.IOException;

public final class PlaylistLoadTask implements Runnable {
    public final int position;
    public final SliderFragment.SliderFragmentAdapter adapter;
    public final ImageView imageView;

    public PlaylistLoadTask(SliderFragment.SliderFragmentAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        SliderFragment.SliderFragmentAdapter sliderFragmentAdapter = this.adapter;
        int i = this.position;
        ImageView imageView = this.imageView;
        String id = (sliderFragmentAdapter.playlists.get(i)).getId();
        PlaylistObject playlistObject = null;
        // -1 marks a type that matched no case; 1 is albums, 2 is artists and 0 is playlists.
        byte b = -1;
        switch ((sliderFragmentAdapter.playlists.get(i)).getType()) {
            case "albums":
                b = 1;
                break;
            case "artists":
                b = 2;
                break;
            case "playlists":
                b = 0;
                break;
        }
        // Only 0 and 1 fetch anything; for 2 or -1, playlistObject stays null.
        if (b != 0) {
            if (b == 1) {
                AlbumFactory albumFactory = new AlbumFactory();
                try {
                    Album album = albumFactory.getById(id, new String[]{"tracks", "tracks.artists"});
                    if (album != null) {
                        playlistObject = album.toPlaylistObject(album.getTracksPaginator().get(), "album");
                    }
                } catch (IOException e) {
                    // Any fetch failure is printed and leaves playlistObject null; the send and
                    // the UI follow-up still run.
                    e.printStackTrace();
                } catch (ErrorList e2) {
                    e2.printStackTrace();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } else {
            PlaylistFactory playlistFactory = new PlaylistFactory();
            try {
                Playlist playlist = playlistFactory.getById(id, new String[]{"tracks"});
                if (playlist != null) {
                    playlistObject = playlist.toPlaylistObject(playlist.getTracksPaginator().get(), "playlist");
                }
            } catch (IOException e4) {
                // Playlist failures are also logged under the adapter's tag before the stack trace
                // is printed.
                log.d("SliderFragmentAdapter", "IOException : " + e4.getMessage());
                e4.printStackTrace();
            } catch (ErrorList e5) {
                log.d("SliderFragmentAdapter", "ErrorList : " + e5.getMessage());
                e5.printStackTrace();
            } catch (Exception e6) {
                log.d("SliderFragmentAdapter", "Exception : " + e6.getMessage());
                e6.printStackTrace();
            }
        }
        // Runs for every outcome, so a failed or unsupported load still sends null with the same
        // code and the Integer.MAX_VALUE argument.
        sliderFragmentAdapter.appModel.sendMessageToService(41, Integer.MAX_VALUE, 0, playlistObject);
        // The adapter's context is the slider fragment's activity; without one the follow-up UI
        // step is skipped.
        Activity lifecycleActivity = sliderFragmentAdapter.context instanceof Activity ? (Activity) sliderFragmentAdapter.context : null;
        if (lifecycleActivity != null) {
            lifecycleActivity.runOnUiThread(new DelayedSliderVisibilityTask(sliderFragmentAdapter, i, imageView));
        }
    }
}
