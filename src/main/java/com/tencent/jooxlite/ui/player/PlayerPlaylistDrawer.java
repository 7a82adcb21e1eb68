/*
 * Shows the current playlist's songs in a bottom sheet and highlights the row at songPosition.
 * onActivityCreated registers incomingHandler with the activity-scoped AppModel, copies the
 * playlist and song positions, and fills the RecyclerView with a PlayerPlaylistAdapter, or
 * dismisses the sheet when there is no current playlist. It relies on onCreateView having already
 * set binding. Messages handled on the main looper update songPosition and call
 * notifyDataSetChanged, so onBindViewHolder re-applies the highlight. onDestroyView unregisters
 * the handler by the index it got at registration and clears binding, which the handler checks
 * before doing anything.
 */
package com.tencent.jooxlite.ui.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentPlayerPlaylistDrawerBinding;
import com.tencent.jooxlite.databinding.FragmentPlayerPlaylistDrawerItemBinding;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.player.listeners.PlaylistSongClickListener;

import java.util.ArrayList;

public class PlayerPlaylistDrawer extends BottomSheetDialogFragment {
    private static final String TAG = "PlayerPlaylistDrawer";

    public PlayerPlaylistAdapter mAdapter;
    public Context mContext;
    public FragmentActivity mActivity;
    public FragmentPlayerPlaylistDrawerBinding binding;
    /**
     * Integer.MAX_VALUE means "not set" for all three positions, and onDestroyView removes the
     * handler only once a registration index has replaced it.
     */
    public int handlerPosition = Integer.MAX_VALUE;
    public int playlistPosition = Integer.MAX_VALUE;
    public int songPosition = Integer.MAX_VALUE;
    public AppModel appModel;
    /**
     * A single instance is created with the fragment, so the handler removed in onDestroyView is
     * the same one that was registered.
     */
    public final IncomingHandler incomingHandler = new IncomingHandler();

    public static PlayerPlaylistDrawer newInstance() {
        return new PlayerPlaylistDrawer();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = getActivity();
        mContext = getContext();

        // handlers
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);
        // The returned index is the only way to unregister this handler later, so it is kept
        // rather than discarded.
        handlerPosition = appModel.addMessageHandler(incomingHandler);
        playlistPosition = appModel.getPlaylistPosition();
        songPosition = appModel.getSongPosition();

