/*
 * Shows a bottom sheet listing the playlists that selected songs can be added to. onCreateDialog
 * inflates the binding and takes the sheet behavior, which onStart expands. onActivityCreated
 * reads the arguments, builds targetPlaylists from the app model's custom playlists and binds them
 * to PlaylistAdapter. When online, populatePersonalPlaylists appends the passed-in personal
 * playlists; if none were passed, it shows the loader and starts a background thread, whose task
 * calls onPersonalPlaylistsLoaded to merge the results and hide the loader. The public fields are
 * the state shared with those listener and task classes.
 */
package com.tencent.jooxlite.ui.songs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSelectSongDrawerBinding;
import com.tencent.jooxlite.databinding.FragmentSelectSongDrawerItemBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.FetchDataObject;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.ui.loading.Loading;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.songs.select.PlaylistAddClickListener;
import app.songs.select.PlaylistItemClickListener;
import app.songs.select.SelectSongDrawerLoadPlaylistsTask;

import java.util.ArrayList;
import java.util.List;

public class SelectSongDrawerFragment extends BottomSheetDialogFragment {
    private static final String TAG = "SelectSongDrawerFragment";
    /**
     * One Loading dialog is reused for every load; showLoader checks isAdded before showing it.
     */
    public final Loading mLoading = new Loading();
    public boolean downloadImages;
    public FragmentSelectSongDrawerBinding binding;
    public FragmentActivity mActivity;
    public Context mContext;
    public AppModel appModel;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    /**
     * Replaced in onActivityCreated. The adapter keeps the same list reference, so items appended
     * by populatePersonalPlaylists appear after notifyDataSetChanged.
     */
    public List<PlaylistObject> targetPlaylists = new ArrayList<>(0);
    public List<PlaylistObject> playlists;
    public PlaylistAdapter playlistAdapter;
    public PaginatorInterface<PersonalPlaylist> personalPlaylistPaginator;
    public PersonalPlaylistFactory personalPlaylistFactory = new PersonalPlaylistFactory();
    public ArrayList<PersonalPlaylist> personalPlaylists;
    public ArrayList<String> selectedIds = new ArrayList<>(0);
    /**
     * Index in the app model's playlists of the playlist the songs come from; that playlist is
     * left out of the targets.
     */
    public int playlistPosition;
    public boolean[] selectedSongs;

    public static SelectSongDrawerFragment newInstance() {
        return new SelectSongDrawerFragment();
    }

    /**
     * Loads on a plain Thread, passing this fragment and the offset to the task.
     */
    private void callPersonalPlaylists(int offset) {

        // Show loader
        showLoader();

        // Populate personal playlist
        Thread mThread = new Thread(new SelectSongDrawerLoadPlaylistsTask(this, offset));
        mThread.start();
    }

    // Hide loader
    private void hideLoader() {
        log.d(TAG, "Hiding loader");
        // Allowing state loss lets the loader close even after the activity has saved its state.
        mLoading.dismissAllowingStateLoss();
    }

    private void showLoader() {
        log.d(TAG, "Showing loader");
        // Skipped when the loader is already added, so repeated loads do not show it twice.
        if (!mLoading.isAdded()) {
            mLoading.show(mActivity.getSupportFragmentManager(), TAG + "Loader");
        }
    }

    /**
     * Does nothing once the view is destroyed, since binding is then null.
     */
    public void onPersonalPlaylistsLoaded() {
        if (binding != null) {

            // Populate personal playlists
            populatePersonalPlaylists();

            // Hide loader
            hideLoader();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = getActivity();
        mContext = getContext();

        // Set global Jooxlite data model
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);

        //Image download on/off
        SharedPreferences mSharedPreferences =
                mActivity.getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);
        downloadImages = mSharedPreferences.getBoolean("downloadImagesOn", true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the key is absent, the app model's front playlist position is used.
            playlistPosition = bundle.getInt("playlist_position", appModel.getFrontPlaylistPosition());

            FetchDataObject playlistObj = (FetchDataObject) bundle.getSerializable("fetchDataObject");
            if (playlistObj != null && playlistObj.resultData != null) {
                // resultData must be a boolean array here; any other type fails the cast.
                selectedSongs = (boolean[]) playlistObj.resultData;
            }

            personalPlaylists =
                    (ArrayList<PersonalPlaylist>) bundle.getSerializable("personalPlaylists");

            // After clearing, a later pass through this method sees an empty bundle and falls back
            // to the defaults.
            bundle.clear();
        }

        // create element on hierarchy tree view
        binding.newPlaylistButton.setTag(R.string.tag0, playlistPosition);
        binding.newPlaylistButton.setOnClickListener(new PlaylistItemClickListener(this));

        targetPlaylists = new ArrayList<>(1);
        playlists = appModel.getPlaylists();

        for (int i = 0; i < playlists.size(); i++) {
            // Playlists with these special rec ids are never offered as targets.
            switch (playlists.get(i).getRecId()) {
                case "nowplaying":
                case "recent":
                case "advert":
                case "downloadingList":
                case "playlistSearchId":
                case "playlistOfflineId":
                    continue;
            }
            // The source playlist is excluded only when playlistPosition is within range;
            // otherwise no playlist is skipped by id.
            if (playlistPosition < playlists.size()) {
                PlaylistObject plobject = playlists.get(playlistPosition);
                if (playlists.get(i).getId().equals(plobject.getId())) {
                    continue;
                }
            }

            if (playlists.get(i).custom) {
                // The position stored is the index in the app model's list, which the adapter
                // later puts in tag0.
                playlists.get(i).setPosition(i);
                targetPlaylists.add(playlists.get(i));
                log.d(TAG, "targetPlaylists add : " + playlists.get(i).getName());
            }
        }
        log.d(TAG, "targetPlaylists : " + targetPlaylists.size());

