/*
 * Toggles one song row's selection when it is tapped. It flips the flag at the row's position in
 * the adapter's selectedSongs array, restyles the title colour and checkbox icon to match, and
 * adds or removes the song id in trackIds. It then reports both collections to the adapter's
 * delegate. Holder, position and song are final and fixed when the listener is built.
 */
package app.songs.select;

import android.view.View;

import app.util.StringHelper;

import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.ui.songs.SongListAdapter;

import za.co.telkom.music.R;

public final class SongSelectClickListener implements View.OnClickListener {
    public final SongListAdapter.SongViewHolder holder;
    public final int position;
    public final SongObject song;

    @Override
    public final void onClick(View view) {
        // A position at or past the end of selectedSongs makes the click do nothing: no restyle,
        // no trackIds change and no delegate call.
        if (holder.adapter.selectedSongs.length > position) {
            if (holder.adapter.selectedSongs[position]) {
                holder.adapter.selectedSongs[position] = false;
                holder.binding.songTitle.setTextColor(holder.adapter.unselectedColor);
                holder.binding.songSelector.setImageResource(R.drawable.unchecked);
                try {
                    // A failure here is only logged; the flag and styling above have already
                    // changed, so they stay toggled.
                    holder.adapter.trackIds.remove(song.getId());
                } catch (Exception e) {
                    StringHelper.logException(e, StringHelper.startMessage("Exception removing. "), "SelectSongListAdapter");
                }
            } else {
                holder.adapter.selectedSongs[position] = true;
                holder.binding.songTitle.setTextColor(holder.adapter.selectedColor);
                holder.binding.songSelector.setImageResource(R.drawable.checkedgreen);
                try {
                    holder.adapter.trackIds.add(song.getId());
                } catch (Exception e) {
                    StringHelper.logException(e, StringHelper.startMessage("Exception adding. "), "SelectSongListAdapter");
                }
            }
            // The delegate hears about every toggle, the selection array first and then the track
            // ids.
            holder.adapter.delegate.onSelectedSongsChanged(holder.adapter.selectedSongs);
            holder.adapter.delegate.onTrackIdsChanged(holder.adapter.trackIds);
        }
    }

    public SongSelectClickListener(SongListAdapter.SongViewHolder songViewHolder, int n, SongObject songObject) {
        this.holder = songViewHolder;
        this.position = n;
        this.song = songObject;
    }
}
