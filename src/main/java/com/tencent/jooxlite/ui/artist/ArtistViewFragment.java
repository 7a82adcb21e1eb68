/*
 * Displays one artist's page: a header with name, images, follower count and play and follow
 * buttons, plus a track list loaded from a paginated API. It also mirrors the playback and
 * download state that arrives as messages. onActivityCreated reads the artist id, wires two
 * RecyclerViews over the shared `list` and `songs` collections, then either reuses kept data or
 * runs getItemData. getItemData fetches on a worker thread and registers the tracks as a playlist
 * with the app model. IncomingHandler runs on the main thread and updates playlistPosition and
 * songPosition, which the click handlers and row display helpers read. Row helpers retry every 500
 * ms until the row view exists, and they stop once `binding` has been nulled.
 */
package com.tencent.jooxlite.ui.artist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentArtistViewBinding;
import com.tencent.jooxlite.databinding.FragmentArtistViewHeaderBinding;
import com.tencent.jooxlite.databinding.FragmentArtistViewTotalBinding;
import com.tencent.jooxlite.databinding.FragmentArtistViewUiBinding;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.jooxnetwork.api.factory.ArtistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.model.FetchDataObject;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.ConfigService;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.AnimatedBars;
import com.tencent.jooxlite.ui.network.OfflinePage;
import com.tencent.jooxlite.ui.search.SongAdapter;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.artist.ArtistLoadErrorRunnable;
import app.ui.artist.ArtistSongItemClickListener;
import app.ui.artist.ArtistTracksAddListener;
import app.ui.artist.ArtistTracksPlayAllListener;
import app.ui.artist.ArtistTracksPlayListener;
import app.ui.artist.ArtistTracksPlaylistListener;
import app.ui.artist.ArtistViewBackListener;
import app.ui.artist.ArtistViewLoadTracksRunnable;
import app.ui.artist.ArtistViewShareListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ArtistViewFragment extends Fragment {

    private static final String TAG = "ArtistViewFragment";
    /**
     * Activity-scoped view model obtained in onActivityCreated; every service message, playlist
     * lookup and navigation call goes through it.
     */
    public AppModel appModel;
    public Artist artist;
    /**
     * Set in onCreateView and nulled in onDestroyView; worker threads, animation end listeners and
     * delayed retries check it for null to learn that the view is gone.
     */
    public FragmentArtistViewBinding binding;
    /**
     * Assigned by ArtistTracksAdapter.onCreateViewHolder when the header row is first created, so
     * it stays null until the track list has laid out that row.
     */
    public FragmentArtistViewHeaderBinding headerBinding;
    public FragmentActivity mActivity;
    /**
     * Song list adapter over `songs`; nulled in onDestroyView, which is why the handler cases 9
     * and 41 check it before use.
     */
    public SongAdapter mAdapter;
    public ArtistTracksAdapter mArtistAdapter;

    public Context mContext;
    public Resources resources;
    /**
     * Assigned by getItemData; the scroll listener asks it whether a further page exists before
     * starting a page load.
     */
    public PaginatorInterface<Track> trackPaginator;
    /**
     * Index returned by addMessageHandler; Integer.MAX_VALUE means the handler was never
     * registered, and onDestroyView skips removal in that case.
     */
    public int handlerPosition = Integer.MAX_VALUE;
    public final IncomingHandler incomingHandler = new IncomingHandler();
    public final ArtistFactory artistFactory = new ArtistFactory();
    /**
     * Position of this artist's playlist in the app model's playlist store, or Integer.MAX_VALUE
     * when none is known; compared against the model's current and front positions to decide
     * whether playback refers to this page.
     */
    public int playlistPosition = Integer.MAX_VALUE;
    /**
     * Row index of the song the service reports as current for this playlist; rewritten by handler
     * cases 4 and 15.
     */
    public int songPosition = Integer.MAX_VALUE;
    public Boolean isLoading = false;
    /**
     * Holds, once loaded, the Integer total track count at index 0, the Artist at index 1 and the
     * first Track at index 2; ArtistTracksAdapter shares this same list and reads those fixed
     * indices.
     */
    public ArrayList<Object> list = new ArrayList<>(0);
    public int total = 0;
    private boolean isFollowingArtist;
    private boolean isVip;
    /**
     * Backing list of the song RecyclerView and the song list given to the playlist object sent to
     * the service; row positions in the display helpers index into it.
     */
    public final ArrayList<SongObject> songs = new ArrayList<>();
    /**
     * Artist id taken from the fragment arguments; it also serves as the playlist id when asking
     * the model whether this page's playlist is playing.
     */
    public String itemId = "";

    /**
     * Pops the artist page first and then opens the offline page, so the offline page replaces
     * this page instead of stacking on top of it.
     */
    private void navigateToOffline() {
        appModel.appManager.navigate.back();
        appModel.appManager.navigate.page(OfflinePage.class.getName());
    }

    /**
     * Expects mList in the getItemData layout, so index 1 must be the Artist. It builds an
     * artist-type playlist whose id is the artist id and sends it to the service under code 41
     * with selectedPosition as arg1. Handler case 41 later matches the same id to learn
     * playlistPosition. getItemData passes Integer.MAX_VALUE as the selected position.
     */
    public void createPlaylistFromThisList(ArrayList<Object> mList, int selectedPosition) {
        PlaylistObject playlistObject = new PlaylistObject();
        Artist item = (Artist) mList.get(1);
        playlistObject.name = item.getName();
        playlistObject.setPicUrl(item.getImage());
        playlistObject.playlistType = "artist";
        playlistObject.custom = false;
        playlistObject.saved = false;
        playlistObject.subscribed = false;
        itemId = playlistObject.id = item.getId();
        playlistObject.setSongs(songs);

        appModel.sendMessageToService(41, selectedPosition, 0, playlistObject);
    }

    /**
     * Show file download indicator
     */
    public void downloadDisplay() {
        // Made visible before the fade starts so the alpha change from its current value to 1 can
        // be seen over 300 ms.
        binding.downloadingIndicator.setVisibility(View.VISIBLE);
        binding.downloadingIndicator.animate()
                .alpha(1.0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view may be destroyed during the 300 ms animation, so the end
                        // callback touches the indicator only while binding is still set.
                        super.onAnimationEnd(animation);
                        if (binding != null) {
                            binding.downloadingIndicator.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Hide file download indicator
     */
    public void downloadHide() {
        // Fades to transparent and only then sets GONE, so the indicator disappears smoothly
        // instead of vanishing at once; a destroyed view skips the final step.
        binding.downloadingIndicator.animate()
                .alpha(0.0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (binding != null) {
                            binding.downloadingIndicator.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Get the item data
     */
    public void getItemData() {
        // Shows the loading view and does all network work on a new thread. It then hops back to
        // the UI thread to refresh both adapters, hide the loader and highlight the playing row.
        // If loading did not succeed, it navigates to the offline page when the device is offline
        // and otherwise goes back and posts ArtistLoadErrorRunnable.
        appModel.appManager.setLoadingView(View.VISIBLE);
        new Thread(() -> {
            boolean loadSucceeded = false;
            try {
                // Blocking network call, which is why the whole fetch runs off the main thread.
                artist = artistFactory.getById(itemId);
                trackPaginator = TrackFactory.getInstance().getByArtist(artist, new String[]{"albums"});
                // Only the first page is fetched here; later pages are loaded from the scroll
                // listener.
                ArrayList<Track> arrayList = trackPaginator.get();
                ArrayList<Artist> artists = new ArrayList<>();
                artists.add(artist);

                // Create song list for success case
                for (Track item : arrayList) {
                    // Each track's artist list is replaced by a list holding just this artist
                    // before conversion, so every SongObject carries the page's artist.
                    item.setArtists(artists);
                    songs.add(SongObject.fromTrack(item));
                }

                // The order of these three adds fixes the layout the adapter reads: total count at
                // 0, artist at 1, first track at 2. An empty first page makes get(0) throw; the
                // generic catch then leaves loadSucceeded false, so the UI step navigates away.
                list.add(trackPaginator.getTotalCount());
                list.add(artist);
                list.add(arrayList.get(0));
                total = trackPaginator.getTotalCount();

                // Registers the loaded songs as a playlist with the service; Integer.MAX_VALUE is
                // passed as the selected song position.
                createPlaylistFromThisList(list, Integer.MAX_VALUE);
                loadSucceeded = true;
            } catch (NoInternetException e) {
                Activity activity = getActivity();
                if (activity != null) {
                    // Navigation must run on the UI thread, and the fragment may already be
                    // detached, so the activity is checked first.
                    activity.runOnUiThread(this::navigateToOffline);
                }
            } catch (Exception e) {
                log.d(TAG, "Exception getting tracks. " + e.getMessage());
            }
            // Copied into an effectively final local because the lambda below cannot capture
            // loadSucceeded, which is reassigned in the try block.
            boolean loadSucceed = loadSucceeded;
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    // Skips every UI update if the view was destroyed while the fetch was running.
                    if (binding != null) {
                        mArtistAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                        appModel.appManager.setLoadingView(View.GONE);
                        // Run after the adapters are notified so the current song, if it belongs
                        // to this artist, gets its play or pause highlight.
                        setPlayingTrack();
                        if (!loadSucceed && appModel.appManager.navigate != null) {
                            if (NetworkUtils.isOffline(mContext)) {
                                log.e(TAG, "Unable to load artist. Navigating offline");
                                navigateToOffline();
                            } else {
                                log.e(TAG, "Unable to load artist. Navigating back");
                                appModel.appManager.navigate.back();
                                mActivity.runOnUiThread(new ArtistLoadErrorRunnable(this));
                            }
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so binding is already set when the RecyclerViews are wired
        // here.
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        mContext = getContext();
        resources = mActivity.getResources();
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);

        Bundle arguments = getArguments();
        if (arguments != null) {
            itemId = arguments.getString("itemId");

            // When the caller did not pass a follow flag, the page asks the service with code 65
            // and shows a loading view under tag 12. Handler case 65 stores the answer and hides
            // that loader. Otherwise the passed flag is used directly.
            if (arguments.get("subscribed") == null) {
                appModel.appManager.setLoadingView(View.VISIBLE, 12);
                appModel.sendMessageToService(65, 0, 0, itemId);
            } else {
                isFollowingArtist = arguments.getBoolean("subscribed");
            }
        }

        // Looked up before the SongAdapter is built because the adapter receives the position in
        // its constructor.
        playlistPosition = appModel.getPlaylistPositionById(itemId);
        songPosition = appModel.getSongPosition();
        // Registers the main-thread handler with the model; the returned index is kept so
        // onDestroyView can unregister it.
        handlerPosition = appModel.addMessageHandler(incomingHandler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        binding.artistTracksHolderRv.setLayoutManager(layoutManager);
        // The adapter holds the same `list` instance that getItemData fills, so a
        // notifyDataSetChanged is all that is needed after loading.
        mArtistAdapter = new ArtistTracksAdapter(getParentFragmentManager(), list);
        binding.artistTracksHolderRv.setAdapter(mArtistAdapter);
        // Nested scrolling is turned off so the outer NestedScrollView does the scrolling and its
        // listener sees the bottom of the page.
        binding.searchSongRv.setNestedScrollingEnabled(false);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        LinearLayoutManager songLayoutManager = new LinearLayoutManager(mActivity, 1, false);

        binding.searchSongRv.setLayoutManager(songLayoutManager);
        mAdapter = new SongAdapter(appModel, playlistPosition, songs, new ArtistSongItemClickListener(this));
        mAdapter.isArtist = true;

        // VIP status is read once here for the adapter and for playClicked's start choice; several
        // other methods query AuthManager again at call time.
        isVip = AuthManager.getInstance().isUserVip();
        mAdapter.setVip(isVip);
        binding.searchSongRv.setAdapter(mAdapter);
        setEventListeners();

        // Instance fields outlive a recreated view, so a non-empty list means the data is already
        // loaded: refresh and re-mark downloads instead of fetching again.
        if (list.size() > 0) {
            appModel.appManager.setLoadingView(View.GONE);
            mArtistAdapter.notifyDataSetChanged();
            setTracksDownloaded();
        } else {
            getItemData();
        }
        // Hides any soft keyboard still open from the previous page, using this page's window
        // token.
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates the binding that every other method depends on; the view is returned without
        // further setup, which happens in onActivityCreated.
        this.binding = FragmentArtistViewBinding.inflate(layoutInflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the tag-12 loader in case the follow-status request from onActivityCreated has not
        // been answered yet.
        appModel.appManager.setLoadingView(View.INVISIBLE, 12);
        // Nulling the bindings is the signal that pending worker callbacks, animation listeners
        // and delayed retries check to stop touching views.
        binding = null;
        headerBinding = null;
        mAdapter = null;
        if (handlerPosition != Integer.MAX_VALUE) {
            appModel.removeMessageHandler(handlerPosition);
        }
    }

    /**
     * Update play/pause button with play/pause image and text
     */
    public void playButtonToggle(boolean isPlaying) {

        // The header row may not exist yet, so the call reschedules itself every 500 ms until the
        // adapter has created it.
        if (headerBinding == null) {
            new Handler().postDelayed(() -> playButtonToggle(isPlaying), 500);
            return;
        }

        // While playing, the header button shows pause. When stopped, it shows play, labelled
        // "play" for VIP users and "shuffle play" for others, matching how playClicked and
        // songClicked pick songs. The secondary button is updated in step.
        if (isPlaying) {
            this.headerBinding.artistBtnPlay.setCompoundDrawablesWithIntrinsicBounds(this.resources.getDrawable(R.drawable.quantum_ic_pause_white_24), null, null, null);
            this.headerBinding.artistBtnPlay.setText(R.string.pause);
            if (binding.playButtonSecondary != null) {
                binding.playButtonSecondary.setImageResource(R.drawable.round_pause_circle_filled_white_24);
            }
        } else {
            this.headerBinding.artistBtnPlay.setCompoundDrawablesWithIntrinsicBounds(this.resources.getDrawable(R.drawable.quantum_ic_play_arrow_white_24), null, null, null);
            if (binding.playButtonSecondary != null) {
                binding.playButtonSecondary.setImageResource(R.drawable.round_play_circle_filled_white_24);
            }
            if (AuthManager.getInstance().isUserVip()) {
                this.headerBinding.artistBtnPlay.setText(R.string.play);
            } else {
                this.headerBinding.artistBtnPlay.setText(R.string.shuffle_play);
            }

        }
    }

    /**
     * Handle play clicked
     */
    public void playClicked() {

        // Retries every 500 ms until the header row exists, like playButtonToggle.
        if (headerBinding == null) {
            new Handler().postDelayed(this::playClicked, 500);
            return;
        }

        int counter;
        Drawable[] compoundDrawables = this.headerBinding.artistBtnPlay.getCompoundDrawables();
        // Drawables inflated from the same resource share a constant state, so this comparison
        // tells whether the header button currently shows the play arrow, that is, whether the
        // click means start.
        if (compoundDrawables[0].getConstantState() == this.resources.getDrawable(R.drawable.quantum_ic_play_arrow_white_24).getConstantState()) {
            int fp = appModel.getSongPosition();
            // If a song position is set and this playlist is the current one
            if (fp != Integer.MAX_VALUE && playlistPosition == appModel.getPlaylistPosition()) {
                appModel.appManager.playButtonClickedHandler(true, itemId);
                counter = fp;
            } else {
                // Fresh start: VIP users, or lists with at most one row, start at row 0. Otherwise
                // the start is random, for example with 10 rows nextInt(9) yields a row from 0 to
                // 8.
                if (isVip || mAdapter.getItemCount() <= 1) {
                    counter = 0;
                } else {
                    counter = new Random().nextInt(mAdapter.getItemCount() - 1);
                }
                appModel.appManager.songButtonClickHandler(true, counter);
                // Called on every fresh start in this branch, VIP or not.
                appModel.appManager.displayVipOnlyDialog(mActivity.getString(R.string.cta_upgrade_shuffle_mode), R.drawable.popup_shuffle_image, "clicked song");
            }
            // The button switches to pause right away rather than waiting for the service's
            // playback message.
            this.headerBinding.artistBtnPlay.setCompoundDrawablesWithIntrinsicBounds(this.resources.getDrawable(R.drawable.quantum_ic_pause_white_24), null, null, null);
            if (binding.playButtonSecondary != null) {
                binding.playButtonSecondary.setImageResource(R.drawable.round_pause_circle_filled_white_24);
            }
            this.headerBinding.artistBtnPlay.setText(R.string.pause);
            songDisplayPlay(counter);
            return;
        }
        // Pause path: the header showed pause, so the current row is paused, the service is told
        // to stop, and the button reverts to its play or shuffle-play label.
        songDisplayPause(appModel.getSongPosition());
        appModel.appManager.playButtonClickedHandler(false, itemId);
        this.headerBinding.artistBtnPlay.setCompoundDrawablesWithIntrinsicBounds(this.resources.getDrawable(R.drawable.quantum_ic_play_arrow_white_24), null, null, null);
        if (binding.playButtonSecondary != null) {
            binding.playButtonSecondary.setImageResource(R.drawable.round_play_circle_filled_white_24);
        }
        if (AuthManager.getInstance().isUserVip()) {
            this.headerBinding.artistBtnPlay.setText(R.string.play);
        } else {
            this.headerBinding.artistBtnPlay.setText(R.string.shuffle_play);
        }


    }

    /**
     * Add button and scroll event listeners
     */
    public void setEventListeners() {

        // Back and share clicks go to listener objects that receive this fragment.
        binding.backButton.setOnClickListener(new ArtistViewBackListener(this));
        binding.shareButton.setOnClickListener(new ArtistViewShareListener(this));
        binding.fragmentScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Show or hide secondary play button depending on scroll position
                if (scrollY >= view.getHeight() / 2) {
                    if (binding.secondaryPlayContainer != null && binding.secondaryPlayContainer.getVisibility() == View.GONE) {
                        binding.secondaryPlayContainer.setVisibility(View.VISIBLE);
                        // The container fades to 0.75 alpha, not fully opaque, while the button
                        // inside fades to 1.
                        binding.secondaryPlayContainer.animate()
                                .alpha(0.75f)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        if (binding != null) {
                                            binding.secondaryPlayContainer.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                        binding.playButtonSecondary.setVisibility(View.VISIBLE);
                        binding.playButtonSecondary.animate()
                                .alpha(1.0f)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        if (binding != null) {
                                            binding.secondaryPlayContainer.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                        binding.navBarMask.setAlpha(1.0f);
                        binding.navBarHeading.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Hiding fades both views to 0 and sets GONE only when each animation ends,
                    // unless the view was destroyed meanwhile.
                    if (binding.secondaryPlayContainer != null && binding.secondaryPlayContainer.getVisibility() == View.VISIBLE) {
                        binding.secondaryPlayContainer.animate()
                                .alpha(0.0f)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        if (binding != null) {
                                            binding.secondaryPlayContainer.setVisibility(View.GONE);
                                        }
                                    }
                                });

                        binding.playButtonSecondary.animate()
                                .alpha(0.0f)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        if (binding != null) {
                                            binding.playButtonSecondary.setVisibility(View.GONE);
                                        }
                                    }
                                });
                        // Mask and heading change at once, without animation, in both directions.
                        binding.navBarMask.setAlpha(0.0f);
                        binding.navBarHeading.setVisibility(View.GONE);
                    }
                }

                // True only at the exact maximum scroll, which is child height minus viewport
                // height; for 3000 px of content in a 1200 px view that is scrollY 1800.
                if (scrollY == view.getChildAt(0).getHeight() - view.getHeight()) {
                    if (!trackPaginator.hasNext()) {
                        return;
                    }
                    // Marks a page load as in progress and shows the loader before the worker
                    // thread starts fetching the next page.
                    isLoading = true;

                    appModel.appManager.setLoadingView(View.VISIBLE, true);
                    // Load the next page of tracks
                    new Thread(new ArtistViewLoadTracksRunnable(ArtistViewFragment.this)).start();
                }
            }
        });
    }

    /**
     * Sets the right song to play/pause
     */
    public void setPlayingTrack() {
        // Clears every row's state first so only the current song, if any, is highlighted
        // afterwards.
        songDisplayStopAll();
        // Only when the model's active playlist is this artist's does songPosition refer to a row
        // here; the model's playing flag for itemId then picks play or pause.
        if (playlistPosition == appModel.getPlaylistPosition()) {

            // Current playlist is this playlist
            if (appModel.isPlaying(itemId)) {
                songDisplayPlay(songPosition);
            } else {
                songDisplayPause(songPosition);
            }
        }
    }

    /**
     * Displays downloaded icon next to downloaded tracks
     */
    public void setTracksDownloaded() {
        // Download marks apply only to VIP users; free users see none.
        if (songs == null || !isVip) {
            return;
        }
        new Thread(() -> {
            ArrayList<Integer> arrTemp = new ArrayList<>();
            // The configured quality names are reversed in place, and that order is what the cache
            // lookup receives for each track.
            ArrayList<String> arrQualities = new ConfigService(mContext).getLocalConfig().getArrTrackQualityNames();
            Collections.reverse(arrQualities);
            CachedTrack cachedTrack;
            CachedTrackFactory cachedTrackFactory = new CachedTrackFactory();
            // Check each track
            for (int q = 0; q < songs.size(); q++) {
                cachedTrack = cachedTrackFactory.getByTrackIdAndQualities(songs.get(q).getId(), arrQualities);
                // A cached entry counts as downloaded only at progress 100; partial downloads get
                // no mark.
                if (cachedTrack != null && 100 == cachedTrack.getProgress()) {
                    arrTemp.add(q);
                }
            }

            // Marks are applied on the UI thread after all lookups finish, and only while the view
            // exists. setPlayingTrack then runs again after the marks are applied.
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (binding != null) {
                        for (int a = 0; a < arrTemp.size(); a++) {
                            songDisplayDownloaded(arrTemp.get(a));
                        }
                        setPlayingTrack();
                    }
                });
            }
        }).start();


    }

    /**
     * Handle song clicked. Pause if it is the current song of this artist, otherwise play it
     */
    public void songClicked(final int position, View holder) {
        // The clicked row may be swapped for a random one for free users. The loop then redraws
        // every row: the chosen row plays, or pauses when it is already the current song of this
        // playing artist, and all other rows stop. Finally the service is told to toggle, resume
        // or start the chosen song.
        log.d(TAG, "Song clicked at : " + position);

        boolean isCurrentlyPlayingArtist = appModel.isPlaying(itemId);
        boolean isCurrentlyPlaying = appModel.isPlaying();

        int toPlay = position;
        // Free user so play random song
        if (!AuthManager.getInstance().isUserVip()) {

            // Draws until the result differs from the clicked row, for example 5 rows with a click
            // on row 2 repeat nextInt(5) until it is not 2; with a single row the loop is skipped
            // and the click stands.
            while (mAdapter.getItemCount() > 1 && toPlay == position) {
                toPlay = new Random().nextInt(mAdapter.getItemCount());
            }
            appModel.appManager.displayVipOnlyDialog(mActivity.getString(R.string.cta_upgrade_shuffle_mode), R.drawable.popup_shuffle_image, "clicked song");
            log.d(TAG, "Free user, random song instead: " + toPlay);
        }

        for (int a = 0; a < mAdapter.getItemCount(); a++) {
            // This artist is playing
            if (isCurrentlyPlayingArtist) {
                // Clicking the song that is already playing for this artist shows it paused and
                // sets the header to play.
                if (a == songPosition && a == toPlay) {
                    songDisplayPause(a);
                    if (headerBinding != null) {
                        this.headerBinding.artistBtnPlay.setCompoundDrawablesWithIntrinsicBounds(this.resources.getDrawable(R.drawable.quantum_ic_play_arrow_white_24), null, null, null);
                        this.headerBinding.artistBtnPlay.setText(R.string.play);
                    }
                } else if (a == toPlay) {
                    // If song was different then start new one
                    songDisplayPlay(a);
                    if (headerBinding != null) {
                        this.headerBinding.artistBtnPlay.setCompoundDrawablesWithIntrinsicBounds(this.resources.getDrawable(R.drawable.quantum_ic_pause_white_24), null, null, null);
                        this.headerBinding.artistBtnPlay.setText(R.string.pause);
                    }
                } else {
                    songDisplayStop(a);
                }
            } else if (isCurrentlyPlaying) {
                // Different song
                if (a == toPlay) {
                    // If song was different then start new one
                    songDisplayPlay(a);
                    if (headerBinding != null) {
                        this.headerBinding.artistBtnPlay.setCompoundDrawablesWithIntrinsicBounds(this.resources.getDrawable(R.drawable.quantum_ic_pause_white_24), null, null, null);
                        this.headerBinding.artistBtnPlay.setText(R.string.pause);
                    }
                } else {
                    songDisplayStop(a);
                }
            } else {
                // Different song
                if (a == toPlay) {
                    // If song was different then start new one
                    songDisplayPlay(a);
                    if (headerBinding != null) {
                        this.headerBinding.artistBtnPlay.setCompoundDrawablesWithIntrinsicBounds(this.resources.getDrawable(R.drawable.quantum_ic_pause_white_24), null, null, null);
                        this.headerBinding.artistBtnPlay.setText(R.string.pause);
                    }
                } else {
                    songDisplayStop(a);
                }
            }
        }

        // If is song we are already playing
        if (isCurrentlyPlaying && isCurrentlyPlayingArtist && toPlay == songPosition) {
            appModel.sendMessageToService(19, 2, 0, null);
        } else if (playlistPosition == appModel.getPlaylistPosition() && playlistPosition == appModel.getFrontPlaylistPosition() && toPlay == songPosition) {
            // This is the current playlist and current song
            appModel.appManager.playButtonClickedHandler(true, itemId);
        } else {
            // Song clicked is different from current song
            appModel.appManager.songButtonClickedHandler(playlistPosition, toPlay);
        }
    }

    /**
     * Show "x" icon to signify failed download
     */
    public void songDisplayDownloadFailed(final int position) {
        // All the row display helpers share this pattern. findViewByPosition returns null for rows
        // not laid out, and lookup exceptions are treated the same way. A missing row is retried
        // every 500 ms until it appears or the view is destroyed, so a row that stays off screen
        // keeps rescheduling.
        if (this.binding == null) {
            return;
        }
        View view = null;
        try {
            view = this.binding.searchSongRv.getLayoutManager().findViewByPosition(position);
        } catch (Exception ignored) {
        }
        if (view == null) {
            new Handler().postDelayed(() -> songDisplayDownloadFailed(position), 500);
            return;
        }
        ImageView downloaded = view.findViewById(R.id.downloaded_icon);
        // The failure mark reuses the same icon slot as the downloaded check, swapping its image.
        downloaded.setImageResource(R.drawable.btn_clear);
        downloaded.setVisibility(View.VISIBLE);
    }

    /**
     * Make downloaded icon visible for selected song
     */
    public void songDisplayDownloaded(final int position) {
        // Only VIP users see downloaded marks, so the call returns without retrying for others.
        if (!AuthManager.getInstance().isUserVip()) {
            return;
        }
        if (this.binding == null) {
            return;
        }
        View view = null;
        try {
            view = this.binding.searchSongRv.getLayoutManager().findViewByPosition(position);
        } catch (Exception ignored) {
        }
        if (view == null) {
            new Handler().postDelayed(() -> songDisplayDownloaded(position), 500);
            return;
        }
        ImageView downloaded = view.findViewById(R.id.downloaded_icon);
        downloaded.setImageResource(R.drawable.checkedgreen);
        downloaded.setVisibility(View.VISIBLE);
    }

    /**
     * Hide downloaded icon for selected song
     */
    public void songDisplayNotDownloaded(final int position) {
        if (binding == null) {
            return;
        }
        if (!AuthManager.getInstance().isUserVip()) {
            return;
        }
        View view = null;
        try {
            view = this.binding.searchSongRv.getLayoutManager().findViewByPosition(position);
        } catch (Exception ignored) {
        }
        if (view == null) {
            new Handler().postDelayed(() -> songDisplayNotDownloaded(position), 500);
            return;
        }
        ImageView downloaded = view.findViewById(R.id.downloaded_icon);
        // The check image is set back before hiding, so a slot that showed the failure icon
        // reverts to the normal image next time it is shown.
        downloaded.setImageResource(R.drawable.checkedgreen);
        downloaded.setVisibility(View.GONE);
    }

    /**
     * Display song animations Pause state
     */
    public void songDisplayPause(final int position) {
        if (this.binding == null) {
            return;
        }
        View view = null;
        try {
            view = this.binding.searchSongRv.getLayoutManager().findViewByPosition(position);
        } catch (Exception ignored) {
        }
        if (view == null) {
            new Handler().postDelayed(() -> songDisplayPause(position), 500);
            return;
        }
        ((LinearLayout) view.findViewById(R.id.song_wrapper)).setBackgroundResource(R.color.selected);
        AnimatedBars animatedBars = view.findViewById(R.id.animated_bars);
        animatedBars.setVisibility(View.VISIBLE);
        animatedBars.stop();
    }

    /**
     * Display song animations Play state
     */
    public void songDisplayPlay(final int position) {
        if (this.binding == null) {
            return;
        }
        View view = null;
        try {
            view = this.binding.searchSongRv.getLayoutManager().findViewByPosition(position);
        } catch (Exception ignored) {
        }
        if (view == null) {
            new Handler().postDelayed(() -> songDisplayPlay(position), 500);
            return;
        }
        ((LinearLayout) view.findViewById(R.id.song_wrapper)).setBackgroundResource(R.color.selected);
        AnimatedBars animatedBars = view.findViewById(R.id.animated_bars);
        animatedBars.setVisibility(View.VISIBLE);
        animatedBars.start();
    }

    /**
     * Display song animations Stop state
     */
    public void songDisplayStop(final int position) {
        if (this.binding == null) {
            return;
        }
        View view = null;
        try {
            view = this.binding.searchSongRv.getLayoutManager().findViewByPosition(position);
        } catch (Exception ignored) {
        }
        if (view == null) {
            new Handler().postDelayed(() -> songDisplayStop(position), 500);
            return;
        }
        ((LinearLayout) view.findViewById(R.id.song_wrapper)).setBackgroundResource(R.color.transparent);
        AnimatedBars animatedBars = view.findViewById(R.id.animated_bars);
        animatedBars.setVisibility(View.INVISIBLE);
        animatedBars.stop();
    }

    /**
     * Clears all song animations
     */
    public void songDisplayStopAll() {
        // Runs songDisplayStop over every index in songs, so rows not yet laid out each schedule
        // their own retries.
        for (int a = 0; a < songs.size(); a++) {
            songDisplayStop(a);
        }
    }

    /**
     * Built on the main looper, so handleMessage runs on the UI thread, where views may be
     * touched. Most cases return early once the view is destroyed. Cases 9, 41 and 52 have no such
     * check, and case 65 stores its flag before checking.
     */
    public class IncomingHandler extends Handler {

        public IncomingHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            int position;
            int index;
            switch (message.what) {
                case 4:
                    // Playback state change
                    if (binding == null) {
                        return;
                    }
                    // arg1 selects which queue the state refers to: 1 reads the back playlist and
                    // song, 0 the front; any other value leaves both at Integer.MAX_VALUE.
                    position = message.arg1;

                    String action = (String) message.obj;

                    int retrievePosition = Integer.MAX_VALUE;
                    int found = Integer.MAX_VALUE;

                    if (position == 1) {
                        retrievePosition = appModel.getBackPlaylistPosition();
                        found = appModel.getBackSongPosition();
                    } else if (position == 0) {
                        retrievePosition = appModel.getFrontPlaylistPosition();
                        found = appModel.getFrontSongPosition();
                    }

                    // Re-resolved from the id on every message, so a changed position in the model
                    // is picked up before the comparison.
                    playlistPosition = appModel.getPlaylistPositionById(itemId);
                    // Example: arg1 0 with "pause", and the front playlist is this artist's, so
                    // songPosition becomes the front song and its row shows paused while the
                    // header shows play.
                    if (playlistPosition == retrievePosition) {
                        songPosition = found;
                        if (action != null) {
                            switch (action) {
                                case "play":
                                    songDisplayPlay(songPosition);
                                    playButtonToggle(true);
                                    break;
                                case "wait":
                                    // Waiting on the front queue is ignored
                                    if (position == 0) {
                                        break;
                                    }
                                    songDisplayPlay(songPosition);
                                    playButtonToggle(true);
                                    break;
                                case "pause":
                                    songDisplayPause(songPosition);
                                    playButtonToggle(false);
                                    break;
                                // Any other non-null action stops the row and shows the play
                                // state; a null action changes nothing beyond songPosition.
                                default:
                                    songDisplayStop(songPosition);
                                    playButtonToggle(false);
                                    break;
                            }
                        }
                    }
                    break;
                case 9: {
                    // obj carries a playlist id; only a match with this artist's id adopts arg1 as
                    // the playlist position and passes it to the song adapter.
                    String startedPlaylistId = (String) message.obj;
                    if (itemId.equals(startedPlaylistId)) {
                        playlistPosition = message.arg1;
                        if (mAdapter != null) {
                            mAdapter.playlistPosition = playlistPosition;
                        }
                    }
                    break;
                }
                case 41: {
                    // The reply for the playlist this page sent under the same code; it is matched
                    // by id, and arg1 becomes the position.
                    PlaylistObject sps = (PlaylistObject) message.obj;
                    if (sps != null && itemId.equals(sps.getId())) {
                        playlistPosition = message.arg1;
                        if (mAdapter != null) {
                            mAdapter.playlistPosition = playlistPosition;
                        }

                    }
                    break;
                }
                case 32: {
                    if (binding == null) {
                        return;
                    }
                    // Re-resolves the position, rebinds all song rows, then re-checks which tracks
                    // are cached, since rebinding redraws rows without their marks.
                    playlistPosition = appModel.getPlaylistPositionById(itemId);
                    mAdapter.setPlaylistPosition(playlistPosition);
                    mAdapter.notifyDataSetChanged();

                    setTracksDownloaded();
                    break;
                }
                case 40: {
                    // Download progress
                    if (binding == null) {
                        return;
                    }

                    FetchDataObject fetchDataObject = (FetchDataObject) message.obj;
                    // The FetchDataObject's customLevel field is used directly as the progress bar
                    // value.
                    int progress = fetchDataObject.customLevel;

                    binding.downloadingProgress.setProgress(progress);
                    break;
                }
                case 44: {
                    // Download complete
                    if (binding == null) {
                        return;
                    }

                    // arg1 is the playlist position and arg2 the song index; marks apply only when
                    // the download belongs to this page's playlist.
                    position = message.arg1;
                    index = message.arg2;

                    if (playlistPosition == position) {
                        songDisplayDownloaded(index);
                        PlaylistObject localPlaylist = appModel.getFrontPlaylist();
                        // The front playlist's song at the same index is set to progress 100,
                        // guarded against an index past its end.
                        if (localPlaylist != null && localPlaylist.getSongs().size() > index) {
                            SongObject targetSong = (localPlaylist.getSongs().get(index));
                            targetSong.setDownloadProgress(100);
                        }
                    }
                    // The download indicator is hidden whether or not the download belonged to
                    // this page.
                    downloadHide();
                    break;
                }
                case 77: {
                    // Download failed
                    if (binding == null) {
                        return;
                    }

                    position = message.arg1;
                    index = message.arg2;
                    if (playlistPosition == position) {

                        songDisplayDownloadFailed(index);

                        // Download never completed
                        PlaylistObject localPlaylist = appModel.getFrontPlaylist();
                        if (localPlaylist != null && localPlaylist.getSongs().size() > index) {
                            SongObject targetSong = (localPlaylist.getSongs().get(index));
                            // The front playlist's song is reset to progress 0, and the error
                            // toast shows for any playlist.
                            targetSong.setDownloadProgress(0);
                        }
                    }
                    Toast.makeText(mContext, R.string.alert_download_error, Toast.LENGTH_SHORT).show();
                    downloadHide();
                    break;
                }

                case 15:
                    if (binding == null) {
                        return;
                    }

                    position = message.arg1;
                    index = message.arg2;
                    // obj is a Boolean flag; null counts as false, and nothing changes unless it
                    // is true for this page's playlist.
                    boolean urlLoaded = message.obj != null && (Boolean) message.obj;

                    if (urlLoaded && playlistPosition == position) {
                        // The reported index becomes the current song, and all other rows are
                        // cleared before it is shown playing.
                        songPosition = index;
                        songDisplayStopAll();
                        songDisplayPlay(songPosition);
                    }
                    break;

                case 74:
                    if (binding == null) {
                        return;
                    }

                    // A true flag in obj ends handling without any change; otherwise rows are
                    // cleared only when nothing is playing.
                    boolean downloadStopped = message.obj != null && (Boolean) message.obj;
                    if (downloadStopped) {
                        return;
                    }

                    log.d(TAG, "MSG_LOAD_URL_STOPPED " + message.arg1 + " " + message.arg2);
                    if (!appModel.isPlaying()) {
                        songDisplayStopAll();
                    }
                    break;

                case 16:
                    if (binding == null) {
                        return;
                    }
                    log.d(TAG, "MSG_LOAD_URL_FAILURE");
                    if (!appModel.isPlaying()) {
                        songDisplayStopAll();
                    }
                    break;
                case 3:
                    if (binding == null) {
                        return;
                    }
                    log.e(TAG, "MSG_DOWNLOADED_SONG triggered why");
                    // obj is a song id; only the first row with that id is marked, and the front
                    // playlist song at the same index is set to progress 100.
                    String songId = (String) message.obj;

                    for (int newSongPosition = 0; newSongPosition < songs.size(); newSongPosition++) {

                        if (songs.get(newSongPosition).getId().equals(songId)) {
                            songDisplayDownloaded(newSongPosition);
                            PlaylistObject localPlaylist = appModel.getFrontPlaylist();
                            if (localPlaylist != null) {
                                ArrayList<SongObject> targetSongs = localPlaylist.getSongs();
                                if (targetSongs != null && targetSongs.size() > newSongPosition) {
                                    SongObject targetSong = (targetSongs.get(newSongPosition));
                                    targetSong.setDownloadProgress(100);
                                }
                            }
                            break;
                        }
                    }

                    break;

                case 52:
                    // Shown through the application context from FacebookSdk, so the toast needs
                    // neither the binding nor the fragment's context.
                    Toast.makeText(FacebookSdk.getApplicationContext(), R.string.unable_to_delete_track, Toast.LENGTH_SHORT).show();
                    break;
                case 51:
                    // Track deleted
                    if (binding == null) {
                        return;
                    }

                    // obj is the deleted track id; the first matching row loses its downloaded
                    // mark.
                    String deletedId = (String) message.obj;

                    for (int deletedIndex = 0; deletedIndex < songs.size(); deletedIndex++) {

                        if (deletedId.equals(songs.get(deletedIndex).getId())) {
                            songDisplayNotDownloaded(deletedIndex);
                            break;
                        }
                    }
                    break;
                case 65:
                    // Follow status
                    isFollowingArtist = message.arg2 > 0?true:false;
                    if (binding == null) {
                        return;
                    }
                    appModel.appManager.setLoadingView(View.INVISIBLE, 12);
                    // Rebinding the header row updates the follow button label from
                    // isFollowingArtist.
                    mArtistAdapter.notifyDataSetChanged();

                    try {
                        EventLogEntry.EventType logEvent = isFollowingArtist
                                ? EventLogEntry.EventType.ARTIST_FOLLOW
                                : EventLogEntry.EventType.ARTIST_UNFOLLOW;
                        // The event payload is an anonymous object exposing artist id, artist name
                        // and class name as public fields. If the artist has not loaded yet,
                        // building it throws, and the catch below only logs that.
                        Object artistEventObject = new Object() {
                            public final String artistId = artist.getId();
                            public final String artistName = artist.getName();
                            public final String className = TAG;
                        };
                        EventLogManager.log(new EventLogEntry(logEvent, artistEventObject));
                    } catch (Exception ex) {
                        log.e(TAG, "Exc logging sub artist msg. " + ex.getMessage());
                    }

                    break;
                default:

                    break;
            }
        }
    }

    /**
     * View-type codes that match fixed positions in the shared list: position 0 is the total row,
     * position 1 the header, and any later position a track item.
     */
    public interface HolderViewTypes {
        int TYPE_TOTAL = 0;
        int TYPE_HEADER = 1;
        int TYPE_ITEM = 2;
    }

    /**
     * Renders the shared `list` as the page's top section. A non-static inner class, it reaches
     * the fragment's bindings, resources and follow flag directly.
     */
    public class ArtistTracksAdapter extends RecyclerView.Adapter<ArtistTracksAdapter.ArtistTracksViewHolder> {

        private static final String TAG = "ArtistTracksAdapter";
        // Lets item helpers outside this class reach the hosting fragment
        public final ArtistViewFragment fragment = ArtistViewFragment.this;
        /**
         * Same instance as the fragment's list, so items added by getItemData appear after a
         * notify.
         */
        public ArrayList<Object> list;
        private final FragmentManager fragmentManager;

        public ArtistTracksAdapter(FragmentManager fragmentManager, ArrayList<Object> arrayList) {
            list = arrayList;
            this.fragmentManager = fragmentManager;
        }

        @Override
        public int getItemCount() {
            if (list == null) {
                return 0;
            }
            return list.size() - 1;
        }

        @Override
        public int getItemViewType(int position) {
            switch (position) {
                case 0:
                    return HolderViewTypes.TYPE_TOTAL;
                case 1:
                    return HolderViewTypes.TYPE_HEADER;
                default:
                    return HolderViewTypes.TYPE_ITEM;
            }
        }

        @Override
        public void onBindViewHolder(final ArtistTracksViewHolder holder, int position) {
            // Binds only positions inside the list. The total row binds nothing, since the track
            // count is shown in the header instead.
            if (position != -1 && list.size() > position) {
                int type = getItemViewType(position);
                switch (type) {
                    case HolderViewTypes.TYPE_HEADER:
                        Artist item = (Artist) list.get(1);

                        // Index 0 holds the total track count as an Integer, placed there by
                        // getItemData.
                        int totalTracks = (Integer) list.get(0);

                        if (AuthManager.getInstance().isUserVip()) {
                            holder.headerBinding.artistBtnPlay.setText(R.string.play);
                        } else {
                            holder.headerBinding.artistBtnPlay.setText(R.string.shuffle_play);
                        }

                        // The header and secondary play buttons, and the follow button, get
                        // listener objects that receive this adapter.
                        holder.headerBinding.artistBtnPlay.setOnClickListener(new ArtistTracksPlayAllListener(this));
                        if (binding.playButtonSecondary != null) {
                            binding.playButtonSecondary.setOnClickListener(new ArtistTracksPlayListener(this));
                        }
                        // Follow label comes from isFollowingArtist, which handler case 65 updates
                        // before it rebinds the adapter.
                        holder.headerBinding.artistBtnFollow.setText(isFollowingArtist?R.string.following:R.string.artist_follow);

                        holder.headerBinding.artistBtnFollow.setOnClickListener(new ArtistTracksAddListener(this));

                        // The same artist image is loaded twice, once blurred for the background
                        // and once cropped to a circle for the avatar.
                        ImageHandler.createImageBlur(item.getImage())
                                .into(holder.headerBinding.artistImageBackground);

                        ImageHandler.createImageCircle(item.getImage())
                                .into(holder.headerBinding.artistImage);

                        holder.headerBinding.artistFollowersCount.setText(String.valueOf(item.getFollowerCount()));
                        holder.headerBinding.artistName.setText(item.getName());

                        if (binding.navBarHeading != null) {
                            binding.navBarHeading.setText(item.getName());
                        }

                        // Builds the count label from the tracks string and the total, for a total
                        // of 57 giving the string followed by " (57)".
                        String trackCount = resources.getString(R.string.tracks) + " (" + totalTracks + ")";
                        holder.headerBinding.trackCount.setText(trackCount);
                        break;
                    case HolderViewTypes.TYPE_ITEM:
                        // Items at position 2 and beyond are cast to Track, so the list must hold
                        // only Track objects after its first two entries.
                        Track album = (Track) list.get(position);

                        holder.uiBinding.trackName.setText(album.getName());

                        holder.uiBinding.moreDetails.setOnClickListener(view -> {
                            ArtistViewBottomSheetFragment bottomSheet = new ArtistViewBottomSheetFragment();

                            bottomSheet.show(fragmentManager, bottomSheet.getTag());
                        });
                        // The track details listener receives the adapter and the row position.
                        holder.uiBinding.trackDetails.setOnClickListener(new ArtistTracksPlaylistListener(this, position));
                        break;
                }
            }
        }

        @Override
        public ArtistTracksViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            switch (i) {
                case HolderViewTypes.TYPE_HEADER:
                    // Writes the fragment's headerBinding field, which the retry loops in
                    // playButtonToggle and playClicked wait for.
                    headerBinding = FragmentArtistViewHeaderBinding.inflate(ArtistViewFragment.this.getLayoutInflater(), parent, false);

                    return new ArtistTracksViewHolder(headerBinding);
                case HolderViewTypes.TYPE_ITEM:

                    return new ArtistTracksViewHolder(FragmentArtistViewUiBinding.inflate(ArtistViewFragment.this.getLayoutInflater(), parent, false));
            }
            // Any other view type, including TYPE_TOTAL, gets the total layout.
            return new ArtistTracksViewHolder(FragmentArtistViewTotalBinding.inflate(ArtistViewFragment.this.getLayoutInflater(), parent, false));
        }

        /**
         * Each constructor fills only the binding for its view type and leaves the other two null,
         * so binding code must use the field that matches getItemViewType.
         */
        public class ArtistTracksViewHolder extends RecyclerView.ViewHolder {

            public FragmentArtistViewHeaderBinding headerBinding;
            public FragmentArtistViewUiBinding uiBinding;
            public FragmentArtistViewTotalBinding totalBinding;

            public ArtistTracksViewHolder(FragmentArtistViewTotalBinding totalBinding) {
                super(totalBinding.getRoot());
                this.totalBinding = totalBinding;
            }

            public ArtistTracksViewHolder(FragmentArtistViewHeaderBinding headerBinding) {
                super(headerBinding.getRoot());
                this.headerBinding = headerBinding;
            }

            public ArtistTracksViewHolder(FragmentArtistViewUiBinding uiBinding) {
                super(uiBinding.getRoot());
                this.uiBinding = uiBinding;
            }
        }
    }
}
