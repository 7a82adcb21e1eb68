/*
 * Bottom sheet offering actions for one song of a playlist held in the activity-scoped AppModel.
 * onCreateView inflates the binding and fetches AppModel, then onViewCreated reads positions from
 * the arguments bundle, resolves the playlist and song, and wires each button to a listener object
 * that receives this fragment. The public methods addToPlaylist, download, deleteCachedTrack,
 * share, viewArtist and viewAlbum carry out the actions, and most close the drawer when done, some
 * after opening another drawer or page. Because the arguments bundle is reused and handed on to
 * later drawers, keys written here reach them too.
 */
package com.tencent.jooxlite.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSongDrawerBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.model.FetchDataObject;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.ui.loading.Loading;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.ui.playlistview.SelectAlbumDrawerFragment;
import com.tencent.jooxlite.ui.playlistview.SelectArtistDrawerFragment;
import com.tencent.jooxlite.ui.songs.SelectSongDrawerFragment;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.util.ToastWrapper;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.search.SongDrawerAddToPlaylistListener;
import app.ui.search.SongDrawerAddToPlaylistImageListener;
import app.ui.search.SongDrawerAlbumListener;
import app.ui.search.SongDrawerArtistClickListener;
import app.ui.search.SongDrawerDeleteCachedListener;
import app.ui.search.SongDrawerDeleteClickListener;
import app.ui.search.SongDrawerDownloadButtonListener;
import app.ui.search.SongDrawerDownloadClickListener;
import app.ui.search.SongDrawerShareClickListener;
import app.ui.search.SongDrawerShareListener;
import app.ui.search.SongDrawerViewAlbumClickListener;
import app.ui.search.SongDrawerViewArtistClickListener;

import java.util.ArrayList;

public class SongDrawerFragment extends BottomSheetDialogFragment {
    // generic song bottom drawer
    private final static String TAG = SongDrawerFragment.class.getSimpleName();
    /**
     * Integer.MAX_VALUE means no position was given; onViewCreated then falls back to AppModel's
     * front playlist.
     */
    public int playlistPosition = Integer.MAX_VALUE;
    /**
     * Index into the playlist's songs; when it is out of range no song is picked and addToPlaylist
     * fails in its setup.
     */
    public int songPosition = 0;
    public String songId;
    public Boolean isArtist = false;
    public AppModel appModel;
    public FragmentActivity mActivity;
    public FragmentSongDrawerBinding binding;
    public SongObject thisSong;
    /**
     * Follow-up drawers, created on first need and reused by later calls on this same instance.
     */
    public SelectSongDrawerFragment addToDrawer;
    public SelectAlbumDrawerFragment albumDrawer;
    public SelectArtistDrawerFragment artistDrawer;
    public static SongDrawerFragment newInstance() { return new SongDrawerFragment(); }
    public PlaylistObject playlist;