        // Orientation 1 is vertical, and the list is not reversed.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, 1, false);
        binding.customPlaylistView.setLayoutManager(mLayoutManager);
        playlistAdapter = new PlaylistAdapter(targetPlaylists);
        binding.customPlaylistView.setAdapter(playlistAdapter);

        /** When connection is available
         * -> call personal playlist api
         *  else
         * -> Show empty state offline message
         */
        if (NetworkUtils.isConnectionAvailable()) populatePersonalPlaylists();
        else {
            // Offline, only the empty-state message is shown; the new-playlist button and the list
            // are hidden.
            binding.emptyStateOffline.setVisibility(View.VISIBLE);
            binding.newPlaylistButton.setVisibility(View.GONE);
            binding.customPlaylistView.setVisibility(View.GONE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog =
                new BottomSheetDialog(requireContext(), getTheme());

        binding = FragmentSelectSongDrawerBinding.inflate(LayoutInflater.from(requireContext()));
        bottomSheetDialog.setContentView(binding.getRoot());

        // The root's parent is the sheet container created by setContentView, so this must come
        // after that call.
        bottomSheetBehavior = BottomSheetBehavior.from((View) binding.getRoot().getParent());
        return bottomSheetDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // bottomSheetBehavior was set in onCreateDialog, which runs before onStart.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Binds target playlists to rows, storing each playlist's position and id in view tags for
     * PlaylistAddClickListener.
     */
    public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {
        /** The drawer fragment this adapter fills. */
        public final SelectSongDrawerFragment fragment = SelectSongDrawerFragment.this;


        public List<PlaylistObject> mPlaylists;

        public PlaylistAdapter(List<PlaylistObject> mPlaylists) {
            this.mPlaylists = mPlaylists;
        }

        /**
         * Gives outside classes such as PlaylistSelection access to the fragment's selection
         * state.
         */
        public SelectSongDrawerFragment getFragment() {
            return SelectSongDrawerFragment.this;
        }

        @Override
        public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlaylistViewHolder(FragmentSelectSongDrawerItemBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(PlaylistViewHolder holder, int position) {
            // Positions outside the current list are ignored rather than bound.
            if (position == RecyclerView.NO_POSITION || mPlaylists.size() <= position) {
                return;
            }

            PlaylistObject mItem = mPlaylists.get(position);

            //view click listener
            holder.binding.playlistLayout.setTag(R.string.tag0, mItem.getPosition());
            holder.binding.playlistLayout.setTag(R.string.tag3, mItem.getId());
            holder.binding.playlistLayout.setOnClickListener(new PlaylistAddClickListener(this, position));

            holder.binding.playlistTitle.setText(mItem.getName());
            // The counts are turned into text by concatenation, so setText receives a String
            // rather than a resource id.
            holder.binding.searchSongCount.setText(mItem.getNoteCount() + "");
            holder.binding.searchDownloadCount.setText(mItem.getDotCount() + "");

            ImageHandler
                    .createImage(mItem.getPicFileName(), mItem.getPicUrl())
                    .into(holder.binding.playlistImage);
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            return mPlaylists == null ? 0 : mPlaylists.size();
        }

        public class PlaylistViewHolder extends RecyclerView.ViewHolder {

            public FragmentSelectSongDrawerItemBinding binding;

            public PlaylistViewHolder(FragmentSelectSongDrawerItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * If personal playlists are present, it merges them into the targets. If they are null, it
     * starts a fetch, and if they are an empty list, it does neither.
     */
    public void populatePersonalPlaylists() {
        log.d(TAG, "populatePersonalPlaylists: ");
        if (personalPlaylists != null && personalPlaylists.size() > 0) {
            for (PersonalPlaylist p : personalPlaylists) {
                boolean addPlaylist = true;

                if (targetPlaylists != null) {
                    for (PlaylistObject pl : targetPlaylists) {
                        // A personal playlist is skipped when an existing target has a rec id
                        // equal to its id. For example, with target rec ids {a, b} and personal
                        // ids {b, c}, only c is appended.
                        if (pl.getRecId().equals(p.getId())) {
                            addPlaylist = false;
                            break;
                        }
                    }
                }

                if (addPlaylist) {
                    PlaylistObject playlistObject = p.toPlaylistObject();
                    // MAX_VALUE marks the entry as absent from the app model list, and the track
                    // count supplies the song count shown in the row.
                    playlistObject.setPosition(Integer.MAX_VALUE);
                    playlistObject.setNoteCount(p.getTrackCount());
                    targetPlaylists.add(playlistObject);
                }
            }
            playlistAdapter.notifyDataSetChanged();
        } else {
            if (personalPlaylistFactory == null) {
                personalPlaylistFactory = new PersonalPlaylistFactory();
            }
            // A fetch starts only when nothing was loaded yet, with offset 0.
            if (personalPlaylists == null) {
                callPersonalPlaylists(0);
            }
        }
    }
}
