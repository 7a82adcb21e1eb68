/*
 * Shows one playlist-like item as a header above a song list, and mirrors the playback and
 * download state held by a bound service. The itemType argument names the kind of item: playlist,
 * chart, album, personal playlist, artist or custom playlist. onViewCreated reads the arguments,
 * registers IncomingHandler with the activity-wide AppModel, builds SongAdapter over songViewData
 * and starts PlaylistTracksLoader on a background thread. When onPlaylistLoaded receives the
 * result, it copies itemTracks into songViewData through setTracks and fills the header with the
 * display method for that type. User actions go to the service as numbered messages through
 * AppModel, and the service's messages come back through IncomingHandler on the main looper, which
 * restyles rows and buttons. Integer.MAX_VALUE means "no position" throughout, and
 * runBoundSensitiveActions retries for a limited time until the service is bound before it reads
 * download counts.
 */
package com.tencent.jooxlite.ui.playlistview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentPlaylistViewBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.AlbumFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.ChartFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.Chart;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.model.FetchDataObject;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.AnimatedBars;
import com.tencent.jooxlite.ui.network.NoNetworkFragment;
import com.tencent.jooxlite.ui.network.OfflinePage;
import com.tencent.jooxlite.ui.search.AddSongFragment;
import com.tencent.jooxlite.ui.search.SearchFragment;
import com.tencent.jooxlite.ui.search.SongAdapter;
import com.tencent.jooxlite.util.GenericUtils;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.playlists.views.AddSongsBigClickListener;
import app.playlists.views.AddSongsClickListener;
import app.playlists.views.DownloadProgressTask;
import app.playlists.views.DownloadStateRunnable;
import app.playlists.views.LoadDownloadedTracksRunnable;
import app.playlists.views.PersonalDrawerClickListener;
import app.playlists.views.PersonalPlaylistLoader;
import app.playlists.views.PlayClickListener;
import app.playlists.views.PlaySecondaryClickListener;
import app.playlists.views.PlaylistBackClickListener;
import app.playlists.views.PlaylistTracksLoader;
import app.playlists.views.SelectButtonClickListener;
import app.playlists.views.PlaylistViewShareClickListener;
import app.playlists.views.SongItemClickListener;
import app.playlists.views.StarButtonClickListener;
import app.playlists.views.UnableToLoadToastRunnable;
import app.playlists.views.VipOnlyDialogTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds both the loaded data (thisPlaylist, thisChart, thisAlbum, thisPersonalPlaylist,
 * itemTracks) and the view state. The data fields are not cleared in onDestroyView, so a view
 * recreated for the same itemId redraws from them instead of waiting for a new load.
 */
public class PlaylistViewFragment extends Fragment {

    private static final String TAG = "PlaylistViewFragment";

    /**
     * Set in onCreateView and nulled in onDestroyView. Delayed handlers, background callbacks and
     * animation listeners check it for null before touching views, because they can fire after the
     * view is gone.
     */
    public FragmentPlaylistViewBinding binding;
    public PaginatorInterface<Track> tracksPaginator;
    /**
     * Tracks loaded so far, which may be only the first pages of songsTotal. whereSong and handler
     * case 51 use indexes into this list. It is null until a load sets it, and several methods
     * treat null as no tracks.
     */
    public ArrayList<Track> itemTracks;
    /**
     * Nulled in both onDestroyView and onDestroy, so callers reached from callbacks, such as
     * playClicked and runBoundSensitiveActions, check it before use.
     */
    public SongAdapter mAdapter;
    public ChartFactory chartsFactory;
    public AlbumFactory albumFactory;
    public PlaylistFactory playlistFactory;
    public PersonalPlaylistFactory personalPlaylistFactory;

    public CachedTrackFactory cachedTrackFactory;
    public TrackFactory trackFactory;
    public AppModel appModel;

    public FragmentActivity mActivity;
    public Context mContext;
    public Resources resources;
    public String itemId;
    public String itemType;
    public Object itemObj;
    public Playlist thisPlaylist;
    public Chart thisChart;
    public Album thisAlbum;
    public PersonalPlaylist thisPersonalPlaylist;
    /**
     * Handed to SongAdapter once in onViewCreated, so setTracks refills this same list in place
     * rather than replacing it; final keeps that link intact. Rows are kept unique by track id.
     */
    private final ArrayList<SongObject> songViewData = new ArrayList<>();
    /**
     * Cached VIP flag. onResume compares it with AuthManager and pushes any change into the
     * adapter. Download marks, the subscribed star and the start row chosen by playClicked all
     * read it.
     */
    private boolean isVip;

    /**
     * Slot returned by addMessageHandler in onViewCreated. MAX_VALUE means no handler was
     * registered, and onDestroy only removes a handler when a slot was stored.
     */
    public int handlerPosition = Integer.MAX_VALUE;
    /**
     * Index of this item in AppModel's playlist list, looked up by itemId, or MAX_VALUE when none
     * is known. It is refreshed in runBoundSensitiveActions and in handler cases 4 and 9. It is
     * compared with arg1 of service messages to decide whether a message concerns this view.
     */
    public int playlistPosition = Integer.MAX_VALUE;
    /**
     * Song index last read from AppModel in setTracks or taken from a play-state message;
     * MAX_VALUE before any.
     */
    public int songPosition = Integer.MAX_VALUE;
    /**
     * Counts delayed retries of runBoundSensitiveActions while the service is unbound; reset to 0
     * once the method runs through.
     */
    public int boundSensitiveExecutions = 0;
    /**
     * Set once runBoundSensitiveActions has run through, whether or not the service bound; handler
     * case 32 reruns those actions only after that.
     */
    public boolean mBound = false;
    /**
     * Set in runBoundSensitiveActions from the playlist object's note count. It is compared with
     * the itemTracks size to decide whether more pages remain and whether everything is
     * downloaded; 0 is treated as nothing to download.
     */
    public int songsTotal = 0;
    /**
     * True from the moment downloadDisplay starts the fade-in until downloadHide starts the
     * fade-out, not when the animations end. The download button's click handler therefore reads
     * the state the user is being shown.
     */
    public boolean downloadingDisplayed = false;
    /**
     * When this is true at the end of a successful load, onPlaylistLoaded sends the download
     * request (message 40) and clears it.
     */
    public boolean downloading = false;
    /**
     * Set when a cancel request (message 45) is sent and cleared when the service answers with
     * message 45. While it is set, further cancel clicks are ignored and progress messages (40)
     * stop updating the download bar.
     */
    public boolean cancelling = false;

