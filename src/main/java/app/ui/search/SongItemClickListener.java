/*
 * Handles a click on a song row. It reports the row position and view to the adapter's item
 * listener, then tints the artist name with the favourites colour when SongAdapter reports
 * favourite mode.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.databinding.FragmentSearchSongItemBinding;
import com.tencent.jooxlite.ui.search.SongAdapter;

import za.co.telkom.music.R;

public final class SongItemClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final int position;
    public final FragmentSearchSongItemBinding binding;
    public final SongAdapter.SongViewHolder holder;

    public SongItemClickListener(SongAdapter adapter, int position, FragmentSearchSongItemBinding binding, SongAdapter.SongViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onItemClick(position, view);
        // isFavourite is static, so this check gives the same answer for every row, not just for
        // this row's song.
        if (SongAdapter.isFavourite()) {
            binding.artistName.setTextColor(holder.itemView.getResources().getColor(R.color.me_fav_artist_name));
        }
    }
}
