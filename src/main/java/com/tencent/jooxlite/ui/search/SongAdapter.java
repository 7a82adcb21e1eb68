/*
 * Feeds a RecyclerView with one row per SongObject in the songs list, painting each row from the
 * song's state and from adapter-wide flags. onBindViewHolder reads the shared AppModel to
 * highlight the playing song and attaches click listeners that receive this adapter, and for the
 * left side also the row position and its binding. The favourite flag is static, so setFavourite
 * on any adapter changes how every adapter paints rows from then on. songs must be non-null before
 * the layout manager asks for the count, and updateList swaps the whole list and redraws every
 * row.
 */
package com.tencent.jooxlite.ui.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSearchSongItemBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.util.StorageUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.search.SongAdapterClickListener;
import app.ui.search.SongItemClickListener;

import java.util.ArrayList;

/**
 * Song list
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    private static final String TAG = "SongAdapter";
    /**
     * Static, so one value is shared by all SongAdapter instances at once.
     */
    private static boolean isFavourite;
    public static boolean isFavourite() { return isFavourite; }
    /**
     * When false, the downloaded icon stays hidden even for songs that are downloaded.
     */
    public boolean isVip = false;
    public boolean isVip() { return isVip; }
    /**
     * Index of the playlist these songs belong to; each bound row stores it on its right-hand view
     * under tag0.
     */
    public int playlistPosition;
    public void setPlaylistPosition(int position) { playlistPosition = position; }

    public ArrayList<SongObject> songs;
    public final OnItemClickListener listener;
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public AppModel appModel;
    /**
     * Resource values cached each time a row view is created, so binding does not look them up for
     * every row.
     */
    public int artistNameColor;
    public int white;
    public Drawable borderWhite;
    public boolean isBestMatch;
    /**
     * Only the six-argument constructor sets this; when true, rows also show the song's file size.
     */
    public boolean isOffline;
    public boolean isArtist;
    public Context mContext;
    /**
     * The Boolean is unboxed into the static field, so passing null throws a NullPointerException.
     */
    public void setFavourite(Boolean what) { isFavourite = what; }

    /**
     * Drawer instances built by the constructors; the best-match constructor creates only
     * songDrawer, so offlineSongDrawer is null for adapters built that way.
     */
    public SongDrawerFragment songDrawer;
    public OfflineSongDrawerFragment offlineSongDrawer;

    /**
     * Keeps the given list reference rather than a copy; a null list would make getItemCount
     * throw.
     */
    public void updateList(ArrayList<SongObject> updatedSongs) {
        songs = updatedSongs;
        // songs list got replaced so we can simply notify the adapter
        notifyDataSetChanged();
    }

    public void setVip(boolean value) {
        isVip = value;
    }

    /**
     * After this call both drawer fields stay null, since only the constructors create them.
     */
    public void onDestroy() {
        offlineSongDrawer = null;
        songDrawer = null;
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        public SongViewHolder(LinearLayout v) {
            super(v);
        }
    }

    // RecyclerView requires a ViewHolder as its data structure. Each individual element is a ViewHolder.
    // Create new views (invoked by the layout manager)
    @Override
    @NonNull
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create a new view.
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_search_song_item, parent, false);
        artistNameColor = parent.getResources().getColor(R.color.me_fav_artist_name);
        white = parent.getResources().getColor(R.color.white);
        // A failed drawable load is swallowed, leaving borderWhite at its previous value (null if
        // it never loaded); binding skips the border when it is null.
        try {
            borderWhite = parent.getResources().getDrawable(R.drawable.ui_border_white);
        } catch (Exception e1) {
        }
        return new SongViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        // verify position and valid song exists
        if (position != -1 && songs.size() > position) {
            // retrieve the bindings
            FragmentSearchSongItemBinding b = FragmentSearchSongItemBinding.bind(holder.itemView);
            // retrieve the context
            mContext = holder.itemView.getContext();

            // retrieve our song by the position
            SongObject thisSong = songs.get(position);
            // A null entry returns early, so the recycled row keeps whatever it showed before.
            if (thisSong == null) return;
            b.trackName.setText(thisSong.getName());
            b.artistName.setText(thisSong.getArtistName());

            // check if this is favourites
            if (isFavourite()) {
                b.artistName.setTextColor(artistNameColor);
            }
            // Example: a downloaded song shows the icon only while the adapter's isVip is true;
            // with isVip false it is hidden.
            if (thisSong.isDownloaded() && isVip) {
                b.downloadedIcon.setVisibility(View.VISIBLE);
            } else {
                b.downloadedIcon.setVisibility(View.GONE);
            }

            // VIP songs show the VIP label; the shuffle label is hidden in both branches, and for
            // favourites it is only restyled with white text and the white border.
            if (thisSong.isVip) {
                b.vipLabel.setVisibility(View.VISIBLE);
                b.shuffleLabel.setVisibility(View.GONE);
            } else {
                b.vipLabel.setVisibility(View.GONE);
                b.shuffleLabel.setVisibility(View.GONE);
                if (isFavourite()) {
                    b.shuffleLabel.setTextColor(white);
                    if (null != borderWhite) {
                        b.shuffleLabel.setBackground(borderWhite);
                    }
                }
            }
            // show animated bars if playing or paused
            if (appModel.isPlayingSong(thisSong.getId())) {
                // The current song gets the selected background and visible bars, animated only
                // when not paused; for favourites the artist colour and a favourite-specific
                // background then override.
                b.songWrapper.setBackgroundResource(R.color.selected);
                b.animatedBars.setVisibility(View.VISIBLE);
                if (!thisSong.isPaused) {
                    b.animatedBars.start();
                }
                if (isFavourite()) {
                    b.artistName.setTextColor(artistNameColor);
                    b.songWrapper.setBackgroundResource(R.color.me_fav_selected);
                }
            } else if (thisSong.isPaused) {
                // A paused song that AppModel does not report as playing still keeps the
                // highlight, with the bars shown but frozen.
                b.songWrapper.setBackgroundResource(R.color.selected);
                b.animatedBars.setVisibility(View.VISIBLE);
                b.animatedBars.stop();
            } else {
                // Resets background and bars, because the view may be recycled from a highlighted
                // row.
                b.songWrapper.setBackgroundResource(R.color.transparent);
                b.animatedBars.setVisibility(View.INVISIBLE);
                b.animatedBars.stop();
            }
            // bind the offline menu items
            if (isOffline) {
                // show file size
                if (null != thisSong.getFileSize() && !thisSong.getFileSize().equals("0")) {
                    // Sizes that are null or "0" are skipped. The string is parsed as a byte
                    // count, so a non-numeric value throws, is logged, and leaves the size view
                    // visible with its earlier text.
                    b.songSize.setVisibility(View.VISIBLE);
                    try {
                        // fileSize is stored as a String, so parse it as a long and humanize it
                        String fileSize = "" + StorageUtils.humanReadableByteCount(Long.parseLong(thisSong.getFileSize()), true);
                        b.songSize.setText(fileSize);
                    } catch (Exception e) {
                        log.e(TAG, "Exception offline filesize. " + e.getMessage());
                    }
                }
            }

            // pass position as tag
            b.songRightLayout.setTag(R.string.tag3, thisSong.getId());
            // The view tags carry song id, row position and playlist position, so the click
            // handler, which receives only the adapter, gets per-row data from the clicked view.
            b.songRightLayout.setTag(R.string.tag4, (Integer) position);
            b.songRightLayout.setTag(R.string.tag0, (Integer) playlistPosition);
            // open the (appropriate) drawer when clicked
            b.songRightLayout.setOnClickListener(new app.ui.search.SongAdapterClickListener(this));
            // set the click listener
            b.songLeftLayout.setOnClickListener(new app.ui.search.SongItemClickListener(this, position, b, holder));
        }
    }

    /**
     * Delegates to the best-match constructor with isBestMatch false, so isOffline stays false.
     */
    public SongAdapter(AppModel model, int playlistPosition, ArrayList<SongObject> songs, OnItemClickListener listener) {
        this(model, playlistPosition, songs, listener, false);
    }

    /**
     * Both drawer fields are still null inside a constructor, so a new song drawer and a new
     * offline drawer are always created here.
     */
    public SongAdapter(String label, AppModel model, int playlistPosition, ArrayList<SongObject> songs,
                       OnItemClickListener listener, boolean isOffline) {
        this.appModel = model;
        this.playlistPosition = playlistPosition;
        this.songs = songs;
        this.listener = listener;
        this.isOffline = isOffline;
        if (null == songDrawer) {
            songDrawer = SongDrawerFragment.newInstance();
        }
        if (null == offlineSongDrawer) {
            offlineSongDrawer = OfflineSongDrawerFragment.newInstance();
        }
    }
    // constructor with best match flag
    public SongAdapter(AppModel model, int playlistPosition, ArrayList<SongObject> songs, OnItemClickListener listener,
                       boolean isBestMatch) {
        // Sets no offline flag and creates no offline drawer.
        this.appModel = model;
        this.playlistPosition = playlistPosition;
        this.songs = songs;
        this.listener = listener;
        if (null == songDrawer) {
            songDrawer = SongDrawerFragment.newInstance();
        }
        this.isBestMatch = isBestMatch;
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // null checks are in onBindViewHolder()
        // this should only be called if the array list exists
        return songs.size();
    }


}