        // initialise ui components
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false);
        binding.playerPlaylistRc.setLayoutManager(layoutManager);

        // populate adapter
        PlaylistObject playlist = appModel.getCurrentPlaylist();
        // Without a current playlist there is nothing to list, so the sheet closes;
        // dismissAllowingStateLoss lets this commit even after the activity has saved its state.
        if (playlist != null) {
            // Set playlist name as the header
            binding.playerPlaylistHeader.setText(playlist.name);
            mAdapter = new PlayerPlaylistAdapter(playlist.getSongs());
            binding.playerPlaylistRc.setAdapter(mAdapter);
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentPlayerPlaylistDrawerBinding binding = FragmentPlayerPlaylistDrawerBinding.inflate(inflater, container, false);
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips removal when onActivityCreated never ran far enough to register, which leaves
        // handlerPosition at MAX_VALUE.
        if (handlerPosition != Integer.MAX_VALUE) {
            appModel.removeMessageHandler(handlerPosition);
        }
        // With binding null, any message still queued for incomingHandler returns at its first
        // check instead of touching views that are gone.
        binding = null;
        mAdapter = null;
    }


    public class IncomingHandler extends Handler {
        public IncomingHandler() {
            // Binding to the main looper makes handleMessage run on the UI thread, where the
            // adapter and views may be touched.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (binding == null) {
                return;
            }

            switch (msg.what) {
                case 4:
                    int argument1 = msg.arg1;
                    String argument2 = (String) msg.obj;
                    int newPlaylistPosition = Integer.MAX_VALUE;
                    int newSongPosition = Integer.MAX_VALUE;

                    // An arg1 of 1 reads the back positions and 0 reads the front ones. Any other
                    // value leaves both at MAX_VALUE, so the check below matches only if the app
                    // model's playlist position is also MAX_VALUE.
                    if (argument1 == 1) {
                        newPlaylistPosition = appModel.getBackPlaylistPosition();
                        newSongPosition = appModel.getBackSongPosition();
                    } else if (argument1 == 0) {
                        // A front change is ignored entirely while offline: the method returns
                        // before playlistPosition is even refreshed.
                        if (NetworkUtils.isOffline(mContext)) {
                            return;
                        }
                        newPlaylistPosition = appModel.getFrontPlaylistPosition();
                        newSongPosition = appModel.getFrontSongPosition();
                    }

                    playlistPosition = appModel.getPlaylistPosition();
                    // The row is refreshed only when the message concerns the playlist being
                    // shown. For example, with playlist 2 shown, back positions (2, 5) set
                    // songPosition to 5 and redraw, while (3, 5) changes nothing except
                    // playlistPosition.
                    if (playlistPosition == newPlaylistPosition) {
                        songPosition = newSongPosition;

                        // when offline only refresh for downloaded songs
                        if (NetworkUtils.isOffline(mContext)) {
                            // While offline the highlight moves only to a downloaded song. Any
                            // failure in the lookup, such as an index out of range, also returns
                            // without redrawing, although songPosition has already been updated.
                            try {
                                PlaylistObject playlist = appModel.getPlaylists().get(playlistPosition);
                                SongObject song = playlist.getSongs().get(songPosition);

                                if (!song.isDownloaded()) {
                                    return;
                                }
                            } catch (Exception ignored) {
                                return;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    break;

                case 15:
                    // Unlike message 4, this one carries the playlist position in arg1 and the
                    // song position in arg2 directly.
                    int newPlaylistPosition2 = msg.arg1;
                    if (newPlaylistPosition2 == appModel.getPlaylistPosition()) {
                        playlistPosition = newPlaylistPosition2;
                        songPosition = msg.arg2;
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }


    public class PlayerPlaylistAdapter extends RecyclerView.Adapter<PlayerPlaylistAdapter.PlayerPlaylistViewHolder> {
        /** The drawer this adapter fills. */
        public final PlayerPlaylistDrawer drawer = PlayerPlaylistDrawer.this;

        public static final String TAG = "PlayerPlaylistAdapter";
        public LinearLayout mainView;
        public ArrayList<SongObject> songs;
        private int selectedItem = 0;
        private int lastSelected = 0;

        public PlayerPlaylistAdapter(ArrayList<SongObject> songs) {
            this.songs = songs;
        }


        @Override
        public int getItemCount() {
            // A null song list shows as an empty list rather than failing.
            if (songs == null) {
                return 0;
            }
            return songs.size();
        }

        @Override
        public void onBindViewHolder(@NonNull PlayerPlaylistViewHolder holder, int position) {
            // Out-of-range positions are ignored so a stale bind cannot index past the list.
            if (position == -1 || songs.size() <= position) {
                return;
            }

            holder.binding.trackName.setText(songs.get(position).getName());
            holder.binding.artistName.setText(songs.get(position).getArtistName());

            // set the active playlist to correct highlighting

            if (songPosition == position) {
                // This row is the drawer's current song: it gets the selected background and
                // visible bars, and the bars animate only while the app model reports this song id
                // as playing.
                lastSelected = selectedItem;
                selectedItem = position;
                holder.itemView.setBackgroundResource(R.color.selected);
                holder.binding.animatedBars.setVisibility(View.VISIBLE);

                if (appModel.isPlayingSong(songs.get(position).getId())) {
                    holder.binding.animatedBars.start();
                } else {
                    holder.binding.animatedBars.stop();
                }
            } else {
                // Holders are recycled, so every other row must be reset explicitly, or a reused
                // view would keep an old highlight and running bars.
                holder.itemView.setBackgroundResource(R.color.darkest_gray);
                holder.binding.animatedBars.setVisibility(View.INVISIBLE);
                holder.binding.animatedBars.stop();
            }

            // set the song props to change based on item index position
            holder.binding.songWrapper.setTag(position);

            // event listener
            holder.binding.songWrapper.setOnClickListener(new PlaylistSongClickListener(this));
        }

        @NonNull
        @Override
        public PlayerPlaylistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PlayerPlaylistViewHolder(FragmentPlayerPlaylistDrawerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        public class PlayerPlaylistViewHolder extends RecyclerView.ViewHolder {

            public FragmentPlayerPlaylistDrawerItemBinding binding;

            public PlayerPlaylistViewHolder(@NonNull FragmentPlayerPlaylistDrawerItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
