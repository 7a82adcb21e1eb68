/*
 * Opens the song options drawer for a row on the recent screen. It reads the song id, song
 * position and playlist position from the row view's tag3, tag4 and tag0 tags into a bundle. The
 * bundle becomes the arguments of the adapter's shared songDrawer, which is then shown on the
 * activity's fragment manager unless already added.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.tencent.jooxlite.ui.me.RecentFragment;
import com.tencent.jooxlite.ui.search.SongDrawerFragment;

import java.util.Objects;

import za.co.telkom.music.R;

public final class RecentSongClickListener implements View.OnClickListener {
    public final RecentFragment.RecentSongAdapter adapter;

    public RecentSongClickListener(RecentFragment.RecentSongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        RecentFragment.RecentSongAdapter adapter = this.adapter;
        Objects.requireNonNull(adapter);
        Bundle bundle = new Bundle();

        Object songIdTag = view.getTag(R.string.tag3);
        if (songIdTag != null) {
            bundle.putString("song_id", songIdTag.toString());
        }
        Object songPositionTag = view.getTag(R.string.tag4);
        if (songPositionTag != null) {
            // Position tags are parsed from their string form, so tag 7 gives 7; a tag that is not
            // a number throws NumberFormatException.
            bundle.putInt("song_position", Integer.valueOf(songPositionTag.toString()));
        }
        Object playlistPositionTag = view.getTag(R.string.tag0);
        if (playlistPositionTag != null) {
            bundle.putInt("playlist_position", Integer.valueOf(playlistPositionTag.toString()));
        }

        adapter.songDrawer.setArguments(bundle);
        // requireActivity throws if the fragment is not attached to an activity.
        FragmentManager supportFragmentManager = adapter.fragment.requireActivity().getSupportFragmentManager();

        // show can throw IllegalStateException, for example once the activity's state has been
        // saved; the exception is logged and the drawer stays closed.
        try {
            if (!adapter.songDrawer.isAdded()) {
                adapter.songDrawer.show(supportFragmentManager, SongDrawerFragment.class.getName());
            }
        } catch (IllegalStateException e) {
            Log.e(RecentFragment.TAG, "exception showing song drawer: " + e.getMessage());
        }
    }
}
