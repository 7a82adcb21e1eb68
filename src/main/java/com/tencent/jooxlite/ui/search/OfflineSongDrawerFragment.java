/*
 * Bottom-sheet menu of actions for a downloaded song. onViewCreated reads the song and an
 * is_artist flag from the arguments. If no song was passed, it closes the sheet; otherwise it
 * wires the delete, add-to-playlist, share, artist and album buttons to listener objects built
 * with this fragment. The public action methods below mostly end by dismissing the sheet.
 * Add-to-playlist fetches the user's playlists on a worker thread behind a loading dialog, then
 * opens a playlist picker on the UI thread. The artist and album actions go straight to a page
 * when the song has exactly one such id, or open a chooser drawer otherwise.
 */
package com.tencent.jooxlite.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSongDrawerBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.FetchDataObject;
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
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.search.OfflineDrawerAddToPlaylistListener;
import app.ui.search.OfflineDrawerAlbumListener;
import app.ui.search.OfflineDrawerAlbumImageListener;
import app.ui.search.OfflineDrawerArtistListener;
import app.ui.search.OfflineDrawerDeleteListener;
import app.ui.search.OfflineSongAddToPlaylistClickListener;
import app.ui.search.OfflineSongArtistClickListener;
import app.ui.search.OfflineSongDeleteClickListener;
import app.ui.search.OfflineSongShareButtonListener;
import app.ui.search.OfflineSongShareClickListener;
import app.util.StringHelper;

import java.util.ArrayList;

public class OfflineSongDrawerFragment extends BottomSheetDialogFragment {
    private static final String TAG = OfflineSongDrawerFragment.class.getSimpleName();

    /**
     * Captured in onCreateView; the worker thread in addToPlaylist posts its result through it and
     * posts nothing when it is null.
     */
    public FragmentActivity mActivity;
    public Boolean isArtist=false;
    public FragmentSongDrawerBinding binding;
    public AppModel appModel;

    /**
     * Reset to null every time the view is created.
     */
    public Track selectedTrack;
    /**
     * Created lazily on first use and then reused, so each later add-to-playlist call shows the
     * same picker instance.
     */
    public SelectSongDrawerFragment addToDrawer;
    public SelectArtistDrawerFragment artistDrawer;
    public SelectAlbumDrawerFragment albumDrawer;
    public SongObject thisSong;
    /**
     * Taken from the paginator's get() call and handed to the picker; it keeps its previous value,
     * null at first, when the fetch fails.
     */
    public ArrayList<PersonalPlaylist> personalPlaylists;
    /**
     * Written by the worker thread; it is set back to null on failure so the null check below logs
     * instead of reading a paginator left over from an earlier call.
     */
    public PaginatorInterface<PersonalPlaylist> personalPlaylistPaginator = null;
    public PersonalPlaylistFactory personalPlaylistFactory = new PersonalPlaylistFactory();


    /**
     * One loading dialog shared by showLoader and hideLoader, so the isAdded check always looks at
     * the instance that is shown.
     */
    public final Loading mLoading = new Loading();

