/*
 * Shows one playlist's songs as a checkable list and lets the user add the checked songs to a
 * personal playlist through a drawer, download them, or delete them. onActivityCreated reads the
 * arguments, registers an IncomingHandler with AppModel and wires the buttons, then calls
 * getPlaylistAndSetupAdapter. That method retries every 500 ms until the playlist at
 * playlistPosition can be read, then builds the adapter. The songs list and the selectedSongs
 * array share indexes with the adapter, which pushes selection changes back through the delegate
 * callbacks. Scrolling to the bottom pages in more tracks on a background thread, and select-all
 * fetches every remaining page before a download or the drawer.
 */
package com.tencent.jooxlite.ui.songs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSelectSongBinding;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.model.FetchDataObject;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.ui.base.TaskResultListener;
import com.tencent.jooxlite.ui.base.ViewBindingFragment;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.loading.Loading;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.util.ToastWrapper;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;
import app.songs.select.SelectSongNetworkErrorRunnable;
import app.songs.select.SelectSongAddToDrawerClickListener;
import app.songs.select.SelectAllClickListener;
import app.songs.select.SelectSongUpdateListRunnable;
import app.songs.select.SelectSongDownloadRunnable;
import app.songs.select.SelectSongShowLoadingRunnable;
import app.songs.select.SelectSongErrorToastRunnable;
import app.songs.select.SelectSongHideLoadingRunnable;
import app.songs.select.SelectSongKeyListener;
import app.songs.select.SelectSongShowLoadingRunnableAlt;
import app.songs.select.SelectSongDownloadClickListener;
import app.songs.select.SelectSongShowLoadingRunnableB;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as the adapter's delegate, so a tap in the list replaces this fragment's selectedSongs and
 * trackIds references rather than editing copies.
 */
