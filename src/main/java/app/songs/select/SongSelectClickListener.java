package app.songs.select;

import android.view.View;

import app.outline.Outline;

import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.ui.songs.SongListAdapter;

import za.co.telkom.music.R;

/**
 * Toggles one song row between selected and unselected for the owning adapter.
 */
public final class SongSelectClickListener implements View.OnClickListener {
    public final SongListAdapter.SongViewHolder holder;
    public final int position;
    public final SongObject song;

    @Override
    public final void onClick(View view) {
        // Taps on a position beyond the selection array are ignored entirely, so neither the row's
        // look nor the delegate changes.
        if (holder.this$0.selectedSongs.length > position) {
            if (holder.this$0.selectedSongs[position]) {
                holder.this$0.selectedSongs[position] = false;
                holder.binding.songTitle.setTextColor(holder.this$0.unselectedColor);
                holder.binding.songSelector.setImageResource(R.drawable.unchecked);
                try {
                    // Removal failures are only logged; the checkbox is already cleared, so the
                    // view and trackIds can differ afterwards.
                    holder.this$0.trackIds.remove(song.getId());
                } catch (Exception e) {
                    Outline.logException(e, Outline.startMessage("Exception removing. "), "SelectSongListAdapter");
                }
            } else {
                holder.this$0.selectedSongs[position] = true;
                holder.binding.songTitle.setTextColor(holder.this$0.selectedColor);
                holder.binding.songSelector.setImageResource(R.drawable.checkedgreen);
                try {
                    // Add failures are only logged; the row already shows as selected even if its
                    // id was not recorded.
                    holder.this$0.trackIds.add(song.getId());
                } catch (Exception e) {
                    Outline.logException(e, Outline.startMessage("Exception adding. "), "SelectSongListAdapter");
                }
            }
            // The delegate gets both the flag array and the id collection after every handled tap,
            // selected or not.
            holder.this$0.delegate.onSelectedSongsChanged(holder.this$0.selectedSongs);
            holder.this$0.delegate.onTrackIdsChanged(holder.this$0.trackIds);
        }
    }

    public SongSelectClickListener(SongListAdapter.SongViewHolder songViewHolder, int n, SongObject songObject) {
        this.holder = songViewHolder;
        this.position = n;
        this.song = songObject;
    }
}