    /**
     * Shows the loader, loads all personal playlists off the UI thread, then on the UI thread
     * hides the loader and adds the list to this fragment's own arguments bundle. That same bundle
     * becomes the picker's arguments before the picker is shown and this sheet closes. The outer
     * catch covers only the setup done before the thread starts.
     */
    public void addToPlaylist() {
        try {
            // Single-element flag array sent to the picker as the fetch object's result data.
            boolean[] selectOneFlag = {true};
            if (addToDrawer == null) {
                addToDrawer = SelectSongDrawerFragment.newInstance();
            }

            Bundle bundle = getArguments();
            FetchDataObject fetchDataObject = new FetchDataObject(Integer.MAX_VALUE, null);
            fetchDataObject.setResultData(selectOneFlag);
            bundle.putSerializable("fetchDataObject", fetchDataObject);

            // Shown before the thread starts; it is hidden again only from the UI runnable.
            showLoader();

            new Thread(() -> {

            try {
                // Runs on the worker thread; any exception is logged and treated as having no
                // playlists.
                personalPlaylistPaginator  = personalPlaylistFactory.getAll();
            }
            catch(Exception e){
                    StringHelper.logException(e, StringHelper.newBuilder("Error calling personal playlist. "), TAG);
                    personalPlaylistPaginator = null;
                }

                if(personalPlaylistPaginator != null) {
                    personalPlaylists= personalPlaylistPaginator.get();
                    // The size log has its own try so a null list cannot end the thread before the
                    // UI step is posted.
                    try {
                        log.d(TAG, "personalPlaylists "+personalPlaylists.size());
                    }
                    catch(Exception e){
                        log.e(TAG, "Exception checking list size");
                    }
                }
                else{
                    log.e(TAG, "personalPlaylistPaginator null");
                }

            if (mActivity != null) {
                mActivity.runOnUiThread(() -> {
                    // binding is cleared in onDestroyView, so if the sheet was closed during the
                    // fetch, neither the picker nor this sheet's dismiss is touched.
                    if (binding != null) {
                        hideLoader();
                        // The picker receives this fragment's argument bundle instance, which now
                        // holds both fetchDataObject and personalPlaylists.
                        bundle.putSerializable("personalPlaylists", personalPlaylists);
                        addToDrawer.setArguments(bundle);
                // Showing an already-added fragment fails, so a second request while the reused
                // picker is open only logs.
                if (!addToDrawer.isAdded())
                    addToDrawer.show(appModel.appManager.fragmentManager, SelectSongDrawerFragment.class.getName());
                else
                    log.e(TAG, "addToDrawer already added");

                dismiss();
                    }
                });
            }

        }).start();
        }
        catch(Exception e){
            StringHelper.logException(e, StringHelper.newBuilder("Exception addToPlaylist. "), TAG);
        }
    }

    /**
     * Passes the download string to the service through the app model and closes the sheet without
     * waiting for any reply.
     */
    public void deleteCachedTrack(String download) {
        // 89: service message that deletes the cached download
        appModel.sendMessageToService(89, Integer.MAX_VALUE, Integer.MAX_VALUE, download);
        dismiss();
    }

    /**
     * Loading
     */
    private void showLoader() {
        // Stops a second call from showing the same Loading instance again while it is up.
        if(mLoading.isAdded()){
            log.e(TAG,"loading already added");
            return;
        }
        mLoading.show(getParentFragmentManager(), null);
    }

    private void hideLoader(){
        // The state-loss variant lets the dialog close even when this runs after the activity has
        // saved its state, as a late fetch result can.
        mLoading.dismissAllowingStateLoss();
    }

    /**
     * No arguments are set here; callers must supply a "song" Parcelable, or onViewCreated closes
     * the sheet at once.
     */
    public static OfflineSongDrawerFragment newInstance() {
        return new OfflineSongDrawerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentSongDrawerBinding.inflate(inflater, container, false);

        // The activity and AppModel are captured here, before onViewCreated wires the listeners,
        // so the action methods can reach them.
        mActivity = getActivity();
        appModel = (AppModel) StringHelper.getViewModel(mActivity, AppModel.class);

        return binding.getRoot();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing bundle leaves thisSong null and isArtist false, their initial values, so the
        // check below closes the sheet.
        Bundle bundle = getArguments();
        if (bundle != null) {
            thisSong = bundle.getParcelable("song");
            isArtist = bundle.getBoolean("is_artist", false) ;
        }

        // Without a song there is nothing to act on, so the sheet closes before any listener is
        // attached.
        if (thisSong == null) {
            log.e(TAG, "Song null opening song drawer");
            dismiss();
            return;
        }
        selectedTrack = null;

        binding.downloadButtonTxt.setText(R.string.remove_download); //use for offline
        binding.downloadButtonTxt.setOnClickListener(new OfflineSongDeleteClickListener(this));
        binding.downloadButtonImg.setOnClickListener(new OfflineDrawerDeleteListener(this));

        binding.starButtonImg.setOnClickListener(new OfflineSongAddToPlaylistClickListener(this));
        binding.starButtonTxt.setOnClickListener(new OfflineDrawerAddToPlaylistListener(this));

        binding.shareButtonImg.setOnClickListener(new OfflineSongShareButtonListener(this));
        binding.shareButtonTxt.setOnClickListener(new OfflineSongShareClickListener(this));
        
        // When opened with is_artist set, the artist row is hidden and gets no listeners.
        if(isArtist){
            binding.artistButtonImg.setVisibility(View.GONE);
            binding.artistButtonTxt.setVisibility(View.GONE);
        }else {
            binding.artistButtonImg.setOnClickListener(new OfflineDrawerArtistListener(this));
            binding.artistButtonTxt.setOnClickListener(new OfflineSongArtistClickListener(this));
        }

        binding.albumButtonImg.setOnClickListener(new OfflineDrawerAlbumImageListener(this));
        binding.albumButtonTxt.setOnClickListener(new OfflineDrawerAlbumListener(this));

    }