    /**
     * Filled by the background fetch in addToPlaylist and passed on to the add-to drawer.
     */
    public ArrayList<PersonalPlaylist> personalPlaylists;
    public Track selectedTrack;
    public PersonalPlaylistFactory personalPlaylistFactory = new PersonalPlaylistFactory();
    public PaginatorInterface<PersonalPlaylist> personalPlaylistPaginator;
    /**
     * One loading dialog per drawer; showLoader checks isAdded because the same DialogFragment
     * instance cannot be shown twice at once.
     */
    public final Loading mLoading = new Loading();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSongDrawerBinding.inflate(inflater, container, false);
        mActivity = this.getActivity();
        // The provider is keyed to the activity, so this drawer shares one AppModel with the
        // activity and its other fragments.
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the background callback in addToPlaylist can tell the view is gone and skip
        // its UI work.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        if (null != bundle) {
            // Missing keys fall back to defaults, including the MAX_VALUE sentinel for the
            // playlist position.
            songId = bundle.getString("song_id", "");
            playlistPosition = bundle.getInt("playlist_position", Integer.MAX_VALUE);
            songPosition = bundle.getInt("song_position", 0);
            isArtist = bundle.getBoolean("is_artist", false);
        }
        if (playlistPosition == Integer.MAX_VALUE) {
            playlistPosition = appModel.getFrontPlaylistPosition();
        }
        // An out-of-range index or a non-PlaylistObject entry throws and is ignored, leaving
        // playlist at its earlier value (null on a fresh instance); the null check below then
        // closes the drawer.
        try {
            playlist = (PlaylistObject) appModel.getPlaylists().get(playlistPosition);
        } catch (Exception ignored) {
        }
        if (null == playlist) {
            log.e(TAG, "Playlist null opening song drawer");
            this.dismissAllowingStateLoss();
            return;
        }
        ArrayList<SongObject> songs = playlist.getSongs();
        // thisSong is assigned only when songPosition is in range; otherwise it keeps its earlier
        // value, null on a fresh instance, and share, viewArtist and viewAlbum then log and close.
        selectedTrack = null;
        if (songs.size() > songPosition) {
            thisSong = songs.get(songPosition);
        }
        // The remove option needs all three: a song, a VIP user and a downloaded file; for example
        // a downloaded song for a non-VIP user still gets the download listeners.
        if (null != thisSong && AuthManager.getInstance().isUserVip() && thisSong.isDownloaded()) {
            // the song is downloaded so allow user to delete it
            binding.downloadButtonTxt.setText(R.string.remove_download);
            // listener to delete the cached file
            binding.downloadButtonTxt.setOnClickListener(new app.ui.search.SongDrawerDeleteClickListener(this));
            // the listener for the left button delete the cached file
            binding.downloadButtonImg.setOnClickListener(new app.ui.search.SongDrawerDeleteCachedListener(this));
        } else {
            // listeners to download the file
            binding.downloadButtonTxt.setOnClickListener(new SongDrawerDownloadClickListener(this));
            binding.downloadButtonImg.setOnClickListener(new SongDrawerDownloadButtonListener(this));
        }
        // Add-to-playlist, share and album buttons are wired the same way in every case.
        binding.starButtonImg.setOnClickListener(new app.ui.search.SongDrawerAddToPlaylistImageListener(this));
        binding.starButtonTxt.setOnClickListener(new app.ui.search.SongDrawerAddToPlaylistListener(this));
        binding.shareButtonImg.setOnClickListener(new app.ui.search.SongDrawerShareClickListener(this));
        binding.shareButtonTxt.setOnClickListener(new app.ui.search.SongDrawerShareListener(this));
        // check if we are in the artist menu
        if (isArtist) {
            // hide elements
            binding.artistButtonImg.setVisibility(View.GONE);
            binding.artistButtonTxt.setVisibility(View.GONE);
        } else {
            // set listeners to goto the artist page
            binding.artistButtonImg.setOnClickListener(new app.ui.search.SongDrawerArtistClickListener(this));
            binding.artistButtonTxt.setOnClickListener(new SongDrawerViewArtistClickListener(this));
        }
        // album
        binding.albumButtonImg.setOnClickListener(new SongDrawerAlbumListener(this));
        binding.albumButtonTxt.setOnClickListener(new app.ui.search.SongDrawerViewAlbumClickListener(this));
    }

    private void showLoader() {
        if (!mLoading.isAdded()) {
            mLoading.show(getParentFragmentManager(), null);
        } else {
            log.e(TAG, "loading already added");
        }
    }

    private void hideLoader() {
        // Allowing state loss lets the loader close even after the activity has saved its state.
        mLoading.dismissAllowingStateLoss();
    }

    public void addToPlaylist() {
        // adding song right now
        try {
            // Only the setup up to starting the thread is inside this try; a songPosition beyond
            // the list or missing arguments throw here, are logged, and the drawer stays open.
            ArrayList<SongObject> songs = playlist.getSongs();
            // array of selected indexes
            boolean[] selected = new boolean[songs.size()];
            // Example: with five songs and songPosition 2 the array is false, false, true, false,
            // false, marking the one song to add.
            selected[songPosition] = true;
            // create the drawer if it isn't
            if (null == addToDrawer) {
                addToDrawer = SelectSongDrawerFragment.newInstance();
            }
            // save the data into a bundle to send on through the drawers
            Bundle b = getArguments();
            FetchDataObject fetchDataObject = new FetchDataObject(Integer.MAX_VALUE, null);
            fetchDataObject.setResultData(selected);
            // This is the drawer's own arguments bundle, so the next drawer also receives song_id,
            // the positions and is_artist.
            b.putSerializable("fetchDataObject", fetchDataObject);
            showLoader();

            // The playlist fetch runs off the main thread, and the loader stays up until the UI
            // callback hides it.
            new Thread(() -> {
                try {
                    personalPlaylistPaginator = personalPlaylistFactory.getAll();
                } catch (Exception e1) {
                    log.e(TAG, "Error calling personal playlist. " + e1.getMessage());
                    // personalPlaylists is not reset on failure, so any earlier value (null on
                    // first use) is what gets passed on.
                    personalPlaylistPaginator = null;
                }
                if (personalPlaylistPaginator != null) {
                    personalPlaylists = personalPlaylistPaginator.get();
                    try {
                        log.d(TAG, "personalPlaylists " + personalPlaylists.size());
                    } catch (Exception e) {
                        log.e(TAG, "Exception checking list size");
                    }
                } else {
                    log.e(TAG, "personalPlaylistPaginator null");
                }
                // Results reach the UI only through the activity captured in onCreateView.
                if (null != mActivity) {
                    mActivity.runOnUiThread(() -> {
                        // stop here if binding is null (meaning the fragment closed)
                        if (null == binding) return;
                        // changes to UI thread
                        hideLoader();
                        b.putSerializable("personalPlaylists", personalPlaylists);
                        addToDrawer.setArguments(b);
                        // Showing is skipped when the add-to drawer is already added or the
                        // activity is destroyed, but this drawer is dismissed either way.
                        if (!addToDrawer.isAdded() && !mActivity.isDestroyed()) {
                            addToDrawer.show(getParentFragmentManager(), SelectSongDrawerFragment.class.getName());
                        } else {
                            log.e(TAG, "addToDrawer already added");
                        }
                        this.dismissAllowingStateLoss();
                    });
                }
            }).start();
        } catch (Exception e) {
            log.e(TAG, "Exception addToPlaylist. " + e.getMessage());
        }
    }

    public void download() {
        // check if should be vip
        if (appModel.appManager.displayVipOnlyDialog(true,  "download")) {
            // A true result means the VIP-only dialog took over, so no download request is sent.
            log.d(TAG, "dialog: upgrade to vip in order to download");
            this.dismiss();
            return;
        }
        // The request names the song only by playlist and song position, not by id, so those
        // positions must still match AppModel's lists when the service handles it.
        ToastWrapper.warning(mActivity, R.string.downloading);
        // send the download message to the service
        appModel.sendMessageToService(40, playlistPosition, songPosition, null);
        this.dismissAllowingStateLoss();
    }

    /**
     * Asks the service to drop the cached file for the song at these positions, then closes
     * without waiting for a result.
     */
    public void deleteCachedTrack() {
        // send the delete cache message to the service
        appModel.sendMessageToService(50, playlistPosition, songPosition, null);
        this.dismissAllowingStateLoss();
    }

    /**
     * The drawer closes even when there is no song to share.
     */
    public void share() {
        if (null != thisSong) {
            appModel.appManager.shareSong(thisSong.getId(), thisSong.getName());
        } else {
            log.e(TAG, "Empty song while trying to share");
        }
        dismissAllowingStateLoss();
    }

    /**
     * A song with exactly one artist opens that artist's page directly; with no artist list or
     * several artists, the select-artist drawer opens with the song id as itemId.
     */
    public void viewArtist() {
        if (null != thisSong) {
            String[] artistIds = thisSong.getArtistIds();
            if (null != artistIds) {
                if (artistIds.length == 1) {
                    Bundle b = new Bundle();
                    b.putString("itemId", artistIds[0]);
                    Navigate navigate = appModel.appManager.navigate;
                    // Without a Navigate instance the tap only closes the drawer.
                    if (null != navigate)
                        navigate.page(ArtistViewFragment.class.getName(), b);
                    this.dismissAllowingStateLoss();
                    return;
                }
            }
            // Reuses this drawer's arguments bundle, or a new bundle if the drawer was created
            // without arguments.
            Bundle b = null != this.getArguments() ? this.getArguments() : new Bundle();
            // Overwrites any itemId already in the reused arguments bundle.
            b.putString("itemId", thisSong.getId());
            if (null == artistDrawer) {
                artistDrawer = SelectArtistDrawerFragment.newInstance();
            }
            artistDrawer.setArguments(b);
            if (!artistDrawer.isAdded()) {
                artistDrawer.show(getParentFragmentManager(), SelectArtistDrawerFragment.class.getName());
            } else {
                log.e(TAG, "artistDrawer already added");
            }
        } else {
            log.e(TAG, "thisSong null viewing artist");
        }
        this.dismissAllowingStateLoss();
    }

    /**
     * Same split as viewArtist: a single album goes straight to the playlist view in album mode
     * and logs an album-view event, otherwise the select-album drawer opens for the song.
     */
    public void viewAlbum() {
        if (null != thisSong) {
            String[] albumIds = thisSong.getAlbumIds();
            if (null != albumIds) {
                if (albumIds.length == 1) {
                    // This branch reuses the arguments bundle, while the drawer branch below
                    // starts a fresh bundle holding only itemId.
                    Bundle b = null != this.getArguments() ? this.getArguments() : new Bundle();
                    b.putString("itemId", albumIds[0]);
                    b.putString("itemType", "album");
                    Navigate navigate = appModel.appManager.navigate;
                    if (null != navigate)
                        navigate.page(PlaylistViewFragment.class.getName(),b);
                    // log event
                    try {
                        // The anonymous object's public fields form the payload given to
                        // EventLogEntry.
                        @SuppressWarnings("unused")
                        Object trackData = new Object() {
                            public final String albumId = albumIds[0];
                            public final String albumName = thisSong.getAlbumTitle();
                            public final String className = TAG;
                            public final String functionName = "viewAlbum";
                        };
                        EventLogEntry eventLogEntry = new EventLogEntry(EventLogEntry.EventType.ALBUM_VIEW, trackData);
                        EventLogManager.log(eventLogEntry);
                    } catch (Exception e) {
                        log.e(TAG, "EventLogException " + e.getMessage());
                    } catch (Error e0) {
                        // Errors as well as exceptions from logging are caught, so the navigation
                        // still ends with the drawer closing.
                        log.e(TAG, "EventLogError " + e0.getMessage());
                    }
                    this.dismissAllowingStateLoss();
                    return;
                }
            }
            Bundle b = new Bundle();
            b.putString("itemId", thisSong.getId());
            if (null == albumDrawer) {
                albumDrawer = SelectAlbumDrawerFragment.newInstance();
            }
            albumDrawer.setArguments(b);
            if (!albumDrawer.isAdded()) {
                // Shown through AppModel's fragment manager, whereas the artist drawer uses this
                // fragment's parent manager.
                albumDrawer.show(appModel.appManager.fragmentManager, SelectAlbumDrawerFragment.class.getName());
            } else {
                log.e(TAG, "albumDrawer already added");
            }
        } else {
            log.e(TAG, "thisSong null viewing album");
        }
        this.dismissAllowingStateLoss();
    }
}
