/*
 * Opens a song's action drawer when a song row is clicked. For offline lists it passes the song
 * object itself to the adapter's OfflineSongDrawerFragment. Otherwise it passes the song id, row
 * position, playlist position and artist flag to the adapter's SongDrawerFragment. The values come
 * from tags on the clicked view, and a drawer that is already added is not shown again.
 */
package app.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.util.StringHelper;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.search.OfflineSongDrawerFragment;
import com.tencent.jooxlite.ui.search.SongAdapter;
import com.tencent.jooxlite.ui.search.SongDrawerFragment;

import za.co.telkom.music.R;

public final class SongAdapterClickListener implements View.OnClickListener {
    public final SongAdapter adapter;

    public SongAdapterClickListener(SongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        SongAdapter adapter = this.adapter;
        Bundle bundle = new Bundle();
        if (adapter.isOffline) {
            // tag4 holds the row index into adapter.songs; without it the drawer gets an empty
            // bundle.
            Object tag = view.getTag(R.string.tag4);
            if (tag != null) {
                bundle.putParcelable("song", adapter.songs.get((Integer) tag));
            }
            try {
                // A failure while setting the arguments is logged, and the drawer is still shown.
                adapter.offlineSongDrawer.setArguments(bundle);
            } catch (Exception e) {
                StringHelper.logException(e, StringHelper.startMessage("Exception setting arguments to offlineSongDrawer. "), "SongAdapter");
            }
            if (!adapter.offlineSongDrawer.isAdded()) {
                Context mContext = adapter.mContext;
                if (mContext != null) {
                    try {
                        // mContext must be an AppCompatActivity; a failed cast or a failed show is
                        // caught and logged.
                        FragmentManager supportFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                        adapter.offlineSongDrawer.show(supportFragmentManager, OfflineSongDrawerFragment.class.getName());
                    } catch (Exception e) {
                        StringHelper.logException(e, StringHelper.startMessage("Exception opening song drawer. "), "SongAdapter");
                    }
                } else {
                    log.e("SongAdapter", "Context null attempting to show song drawer");
                }
            } else {
                log.e("SongAdapter", "songDrawer already added");
            }
        } else {
            Object tag = view.getTag(R.string.tag3);
            if (tag != null) {
                bundle.putString("song_id", tag.toString());
            }
            Object positionTag = view.getTag(R.string.tag4);
            if (positionTag != null) {
                // The position and playlist tags are parsed from text, so a non-numeric value
                // throws NumberFormatException out of the click.
                bundle.putInt("song_position", Integer.valueOf(positionTag.toString()));
            }
            Object playlistTag = view.getTag(R.string.tag0);
            if (playlistTag != null) {
                int tagPosition = Integer.valueOf(playlistTag.toString());
                // Example: tag0 2147483647 with adapter.playlistPosition 5 stores 5, and if both
                // are Integer.MAX_VALUE, MAX_VALUE itself is stored.
                if (tagPosition == Integer.MAX_VALUE) {
                    // Fall back to the adapter's playlist position when the tag has none
                    int playlistPosition = adapter.playlistPosition;
                    if (playlistPosition != Integer.MAX_VALUE) {
                        bundle.putInt("playlist_position", playlistPosition);
                    } else {
                        bundle.putInt("playlist_position", tagPosition);
                    }
                } else {
                    bundle.putInt("playlist_position", tagPosition);
                }
            }
            // is_artist is always written, unlike the other keys, which are set only when their
            // tag is present.
            bundle.putBoolean("is_artist", adapter.isArtist);
            try {
                adapter.songDrawer.setArguments(bundle);
            } catch (Exception e) {
                StringHelper.logException(e, StringHelper.startMessage("Exception setting arguments to drawer. "), "SongAdapter");
            }
            // Only IllegalStateException is caught here, the case the log message treats as an
            // already-added drawer; other exceptions, such as a failed cast of mContext, reach the
            // caller.
            try {
                if (!adapter.songDrawer.isAdded()) {
                    Context mContext = adapter.mContext;
                    if (mContext != null) {
                        FragmentManager supportFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                        adapter.songDrawer.show(supportFragmentManager, SongDrawerFragment.class.getName());
                    } else {
                        log.e("SongAdapter", "Context null attempting to show song drawer");
                    }
                }
            } catch (IllegalStateException e) {
                log.e("SongAdapter", "songDrawer already added");
            }
        }
    }
}