public class SelectSongFragment extends ViewBindingFragment<FragmentSelectSongBinding>
        implements SongListAdapter.SongListAdapterDelegate {
    private static final String TAG = "SelectSongFragment";

    /**
     * Integer.MAX_VALUE means no handler is registered. onActivityCreated registers only while it
     * holds that value, and onDestroy removes the handler only when it does not.
     */
    public int handlerPosition = Integer.MAX_VALUE;

    public String type = "";
    public String itemId = "";
    public int playlistPosition;
    public AppModel appModel;
    /**
     * Indexed like songs; entry i tells whether songs.get(i) is checked. The same array goes to
     * the adapter, to the service messages and to the drawer bundle.
     */
    public boolean[] selectedSongs;

    public SongListAdapter mAdapter;

    public ArrayList<SongObject> songs = new ArrayList<>(0);
    /**
     * Filled by selectAll and replaced by the adapter callback; DeleteTracksTask reads it to know
     * which tracks to remove from a personal playlist.
     */
    public ArrayList<String> trackIds; // Used by select and delete functionality
    /**
     * When true and fewer songs are loaded than totalSongCount, download and add-to-drawer first
     * fetch all remaining pages.
     */
    public boolean selectAllFlag = false;

    public final Loading mLoading = new Loading();
    public SelectSongDrawerFragment addToDrawer;
    /**
     * Read from the arguments; once the adapter exists it makes the fragment select everything,
     * start the download and navigate back.
     */
    public boolean downloadAll;
    public boolean downloadedSelected;

    /**
     * Number of 500 ms retries spent waiting for the playlist; reset to 0 once it is found.
     */
    public int waitCounter = 0;
    /**
     * Track count reported by the paginator, or the loaded list size when there is no paginator;
     * compared with songs.size() to tell whether all pages are loaded.
     */
    public int totalSongCount = 0;


    /**
     * Replaced by each fetched page in getNextTracks, so it always points at the last page read
     * and its next URL.
     */
    public PaginatorInterface<Track> selectSongPaginator;
    public TrackFactory trackFactory;
    public boolean vip;
    /**
     * Written in a background thread's finally block and read on the UI thread, hence volatile; it
     * keeps scroll events from starting overlapping page loads.
     */
    private volatile boolean loadingPage = false;

    // Required empty public constructor
    public SelectSongFragment() {}

    // Inflate the layout binding and pass it to super
    @Override
    public FragmentSelectSongBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSelectSongBinding.inflate(inflater, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        appModel = new ViewModelProvider(requireActivity()).get(AppModel.class);
        // Guards against registering a second handler when the activity is created again for the
        // same fragment instance.
        if (handlerPosition == Integer.MAX_VALUE) {
            this.handlerPosition = appModel.addMessageHandler(new IncomingHandler(this));
        }

        AuthManager authManager = AuthManager.getInstance();
        vip = authManager.isUserVip();

        Bundle bundle = getArguments();
        if (bundle != null) {
            downloadAll = bundle.getBoolean("downloadAll", false);
            // Without an explicit position the fragment works on the playlist AppModel reports as
            // the front one.
            playlistPosition = bundle.getInt("playlist_position", appModel.getFrontPlaylistPosition());
            type = bundle.getString("type", "");
            itemId = bundle.getString("itemId", "");
        }

        // The drawer instance is reused across re-creations and dropped only in onDestroy.
        if (addToDrawer == null) {
            addToDrawer = SelectSongDrawerFragment.newInstance();
        }

        binding.addButton.setOnClickListener(new SelectSongAddToDrawerClickListener(this));

        binding.downloadButton.setOnClickListener(new SelectSongDownloadClickListener(this));

        binding.allLayout.setOnClickListener(new SelectAllClickListener(this));

        // Uses the type from the arguments; getPlaylistAndSetupAdapter repeats this with the
        // playlist's own type once it is found.
        if (type.equals("personal_playlist")) {
            binding.deleteButton.setVisibility(View.VISIBLE);
        }

        getPlaylistAndSetupAdapter();

        setDeleteListener();

        binding.getRoot().setOnKeyListener(new SelectSongKeyListener(this));
    }

    @Override
    public void onDestroy() {
        // Unregistering stops AppModel from delivering service messages to a fragment that no
        // longer exists.
        super.onDestroy();
        if (handlerPosition != Integer.MAX_VALUE) {appModel.removeMessageHandler(handlerPosition);}
        addToDrawer = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing binding makes IncomingHandler and getPlaylistAndSetupAdapter return early until
        // a new view exists.
        binding = null;
        mAdapter = null;

        // A personal-playlist fetch still running would otherwise report into a destroyed view.
        if (personalPlaylistTask != null) {
            personalPlaylistTask.cancel(true);
            personalPlaylistTask = null;
        }
    }

    /**
     * Checks that something is selected and that the device is online, then opens the
     * add-to-playlist drawer. When select-all is on but not all pages are loaded, it first loads
     * them in the background.
     */
    public void addToDrawerInit() {
        if (!anySongsSelected()) {
            ToastWrapper.warning(requireActivity(), getString(R.string.nothing_selected));
            log.d(TAG, "onClick: Nothing selected in addToButton");
            return;
        }

        if (NetworkUtils.isOffline(requireContext())) {
            Toast.makeText(requireContext(), R.string.network_error_full, Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: 50 songs loaded, totalSongCount 120, select-all on, so the remaining 70 are
        // fetched and all 120 marked before the drawer opens.
        if (selectAllFlag
                && (songs.size() != totalSongCount) // Localdata is less than network data
        ) {
            new Thread(() -> {
                try {
                    requireActivity().runOnUiThread(new SelectSongShowLoadingRunnable(this));

                    PlaylistObject fetchedPlaylist = appModel.getPlaylists().get(playlistPosition);
                    fetchAndSelectAll(fetchedPlaylist);

                    // The network loop can outlast the fragment, so the UI step runs only while an
                    // activity is still attached.
                    if (this.getActivity() != null) {
                        requireActivity().runOnUiThread(() -> {
                            appModel.appManager.setLoadingView(View.GONE, 11);
                            if (mAdapter != null) {mAdapter.setSelectedSongsSongs(selectedSongs);}

                            fetchPlaylistsAndInitDrawer();
                        });
                    }
                }
                catch (Exception e) {
                    if (this.getActivity() != null) {
                        requireActivity().runOnUiThread(new SelectSongErrorToastRunnable(this));
                    }
                }
            }).start();
        }
        else {
            fetchPlaylistsAndInitDrawer();
        }

    }

    public void clearSelected() {
        // The array keeps its length; only its values are reset, so indexes still line up with
        // songs.
        binding.allSelector.setBackgroundResource(R.drawable.unchecked);
        Arrays.fill(selectedSongs, false);
    }

    public void downloadSelectedSongs() {

        // displayVipOnlyDialog returns true when it showed the upgrade dialog, and the download
        // stops there.
        if (appModel.appManager.displayVipOnlyDialog(true, "download")) {
            log.d(TAG, "dialog: upgrade to vip in order to download");
            return;
        }

        if (NetworkUtils.isOffline(requireContext())) {
            Toast.makeText(requireContext(), R.string.network_error_full, Toast.LENGTH_SHORT).show();
            return;
        }

        // Null means the playlist was never found, so there is nothing to send.
        if (selectedSongs == null) {return;} // no data

        if (anySongsSelected()) {

            if (selectAllFlag
                    && (songs.size() != totalSongCount) // Localdata is less than network data
            ) {
                new Thread(() -> {
                    try {
                        requireActivity().runOnUiThread(new SelectSongShowLoadingRunnableAlt(this));

                        PlaylistObject fetchedPlaylist = appModel.getPlaylists().get(playlistPosition);
                        fetchAndSelectAll(fetchedPlaylist);

                        // Runs only after fetchAndSelectAll has replaced selectedSongs, so the
                        // download covers every fetched track.
                        requireActivity().runOnUiThread(new SelectSongDownloadRunnable(this));

                    }
                    catch (Exception e) {
                        if (this.getActivity() != null) {
                            requireActivity().runOnUiThread(new SelectSongNetworkErrorRunnable(this));
                        }
                    }
                }).start();
            }
            else {
                ToastWrapper.success(requireActivity(), getString(R.string.downloading));
                // Sends message code 40 to the service with the playlist position and the
                // selection array, which the service matches to songs by index.
                appModel.sendMessageToService(40, playlistPosition, Integer.MAX_VALUE, selectedSongs);
            }

        }
        else {
            ToastWrapper.warning(requireActivity(), getString(R.string.nothing_selected));
        }
    }

    /**
     * Builds the list once the playlist at playlistPosition is readable and re-runs itself through
     * a Handler while it is not. It is also the point where a downloadAll request is carried out.
     */
    public void getPlaylistAndSetupAdapter() {

        if (binding == null) {return;}

        PlaylistObject playlist = null;
        try {
            // Any failure here, such as a missing list or an out-of-range position, is treated as
            // the playlist not being available yet.
            playlist = appModel.getPlaylists().get(playlistPosition);
            this.type = playlist.getType();
            this.itemId = playlist.getId();
        }
        catch (Exception ignored) {
            playlist = null;
        }

        if (playlist != null) {
            final PlaylistObject finalPlaylist = playlist;  // Has to be final for lambda
            binding.selectScrollview.setOnScrollChangeListener((NestedScrollView view, int x, int y, int oldX, int oldY) -> {
                // Fires at the very bottom: with content 3000 px tall and a 1200 px viewport, y
                // must be 1800. Requiring y > 0 skips content no taller than the viewport.
                if (y == view.getChildAt(0).getHeight() - view.getHeight() && y > 0) {
                    loadNextPage(finalPlaylist);
                }
            });

            if (playlist.getType().equals("personal_playlist")) {
                binding.deleteButton.setVisibility(View.VISIBLE);
            }
            waitCounter = 0; // success
            songs = playlist.getSongs();

            // Kept across re-runs so that recreating the view continues paging from the last page
            // read instead of the first.
            if(selectSongPaginator == null){
                selectSongPaginator = playlist.getTracksPaginator();
            }

            if(selectSongPaginator != null){
                totalSongCount = selectSongPaginator.getTotalCount();
            }else{
                totalSongCount = songs.size();
            }

            log.d(TAG, "playlist found. songs " + songs.size());

            LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(),RecyclerView.VERTICAL, false);


            // Kept across re-runs so a selection survives view recreation; it is only sized here,
            // so songs added later by paging fall outside it until selectAll or fetchAndSelectAll
            // resizes it.
            if (selectedSongs == null) {
                selectedSongs = new boolean[songs.size()];
                Arrays.fill(selectedSongs, false);
            }

            trackIds = new ArrayList<>();

            binding.selectSongsHolder.setHasFixedSize(true);
            binding.selectSongsHolder.setLayoutManager(layoutManager);
            mAdapter = new SongListAdapter(this, this, songs, type, vip);
            binding.selectSongsHolder.setAdapter(mAdapter);

            // selectAll on a fresh all-false array checks every loaded song, so the download that
            // follows covers them all before the fragment navigates back.
            if (downloadAll) {
                selectAll();
                downloadSelectedSongs();
                Navigate navigate = appModel.appManager.navigate;
                if (navigate != null) {navigate.back();}
            }

        }
        else {  // appManager has not been bound
            // Ten retries at 500 ms give up after about five seconds.
            if (waitCounter < 10) { // up to 5 seconds (500 millis * 10)
                waitCounter++;
                log.d(TAG, "waiting for appManager binding..." + waitCounter);
                new Handler().postDelayed(this::getPlaylistAndSetupAdapter, 500);
            }
            else {
                log.e(TAG, "timeout waiting for appManager binding");
            }
        }

    }

    /**
     * Asks for confirmation, then deletes the checked songs. Personal playlists go through
     * DeleteTracksTask using trackIds, and any other playlist sends message code 50 with the
     * selection array to the service.
     */
    private void setDeleteListener() {
        final SelectSongFragment fragment = this;
        binding.deleteButton.setOnClickListener(v -> {

            if (!anySongsSelected()) {
                ToastWrapper.warning(requireActivity(), getString(R.string.nothing_selected));
            }
            else {
                String title = getResources().getString(R.string.remove_song);
                String message = getResources().getString(R.string.remove_song_message);
                DialogsFragment dialogsFragment = DialogsFragment.newInstance(1,
                        requireActivity(), getParentFragmentManager(), title, message, 0,
                        new DialogsFragment.DialogCallbackListener() {
                    @Override
                    public void ok() {
                        if (type.equals("personal_playlist")) {
                            showLoader();
                            // The listener runs after the task finishes and updates the list only
                            // when the task reports success; the loader is hidden in both the
                            // success and error paths.
                            DeleteTracksTask deleteTracksTask = new DeleteTracksTask(fragment, itemId, trackIds, new TaskResultListener<Boolean>() {
                                @Override
                                public void onResult(Boolean success) {
                                    if (success) {
                                        // Handle how the UI should be updated
                                        for (int i=0; i < trackIds.size(); i++) {
                                            // Removes from songs each entry whose id matches a
                                            // deleted track id, then clears the checks and redraws
                                            // the list.
                                            for (int j=0; j < songs.size(); j++) {
                                                if (TextUtils.equals(trackIds.get(i), songs.get(j).getId())) {
                                                    songs.remove(j);
                                                }
                                            }
                                        }
                                        clearSelected();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    hideLoader();
                                }
                                @Override
                                public void onError(Exception exception) {
                                    hideLoader();
                                }
                            });
                        }
                        else {
                            log.d(TAG, "Deleting selected downloaded songs in playlist " + playlistPosition);
                            appModel.sendMessageToService(50, playlistPosition, Integer.MAX_VALUE, selectedSongs);
                        }
                    }

                    @Override
                    public void close() {}

                    @Override
                    public void onDismiss(DialogInterface dialog) {}
                });

            // Avoids showing the same dialog twice if the button is tapped again while it is open.
            if (!dialogsFragment.isAdded()) {dialogsFragment.show(appModel.appManager.fragmentManager, "dialog");}
            }
        });
    }

    /**
     * Grows selectedSongs to cover songs that paging added, checks every entry and records each
     * song's id in trackIds. If every entry was already checked, it unchecks them all, so repeated
     * calls toggle.
     */
    public void selectAll() {
        if (selectedSongs == null) {selectedSongs = new boolean[songs.size()];}
        else if (selectedSongs.length < songs.size()) {selectedSongs = Arrays.copyOf(selectedSongs, songs.size());}
        boolean allSelected = true;
        int size = selectedSongs.length;
        for (int i = 0; i < size; i++) {
            // Example: [true, false, true] has an unchecked entry, so it ends all true; [true,
            // true, true] is all checked, so it ends all false.
            if (!selectedSongs[i]) {allSelected = false;} // found one not-selected
            selectedSongs[i] = true;

            try {
                // A failure for one index is logged and the loop carries on with the rest.
                trackIds.add(songs.get(i).getId());
            }
            catch (Exception e) {
                StringHelper.logException(e, StringHelper.newBuilder("Exception selectAll. "), TAG);
            }
        }

        // toggle if all are selected
        if (allSelected) {
            Arrays.fill(selectedSongs, false);
        }

        if (mAdapter != null) {
            // Hands the possibly reallocated array and the id list to the adapter so both sides
            // share the same references.
            mAdapter.setSelectedSongsSongs(selectedSongs);
            mAdapter.setTrackIds(trackIds);
        }
    }

    @Override
    public void onTrackIdsChanged(ArrayList<String> trackIds_) {
        trackIds = trackIds_;
    }

    @Override
    public void onSelectedSongsChanged(boolean[] selectedSongs_) {
        selectedSongs = selectedSongs_;
    }

    public static class IncomingHandler extends Handler{
        /**
         * A weak reference keeps the handler held by AppModel from keeping a destroyed fragment
         * alive; messages arriving after that are dropped.
         */
        private final WeakReference<SelectSongFragment> fragment;

        public IncomingHandler(SelectSongFragment fragment) {
            // Bound to the main looper so list refreshes run on the UI thread whichever thread
            // sends the message.
            super(Looper.getMainLooper());
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectSongFragment select_ = fragment.get();
            if (select_ == null) {return;}
            if (select_.binding == null) {return;}

            switch (msg.what) {
                case 40:
                case 44:
                case 51:
                case 77: {
                    int what = msg.arg1;
                    // These codes refresh the list only when arg1 names this fragment's playlist
                    // position.
                    if (select_.playlistPosition == what && select_.mAdapter != null) {
                        // mAdapter is null-checked too, since binding is set before the playlist
                        // is available and the adapter created.
                        select_.mAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                // Code 13 refreshes the list for any playlist.
                case 13: {
                    if (select_.mAdapter == null) {return;}
                    select_.mAdapter.notifyDataSetChanged();
                    break;
                }
                // Code 42 leaves the screen through the app's navigator when one is set.
                case 42: {
                    Navigate navigate = select_.appModel.appManager.navigate;
                    if (navigate != null) {navigate.back();}
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Runs on a background thread and calls getNextTracks until it returns an empty page,
     * appending every fetched track to songs. It then replaces selectedSongs with an all-true
     * array sized to the new list. Example: 50 loaded plus pages of 50 and 20 gives 120 songs, all
     * checked.
     */
    private void fetchAndSelectAll(final PlaylistObject playlist)
            throws OfflineModeException, NoInternetException, ErrorList, IOException {

        ArrayList<Track> trackList = new ArrayList<>();
        boolean hasMore = true;

        while (hasMore) {
            ArrayList<Track> tempSongs = getNextTracks(playlist);
            trackList.addAll(tempSongs);

            if (tempSongs.size() == 0) {
                hasMore = false;
            }
        }

        for (Track track : trackList) {
            this.songs.add(track.toSongObject());
        }

        boolean[] trackChecks = new boolean[songs.size()];
        Arrays.fill(trackChecks, true);
        selectedSongs = trackChecks;
    }

    private void fetchPlaylistsAndInitDrawer() {
        // Copies the original arguments so the drawer gets them along with the selection and the
        // fetched personal playlists.
        final Bundle bundle = new Bundle(getArguments()); // Pass on original bundle to drawer
        FetchDataObject fetchDataObject = new FetchDataObject(Integer.MAX_VALUE, null);
        // The selection array travels to the drawer inside a FetchDataObject put in the bundle.
        fetchDataObject.setResultData(selectedSongs);
        bundle.putSerializable("fetchDataObject", fetchDataObject);

        showLoader();

        personalPlaylistTask = new FetchPersonalPlaylistTask(this, personalPlaylistFactory, new TaskResultListener<ArrayList<PersonalPlaylist>>() {
            @Override
            public void onResult(ArrayList<PersonalPlaylist> playlists) {
                hideLoader();
                bundle.putSerializable("personalPlaylists", playlists);
                addToDrawer.setArguments(bundle);

                // A second tap while the drawer is showing would otherwise call show on an added
                // fragment.
                if (addToDrawer.isAdded()) {
                    log.e(TAG, "addToDrawer already added");
                    return;
                }

                try {
                    // Helps for app moved to background thus no crash
                    addToDrawer.show(appModel.appManager.fragmentManager, SelectSongDrawerFragment.class.getName());
                }
                catch (IllegalStateException ignored) {
                    log.d(TAG, "Unable to show drawer after app has been moved to the background");
                }
            }

            @Override
            public void onError(Exception exception) {
                StringHelper.logException(exception, StringHelper.newBuilder("Exception onError fetchPP. "), TAG);
                hideLoader();
                // Run directly because onError is expected on the UI thread here, unlike the
                // background threads that post this runnable.
                new SelectSongErrorToastRunnable(SelectSongFragment.this).run();
            }
        });

    }

    final void showLoader() {
        // A second show call on an added dialog fragment would fail, so repeated requests are
        // ignored.
        if (mLoading.isAdded()) {return;}
        mLoading.show(getParentFragmentManager(), null);
    }

    final void hideLoader() {
        // Allowing state loss lets the loader close even after the activity has saved its state.
        mLoading.dismissAllowingStateLoss();
    }


    /**
     * Loads the next page on a background thread and appends it to songs; the flag is set before
     * the thread starts, so further scroll events are ignored until it finishes.
     */
    private void loadNextPage(PlaylistObject playlistObject) {
        if (loadingPage) {return;}
        loadingPage = true;
        new Thread(()-> {
            try {
                requireActivity().runOnUiThread(new SelectSongShowLoadingRunnableB(this));

                ArrayList<Track> tempSongs = getNextTracks(playlistObject);

                requireActivity().runOnUiThread(new SelectSongHideLoadingRunnable(this));

                // An empty page means no further pages, so the list is left as it is.
                if (tempSongs.size() > 0) {
                    for (Track track : tempSongs) {
                        songs.add(track.toSongObject());
                    }
                    requireActivity().runOnUiThread(new SelectSongUpdateListRunnable(this));
                }

            }catch (Exception e){
                StringHelper.logException(e, StringHelper.newBuilder("Exception loading next page: "), TAG);
            }
            finally {
                // Reset in finally so that a failed request does not block later scroll-triggered
                // loads.
                loadingPage = false;
            }
        }).start();
    }

    /**
     * Creates the factory and paginator on first use. Each call follows the current page's next
     * URL and keeps the fetched page as the new current one, so successive calls walk the pages in
     * order. It returns an empty list when there is no paginator or no next page.
     */
    private ArrayList<Track> getNextTracks(
            PlaylistObject playlistObject
    ) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        if(trackFactory == null){
            trackFactory = new TrackFactory();
        }
        if(selectSongPaginator == null){
            selectSongPaginator = playlistObject.getTracksPaginator();
        }

        ArrayList<Track> tracks = new ArrayList<>();

        if(selectSongPaginator != null && selectSongPaginator.hasNext()){
            selectSongPaginator = trackFactory.getPaginatorByUrl(selectSongPaginator.getNextUrl());
            tracks = selectSongPaginator.get();
        }

        return tracks;
    }

    // Are there any songs checked?
    private boolean anySongsSelected() {
        // Null means no playlist data, so nothing can be selected; an empty array also gives
        // false.
        if (selectedSongs == null) {
            return false;
        }

        boolean selected = false;
        for (boolean val : selectedSongs) {
            if (val) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    /**
     * Created in the instance initializer, before any lifecycle call, so
     * fetchPlaylistsAndInitDrawer can always pass it to the task.
     */
    public PersonalPlaylistFactory personalPlaylistFactory;
    /**
     * Held so onDestroyView can cancel a fetch that is still running.
     */
    public FetchPersonalPlaylistTask personalPlaylistTask;


    { // Instance Initialization Block
        personalPlaylistFactory = new PersonalPlaylistFactory();
    }

}