    /**
     * Created with the fragment and registered with AppModel in onViewCreated. It runs on the main
     * looper, so its view updates need no thread switch.
     */
    public final IncomingHandler incomingHandler = new IncomingHandler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; all wiring waits for onViewCreated, where the binding and the
        // arguments are used together.
        binding = FragmentPlaylistViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are gone after this point, and a null binding is the signal every delayed callback
        // checks. The data fields are kept so a recreated view can redraw without reloading.
        binding = null;
        mAdapter = null;
    }

    @Override
    public void onDestroy() {
        log.d(TAG, "onDestroy");
        super.onDestroy();

        // Unregisters the handler so service messages stop reaching a destroyed fragment;
        // MAX_VALUE means onViewCreated never registered one.
        if (handlerPosition != Integer.MAX_VALUE) {
            appModel.removeMessageHandler(handlerPosition);
        }

        mBound = false;

        mAdapter = null;
    }

    @Override
    public void onDetach() {
        log.d(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        log.d(TAG, "onResume");


        // Re-reads VIP status on every resume. Only a change triggers a full adapter refresh,
        // which redraws the rows with the new VIP setting.
        final boolean vip = AuthManager.getInstance().isUserVip();
        if (isVip != vip) {
            isVip = vip;
            if (mAdapter != null) {
                mAdapter.setVip(vip);
                mAdapter.notifyDataSetChanged();
            }
        }

        // Once a personal playlist's data is loaded, it is fetched again from offset 0 on every
        // resume; other types keep their loaded data until the view is rebuilt.
        if (itemType.equals("personal_playlist") && thisPersonalPlaylist != null && itemId.equals(thisPersonalPlaylist.getId())) {
            getItemData(0);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        // Also runs when onViewCreated returned early and skipped its own call, so the play icons
        // and download state are refreshed on every resume.
        runBoundSensitiveActions();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        // Reads the item to show from the fragment arguments: itemId selects it, and itemType
        // decides how it is loaded and drawn.
        Bundle arguments = getArguments();

        super.onViewCreated(view, bundle);

        if (getArguments() != null) {
            itemId = arguments.getString("itemId");
            itemType = arguments.getString("itemType");
            itemObj = arguments.getSerializable("itemObj");
        }

        mActivity = getActivity();
        mContext = getContext();
        resources = getResources();

        // AppModel is scoped to the activity, so the playlist list, the playback state and the
        // handler registry are shared with other screens. From this registration on, service
        // messages reach incomingHandler.
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);
        handlerPosition = appModel.addMessageHandler(incomingHandler);

        // Personal playlists hide share and save and show the add-songs and overflow controls;
        // charts hide only save. Other types keep the layout's defaults.
        if (TextUtils.equals(itemType, "personal_playlist")) {
            binding.shareButton.setVisibility(View.GONE);
            binding.saveContainer.setVisibility(View.GONE);
            binding.spaceSaveDownload.setVisibility(View.GONE);
            binding.spaceSelectAdd.setVisibility(View.VISIBLE);
            binding.threedotButton.setVisibility(View.VISIBLE);
            binding.addSongsContainer.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(itemType, "chart")) {
            binding.saveContainer.setVisibility(View.GONE);
        }
        setOnClicks();

        // The list sits inside fragmentScrollview, whose scroll listener in setOnClicks drives
        // paging and the floating play bar; nested scrolling is turned off on the inner list.
        binding.searchSongRv.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        binding.searchSongRv.setLayoutManager(layoutManager);
        // Looked up before the adapter is built because SongAdapter takes it. It may still be
        // MAX_VALUE here and is corrected by runBoundSensitiveActions once the service is bound.
        playlistPosition = appModel.getPlaylistPositionById(itemId);
        mAdapter = new SongAdapter(
                appModel,
                playlistPosition,
                songViewData,
                new SongItemClickListener(this));
        // The VIP state is read here before any display method uses it for download marks; the
        // adapter starts with favourite mode off.
        isVip = AuthManager.getInstance().isUserVip();
        mAdapter.setVip(isVip);
        mAdapter.setFavourite(false);
        binding.searchSongRv.setAdapter(mAdapter);


        // On a first view songViewData is empty, so the no-songs blurb shows until setTracks
        // decides. On a recreated view the list still holds the earlier rows.
        if (songViewData.isEmpty()) {
            displayNoSongsBlurb();
        } else {
            hideNoSongsBlurb();
        }

        // These checks reuse data kept from an earlier view of the same item: the header is
        // redrawn and the early return skips refetching, the keyboard step and the bound-state
        // call, which onResume makes anyway. A personal playlist does not return here, so it is
        // drawn from its cache and then loaded again below.
        if (thisPlaylist != null && itemId.equals(thisPlaylist.getId())) {
            displayPlaylist();
            mAdapter.notifyDataSetChanged();
            return;
        }
        if (thisChart != null && itemId.equals(thisChart.getId())) {
            displayChart();
            mAdapter.notifyDataSetChanged();
            return;
        }
        if (thisAlbum != null && itemId.equals(thisAlbum.getId())) {
            displayAlbum();
            mAdapter.notifyDataSetChanged();
            return;
        }
        if (thisPersonalPlaylist != null && itemId.equals(thisPersonalPlaylist.getId())) {
            displayPersonalPlaylist();
            mAdapter.notifyDataSetChanged();
        }

        // Starts loading from offset 0 on a background thread; the loading view that getItemData
        // shows is hidden again in onPlaylistLoaded.
        getItemData(0);

        // Close the keyboard
        InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null)
            inputManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);

        runBoundSensitiveActions();
    }

    /**
     * Personal playlists open the add-song page and every other type opens search; navigation is
     * skipped when no navigator is set. The event is logged after navigating.
     */
    public void addSongsButtonHandler() {
        if (TextUtils.equals(itemType, "personal_playlist")) {
            // Add songs to the playlist
            if (appModel.appManager.navigate != null) {
                appModel.appManager.navigate.page(AddSongFragment.class.getName());
            }
        } else {
            // Search for songs
            if (appModel.appManager.navigate != null) {
                appModel.appManager.navigate.page(SearchFragment.class.getName());
            }
        }
        // Both Exception and Error are caught while building or logging the event and are only
        // logged, so the navigation already done stands.
        try {
            Object params = new Object() {
                public final String className = PlaylistViewFragment.class.getSimpleName();
                public final String type = itemType;
                public final String playlistId = PlaylistViewFragment.this.itemId;
                public final String playlistName = PlaylistViewFragment.this.thisPersonalPlaylist.getName();
            };

            EventLogEntry entry = new EventLogEntry(EventLogEntry.EventType.PLAYLIST_ADD_SONGS, params);
            EventLogManager.log(entry);
        } catch (Exception e) {
            log.e(TAG, "EventLogException " + e.getMessage());
        } catch (Error e) {
            log.e(TAG, "EventLogError " + e.getMessage());
        }
    }

    /**
     * When the nickname is null or blank, the second argument is shown in its place. The artist's
     * images go into artistImage through createImageCircle. Nothing happens once the view is
     * destroyed, which matters because this can be called after a background load.
     */
    public void displayArtist(final User artist, final String artistImageUrl) {

        if (binding != null) {

            String nickname = artist.getNickname();
            if (nickname == null || nickname.trim().isEmpty()) {
                nickname = artistImageUrl;
            }
            binding.artistText.setText(nickname);
            binding.artistText.setVisibility(View.VISIBLE);

            ImageHandler.createImageCircle(artist.getImages())
                    .into(binding.artistImage);
            binding.artistImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the name only; the artist image view is left as it is.
     */
    public void displayArtistName(final String artistName) {

        if (binding != null) {

            binding.artistText.setText(artistName);
            binding.artistText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts the loaded item and itemTracks into a PlaylistObject and sends it to the service as
     * message 41 with arg1 MAX_VALUE. Personal playlists convert from their own data without
     * itemTracks. For "artist" and "custom_playlist" no case matches, so the object sent is null.
     */
    public void createPlaylistObject() {
        // Send new playlist to service
        PlaylistObject playlistObject = null;
        switch (itemType) {
            case "playlist":
                playlistObject = thisPlaylist.toPlaylistObject(itemTracks, itemType);
                break;
            case "album":
                playlistObject = thisAlbum.toPlaylistObject(itemTracks, itemType);
                break;
            case "chart":
                playlistObject = thisChart.toPlaylistObject(itemTracks, itemType);
                break;
            case "personal_playlist":
                playlistObject = thisPersonalPlaylist.toPlaylistObject();
                break;
        }
        appModel.sendMessageToService(41, Integer.MAX_VALUE, 0, playlistObject);
    }

    /**
     * Completes a load started by getItemData. On success it copies the tracks into the list and
     * draws the header for itemType, then hides loading view 11 and the general loading view. On
     * failure it shows the offline page when offline, and otherwise goes back and posts a toast.
     * Nothing happens while the view is gone.
     */
    public void onPlaylistLoaded(boolean success) {

        log.d("Playlist: binding ", String.valueOf(binding == null));
        if (binding != null) {

            if (success) {
                switch (itemType) {
                    case "album":
                        setTracks();
                        displayAlbum();
                        break;
                    case "chart":
                        setTracks();
                        displayChart();
                        break;
                    case "artist":
                    case "playlist":
                        // A playlist or artist that came back with songsTotal 0 while there is no
                        // network cannot be shown, so the offline page replaces it.
                        if (NetworkUtils.isOffline(mActivity) && songsTotal == 0) {
                            log.e(TAG, "Song list is empty. Navigating offline");
                            navigateToOffline();
                        } else {
                            setTracks();
                            displayPlaylist();
                        }
                        break;
                    case "personal_playlist":
                        setTracks();
                        displayPersonalPlaylist();
                        break;
                    case "custom_playlist":
                        setTracks();
                        displayPlaylist();
                        break;
                }
            }
            // Tag 11 matches the one getItemData used to show the loading view.
            appModel.appManager.setLoadingView(View.GONE, 11);
            appModel.appManager.setLoadingView(View.GONE);
            if (!success) {
                if (NetworkUtils.isOffline(mActivity)) {
                    log.e(TAG, "Unable to load playlist. Navigating offline");
                    navigateToOffline();
                } else {
                    log.e(TAG, "Unable to load playlist. Navigating back");
                    if (appModel.appManager.navigate != null) {
                        appModel.appManager.navigate.back();
                    }
                    mActivity.runOnUiThread(new UnableToLoadToastRunnable(this));
                }
            } else if (downloading) {
                sendMessageToService(40, playlistPosition, Integer.MAX_VALUE, null);
                downloading = false;
            }
        }
    }

    /**
     * Static entry point to the private navigation, for code that holds only a fragment reference.
     * The false argument is passed to page exactly as for the offline page.
     */
    public static void redirectToNoNetwork(final PlaylistViewFragment currentFragment) {
        currentFragment.navigateToNoNetwork();
    }

    private void navigateToNoNetwork() {
        if (appModel.appManager.navigate != null) {
            appModel.appManager.navigate.page(NoNetworkFragment.class.getName(), false);
        }
    }

    private void navigateToOffline() {
        if (appModel.appManager.navigate != null) {
            appModel.appManager.navigate.page(OfflinePage.class.getName(), false);
        }
    }

    /**
     * Fills the header from thisAlbum: title, small and blurred cover, artist names and the first
     * artist's image. The updated line is the update string, " : " and the date; it is only set
     * when the date is not empty, and the layout text stays otherwise. Afterwards the current row
     * is marked, downloaded marks are loaded and the star is updated.
     */
    public void displayAlbum() {

        if (binding == null) return;

        binding.navBarHeading.setText(thisAlbum.getName());

        String updateString = resources.getString(R.string.update);
        if (!TextUtils.equals(thisAlbum.getPublishedDate(), "")) {
            updateString += " : " + thisAlbum.getPublishedDate();
            binding.updatedText.setText(updateString);
        }

        ImageHandler.createImage(thisAlbum.getImages())
                .into(binding.coverImageSmall);
        ImageHandler.createImageBlur(thisAlbum.getImages())
                .into(binding.coverImage);

        binding.artistText.setText(thisAlbum.getArtistNames());
        binding.artistText.setVisibility(View.VISIBLE);
        final List<Artist> artists = thisAlbum.getArtists();
        // Albums without artists keep whatever image artistImage had, but the view is still made
        // visible.
        if (artists.size() > 0) {
            ImageHandler.createImage(artists.get(0).getImages())
                    .into(binding.artistImage);
        }
        binding.artistImage.setVisibility(View.VISIBLE);

        // If this item is the one playing, its current song row gets the playing look; if it is
        // only the service's current playlist, the row gets the paused look; otherwise rows are
        // left alone. The same rule appears in every display method and in setTracks.
        if (appModel.isPlaying(itemId)) {
            int position = appModel.getSongPosition();
            songDisplayPlay(position);
        } else if (playlistPosition == appModel.getPlaylistPosition()) {
            int position = appModel.getSongPosition();
            songDisplayPause(position);
        }

        setTracksDownloaded();
        displaySubscribedAndDownloaded();
    }

    /**
     * Same header steps as displayAlbum, for a chart: it uses the updated date instead of the
     * published date and has no artist line.
     */
    public void displayChart() {
        if (binding == null) return;

        binding.navBarHeading.setText(thisChart.getName());

        String updateString = resources.getString(R.string.update);
        if (!TextUtils.equals(thisChart.getUpdatedDate(), "")) {
            updateString += " : " + thisChart.getUpdatedDate();
            binding.updatedText.setText(updateString);
        }

        ImageHandler.createImage(thisChart.getImages())
                .into(binding.coverImageSmall);
        ImageHandler.createImageBlur(thisChart.getImages())
                .into(binding.coverImage);

        if (appModel.isPlaying(itemId)) {
            int position = appModel.getSongPosition();
            songDisplayPlay(position);
        } else if (playlistPosition == appModel.getPlaylistPosition()) {
            int position = appModel.getSongPosition();
            songDisplayPause(position);
        }

        setTracksDownloaded();
        displaySubscribedAndDownloaded();
    }

    /**
     * Swaps the select control for the empty-list message; only personal playlists also get the
     * big add-songs button. The binding is not checked here, so callers run this only while the
     * view exists.
     */
    public void displayNoSongsBlurb() {
        binding.selectContainer.setVisibility(View.GONE);
        binding.noSongsContainer.setVisibility(View.VISIBLE);
        if (itemType.equals("personal_playlist")) {
            binding.addSongsBigButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverse of displayNoSongsBlurb; it hides the big add button for every type.
     */
    public void hideNoSongsBlurb() {
        binding.addSongsBigButton.setVisibility(View.GONE);
        binding.noSongsContainer.setVisibility(View.GONE);
        binding.selectContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the header from thisPersonalPlaylist. The artist line is left to
     * PersonalPlaylistLoader, which runs on its own thread, so that line can appear later than the
     * rest.
     */
    public void displayPersonalPlaylist() {
        if (binding == null) return;

        binding.navBarHeading.setText(thisPersonalPlaylist.getName());

        binding.albumText.setText(thisPersonalPlaylist.getName());

        // Set artist
        new Thread(new PersonalPlaylistLoader(this)).start();

        String updateString = resources.getString(R.string.update);
        if (!TextUtils.equals(thisPersonalPlaylist.getPublishedDate(), "")) {
            updateString += " : " + thisPersonalPlaylist.getPublishedDate();
            binding.updatedText.setText(updateString);
        }

        ImageHandler.createImage(thisPersonalPlaylist.getImages())
                .into(binding.coverImageSmall);
        ImageHandler.createImageBlur(thisPersonalPlaylist.getImages())
                .into(binding.coverImage);

        if (appModel.isPlaying(itemId)) {
            int position = appModel.getSongPosition();
            songDisplayPlay(position);
        } else if (playlistPosition == appModel.getPlaylistPosition()) {
            int position = appModel.getSongPosition();
            songDisplayPause(position);
        }

        setTracksDownloaded();
        displaySubscribedAndDownloaded();
    }

    /**
     * Reached for the playlist, artist and custom playlist types. Both covers are drawn from the
     * single image of thisPlaylist. The artist views are only made visible here; their content is
     * set by other callers such as displayArtist.
     */
    public void displayPlaylist() {
        if (binding == null) return;

        binding.navBarHeading.setText(thisPlaylist.getName());

        binding.albumText.setText(thisPlaylist.getName());
        binding.artistText.setVisibility(View.VISIBLE);
        binding.artistImage.setVisibility(View.VISIBLE);

        String updateString = resources.getString(R.string.update);
        if (!TextUtils.equals(thisPlaylist.getPublishedDate(), "")) {
            updateString += " : " + thisPlaylist.getPublishedDate();
            binding.updatedText.setText(updateString);
        }

        final String image = thisPlaylist.getImage();
        ImageHandler.createImage(image)
                .into(binding.coverImageSmall);

        ImageHandler.createImageBlur(image)
                .into(binding.coverImage);

        if (appModel.isPlaying(itemId)) {
            int position = appModel.getSongPosition();
            songDisplayPlay(position);
        } else if (playlistPosition == appModel.getPlaylistPosition()) {
            int position = appModel.getSongPosition();
            songDisplayPause(position);
        }

        setTracksDownloaded();
        displaySubscribedAndDownloaded();
    }

    /**
     * Only ever switches the star to the subscribed look, for VIP users whose playlist AppModel
     * reports as subscribed; handler case 46 is what resets it to "subscribe". Skipped until
     * tracks are loaded.
     */
    public void displaySubscribedAndDownloaded() {
        if (itemTracks == null) return;

        if (isVip) {
            if (appModel.appManager.isPlaylistSubscribed(playlistPosition)) {
                binding.starButton.setColorFilter(ContextCompat.getColor(mContext, R.color.color_accent), PorterDuff.Mode.MULTIPLY);
                binding.starText.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_accent));
                binding.starText.setText(R.string.subscribed);
            }
        }
    }

    /**
     * Takes the name from the model object that matches itemType; artist and custom playlist items
     * are held in thisPlaylist. It throws when the matching object is still null, and returns an
     * empty string for unknown types.
     */
    public String getName() {
        switch (itemType) {
            case "custom_playlist":
            case "artist":
            case "playlist":
                return thisPlaylist.getName();
            case "album":
                return thisAlbum.getName();
            case "chart":
                return thisChart.getName();
            case "personal_playlist":
                return thisPersonalPlaylist.getName();
            default:
                return "";
        }
    }

    /**
     * Checks only itemTracks, so a song on a page that has not been fetched yet reports false.
     */
    public boolean hasSong(String id) {
        return GenericUtils.alreadyAdded(itemTracks, id);
    }

    /**
     * Touches views, so it runs on the main thread after itemTracks is set. It rebuilds
     * songViewData, refreshes the adapter, sends a fresh playlist object to the service and
     * reapplies the play highlight.
     */
    public void setTracks() {
        // The blurb depends on songsTotal first: a positive total always hides it, even before
        // tracks arrive. With a total of 0 it shows only while itemTracks is null or empty.
        if (songsTotal <= 0) {
            if (itemTracks == null || itemTracks.size() <= 0) {
                displayNoSongsBlurb();
            } else {
                hideNoSongsBlurb();
            }
        } else {
            hideNoSongsBlurb();
        }

        boolean isPlaying = appModel.isPlaying();
        songPosition = appModel.getSongPosition();
        songViewData.clear();
        if (itemTracks != null) {
            for (int i = 0; i < itemTracks.size(); i++) {
                if (isPlaying && songPosition == i && playlistPosition == appModel.getPlaylistPosition()) {
                    // The playing song is marked after the adapter refresh below
                }
                // Duplicates keep their first occurrence: tracks with ids A, B, A give the rows A
                // and B. After a duplicate, row indexes are lower than the matching itemTracks
                // indexes.
                SongObject songObject = SongObject.fromTrack(itemTracks.get(i));
                songObject.isVip = itemTracks.get(i).getIsVip();
                // Skip duplicate tracks
                if (!GenericUtils.alreadyAdded(songViewData, itemTracks.get(i).getId())) {
                    songViewData.add(songObject);
                }
            }
        }

        // The adapter is null once the view or the fragment is destroyed; the data is still
        // rebuilt so a new view can show it.
        if (mAdapter != null) {
            log.d("Playlist: adapter ", String.valueOf(songViewData.size()));
            mAdapter.notifyDataSetChanged();
        }

        // Every rebuild sends the service a new PlaylistObject built from the current itemTracks.
        createPlaylistObject();

        // The highlight is drawn on row views after the refresh; rows that are not laid out yet
        // are retried by the songDisplay methods.
        if (appModel.isPlaying(itemId)) {
            songDisplayPlay(appModel.getSongPosition());
        } else if (playlistPosition == appModel.getPlaylistPosition()) {
            songDisplayPause(appModel.getSongPosition());
        }
    }

    /**
     * Nothing is loaded for free users or before tracks exist. Otherwise
     * LoadDownloadedTracksRunnable works out the download marks on a new thread.
     */
    public void setTracksDownloaded() {
        if (itemTracks == null || !isVip) // can't be downloaded
            return;

        LoadDownloadedTracksRunnable runnable = new LoadDownloadedTracksRunnable(this);
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Takes row indexes, casting each element to Integer, and marks each row downloaded. It
     * returns early when the view is gone, the playlist position is unknown, or the position is
     * beyond the size of AppModel's list.
     */
    public void displayDownloadedSongs(final ArrayList list) {
        if (binding == null) return;

        List<PlaylistObject> playlists = appModel.getPlaylists();
        if (playlistPosition == Integer.MAX_VALUE || playlists == null || playlists.size() < playlistPosition) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            songDisplayDownloaded((Integer) list.get(i));
        }
    }

    /**
     * Makes the downloading bar visible and fades it to full opacity over 300 ms. The flag is set
     * first, so clicks during the fade already treat the bar as shown. The end listener checks the
     * binding because the view can be destroyed mid-fade.
     */
    public void downloadDisplay() {
        downloadingDisplayed = true;
        binding.downloadingIndicator.setVisibility(View.VISIBLE);
        binding.downloadingIndicator.animate().alpha(1.00f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (binding == null) return;

                binding.downloadingIndicator.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fades the bar out over 300 ms and sets it to GONE only when the fade ends, so it keeps its
     * place in the layout during the fade.
     */
    public void downloadHide() {
        log.d(TAG, "Hiding DownloadBar");
        downloadingDisplayed = false;
        binding.downloadingIndicator.animate().alpha(0.00f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (binding == null) return;

                binding.downloadingIndicator.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Toggles playback of this item from the big or the floating play button. There are three
     * cases: this item is playing, so pause; the service already holds this item with a current
     * song, so resume that song; otherwise start the item fresh. An empty list shows a toast
     * instead.
     */
    public void playClicked() {
        if (mAdapter == null) return;

        if (mAdapter.getItemCount() < 1) {
            Toast.makeText(mContext, R.string.playlist_empty, Toast.LENGTH_SHORT).show();
            log.v(TAG, "playClicked: nothing to play.");
            return;
        }

        if (!appModel.isPlaying(itemId)) {
            int currentSongPosition = appModel.getSongPosition();
            // A fresh start happens when no song is current or the service's playlist is another
            // one. VIP users start at row 0, and so do lists of one row; free users start at a
            // random row. Message 81 is sent now, and VipOnlyDialogTask runs 250 ms later with the
            // chosen start row.
            if (currentSongPosition == Integer.MAX_VALUE || playlistPosition != appModel.getPlaylistPosition()) {
                // Start this playlist; free users start at a random song
                int startPosition = isVip || mAdapter.getItemCount() <= 1 ? 0
                        : new Random().nextInt(mAdapter.getItemCount() - 1);
                sendMessageToService(81, 0, 0, null);
                new Handler().postDelayed(new VipOnlyDialogTask(this, startPosition), 250);
                return;
            }
            // Resume
            appModel.appManager.playButtonClickedHandler(true, itemId);
            binding.playButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
            binding.playButtonSecondary.setImageResource(R.drawable.round_pause_circle_filled_white_24);
            songDisplayPlay(currentSongPosition);
        } else {
            // Pause
            songDisplayPause(appModel.getSongPosition());
            appModel.appManager.playButtonClickedHandler(false, itemId);
            binding.playButton.setImageResource(R.drawable.round_play_circle_filled_white_24);
            binding.playButtonSecondary.setImageResource(R.drawable.round_play_circle_filled_white_24);
        }
    }

    /**
     * Wires every header control once per view. Most listeners are separate classes that take this
     * fragment; the download button and the scroll behaviour are written inline below.
     */
    public void setOnClicks() {
        binding.backButton.setOnClickListener(new PlaylistBackClickListener(this));
        binding.threedotButton.setOnClickListener(new PersonalDrawerClickListener(this));
        binding.playButton.setOnClickListener(new PlayClickListener(this));
        binding.playButtonSecondary.setOnClickListener(new PlaySecondaryClickListener(this));
        binding.saveContainer.setOnClickListener(new StarButtonClickListener(this));
        // Handles the download button in this order of precedence: already fully downloaded, bar
        // shown (cancel), VIP gate, offline, nothing to download, and finally the download
        // request.
        binding.downloadContainer.setOnClickListener(vw -> {

            // Fully downloaded means every track is loaded (the list size equals songsTotal) and
            // AppModel counts at least songsTotal downloads. For example, 20 loaded tracks, a
            // total of 20 and 20 downloaded mark the button done instead of starting another
            // download.
            if (itemTracks != null && itemTracks.size() == songsTotal && appModel.getCountDownloaded(playlistPosition) >= songsTotal) {
                // Downloaded already
                log.i(TAG, "onClick: Playlist already downloaded");

                binding.downloadButton.setColorFilter(ContextCompat.getColor(mContext, R.color.color_accent), PorterDuff.Mode.MULTIPLY);
                binding.downloadText.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_accent));
                binding.downloadText.setText(R.string.downloaded);

                downloadHide();
                setTracksDownloaded(); // This should set them to downloaded
                return;
            }

            // While the bar shows, a click cancels. Message 45 goes out once, cancelling blocks
            // repeats until the service confirms through handler case 45, and the button returns
            // to its download look immediately.
            if (downloadingDisplayed) {
                if (!cancelling) {
                    // cancel
                    log.d(TAG, "cancel downloads called");
                    cancelling = true;
                    sendMessageToService(45, playlistPosition, Integer.MAX_VALUE, null);
                    binding.downloadButton.setColorFilter(ContextCompat.getColor(mContext, R.color.playlist_text_color), PorterDuff.Mode.MULTIPLY);
                    binding.downloadText.setTextColor(ContextCompat.getColor(mContext, R.color.playlist_text_color));
                    binding.downloadText.setText(R.string.download);
                    downloadHide();
                } else {
                    log.d(TAG, "already cancelling");
                }

            } else if (appModel.appManager.displayVipOnlyDialog(true, "download")) {
                log.d(TAG, "dialog: upgrade to vip in order to download");

            } else if (NetworkUtils.isOffline(mContext)) {
                Toast.makeText(mContext, R.string.network_error_full, Toast.LENGTH_SHORT).show();

            } else if (songsTotal == 0) {
                // Nothing to download
                log.d(TAG, "no songs to download");
                Toast.makeText(mContext, R.string.no_songs_to_download, Toast.LENGTH_SHORT).show();

            } else {
                // Download
                log.d(TAG, "download requesting");
                // Message 40 with this playlist's position asks for the download. The bar then
                // shows the downloaded string, the count, the out-of string and the total with
                // progress 0; for example, 3 of 12 already downloaded reads as those strings
                // around 3 and 12. Later progress arrives through handler case 40.
                sendMessageToService(40, playlistPosition, Integer.MAX_VALUE, null);
                int downloaded = appModel.getCountDownloaded(playlistPosition);
                int downloading = appModel.mService.downloadSongsManager.countDownloadTasks(itemId);
                log.d(TAG, "clk downloaded " + downloaded
                        + " downloadingTotal " + downloading + " songsTotal " + songsTotal);
                binding.downloadButton.setColorFilter(ContextCompat.getColor(mContext, R.color.color_accent), PorterDuff.Mode.MULTIPLY);
                binding.downloadText.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_accent));
                binding.downloadText.setText(R.string.cancel);
                String downloadedString = resources.getString(R.string.downloaded);
                String outOf = resources.getString(R.string.out_of);
                binding.downloadingText.setText(downloadedString + " " + downloaded + " " + outOf + " " + songsTotal);
                binding.downloadingProgress.setProgress(0);
                downloadDisplay();

            }
        });
        binding.selectContainer.setOnClickListener(new SelectButtonClickListener(this));
        binding.addSongsContainer.setOnClickListener(new AddSongsClickListener(this));
        binding.addSongsBigButton.setOnClickListener(new AddSongsBigClickListener(this));
        binding.shareButton.setOnClickListener(new PlaylistViewShareClickListener(this));

        // One listener drives both paging and the swap between the big play button and the
        // floating play bar.
        binding.fragmentScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i2, int i3) {

                // If scrolled to the bottom, load more tracks
                if (scrollY == (nestedScrollView.getChildAt(0).getHeight() - nestedScrollView.getHeight()) && scrollY > 0) {
                    // The bottom is reached when scrollY equals the content height minus the
                    // viewport height; for example, content of 3000 in a 1800 viewport hits bottom
                    // at 1200. scrollY > 0 stops a list that fits on screen from triggering at the
                    // top. More is requested only while fewer tracks are loaded than songsTotal,
                    // using offset 1, which getItemData treats as a follow-up load.
                    if (itemTracks != null && itemTracks.size() < songsTotal) {
                        getItemData(1);
                    }
                }

                // If scrolled past half the view height
                if (scrollY >= nestedScrollView.getHeight()/2) {
                    // Past half the viewport height (for example, scrollY 800 in a 1600 viewport)
                    // the big play button is hidden. The floating container fades in to 0.75 alpha
                    // with its button at full opacity, and the nav bar mask and heading appear.
                    if (binding.playButton.getVisibility() == View.VISIBLE) binding.playButton.setVisibility(View.GONE);
                    // The visibility checks make each crossing start the animations once instead
                    // of on every scroll event.
                    if (binding.secondaryPlayContainer.getVisibility() == View.GONE) {
                        binding.secondaryPlayContainer.setVisibility(View.VISIBLE);
                        binding.secondaryPlayContainer.animate()
                                .alpha(0.75f)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(final Animator animation) {
                                        super.onAnimationEnd(animation);
                                        if (binding == null) return;

                                        final ViewGroup vg = binding.secondaryPlayContainer;
                                        if (vg != null)
                                            vg.setVisibility(View.VISIBLE);
                                    }
                                });
                        binding.playButtonSecondary.setVisibility(View.VISIBLE);
                        binding.playButtonSecondary.animate()
                                .alpha(1.00f)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(final Animator animation) {
                                        super.onAnimationEnd(animation);
                                        if (binding == null) return;

                                        final ViewGroup vg = binding.secondaryPlayContainer;
                                        if (vg != null)
                                            vg.setVisibility(View.VISIBLE);
                                    }
                                });
                        binding.navBarMask.setAlpha(1.00f);
                        binding.navBarHeading.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Below half the height the steps reverse: the big button comes back, the
                    // floating parts fade to 0 and become GONE when the fade ends, and the mask
                    // and heading are hidden.
                    if (binding.playButton.getVisibility() == View.GONE) binding.playButton.setVisibility(View.VISIBLE);
                    if (binding.secondaryPlayContainer.getVisibility() == View.VISIBLE) {
                        binding.secondaryPlayContainer.animate()
                                .alpha(0)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        if (binding == null) return;

                                        final ViewGroup vg = binding.secondaryPlayContainer;
                                        if (vg != null)
                                            vg.setVisibility(View.GONE);
                                    }
                                });
                        binding.playButtonSecondary.animate()
                                .alpha(0)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        if (binding == null) return;

                                        final ImageView v = binding.playButtonSecondary;
                                        if (v != null)
                                            v.setVisibility(View.GONE);
                                    }
                                });
                        binding.navBarMask.setAlpha(0f);
                        binding.navBarHeading.setVisibility(View.GONE);
                    }
                }

            }
        });

    }

    /**
     * Linear search of the loaded tracks by id. It returns an itemTracks index, or -1 when the id
     * is absent or nothing is loaded.
     */
    public int whereSong(String id) {
        if (itemTracks != null) {
            for (int i = 0; i < itemTracks.size(); i++) {
                if (TextUtils.equals(itemTracks.get(i).getId(), id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Reacts to a tap on a row. Free users are moved to a random other row and shown the upgrade
     * dialog; then the rows are restyled. Finally the service is told what to do: message 19 with
     * arg1 2 when the tapped row is the song already playing in this item; resume when AppModel's
     * current and front playlist are this item at that same row; otherwise
     * songButtonClickedHandler loads the row. All playback state is read from AppModel before
     * anything changes.
     */
    public void songClicked(int position, View v) {
        log.d(TAG, "Song clicked at : " + position);

        boolean isCurrentlyPlaylistPlaying = appModel.isPlaying(itemId);
        boolean isCurrentPlaying = appModel.isPlaying();
        int currentPlayingPosition = appModel.getSongPosition();
        // This is this item's own position by id, not necessarily the playlist the service is
        // playing.
        int currentPlayingPlaylistPosition = appModel.getPlaylistPositionById(itemId);

        // Free users get a random song other than the clicked one
        if (!AuthManager.getInstance().isUserVip()) {
            int overriddenPosition = position;
            // Redraws until the pick differs from the click; any row, the last included, can be
            // drawn.
            while (mAdapter.getItemCount() > 1 && overriddenPosition == position) {
                try {
                    Random rand = new Random(); // instance of random class
                    overriddenPosition = rand.nextInt(mAdapter.getItemCount());
                } catch (Exception e) {
                    log.e(TAG, "songClicked: " + e.getMessage());
                    overriddenPosition = 0;
                }
            }

            String displayTitle = mActivity.getString(R.string.cta_upgrade_shuffle_mode);
            int displayImage = R.drawable.popup_shuffle_image;

            // The upgrade dialog is shown on every free-user tap while playback still moves on to
            // the random row.
            appModel.appManager.displayVipOnlyDialog(displayTitle, displayImage,"clicked song");

            log.d(TAG,"Free user, random song instead: "+overriddenPosition);
            position = overriddenPosition;
        }

        // Handle GUI, first reset, then correct
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            // display all other songs as 'stopped'
            if (isCurrentlyPlaylistPlaying) {
                // When this item is playing, tapping the current song gives it the paused look and
                // play icons, matching the pause sent below. Any other tapped row gets the paused
                // look with pause icons until a play-state message marks it playing. Every other
                // row is cleared.
                if (i == currentPlayingPosition && i == position) {
                    songDisplayPause(i);
                    binding.playButton.setImageResource(R.drawable.round_play_circle_filled_white_24);
                    binding.playButtonSecondary.setImageResource(R.drawable.round_play_circle_filled_white_24);
                } else if (i == position) {
                    songDisplayPause(i);
                    binding.playButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                    binding.playButtonSecondary.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                } else {
                    songDisplayStop(i);
                }
            } else if (isCurrentPlaying) {
                // other playlist is playing
                if (i == position) {
                    // When another item is playing or nothing is, the tapped row is selected with
                    // pause icons, since playback of it is requested below.
                    songDisplayPause(i);
                    binding.playButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                    binding.playButtonSecondary.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                } else {
                    songDisplayStop(i);
                }
            } else {
                // nothing is playing
                if (i == position) {
                    songDisplayPause(i);
                    binding.playButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                    binding.playButtonSecondary.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                } else {
                    songDisplayStop(i);
                }
            }

        }
        // Tell the service what to do
        if (isCurrentPlaying && isCurrentlyPlaylistPlaying && position == currentPlayingPosition) {
            //pause song
            appModel.sendMessageToService(19, 2, 0, null);
        } else if (currentPlayingPlaylistPosition == appModel.getPlaylistPosition() &&
                currentPlayingPlaylistPosition == appModel.getFrontPlaylistPosition()
                && position == currentPlayingPosition) {
            //resume song
            appModel.appManager.playButtonClickedHandler(true, itemId);
        } else {
            //load new song
            appModel.appManager.songButtonClickedHandler(currentPlayingPlaylistPosition, position);
        }
    }

    /**
     * Logs an album-view event whose payload is an anonymous object's public fields. Any Exception
     * or Error is caught and logged, so logging does not interrupt the caller.
     */
    public void logAlbum(Album album) {
        try {
            Object params = new Object() {
                public final String className = "PlaylistViewFragment";
                public final String functionName = "viewAlbum";
                public final String albumId = album.getId();
                public final String albumName = album.getName();
            };

            final EventLogEntry entry = new EventLogEntry(EventLogEntry.EventType.ALBUM_VIEW, params);
            EventLogManager.log(entry);
        } catch (Exception e) {
            log.e(TAG, "EventLogException " + e.getMessage());
        } catch (Error e) {
            log.e(TAG, "EventLogError " + e.getMessage());
        }
    }

    /**
     * Event payload logged when the album on screen is subscribed to. The name is read when the
     * payload is made, so it throws while the album is not loaded yet.
     */
    public static class SubscribeToAlbum {
        public final String className = "PlaylistViewFragment";
        public final String albumId;
        public final String albumName;

        /**
         * albumName comes from getName, which for itemType "album" returns the name of thisAlbum.
         */
        public SubscribeToAlbum(PlaylistViewFragment fragment) {
            albumId = fragment.itemId;
            albumName = fragment.getName();
        }
    }

    /**
     * Event payload logged when the album on screen is unsubscribed from.
     */
    public static class UnsubscribeFromAlbum {
        public final String className = "PlaylistViewFragment";
        public final String albumId;
        public final String albumName;

        /**
         * Reads itemId and getName when constructed, so, like SubscribeToAlbum, it needs the album
         * to be loaded.
         */
        public UnsubscribeFromAlbum(PlaylistViewFragment fragment) {
            albumId = fragment.itemId;
            albumName = fragment.getName();
        }
    }

    /**
     * Event payload logged when the playlist on screen (any type but album) is subscribed to.
     */
    public static class SubscribeToPlaylist {
        public final String className = "PlaylistViewFragment";
        public final String type;
        public final String playlistId;
        public final String playlistName;

        /**
         * The type and id come from the fragment's fields. The name comes from getName, which
         * picks the model by itemType, so the playlist, artist and custom types all read
         * thisPlaylist.
         */
        public SubscribeToPlaylist(PlaylistViewFragment fragment) {
            type = fragment.itemType;
            playlistId = fragment.itemId;
            playlistName = fragment.getName();
        }
    }

    /**
     * Event payload logged when the playlist on screen (any type but album) is unsubscribed from.
     */
    public static class UnsubscribeFromPlaylist {
        public final String className = "PlaylistViewFragment";
        public final String type;
        public final String playlistId;
        public final String playlistName;

        /**
         * Built the same way as SubscribeToPlaylist, for the unsubscribe event.
         */
        public UnsubscribeFromPlaylist(PlaylistViewFragment fragment) {
            type = fragment.itemType;
            playlistId = fragment.itemId;
            playlistName = fragment.getName();
        }
    }

    /**
     * Same arguments as AppModel.sendMessageToService: a message code, two int arguments and an
     * optional object.
     */
    public void sendMessageToService(int msgInt, int arg1, int arg2, Object obj) {
        appModel.sendMessageToService(msgInt, arg1, arg2, obj);
    }

    /**
     * Applies the state that needs the bound service: playlist position, play icons, download
     * marks, the subscribed star and the download bar. It is called from onViewCreated, onResume,
     * handler case 32 and after handler case 9.
     */
    public void runBoundSensitiveActions() {

        // Retry budget: the first call plus up to nine delayed calls 500 ms apart, about 4.5 s in
        // all. On the tenth unbound call the method carries on anyway with whatever AppModel
        // reports. When the service is already bound, the counter is not touched.
        int DELAY = 500;
        int MAX_TRIES = 10;

        // Retry while the service is not bound, then carry on anyway
        if (!appModel.isBound() && ++boundSensitiveExecutions < MAX_TRIES) {
            new Handler().postDelayed(this::runBoundSensitiveActions, DELAY);
            return;
        }
        // Reset so the next call, from onResume or a message, gets the full retry budget again.
        boundSensitiveExecutions = 0;

        // Set even after giving up, so case 32 messages rerun this method from then on.
        mBound = true;

        // Looked up by id on every call and pushed into the adapter before any row is restyled,
        // since handler case 9 can move this item to another position.
        playlistPosition = appModel.getPlaylistPositionById(itemId);
        if (mAdapter != null) {
            mAdapter.playlistPosition = playlistPosition;
        }
        // Delayed retries may run after the view is destroyed; the position is still refreshed,
        // but no view is touched.
        if (binding == null) {
            return;
        }

        if (appModel.isPlaying(itemId)) {
            binding.playButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
            binding.playButtonSecondary.setImageResource(R.drawable.round_pause_circle_filled_white_24);
        }

        // The rest needs a known position. Counts come from the service's download manager only
        // when the service exists; otherwise the downloaded and in-progress counts stay 0 and
        // songsTotal keeps its previous value.
        if (playlistPosition != Integer.MAX_VALUE) {
            mAdapter.setPlaylistPosition(playlistPosition);
            setTracksDownloaded();
            displaySubscribedAndDownloaded();
            int downloadingInProgress = 0;
            int downloaded = 0;
            if (appModel.mService != null && appModel.mService.downloadSongsManager != null && playlistPosition != Integer.MAX_VALUE) {
                downloadingInProgress = appModel.mService.downloadSongsManager.countDownloadTasks(itemId);
                downloaded = appModel.getCountDownloaded(playlistPosition);
                songsTotal = appModel.getPlaylists().get(playlistPosition).getNoteCount();
                log.d(TAG, "downloaded " + downloaded + " songtotal " + songsTotal + " downloading " + downloadingInProgress);
            }
            // Tasks in progress show the cancel label and the bar. For example, 12 songs, 5
            // downloaded and 3 tasks show the downloaded string with 5, the out-of string and 12.
            if (downloadingInProgress > 0) {
                binding.downloadButton.setColorFilter(ContextCompat.getColor(mContext, R.color.color_accent), PorterDuff.Mode.MULTIPLY);
                binding.downloadText.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_accent));
                binding.downloadText.setText(R.string.cancel);
                binding.downloadingProgress.setProgress(0);
                String downloadedString = resources.getString(R.string.downloaded);
                String outOf = resources.getString(R.string.out_of);
                binding.downloadingText.setText(downloadedString + " " + downloaded + " " + outOf + " " + songsTotal);
                downloadDisplay();
            }
            // Set to downloaded
            if (songsTotal > 0 && downloaded >= songsTotal) {
                // All songs downloaded, for example 12 of 12, overrides the in-progress look: the
                // label reads "downloaded", the bar is hidden and the row marks are reloaded. A
                // total of 0 never counts as downloaded.
                binding.downloadButton.setColorFilter(ContextCompat.getColor(mContext, R.color.color_accent), PorterDuff.Mode.MULTIPLY);
                binding.downloadText.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_accent));
                binding.downloadText.setText(R.string.downloaded);
                downloadHide();
                setTracksDownloaded();
            }
        }
    }

    /**
     * Shows loading view 11, with an extra true for offsets above 0, and starts
     * PlaylistTracksLoader on a new thread for the given offset. Exceptions from the loading view
     * are ignored so the load still starts.
     */
    public void getItemData(int offset) {
        try {
            if (offset > 0) {
                appModel.appManager.setLoadingView(View.VISIBLE, 11, true);
            } else {
                appModel.appManager.setLoadingView(View.VISIBLE, 11);
            }
        } catch (Exception e) {
        }

        log.d(TAG, "Getting data from factory. type: " + itemType + " id " + itemId);

        Thread thread = new Thread(new PlaylistTracksLoader(this, offset));
        thread.start();
    }

    /**
     * Draws the playing look on row idx: selected background and running bars. Rows out of range
     * are ignored. A row that has no view yet is retried every 500 ms; the range and binding
     * checks end the retries once the list shrinks or the view is destroyed.
     */
    public void songDisplayPlay(int idx) {
        if (binding == null) return;
        if (binding.searchSongRv != null) {
            RecyclerView.LayoutManager layoutManager = binding.searchSongRv.getLayoutManager();
            if (layoutManager == null || layoutManager.getItemCount() <= idx) {
                return;
            }

            View view = null;
            try {
                view = layoutManager.findViewByPosition(idx);
            } catch (Exception e) {}
            if (view == null) {
                new Handler().postDelayed((() -> songDisplayPlay(idx)), 500);
                return;
            }

            // Playing
            LinearLayout wrapper = view.findViewById(R.id.song_wrapper);
            wrapper.setBackgroundResource(R.color.selected);
            AnimatedBars animatedBars = view.findViewById(R.id.animated_bars);
            animatedBars.setVisibility(View.VISIBLE);
            animatedBars.start();
        }
    }

    /**
     * Same as songDisplayPlay, but the bars stay visible and stopped, so the selected row reads as
     * paused.
     */
    public void songDisplayPause(int idx) {
        if (binding == null) return;
        if (binding.searchSongRv != null) {
            RecyclerView.LayoutManager layoutManager = binding.searchSongRv.getLayoutManager();
            if (layoutManager == null || layoutManager.getItemCount() <= idx) {
                return;
            }

            View view = null;
            try {
                view = layoutManager.findViewByPosition(idx);
            } catch (Exception e) {}
            if (view == null) {
                new Handler().postDelayed((() -> songDisplayPause(idx)), 500);
                return;
            }

            // Pause
            LinearLayout wrapper = view.findViewById(R.id.song_wrapper);
            wrapper.setBackgroundResource(R.color.selected);
            AnimatedBars animatedBars = view.findViewById(R.id.animated_bars);
            animatedBars.setVisibility(View.VISIBLE);
            animatedBars.stop();
        }
    }

    /**
     * Clears a row's highlight and hides its bars. Unlike the other row methods, it does not retry
     * rows that have no view.
     */
    public void songDisplayStop(int idx) {
        if (binding == null) return;
        if (binding.searchSongRv != null) {
            RecyclerView.LayoutManager layoutManager = binding.searchSongRv.getLayoutManager();
            if (layoutManager == null || layoutManager.getItemCount() <= idx) {
                return;
            }

            View view = null;
            try {
                view = binding.searchSongRv.getLayoutManager().findViewByPosition(idx);
            } catch (Exception e) {}
            if (view == null) {
                return;
            }
            // Reset
            LinearLayout wrapper = view.findViewById(R.id.song_wrapper);
            wrapper.setBackgroundResource(R.color.transparent);
            AnimatedBars animatedBars = view.findViewById(R.id.animated_bars);
            animatedBars.setVisibility(View.INVISIBLE);
            animatedBars.stop();
        }
    }

    /**
     * Clears every loaded row; indexes past the adapter's count return early inside
     * songDisplayStop.
     */
    public void songDisplayStopAll() {
        if (itemTracks != null) {
            for (int i = 0; i < itemTracks.size(); i++) {
                songDisplayStop(i);
            }
        }
    }

    /**
     * Shows the check image on the row's download icon for VIP users, retrying every 500 ms while
     * the row has no view.
     */
    public void songDisplayDownloaded(int idx) {
        if (!isVip) return; // VIP only feature
        if (binding == null) return;
        if (binding.searchSongRv != null) {
            RecyclerView.LayoutManager layoutManager = binding.searchSongRv.getLayoutManager();
            if (layoutManager == null || layoutManager.getItemCount() <= idx) {
                return;
            }

            View view = null;
            try {
                view = layoutManager.findViewByPosition(idx);
            } catch (Exception e) {
            }
            if (view == null) {
                new Handler().postDelayed((() -> songDisplayDownloaded(idx)), 500);
                return;
            }
            // Downloaded
            ImageView downloadedIcon = view.findViewById(R.id.downloaded_icon);
            downloadedIcon.setImageResource(R.drawable.checkedgreen);
            downloadedIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the row's download icon for VIP users, retrying like songDisplayDownloaded.
     */
    public void songDisplayNotDownloaded(int idx) {
        if (!isVip) return; // VIP only feature
        if (binding == null) return;
        if (binding.searchSongRv != null) {
            RecyclerView.LayoutManager layoutManager = binding.searchSongRv.getLayoutManager();
            if (layoutManager == null || layoutManager.getItemCount() <= idx) {
                return;
            }

            View view = null;
            try {
                view = layoutManager.findViewByPosition(idx);
            } catch (Exception e) {
            }
            if (view == null) {
                new Handler().postDelayed((() -> songDisplayNotDownloaded(idx)), 500);
                return;
            }
            // Not downloaded
            ImageView downloadedIcon = view.findViewById(R.id.downloaded_icon);
            downloadedIcon.setImageResource(R.drawable.checkedgreen);
            downloadedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the clear image on the row's download icon to mark a failed download. Unlike the other
     * download marks, it does not check VIP status.
     */
    public void songDisplayDownloadFailed(int idx) {
        if (binding == null) return;
        if (binding.searchSongRv != null) {
            RecyclerView.LayoutManager layoutManager = binding.searchSongRv.getLayoutManager();
            if (layoutManager == null || layoutManager.getItemCount() <= idx) {
                return;
            }

            View view = null;
            try {
                view = layoutManager.findViewByPosition(idx);
            } catch (Exception e) {}
            if (view == null) {
                new Handler().postDelayed((() -> songDisplayDownloadFailed(idx)), 500);
                return;
            }
            // Download failed
            ImageView downloadedIcon = view.findViewById(R.id.downloaded_icon);
            downloadedIcon.setImageResource(R.drawable.btn_clear);
            downloadedIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives service messages forwarded by AppModel and applies them to this fragment. msg.what
     * picks the case; arg1 mostly carries a playlist position compared with playlistPosition, and
     * arg2 a row.
     */
    public class IncomingHandler extends Handler { // Handler of incoming messages from appService
        /** The fragment whose views this handler updates. */
        public final PlaylistViewFragment fragment = PlaylistViewFragment.this;

        /**
         * Row last reported as started by message 15; MAX_VALUE before any.
         */
        public int lastSongPosition = Integer.MAX_VALUE;

        public IncomingHandler() {
            // Bound to the main looper, so every case may touch views directly, and runOnUiThread
            // calls made from here run at once.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the view is destroyed are dropped.
            if (binding == null || appModel == null) return;

            switch (msg.what) {
                // Play-state change: arg1 says which task changed, and obj is the state name.
                // Positions are read from AppModel for that task, and front-task changes are
                // ignored entirely while offline. Any other arg1 leaves both positions at
                // MAX_VALUE.
                case 4: {
                    // Play state changed
                    int frontOrBack = msg.arg1; // 0 front, 1 back
                    String playState = (String) msg.obj;

                    int statePlaylistPosition = Integer.MAX_VALUE;
                    int stateSongPosition;
                    if (frontOrBack == 1) {
                        // Back task
                        statePlaylistPosition = appModel.getBackPlaylistPosition();
                        stateSongPosition = appModel.getBackSongPosition();
                    } else if (frontOrBack == 0) {
                        if (NetworkUtils.isOffline(mContext)) {
                            return;
                        }
                        // Front task
                        statePlaylistPosition = appModel.getFrontPlaylistPosition();
                        stateSongPosition = appModel.getFrontSongPosition();
                    } else {
                        stateSongPosition = Integer.MAX_VALUE;
                    }
                    log.d(TAG, "update_playstate frontOrBack " + frontOrBack + " " + playState + " " + statePlaylistPosition + " " + stateSongPosition);
                    // Get playlist position of itemId (may not be same as playlistObjects position)
                    playlistPosition = appModel.getPlaylistPositionById(itemId);
                    if (mAdapter != null) mAdapter.playlistPosition = playlistPosition;

                    // States about a playlist other than this item are ignored.
                    if (playlistPosition != statePlaylistPosition) {
                        break;
                    }

                    songPosition = stateSongPosition;
                    if (NetworkUtils.isOffline(mContext)) {
                        // Offline, only downloaded songs can be shown as playing
                        boolean isDownloaded = false;
                        // The check reads the service's playlist object. Any failure, such as a
                        // song index out of range, leaves isDownloaded false, and the state is
                        // then ignored.
                        try {
                            isDownloaded = appModel.getPlaylists().get(playlistPosition).getSongs().get(songPosition).isDownloaded();
                        } catch(Exception e) {
                        }
                        if (!isDownloaded) {
                            break;
                        }
                    }

                    if (playState != null) {
                        // "next" and "wait" pause the row only for the back task; for the front
                        // task they change nothing. Unknown states reset the row and both play
                        // icons.
                        switch (playState) {
                            case "next":
                            case "wait":
                                if (frontOrBack != 0) {
                                    songDisplayPause(songPosition);
                                }
                                break;
                            case "play":
                                songDisplayPlay(songPosition);
                                binding.playButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                                binding.playButtonSecondary.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                                break;
                            case "pause":
                                songDisplayPause(songPosition);
                                binding.playButton.setImageResource(R.drawable.round_play_circle_filled_white_24);
                                binding.playButtonSecondary.setImageResource(R.drawable.round_play_circle_filled_white_24);
                                break;
                            default:
                                songDisplayStop(songPosition);
                                binding.playButton.setImageResource(R.drawable.round_play_circle_filled_white_24);
                                binding.playButtonSecondary.setImageResource(R.drawable.round_play_circle_filled_white_24);
                                break;
                        }
                    }
                    break;
                }
                // Playlist updated: obj is the playlist id and arg1 its new position. When the id
                // is this item's, thisPlaylist is rebuilt from the service's copy, keeping the
                // current paginator so paging continues, and runBoundSensitiveActions runs again.
                case 9: {
                    // Playlist updated
                    String playlistId = (String) msg.obj;
                    if (itemId.equals(playlistId)) {
                        playlistPosition = msg.arg1;
                        if (mAdapter != null) {
                            mAdapter.playlistPosition = playlistPosition;
                        }
                        List<PlaylistObject> playlists = appModel.getPlaylists();
                        if (playlists.size() >= playlistPosition) {
                            PlaylistObject playlistObject = appModel.getPlaylists().get(playlistPosition);
                            if (playlistObject != null) {
                                log.d(TAG, "GOT playlist " + msg.arg1 + " " + playlistId);
                                if (thisPlaylist != null) {
                                    thisPlaylist = playlistObject.toApiPlaylist(thisPlaylist.getTracksPaginator());
                                } else {
                                    thisPlaylist = playlistObject.toApiPlaylist();
                                }
                                try {
                                    // getActivity() returns null once the fragment is
                                    // detached. The catch swallows that case.
                                    getActivity().runOnUiThread(() -> runBoundSensitiveActions());
                                } catch (Exception e) {
                                    // Do nothing
                                }
                            } else {
                                log.e(TAG, "Playlist matching itemId is null");
                            }
                        } else {
                            log.e(TAG, "Playlists length shorter than playlistposition");
                        }
                    }
                    break;
                }
                // Reruns the bound-sensitive actions, but only after their first complete run has
                // set mBound.
                case 32:
                    if (mBound) {
                        runBoundSensitiveActions();
                    }
                    break;
                // Download progress: arg1 is the playlist position and obj a FetchDataObject,
                // replaced by a blank one when null. Only VIP users are updated. A finished song
                // is marked on its row by id; then, for this playlist and while not cancelling,
                // the bar is refreshed.
                case 40: {
                    // Download progress
                    int rangePlaylistPosition = msg.arg1;
                    FetchDataObject fetchData = (FetchDataObject) msg.obj;
                    if (fetchData == null) {
                        fetchData = new FetchDataObject(0, "");
                    }
                    if (isVip) {
                        if (fetchData.done) {
                            int loc = whereSong(fetchData.getId());
                            if (mAdapter != null && loc > -1) {
                                songDisplayDownloaded(loc);
                            }
                        }
                        if (playlistPosition == rangePlaylistPosition && !cancelling) {
                            int countDownloading = appModel.mService.downloadSongsManager.countDownloadTasks(itemId);
                            int downloaded = appModel.getCountDownloaded(playlistPosition);
                            log.d(TAG, "msg downloaded " + downloaded
                                    + " downloadingTotal " + countDownloading + " songtotal " + songsTotal
                                    + " amountselected " + fetchData.amountSelected + " other " + fetchData.otherCount);
                            // The test reads as (downloaded below the total and below
                            // amountSelected, with tasks running or no network) or downloaded ==
                            // 0. For example, with a total of 20 and amountSelected 20: 5 done
                            // with 3 tasks shows progress, 20 done shows the final state, and 0
                            // done always shows progress.
                            if (downloaded < songsTotal && downloaded < fetchData.amountSelected
                                    && (countDownloading != 0 || NetworkUtils.isOffline(mContext))
                                    || downloaded == 0) {
                                mActivity.runOnUiThread(new DownloadProgressTask(this, fetchData, downloaded));
                            } else {
                                mActivity.runOnUiThread(new DownloadStateRunnable(this, downloaded));
                            }
                        }
                    }
                    break;
                }
                // Both codes stop row arg2 and reset the play icons when arg1 is this playlist;
                // they are ignored while anything is playing.
                case 59:
                case 74:
                    if (appModel.isPlaying()) return;
                    // Check if this was called for this playlist
                    if (msg.arg1 == playlistPosition) {
                        songDisplayStop(msg.arg2);
                        binding.playButton.setImageResource(R.drawable.round_play_circle_filled_white_24);
                        binding.playButtonSecondary.setImageResource(R.drawable.round_play_circle_filled_white_24);
                    }
                    break;
                // Download failure: arg1 is the playlist position and arg2 the row; only this
                // playlist's row gets the failed icon.
                case 77: {
                    // Song download failed
                    int failedPosition = msg.arg2;
                    FetchDataObject obj = (FetchDataObject) msg.obj;
                    if (playlistPosition == msg.arg1) {
                        songDisplayDownloadFailed(failedPosition);
                    }
                    break;
                }
                // When obj is a true started flag and arg1 is this playlist, the highlight moves:
                // all rows are cleared, then row arg2 is drawn playing and remembered. A null or
                // false flag changes nothing.
                case 15: {
                    Object started = msg.obj;
                    if (started != null && (Boolean) started) {
                        if (msg.arg1 == playlistPosition) {
                            lastSongPosition = msg.arg2;
                            songDisplayStopAll();
                            songDisplayPlay(lastSongPosition);
                        }
                    }
                    break;
                }
                // When AppModel reports nothing playing, every row and both play buttons are
                // reset.
                case 16:
                    if (!appModel.isPlaying()) {
                        songDisplayStopAll();
                        binding.playButton.setImageResource(R.drawable.round_play_circle_filled_white_24);
                        binding.playButtonSecondary.setImageResource(R.drawable.round_play_circle_filled_white_24);
                    }
                    break;
                // obj is the removed song's id. The first loaded track with that id loses its
                // download mark, and the download button goes back to "download".
                case 51: {
                    // Downloaded song removed
                    String songId = (String) msg.obj;
                    if (itemTracks != null) {
                        for (int i = 0; i < itemTracks.size(); i++) {
                            if (songId.equals(itemTracks.get(i).getId())) {
                                if (binding == null) {
                                    return;
                                }
                                songDisplayNotDownloaded(i);
                                binding.downloadButton.setColorFilter(ContextCompat.getColor(mContext, R.color.playlist_text_color), PorterDuff.Mode.MULTIPLY);
                                binding.downloadText.setTextColor(ContextCompat.getColor(mContext, R.color.playlist_text_color));
                                binding.downloadText.setText(R.string.download);
                                return;
                            }
                        }
                    }
                    break;
                }
                // Shows a toast only; no row changes.
                case 52:
                    Toast.makeText(mContext, R.string.unable_to_delete_track, Toast.LENGTH_SHORT).show();
                    break;
                // Success for row arg2 of playlist arg1. The size check against songViewData keeps
                // the index within the rows shown.
                case 44: {
                    int successPosition = msg.arg2;
                    FetchDataObject obj = (FetchDataObject) msg.obj;
                    log.d(TAG,"MSG_DOWNLOAD_SONG_SUCCESS");
                    if (isVip && playlistPosition == msg.arg1 && songViewData.size() > successPosition) {
                        songDisplayDownloaded(successPosition);
                    }
                    break;
                }
                // The service confirmed the cancel: cancelling is cleared so progress messages and
                // a new cancel work again, and the button and bar return to the idle look.
                case 45:
                    log.d(TAG, "handleMessage: downloads cancelled " + msg.arg1 + " " + msg.arg2 + " " + (msg.obj != null));
                    cancelling = false;

                    binding.downloadButton.setColorFilter(ContextCompat.getColor(mContext, R.color.playlist_text_color), PorterDuff.Mode.MULTIPLY);
                    binding.downloadText.setTextColor(ContextCompat.getColor(mContext, R.color.playlist_text_color));
                    binding.downloadText.setText(R.string.download);
                    downloadHide();
                    break;
                // Star state: arg2 > 0 means subscribed. Each branch also hides the wait
                // indicator, passing a different second argument.
                case 46:
                    // Set star button
                    if (msg.arg2 > 0) {
                        binding.starButton.setColorFilter(ContextCompat.getColor(mContext, R.color.color_accent), PorterDuff.Mode.MULTIPLY);
                        binding.starText.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_accent));
                        binding.starText.setText(R.string.subscribed);
                        appModel.appManager.changeWaitIndicator("hide", 16);
                    } else {
                        binding.starButton.setColorFilter(ContextCompat.getColor(mContext, R.color.playlist_text_color), PorterDuff.Mode.MULTIPLY);
                        binding.starText.setTextColor(ContextCompat.getColor(mContext, R.color.playlist_text_color));
                        binding.starText.setText(R.string.subscribe);
                        appModel.appManager.changeWaitIndicator("hide", 3);
                    }
                    break;
                default:
                    break;
            } // of switch
        } // of handleMessage
    } // of class

}
