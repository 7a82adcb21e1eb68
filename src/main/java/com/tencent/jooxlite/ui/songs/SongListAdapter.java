/*
 * Draws SongObject rows with a check icon and title colour taken from a parallel boolean selection
 * array, an error colour for failed songs, and, for VIP users, a download progress bar or
 * downloaded icon. The adapter owns songs, selectedSongs and trackIds, and its setters swap them.
 * The inner SongViewHolder reads selectedSongs by row index along with the adapter's colours and
 * vip flag. selectedSongs[i] belongs to songs.get(i), so setSongs replaces both together.
 */
package com.tencent.jooxlite.ui.songs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSelectSongItemBinding;
import com.tencent.jooxlite.model.SongObject;

import app.songs.select.SongSelectClickListener;

import java.util.ArrayList;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongViewHolder> {

    public static final String TAG = "SelectSongListAdapter";
    private final SelectSongFragment fragment;
    public SongListAdapterDelegate delegate;
    public ArrayList<SongObject> songs;
    /**
     * Selection flags indexed like songs; a true entry paints that row with selectedColor and the
     * green check icon.
     */
    public boolean[] selectedSongs;
    private final String type;
    private final boolean vip;
    public int selectedColor;
    public int unselectedColor;
    public int errorColor;
    public ArrayList<String> trackIds;

    /**
     * Sizes selectedSongs to the song count with every entry false and resolves the three colours
     * once. requireContext throws if the fragment is not attached when the adapter is built.
     */
    public SongListAdapter(SelectSongFragment fragment, SongListAdapterDelegate delegate, ArrayList<SongObject> songs, String type, boolean vip) {
        this.fragment = fragment;
        this.delegate = delegate;
        this.songs = songs;
        this.selectedSongs = new boolean[songs.size()];
        this.type = type;
        this.vip = vip;

        this.trackIds = new ArrayList<>();

        this.selectedColor = ContextCompat.getColor(fragment.requireContext(), R.color.color_accent);
        this.unselectedColor = ContextCompat.getColor(fragment.requireContext(), R.color.text_color);
        this.errorColor = ContextCompat.getColor(fragment.requireContext(), R.color.edit_text_error);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Takes the array as given and redraws every row. An array shorter than songs leaves the rows
     * past its end drawn as unselected.
     */
    public void setSelectedSongsSongs(boolean[] songs) {
        this.selectedSongs = songs;

        notifyDataSetChanged();
    }

    /**
     * Resets selection and track ids to fit the new list, because old flags would otherwise line
     * up with the wrong songs. Unlike the other setters it does not call notifyDataSetChanged.
     */
    public void setSongs(ArrayList<SongObject> songs) {
        this.songs = songs;

        this.selectedSongs = new boolean[songs.size()];
        this.trackIds = new ArrayList<>();
    }

    public void setTrackIds(ArrayList<String> trackIds) {
        this.trackIds = trackIds;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int pos) {
        int position = pos;
        // -1 is RecyclerView.NO_POSITION, which has no row to bind.
        if (position == -1) return;

        holder.bind(songs.get(position), position);
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SongViewHolder(
            FragmentSelectSongItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
            ),
            this.fragment
        );
    }

    /**
     * An inner class, so bind always reads the enclosing adapter's current selectedSongs, colours
     * and vip flag.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        /** The adapter this row belongs to. */
        public final SongListAdapter adapter = SongListAdapter.this;

        private final SelectSongFragment fragment;
        public FragmentSelectSongItemBinding binding;

        public SongViewHolder(
            FragmentSelectSongItemBinding binding,
            SelectSongFragment fragment
        ) {
            super(binding.getRoot());
            this.binding = binding;
            this.fragment = fragment;
        }

        public void bind(SongObject song, int pos) {
            int position = pos;

            binding.songTitle.setText(song.getTitle());
            binding.songArtist.setText(song.getArtist());

            // Starts from the unselected look. The length check keeps a short selection array from
            // throwing: with length 3, the row at position 5 stays unchecked.
            int color = unselectedColor;
            int icon = R.drawable.unchecked;

            // Check if selected
            if (selectedSongs.length > position && selectedSongs[position]) {
                color = selectedColor;
                icon = R.drawable.checkedgreen;
            }

            binding.songSelector.setImageResource(icon);
            // The colour is set before the error check, so an errored song shows errorColor even
            // when it is selected.
            binding.songTitle.setTextColor(color);

            // Check if there's error
            if (song.getError()) binding.songTitle.setTextColor(errorColor);

            // On tap
            binding.songLayout.setOnClickListener(
                    new SongSelectClickListener(this, position, song)
            );

            // Progress 100 hides the bar and shows the downloaded icon, and 0 hides both. Any
            // other value, such as 42, shows the bar at 42 with no icon. Non-VIP rows hide both
            // views. Every branch sets both views, so a recycled row never keeps the previous
            // song's state.
            if (vip) {
                int progress = song.getDownloadProgress();
                if (progress == 100) {
                    binding.songProgress.setVisibility(View.GONE);
                    binding.downloadedIcon.setVisibility(View.VISIBLE);
                } else {
                    binding.songProgress.setProgress(progress);
                    binding.downloadedIcon.setVisibility(View.GONE);
                    if (progress == 0) {
                        binding.songProgress.setVisibility(View.GONE);
                    } else {
                        binding.songProgress.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                binding.songProgress.setVisibility(View.GONE);
                binding.downloadedIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callbacks for a listener of selection and track-id changes; each receives the whole array or
     * list rather than a single changed row.
     */
    public interface SongListAdapterDelegate {
        void onSelectedSongsChanged(boolean[] selectedSongs);
        void onTrackIdsChanged(ArrayList<String> trackIds);
    }
}