    public void share() {
        // The sheet closes whether or not a song was available to share.
        if(thisSong != null)
            appModel.appManager.shareSong(thisSong.getId(), thisSong.getName());
        else
            log.e(TAG, "Empty song while trying to share");


        dismiss();
    }

    /**
     * One album id opens the album page with this fragment's own arguments bundle, with itemId and
     * itemType added, and logs an ALBUM_VIEW event. A null array or several ids open the album
     * chooser with a fresh bundle holding the song id. For example, {"a1"} goes to album a1, while
     * {"a1","a2"} or null shows the chooser.
     */
    public void viewAlbum() {
        if(thisSong != null){
            //pass album details. if only one album exists, send directly to album view
            //else call album drawer
            String[] albums = thisSong.getAlbumIds();
            if(albums != null && albums.length == 1){
                Bundle bundle = getArguments();
                bundle.putString("itemId",albums[0]);
                bundle.putString("itemType", "album");
                Navigate navigate = appModel.appManager.navigate;
                if(navigate != null){
                    navigate.page(PlaylistViewFragment.class.getName(), bundle);
                }

                try {

                    // Anonymous object whose public fields carry the class, method, album id and
                    // title as the event data; albums can be captured because it is effectively
                    // final.
                    final  Object data = new Object() {
                        public final String className = TAG;
                        public final String functionName = "viewAlbum";
                        public final String albumId = albums[0];

                        public final String albumName = thisSong.getAlbumTitle();
                    };

                    final  EventLogEntry event = new EventLogEntry(EventLogEntry.EventType.ALBUM_VIEW, data);
                    EventLogManager.log(event);
                } catch (Exception e) {
                    StringHelper.logException(e, StringHelper.newBuilder("EventLogException "), TAG);
                } catch (Error e) {
                    StringHelper.logError(e, StringHelper.newBuilder("EventLogError "), TAG);
                }

            }else {
                Bundle bundle = new Bundle();
                bundle.putString("itemId",thisSong.getId());
                if(albumDrawer == null){
                    albumDrawer = SelectAlbumDrawerFragment.newInstance();
                }
                albumDrawer.setArguments(bundle);
                if(!albumDrawer.isAdded())
                    albumDrawer.show(appModel.appManager.fragmentManager,SelectAlbumDrawerFragment.class.getName());
                else
                    log.e(TAG,"albumDrawer already added");
            }
        }else {
            log.e(TAG,"thisSong null viewing album");
        }

        dismiss();
    }

    /**
     * Mirrors viewAlbum with the bundles swapped. One artist id navigates with a new bundle
     * holding only that id. A null array or several ids put the song id into this fragment's
     * arguments bundle and show the artist chooser on the parent fragment manager. No view event
     * is logged.
     */
    public void viewArtist() {
        if (thisSong != null) {
            String[] artist = thisSong.getArtistIds();
            if (artist != null && artist.length == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("itemId", artist[0]);
                Navigate navigate = appModel.appManager.navigate;
                if (navigate != null) {
                    navigate.page(ArtistViewFragment.class.getName(), bundle);
                }
            } else {
                Bundle bundle = getArguments();
                bundle.putString("itemId", thisSong.getId());
                if (artistDrawer == null) {
                    artistDrawer = SelectArtistDrawerFragment.newInstance();
                }
                artistDrawer.setArguments(bundle);
                if (!artistDrawer.isAdded())
                    artistDrawer.show(getParentFragmentManager(), SelectArtistDrawerFragment.class.getName());
                else
                    log.e(TAG, "artistDrawer already added");
            }
        } else {
            log.e(TAG, "thisSong null viewing artist");
        }
        dismiss();
    }
}
