/*
 * Builds the user's personal page: a fixed row of offline, favourite and recent buttons above a
 * RecyclerView of sectioned personal playlists, subscribed playlists and subscribed artists. On a
 * first view creation, three background loads fill shared fields, and each one bumps the mScore
 * counter. When mScore reaches 3, populateAllItems assembles listTemp, which then replaces list
 * and is handed to MeAdapter. MeAdapter picks a layout for each item class and loads download
 * counts lazily into downloadCounts, which onStart resets. A MessageHandler registered with
 * AppModel refreshes play icons, counts and offline tracks when messages arrive, and onDestroyView
 * removes it.
 */
package com.tencent.jooxlite.ui.me;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.database.AppDatabase;
import com.tencent.jooxlite.databinding.FragmentMeBinding;
import com.tencent.jooxlite.databinding.FragmentMeHeaderBinding;
import com.tencent.jooxlite.databinding.FragmentMeItemBinding;
import com.tencent.jooxlite.databinding.FragmentMeMoreBinding;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.jooxnetwork.api.factory.ArtistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.AbstractModel;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.base.TaskResultListener;
import com.tencent.jooxlite.ui.base.TaskRunner;
import com.tencent.jooxlite.ui.base.ViewBindingFragment;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.listeners.MeArtistClickListener;
import app.ui.listeners.MeDrawerClickListener;
import app.ui.listeners.MePlaylistClickListener;
import app.ui.listeners.MeMoreClickListener;
import app.ui.listeners.MeSearchClickListener;
import app.ui.listeners.MeCreatePlaylistClickListener;
import app.ui.listeners.PersonalPlaylistClickListener;
import app.ui.listeners.SearchNavClickListener;
import app.ui.listeners.PlaylistCountObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * MeFragment - It pulls together subscribed playlists, subscribed artists, favourites, etc into one page
 * There are a few different objects in a recyclerview here. The ones displayed depend on user data i.e. if they
 * have any subscribed artists etc.
 * The return data of the server calls is pushed into another list, then we wait for 3 of the server calls to
 * return before the data swap is fired and the adaptor is redrawn
 */

public class MeFragment extends ViewBindingFragment<FragmentMeBinding> {
    private static final String TAG = "MeFragment";

    /**
     * Shared singleton instance, handed to every LoadPlaylistDownloadCountTask that
     * playlistDownloadCount builds.
     */
    private final CachedTrackFactory cachedTrackFactory = CachedTrackFactory.getInstance();
    /**
     * Factories are created once per fragment instance and passed to the loading tasks below.
     */
    private final PersonalPlaylistFactory personalPlaylistFactory = new PersonalPlaylistFactory();
    private final ArtistFactory artistFactory = new ArtistFactory();
    /**
     * Passed to LoadSubscribedPlaylistsTask in populateSubscribedPlaylists.
     */
    public final PlaylistFactory playlistFactory = new PlaylistFactory();

    //items shown by the adapter
    private ArrayList<Object> list = new ArrayList<>(0);
    // filled while loading so that we can push everything to the main one at once.
    private ArrayList<Object> listTemp = new ArrayList<>(0);

    //personal playlists
    private ArrayList<PersonalPlaylist> allPersonalPlaylists = new ArrayList<>();
    /**
     * Total taken from the server response and shown on the personal section's More button, rather
     * than the size of allPersonalPlaylists.
     */
    private int allPersonalPlaylistsCount = 0;

    //subscribed playlists
    private ArrayList<Playlist> subscribedPlaylists = new ArrayList<>();
    /**
     * Server total for subscribed playlists, used only as the More button's number when more than
     * five were received.
     */
    private int subscribedPlaylistsCount = 0;

    //subscribed artists
    private ArrayList<Artist> subscribedArtists = new ArrayList<>();
    /**
     * Server total for subscribed artists, used only as the More button's number when more than
     * five were received.
     */
    private int subscribedArtistsCount = 0;

    /**
     * Set in onViewCreated and cleared again in onDestroy.
     */
    public FragmentActivity mActivity;

    /**
     * Counts finished loads out of the three started in onViewCreated. Errors count too, so one
     * failed load still lets the list appear. It is set to 0 before the loads start and again each
     * time it reaches 3.
     */
    private final MutableLiveData<Integer> mScore = new MutableLiveData<>();

    /**
     * Obtained in onCreate from the activity's ViewModel store, under a key that depends on VIP
     * state.
     */
    private OfflineDataViewModel offlineDataViewModel;
    /**
     * Set in onViewCreated; bindHeader and populateAllItems read section names through it.
     */
    private Resources resources;
    /**
     * Null between onDestroyView and the next onViewCreated.
     */
    private MeAdapter meAdapter;

    /**
     * Set from the application in onViewCreated.
     */
    public AppDatabase database;
    /**
     * Id returned by appModel.addMessageHandler, handed back to removeMessageHandler in
     * onDestroyView so the handler from one view is removed before the next view registers
     * another.
     */
    public Integer messageHandlerId;

    /**
     * Download counts cached by list position, with -1 meaning not loaded yet. There are 22 slots,
     * so positions 0 to 21 can be cached. The slots are keyed by position rather than by item id,
     * and onStart resets them all to -1.
     */
    public int[] downloadCounts = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};

    public Context mContext;
    public AppModel appModel;

    /**
     * Receives AppModel messages for this fragment. It holds the fragment only through a weak
     * reference, so the registered handler does not keep a finished fragment reachable.
     */
    public static class MessageHandler extends Handler {

        private final WeakReference<MeFragment> fragmentWeakReference;

        public MessageHandler(MeFragment fragment) {
            this.fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MeFragment fragment = fragmentWeakReference.get();
            // Drops the message once the fragment has been collected or its view destroyed,
            // because onDestroyView nulls binding.
            if (fragment == null) {
                return;
            }
            if (fragment.binding == null) {
                return;
            }

            // Only codes 4, 9, 78 and 44 are handled; any other code falls through the switch and
            // is ignored.
            switch (msg.what) {
                // Each of the three play icons shows pause while its own playlist plays and play
                // otherwise, using the same ids as the is...Playing helpers.
                case 4:
                    //refresh the play/pause icons
                    if (fragment.binding.ctaButtons.btnPlayIconOnline != null) {
                        if (fragment.isOfflinePlaylistPlaying()) {
                            fragment.binding.ctaButtons.btnPlayIconOnline.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                        } else {
                            fragment.binding.ctaButtons.btnPlayIconOnline.setImageResource(R.drawable.round_play_circle_filled_white_24);
                        }
                    }

                    if (fragment.binding.ctaButtons.btnPlayIconFavourite != null) {
                        if (fragment.isFavouritePlaylistPlaying()) {
                            fragment.binding.ctaButtons.btnPlayIconFavourite.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                        } else {
                            fragment.binding.ctaButtons.btnPlayIconFavourite.setImageResource(R.drawable.round_play_circle_filled_white_24);
                        }
                    }

                    if (fragment.binding.ctaButtons.btnPlayIconRecent != null) {
                        if (fragment.isRecentPlaying()) {
                            fragment.binding.ctaButtons.btnPlayIconRecent.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                        } else {
                            fragment.binding.ctaButtons.btnPlayIconRecent.setImageResource(R.drawable.round_play_circle_filled_white_24);
                        }
                    }
                    break;
                case 9:
                    //refresh the counts for the favourite, recent or offline playlists
                    String endOfSongId = (String)msg.obj;
                    // msg.obj is cast to String, and only these three list ids trigger a refresh.
                    // For example, an obj of "favourite" refreshes the counts, while any other
                    // song list id is ignored.
                    if ("recent".equals(endOfSongId) || "playlistOfflineId".equals(endOfSongId) || "favourite".equals(endOfSongId)) {
                        fragment.refreshCounts();
                    }
                    break;
                case 78:
                    // Refreshes the counts with no condition on the message contents.
                    fragment.refreshCounts();
                    break;
                case 44:
                    //add the track to the offline tracks
                    int playlistPosition = msg.arg1;
                    int songPosition = msg.arg2;

                    // arg1 indexes PlaylistManager's playlists and arg2 indexes that playlist's
                    // songs. An index at or past the end of either list is ignored, so nothing is
                    // added.
                    List<PlaylistObject> playlists = PlaylistManager.getPlaylists();
                    if(playlistPosition < playlists.size()){
                        if (songPosition < playlists.get(playlistPosition).getSongs().size()) {
                            //get the song
                            SongObject song = PlaylistManager.getPlaylists().get(playlistPosition).getSongs().get(songPosition);
                            //append the song to the offline dataviewmodel; downloaded songs
                            fragment.offlineDataViewModel.addTrackWithId(song.getId());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Inner, non-static adapter that uses the fragment's downloadCounts, appModel, resources and
     * getLayoutInflater directly. Its items are Header, PersonalPlaylist, Playlist, Artist or
     * MoreButton objects, and it picks one view type per class.
     */
    public class MeAdapter extends RecyclerView.Adapter<MeAdapter.MyViewHolder> {
        /** The fragment this adapter fills. */
        public final MeFragment meFragment = MeFragment.this;

        /**
         * Starts as the fragment's list object and is replaced through setValues after each
         * reload.
         */
        public ArrayList<Object> list;
        /**
         * Weak reference to the fragment, passed into LoadPlaylistDownloadCountTask.
         */
        public WeakReference<MeFragment> fragmentWeakReference;

        public MeAdapter(ArrayList<Object> list, MeFragment fragment) {
            this.list = list;
            this.fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Headers and the More button have their own layouts. Both item kinds, plain items and
            // any unknown type number all share the item layout.
            switch (viewType) {
                case HolderViewTypes.TYPE_HEADER:
                    return new MyViewHolder(FragmentMeHeaderBinding.inflate(getLayoutInflater(), parent, false));
                case HolderViewTypes.TYPE_MORE_BUTTON:
                    return new MyViewHolder(FragmentMeMoreBinding.inflate(getLayoutInflater(), parent, false));
                case HolderViewTypes.TYPE_ITEM_PLAYLIST:
                case HolderViewTypes.TYPE_ITEM_ARTIST:
                case HolderViewTypes.TYPE_ITEM:
                default:
                    return new MyViewHolder(FragmentMeItemBinding.inflate(getLayoutInflater(), parent, false));
            }
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            //nothing to bind for a -1 position
            if (position == -1) {
                // -1 is the value of RecyclerView.NO_POSITION, so such a call binds nothing.
                return;
            }

            switch (getItemViewType(position)) {
                case HolderViewTypes.TYPE_HEADER:
                    bindHeader(holder, position);
                    break;
                case HolderViewTypes.TYPE_ITEM:
                    bindPersonalPlaylist(holder, position);
                    break;
                case HolderViewTypes.TYPE_ITEM_ARTIST:
                    bindSubscribedArtist(holder, position);
                    break;
                case HolderViewTypes.TYPE_ITEM_PLAYLIST:
                    bindSubscribedPlaylist(holder, position);
                    break;
                case HolderViewTypes.TYPE_MORE_BUTTON:
                    bindMoreButton(holder, position);
                    break;
            }
        }

        /**
         * Show a section header, with the (...) button when the header allows it
         * @param holder Holder
         * @param position Position
         */
        public void bindHeader(MyViewHolder holder, int position) {

            // A new drawer fragment is created on every header bind and handed to the click
            // listener.
            MeDrawerFragment meDrawerFragment = MeDrawerFragment.newInstance();
            Header item = (Header) list.get(position);

            holder.headerBinding.txtHeader.setText(item.getName());
            //set the on click here for the (...)
            if (item.isShowMore()) {
                // Recycled header holders are reset in both directions. When showMore is false,
                // the button is made invisible, keeping its space, and its listener is removed.
                // The personal section's header uses the default of true, while the subscribed
                // headers pass false.
                holder.headerBinding.threedotsButton.setVisibility(View.VISIBLE);
                holder.headerBinding.threedotsButton.setOnClickListener(new MeDrawerClickListener(this, meDrawerFragment));
            } else {
                holder.headerBinding.threedotsButton.setVisibility(View.INVISIBLE);
                holder.headerBinding.threedotsButton.setOnClickListener(null);
            }

            // Labels are chosen by matching the shown name against string resources, so each
            // section gets the same fixed content description in any language.
            if (TextUtils.equals(item.getName(), resources.getString(R.string.my_playlists))) {
                holder.headerBinding.headingLayout1.setContentDescription("my_playlists_heading");
            } else if (TextUtils.equals(item.getName(), resources.getString(R.string.subscribed_playlists))) {
                holder.headerBinding.headingLayout1.setContentDescription("subscribed_playlists_heading");
            } else if (TextUtils.equals(item.getName(), resources.getString(R.string.subscribed_artists))) {
                holder.headerBinding.headingLayout1.setContentDescription("subscribed_artist_heading");
            }
        }

        /**
         * Shows the download count for an artist row. It uses downloadCounts[position] when that
         * slot is set; otherwise it runs LoadArtistDownloadCountTask and stores the result in the
         * slot. The text is set to "0" first, so a recycled row does not show another row's number
         * while loading.
         */
        public void artistDownloadCount(String artistId, TextView txtNoSongAvailable, int position, ImageView iconCheckedImage, ImageView imgDownloadIcon, TextView downloadedTxt) {
            txtNoSongAvailable.setText("0");
            // A cached value of 0 shows "0" with no green tick, and only a value above 0 sets the
            // tick.
            if (downloadCounts[position] != -1) {
                txtNoSongAvailable.setText(String.format("%d", downloadCounts[position]));
                if (downloadCounts[position] > 0) {
                    iconCheckedImage.setImageResource(R.drawable.checkedgreen);
                }
            } else {
                LoadArtistDownloadCountTask loadArtistDownloadCountTask = new LoadArtistDownloadCountTask(artistId);
                // The callback runs after the load and writes to the views captured in this call,
                // then caches the count so the next bind at this position skips the task.
                execute(loadArtistDownloadCountTask, new TaskRunner.Callback<Integer>() {
                    @Override
                    public void onError(Exception e) {
                        log.e(TAG, "Exception onError artist downloadcount. " + e.getMessage());
                    }

                    @Override
                    public void onComplete(Integer count) {
                        txtNoSongAvailable.setText(String.format("%d", count));
                        downloadCounts[position] = count;
                        if (downloadCounts[position] > 0) {
                            iconCheckedImage.setImageResource(R.drawable.checkedgreen);
                        }

                        // This callback only ever shows these views, never hides them. For a VIP
                        // with a count of 3 both become visible; with 0 they stay as they were.
                        if (AuthManager.getInstance().isUserVip()) {
                            if (count > 0) {
                                imgDownloadIcon.setVisibility(View.VISIBLE);
                                downloadedTxt.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }

        /**
         * bindSubscribedArtist
         * @param holder holder
         * @param position position
         */
        public void bindSubscribedArtist(MyViewHolder holder, int position) {
            Artist item = (Artist) list.get(position);
            // The id 00000000000 marks the placeholder tile, which is drawn as a Subscribe button
            // leading to search, with every count view hidden.
            if (TextUtils.equals(item.getId(), "00000000000")) {
                holder.itemBinding.meItemTitle.setText(R.string.subscribe);
                holder.itemBinding.meItemTitle.setPadding(20, 90, 20, 20);
                ImageHandler.createImage(R.drawable.add_new_button_inverse)
                        .into(holder.itemBinding.meItemImg);
                holder.itemBinding.meSongCount.setVisibility(View.GONE);
                holder.itemBinding.searchDownloadCount.setVisibility(View.GONE);
                holder.itemBinding.searchSongCountIcon.setVisibility(View.GONE);
                holder.itemBinding.searchPlaylistDownloadIcon.setVisibility(View.GONE);
                holder.itemBinding.meItem.setContentDescription("subscribed_artist_btn");
                holder.itemBinding.meItem.setOnClickListener(new SearchNavClickListener(this));
            } else {
                artistDownloadCount(item.getId(), holder.itemBinding.searchDownloadCount, position, holder.itemBinding.searchPlaylistDownloadIcon, holder.itemBinding.searchPlaylistDownloadIcon, holder.itemBinding.searchDownloadCount);
                String trackCount;
                // The reported track count is preferred. If trackCount is null and 4 tracks are
                // loaded, the row shows "4"; with neither, it shows "0".
                if (item.getTrackCount() != null) {
                    trackCount = item.getTrackCount().toString();
                } else if (item.getTracks() != null && item.getTracks().size() > 0) {
                    trackCount = "" + item.getTracks().size();
                } else {
                    trackCount = "0";
                }

                holder.itemBinding.meSongCount.setText(trackCount);
                holder.itemBinding.meItemTitle.setText(item.getName());
                ImageHandler.createImage(item.getImage())
                        .into(holder.itemBinding.meItemImg);
                // Stores the artist id on the row under the tag3 key, next to the
                // MeArtistClickListener set below.
                holder.itemBinding.meItem.setTag(R.string.tag3, item.getId());
                holder.itemBinding.meItem.setContentDescription("subscribed_artist_item");
                holder.itemBinding.meItem.setOnClickListener(new MeArtistClickListener(this));
            }
        }

        /**
         * Binds the More button row. Its listener receives the MoreButton itself, including the
         * type string that names the section.
         */
        public void bindMoreButton(MyViewHolder holder, int position) {
            try {
                final MoreButton item = (MoreButton) list.get(position);

                holder.moreBinding.more.setText(item.getButtonText());
                holder.moreBinding.more.setOnClickListener(new MeMoreClickListener(this, item));
            } catch (ClassCastException cce) {
                log.e(TAG, "cce6(" + (String) list.get(position) + ") " + cce.getMessage());
            }
        }

        /**
         * Same caching scheme as artistDownloadCount, but the count comes from
         * LoadPersonalPlaylistCountTask, built with appModel and the playlist id.
         */
        public void personalPlaylistDownloadCount(String playlistId, TextView txtNoSongAvailable, int position, ImageView iconCheckedImage, ImageView imgDownloadIcon, TextView downloadedTxt) {
            //populate the download count for this playlist
            txtNoSongAvailable.setText("0");

            if (downloadCounts[position] != -1) {
                txtNoSongAvailable.setText(String.format("%d", downloadCounts[position]));
                if (downloadCounts[position] > 0) {
                    iconCheckedImage.setImageResource(R.drawable.checkedgreen);
                }
            } else {
                LoadPersonalPlaylistCountTask loadPersonalPlaylistCountTask = new LoadPersonalPlaylistCountTask(appModel, playlistId);
                execute(loadPersonalPlaylistCountTask, new TaskRunner.Callback<Integer>() {
                    @Override
                    public void onError(Exception e) {
                        log.e(TAG, "Exception onError perplaylist downloadcount. " + e.getMessage());
                    }

                    @Override
                    public void onComplete(Integer count) {
                        //when we get the results
                        txtNoSongAvailable.setText(String.format("%d", count));
                        downloadCounts[position] = count;
                        if (downloadCounts[position] > 0) {
                            iconCheckedImage.setImageResource(R.drawable.checkedgreen);
                        }

                        if (AuthManager.getInstance().isUserVip()) {
                            if (count > 0) {
                                imgDownloadIcon.setVisibility(View.VISIBLE);
                                downloadedTxt.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }

        /**
         * bindPersonalPlaylist
         * @param holder holder
         * @param position position
         */
        public void bindPersonalPlaylist(MyViewHolder holder, int position) {

            PersonalPlaylist item = (PersonalPlaylist) list.get(position);
            // The create tile hides both count icons and both count texts, and its click opens
            // playlist creation rather than a playlist.
            if (TextUtils.equals(item.getId(), "00000000000")) { // create new button - id is 00000000000
                holder.itemBinding.searchSongCountIcon.setVisibility(View.GONE);
                holder.itemBinding.searchPlaylistDownloadIcon.setVisibility(View.GONE);
                holder.itemBinding.meItemTitle.setText(R.string.create_playlist);
                holder.itemBinding.meItemTitle.setPadding(20, 90, 20, 20);
                ImageHandler.createImage(R.drawable.add_new_button_inverse)
                        .into(holder.itemBinding.meItemImg);
                holder.itemBinding.meSongCount.setVisibility(View.GONE);
                holder.itemBinding.searchDownloadCount.setVisibility(View.GONE);
                holder.itemBinding.meItem.setContentDescription("personal_playlist_btn");
                holder.itemBinding.meItem.setOnClickListener(new MeCreatePlaylistClickListener(this));
            } else {
                holder.itemBinding.meItemTitle.setText(item.getName());
                //by preference the size of the tracks
                int count;
                // The loaded track list is preferred over the reported count.
                if (item.getTracks() != null) {
                    // An empty but non-null track list gives 0, whatever trackCount says.
                    count = item.getTracks().size();
                } else {
                    //otherwise use the trackCount
                    count = item.getTrackCount();
                }
                holder.itemBinding.meSongCount.setText(String.format("%d", count));

                // For non-VIP users the download count and icon are made invisible, keeping their
                // space, but the count task below still runs and fills the text.
                if(!AuthManager.getInstance().isUserVip()) {
                    holder.itemBinding.searchDownloadCount.setVisibility(View.INVISIBLE);
                    holder.itemBinding.searchPlaylistDownloadIcon.setVisibility(View.INVISIBLE);
                }
                personalPlaylistDownloadCount(item.getId(), holder.itemBinding.searchDownloadCount, position, holder.itemBinding.searchPlaylistDownloadIcon, holder.itemBinding.searchPlaylistDownloadIcon, holder.itemBinding.searchDownloadCount);
                ImageHandler.createImage(item.getImages())
                        .into(holder.itemBinding.meItemImg);
                holder.itemBinding.meItem.setTag(R.string.tag3, item.getId());
                holder.itemBinding.meItem.setContentDescription("personal_playlist_item");
                holder.itemBinding.meItem.setOnClickListener(new PersonalPlaylistClickListener(this));
            }

        }

        /**
         * Same caching scheme again, but this task is built with the fragment, cachedTrackFactory
         * and appModel, and reports through TaskResultListener.onResult instead of a TaskRunner
         * callback.
         */
        public void playlistDownloadCount(String playlistId, TextView txtNoSongAvailable, int position, ImageView iconCheckedImage, ImageView imgDownloadIcon, TextView downloadedTxt) {
            //populate the download count for this playlist
            txtNoSongAvailable.setText("0");

            if (downloadCounts[position] != -1) {
                txtNoSongAvailable.setText(String.format("%d", downloadCounts[position]));
                if (downloadCounts[position] > 0) {
                    iconCheckedImage.setImageResource(R.drawable.checkedgreen);
                }
            } else {
                LoadPlaylistDownloadCountTask loadPlaylistDownloadCountTask = new LoadPlaylistDownloadCountTask(fragmentWeakReference.get(), playlistId, cachedTrackFactory, appModel, new TaskResultListener<Integer>() {
                    @Override
                    public void onError(Exception e) {
                        log.e(TAG, "Exception onError playlist downloadcount. " + e.getMessage());
                    }

                    @Override
                    public void onResult(Integer count) {
                        txtNoSongAvailable.setText(String.format("%d", count));
                        downloadCounts[position] = count;
                        if (downloadCounts[position] > 0) {
                            iconCheckedImage.setImageResource(R.drawable.checkedgreen);
                        }

                        if (AuthManager.getInstance().isUserVip()) {
                            if (count > 0) {
                                imgDownloadIcon.setVisibility(View.VISIBLE);
                                downloadedTxt.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }

        /**
         * bindSubscribedPlaylist
         * @param holder Holder
         * @param position Position
         */
        public void bindSubscribedPlaylist(MyViewHolder holder, int position) {
            Playlist item = (Playlist) list.get(position);

            //the "subscribe" button has the id 00000000000
            if (TextUtils.equals(item.getId(), "00000000000")) {
                // The Subscribe tile here opens search through MeSearchClickListener, while the
                // artist section's tile uses SearchNavClickListener.
                holder.itemBinding.meItemTitle.setText(R.string.subscribe);
                holder.itemBinding.meItemTitle.setPadding(20, 90, 20, 20);
                ImageHandler.createImage(R.drawable.add_new_button_inverse)
                        .into(holder.itemBinding.meItemImg);
                holder.itemBinding.meSongCount.setVisibility(View.GONE);
                holder.itemBinding.searchDownloadCount.setVisibility(View.GONE);
                holder.itemBinding.searchSongCountIcon.setVisibility(View.GONE);
                holder.itemBinding.searchPlaylistDownloadIcon.setVisibility(View.GONE);
                holder.itemBinding.meItem.setContentDescription("subscribed_playlist_btn");
                holder.itemBinding.meItem.setOnClickListener(new MeSearchClickListener(this));
            } else {
                String trackCount;
                // Same preference order as for artists: the reported count first, then the loaded
                // track list size, then "0".
                if (item.getTrackCount() != null) {
                    trackCount = item.getTrackCount().toString();
                } else if (item.getTracks() != null && item.getTracks().size() > 0) {
                    trackCount = "" + item.getTracks().size();
                } else {
                    trackCount = "0";
                }

                // The download count lookup starts before the text and image are set; its result
                // arrives later through the listener.
                playlistDownloadCount(item.getId(), holder.itemBinding.searchDownloadCount, position, holder.itemBinding.searchPlaylistDownloadIcon, holder.itemBinding.searchPlaylistDownloadIcon, holder.itemBinding.searchDownloadCount);
                holder.itemBinding.meSongCount.setText(trackCount);
                holder.itemBinding.meItemTitle.setText(item.getName());
                ImageHandler.createImage(item.getImage())
                        .into(holder.itemBinding.meItemImg);
                holder.itemBinding.meItem.setTag(R.string.tag3, item.getId());
                holder.itemBinding.meItem.setContentDescription("subscribed_playlist_item");
                holder.itemBinding.meItem.setOnClickListener(new MePlaylistClickListener(this));
            }
        }

        /**
         * Maps each item's class to a view type, checked in a fixed order: Header,
         * PersonalPlaylist, Artist, Playlist, MoreButton.
         */
        @Override
        public int getItemViewType(int position) {
            if(list.get(position) instanceof Header) {
                return HolderViewTypes.TYPE_HEADER;
            }
            else if(list.get(position) instanceof PersonalPlaylist) {
                return HolderViewTypes.TYPE_ITEM;
            }
            else if(list.get(position) instanceof Artist) {
                return HolderViewTypes.TYPE_ITEM_ARTIST;
            }
            else if(list.get(position) instanceof Playlist) {
                return HolderViewTypes.TYPE_ITEM_PLAYLIST;
            }
            else if(list.get(position) instanceof MoreButton){
                return HolderViewTypes.TYPE_MORE_BUTTON;
            }

            // Any other object is logged and its own position is returned as the type. For
            // example, position 7 gives type 7, which onCreateViewHolder's default branch inflates
            // with the item layout.
            log.e(TAG ,"This seems wrong. Position " + position);
            return position;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return list == null ? 0 : list.size();
        }

        /**
         * Only swaps the reference. The caller must call notifyDataSetChanged afterwards, as the
         * mScore observer in onViewCreated does.
         */
        public void setValues(ArrayList<Object> list) {
            this.list = list;
        }

        /**
         * Holds exactly one of the three bindings, set by whichever constructor ran; the other two
         * stay null, so bind code must match the view type.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public FragmentMeItemBinding itemBinding;
            public FragmentMeHeaderBinding headerBinding;
            public FragmentMeMoreBinding moreBinding;

            public MyViewHolder(FragmentMeHeaderBinding headerBinding) {
                super(headerBinding.getRoot());
                this.headerBinding = headerBinding;
            }

            public MyViewHolder(FragmentMeMoreBinding moreBinding) {
                super(moreBinding.getRoot());
                this.moreBinding = moreBinding;
            }

            public MyViewHolder(FragmentMeItemBinding itemBinding) {
                super(itemBinding.getRoot());
                this.itemBinding = itemBinding;
            }
        }
    }

    /**
     * Section title row. showMore controls the (...) drawer button and defaults to true with the
     * one-argument constructor.
     */
    public static class Header {
        public final String name;
        public boolean showMore;

        public Header(String name) {
            this.name = name;
            this.showMore = true;
        }

        public Header(String name, boolean showMore) {
            this.name = name;
            this.showMore = showMore;
        }

        public String getName() {
            return name;
        }

        public boolean isShowMore() {
            return showMore;
        }
    }

    /**
     * Row placed after the first five items of a section. count is the section total from the
     * server, and type is "personal_playlist", "playlist" or "artist" as set in populateAllItems.
     */
    public static class MoreButton {
        public final String name;
        public int count;
        public final String type;

        public MoreButton(int count, String type) {
            this.name = "More";
            this.count = count;
            this.type = type;
        }

        /**
         * For example, a count of 12 gives "More (12) >".
         */
        public String getButtonText() {
            return "More (" + count + ") >";
        }

        public String getType() {
            return type;
        }
    }

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public interface HolderViewTypes {
        int TYPE_HEADER = 0;
        int TYPE_ITEM = 1;
        int TYPE_ITEM_ARTIST = 2;
        int TYPE_ITEM_PLAYLIST = 3;
        int TYPE_MORE_BUTTON = 4;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so the same AppModel instance is shared with the activity's
        // other fragments.
        appModel = new ViewModelProvider(requireActivity()).get(AppModel.class);

        // Defaults to VIP when AuthManager has no instance.
        boolean isUserVip = true;

        if (AuthManager.getInstance() != null) {
            isUserVip = AuthManager.getInstance().isUserVip();
        }
        ViewModelStoreOwner owner = requireActivity();
        ViewModelProvider.Factory factory = new OfflineDataViewModel.OfflineDataViewModelFactory(
                requireActivity().getApplication(),appModel, isUserVip);

        // Gives "isVIP_true" or "isVIP_false". The key keeps one OfflineDataViewModel per VIP
        // state in the activity's store, so after a change of VIP state the factory builds a new
        // model with the new flag instead of returning the old one.
        String modelKey = "isVIP_"+isUserVip;

        Class<OfflineDataViewModel> modelClass = OfflineDataViewModel.class;

        // look up the view model stored under the VIP key, or create and store a new one
        ViewModel viewModel = new ViewModelProvider(owner, factory).get(modelKey, modelClass);

        offlineDataViewModel = (OfflineDataViewModel) viewModel;
    }

    /**
     * onSaveInstanceState
     * @param outState bundle
     */
    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Drops the context and activity references that onViewCreated took.
        super.onDestroy();
        mContext = null;
        mActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling binding is what MessageHandler, refreshCounts, populatePersonalPlaylists and the
        // delayed play callbacks check before they touch views.
        binding = null;
        meAdapter = null;
        // The handler registered in onViewCreated is removed here.
        appModel.removeMessageHandler(messageHandlerId);
    }

    @Override
    public void onDetach() {
        // Hides the shared loading view in case a load was still showing it. It also empties both
        // lists, so the next onViewCreated sees list.size() == 0 and reloads everything from the
        // server.
        super.onDetach();
        log.d(TAG, "onDetach");
        if (appModel != null && appModel.appManager != null) {
            appModel.appManager.setLoadingView(View.GONE);
        }
        //get rid of all the values we might have
        list.clear();
        listTemp.clear();
    }

    @Override
    public void onStart() {
        // onStart runs on every return to the foreground, so every row's download count is fetched
        // again as it binds.
        super.onStart();
        log.d(TAG, "onStart");
        //reset the download counts cached by list position
        downloadCounts = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle state) {
        super.onViewCreated(v, state);

        // Context, activity and resources are captured here, after the view exists, and are used
        // by the adapter and populateAllItems.
        mContext = getContext();
        mActivity = getActivity();
        resources = getResources();

        database = JooxLiteApplication.getDatabase();
        // Key events on the root go to the app manager's central listener. The root must be
        // focusable in touch mode and hold focus to receive them.
        binding.getRoot().setOnKeyListener((v1, keyCode, event) -> appModel.appManager.centralKeyListener(v1, keyCode, event));
        binding.getRoot().setFocusableInTouchMode(true);
        binding.getRoot().requestFocus();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);

        binding.meListView.setLayoutManager(mLayoutManager);

        // The adapter receives the fragment's current list object, which may still hold items from
        // an earlier view.
        meAdapter = new MeAdapter(list, this);

        binding.meListView.setAdapter(meAdapter);

        // The counter is set to 0 before any load starts, so each view creation counts its own
        // round.
        mScore.setValue(0);

        //only do this fresh api stuff if we haven't got anything loaded
        if (list.size() == 0) {
            // The loading view stays up until the observer below sees the third completion.
            appModel.appManager.setLoadingView(View.VISIBLE);
            //once the 3 server calls have returned, swap the data in and redraw
            mScore.observe(getViewLifecycleOwner(), s -> {
                log.d(TAG, "mScore observe : " + s + " : " + listTemp.size());
                // The observer fires on every setValue, but only the third bump acts. Setting
                // mScore back to 0 inside it fires the observer once more with 0, which does
                // nothing.
                if (s == 3) {
                    mScore.setValue(0);
                    // populateAllItems fills listTemp, which becomes the shown list. For example,
                    // 2 personal playlists and no subscriptions give one header followed by 2
                    // playlists.
                    populateAllItems();
                    // The fragment and the adapter now share the new list object, while listTemp
                    // gets a fresh empty list.
                    list = listTemp;
                    //empty this one now so we can use it again without old data.
                    listTemp = new ArrayList<>(0);
                    meAdapter.setValues(list);
                    meAdapter.notifyDataSetChanged();
                    // When offline, populateAllItems added nothing, so the offline empty state is
                    // shown over an empty list.
                    if(!NetworkUtils.isConnectionAvailable()) {
                        //we don't have a connection
                        binding.emptyStateOffline.setVisibility(View.VISIBLE);
                    }
                    appModel.appManager.setLoadingView(View.GONE);
                }
            });
            // Button rows are bound at once; the three loads run in the background and report back
            // through mScore.
            bindMenuOffline();
            bindMenuFavourite();
            bindMenuRecent();
            populatePersonalPlaylists();
            populateSubscribedPlaylists();
            populateSubscribedArtists();
            refreshCounts();

            // The handler is registered on both branches, after the buttons are bound.
            messageHandlerId = appModel.addMessageHandler(new MessageHandler(this));
        } else {
            //already loaded, just redraw
            meAdapter.notifyDataSetChanged();
            bindMenuOffline();
            bindMenuFavourite();
            bindMenuRecent();
            refreshCounts();
            messageHandlerId = appModel.addMessageHandler(new MessageHandler(this));
        }

        //observe changes to offline tracks
        offlineDataViewModel.refresh();
        // The observer is tied to the view's lifecycle and is removed with the view, while refresh
        // above asks the model to reload.
        offlineDataViewModel.offlineTracks.observe(getViewLifecycleOwner(), new PlaylistCountObserver(this));
    }

    /**
     * Builds listTemp from the three loaded sources in order: personal playlists, subscribed
     * playlists, subscribed artists. Each section shows at most five items, then a MoreButton
     * carrying the server total. For example, 7 subscribed playlists with a total of 7 give a
     * header, five playlists and "More (7) >".
     */
    public void populateAllItems() {
        //nothing is shown without a connection
        if (!NetworkUtils.isConnectionAvailable()) {
            return;
        }

        //personal playlists
        listTemp.add(new Header(resources.getString(R.string.my_playlists)));
        // The personal section always appears, with its (...) button, even when the user has no
        // playlists.
        if (allPersonalPlaylists.size() == 0) {
            //no playlists yet, show the create button - id is 00000000000
            ArrayList<Object> createButtonList = new ArrayList<>();
            // Placeholder PersonalPlaylist with id 00000000000, which bindPersonalPlaylist draws
            // as the create button.
            AbstractModel createButton = new PersonalPlaylist();
            createButton.setId("00000000000");
            createButtonList.add(createButton);
            listTemp.addAll(createButtonList);
        } else if (allPersonalPlaylists.size() > 5) {
            // Exactly five playlists show no More button; six or more show five and then the
            // button. The first five are copied so listTemp does not hold a subList view of the
            // source.
            ArrayList<PersonalPlaylist> firstPlaylists = new ArrayList<>(allPersonalPlaylists.subList(0, 5));
            listTemp.addAll(firstPlaylists);
            listTemp.add(new MoreButton(allPersonalPlaylistsCount, "personal_playlist"));
        } else {
            listTemp.addAll(allPersonalPlaylists);
        }

        //subscribed playlists
        if (subscribedPlaylists.size() != 0) {
            // Subscribed sections are left out entirely when empty, and their headers have no
            // (...) button.
            listTemp.add(new Header(resources.getString(R.string.subscribed_playlists), false));
            if (subscribedPlaylists.size() > 5) {
                ArrayList<Playlist> firstPlaylists = new ArrayList<>(subscribedPlaylists.subList(0, 5));
                listTemp.addAll(firstPlaylists);
                listTemp.add(new MoreButton(subscribedPlaylistsCount, "playlist"));
            } else {
                listTemp.addAll(subscribedPlaylists);
            }
        }

        //subscribed artists
        if (subscribedArtists.size() != 0) {
            listTemp.add(new Header(resources.getString(R.string.subscribed_artists), false));
            if (subscribedArtists.size() > 5) {
                ArrayList<Artist> firstArtists = new ArrayList<>(subscribedArtists.subList(0, 5));
                listTemp.addAll(firstArtists);
                listTemp.add(new MoreButton(subscribedArtistsCount, "artist"));
            } else {
                listTemp.addAll(subscribedArtists);
            }
        }
    }

    /**
     * Runs LoadPersonalPlaylistsTask through execute, stores the playlists and their total, then
     * bumps mScore.
     */
    public void populatePersonalPlaylists() {
        //grab my personal personalPlaylists
        execute(new LoadPersonalPlaylistsTask(), new TaskRunner.Callback<LoadPersonalPlaylistsTask.PersonalPlaylistsResponse>() {
            @Override
            public void onError(Exception e) {
                // binding may already be null if the view was destroyed during the load.
                if(e instanceof NoInternetException && binding != null) {
                    //we don't have a connection
                    binding.emptyStateOffline.setVisibility(View.VISIBLE);
                }

                log.e(TAG, "Exception onError populate pplaylists. " + e.getMessage());
                //count this call anyway so that the list still gets shown
                int score = mScore.getValue() + 1;
                mScore.setValue(score);
            }

            @Override
            public void onComplete(LoadPersonalPlaylistsTask.PersonalPlaylistsResponse personalPlaylistsResponse) {
                // A null response returns here without storing anything and without changing
                // mScore.
                if(personalPlaylistsResponse == null) {
                    return;
                }

                // The field is replaced by the response's list, not merged with it.
                allPersonalPlaylists = personalPlaylistsResponse.personalPlaylists;
                allPersonalPlaylistsCount = personalPlaylistsResponse.totalPlaylists;
                int score = mScore.getValue() + 1;
                log.d(TAG, "populatePersonalPlaylists finished");
                mScore.setValue(score);
            }
        });
    }

    /**
     * The task is built with this fragment, the artist factory and a listener, and results come
     * back through onResult, which stores artists and total and then bumps mScore.
     */
    public void populateSubscribedArtists() {
        //artists you subscribe to
        new LoadSubscribedArtistsTask(this, artistFactory, new TaskResultListener<LoadSubscribedArtistsTask.SubscribedArtistsResponse>() {
            @Override
            public void onError(Exception e) {
                // A missing connection shows the offline empty state; any error still bumps mScore
                // below.
                if(e instanceof NoInternetException) {
                    //we don't have a connection
                    binding.emptyStateOffline.setVisibility(View.VISIBLE);
                }
                log.e(TAG, "Exception onError populate subArtists. " + e.getMessage());
                //count this call anyway so that the list still gets shown
                int score = mScore.getValue() + 1;
                mScore.setValue(score);
            }

            @Override
            public void onResult(LoadSubscribedArtistsTask.SubscribedArtistsResponse subscribedArtistsResponse) {
                // The response's artists replace the field; the total feeds the artists' More
                // button.
                subscribedArtists = subscribedArtistsResponse.artists;
                subscribedArtistsCount = subscribedArtistsResponse.totalArtists;
                int score = mScore.getValue() + 1;
                mScore.setValue(score);
            }
        });
    }

    /**
     * Same shape as populateSubscribedArtists, but with LoadSubscribedPlaylistsTask and
     * playlistFactory, storing playlists and their total.
     */
    public void populateSubscribedPlaylists() {
        //playlists you subscribe to
        new LoadSubscribedPlaylistsTask(this, playlistFactory, new TaskResultListener<LoadSubscribedPlaylistsTask.SubscribedPlaylistsResponse>() {
            @Override
            public void onError(Exception e) {
                if(e instanceof NoInternetException) {
                    //we don't have a connection
                    binding.emptyStateOffline.setVisibility(View.VISIBLE);
                }
                log.e(TAG, "Exception onError populateSubPlaylists. " + e.getMessage());
                //count this call anyway so that the list still gets shown
                int score = mScore.getValue() + 1;
                mScore.setValue(score);
            }

            @Override
            public void onResult(LoadSubscribedPlaylistsTask.SubscribedPlaylistsResponse subscribedPlaylistsResponse) {
                subscribedPlaylists = subscribedPlaylistsResponse.playlists;
                subscribedPlaylistsCount = subscribedPlaylistsResponse.totalPlaylists;
                int score = mScore.getValue() + 1;
                log.d(TAG, "populateSubscribedPlaylists finished");

                mScore.setValue(score);
            }
        });
    }

    /**
     * Binds the offline button row: navigation on tap, a play/pause toggle for VIP users only, and
     * the starting icon.
     */
    public void bindMenuOffline() {

        //offline button onclick, click button to see full
        binding.ctaButtons.offlineButton.setOnClickListener(v -> {
            // Navigation happens before logging, so a failure while logging still leaves the
            // offline page open.
            Navigate navigate = appModel.appManager.navigate;
            if (navigate != null) {
                navigate.page(OfflineFragment.class.getName());
            }
            try {
                // The anonymous object carries className and functionName as public fields for the
                // log entry.
                EventLogEntry entry = new EventLogEntry(EventLogEntry.EventType.OFFLINE_SONGS, new Object() {
                    @NonNull
                    public final String className = "MeFragment";
                    @NonNull
                    public final String functionName = "onBindViewHolder";

                });
                EventLogManager.log(entry);
            } catch (Exception e) {
                log.e(TAG, "Exception logging offline nav. " + e.getMessage());
            } catch (Error e) {
                log.e(TAG, "Error logging offline nav. " + e.getMessage());
            }
        });

        // Only VIP users get a working offline play button. For other users the count reads "0"
        // and the button is removed from the layout.
        if (AuthManager.getInstance().isUserVip()){
            binding.ctaButtons.btnPlayIconOnline.setOnClickListener(v -> {
                if (!isOfflinePlaylistPlaying()) {
                    // Integer.MAX_VALUE from getPlaylistPositionById is taken as not found, so
                    // isReady is false when no offline playlist is loaded. Message 81 is sent to
                    // the service whether or not the playlist is ready.
                    boolean isReady = appModel.getPlaylistPositionById("playlistOfflineId") != Integer.MAX_VALUE;
                    appModel.sendMessageToService(81, 0, 0, null);
                    if (isReady) {
                        boolean ret = appModel.appManager.playButtonClickedHandler(true, "playlistOfflineId");
                        // The pause icon and the hidden loading view follow only when
                        // playButtonClickedHandler returns true.
                        if (ret) {
                            binding.ctaButtons.btnPlayIconOnline.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                            appModel.appManager.setLoadingView(View.GONE, 11);
                        }
                    }
                } else {
                    appModel.appManager.playButtonClickedHandler(false, "playlistOfflineId");
                    binding.ctaButtons.btnPlayIconOnline.setImageResource(R.drawable.round_play_circle_filled_white_24);
                }
            });
        }
        else {
            binding.ctaButtons.searchSongCount.setText("0");
            binding.ctaButtons.btnPlayIconOnline.setVisibility(View.GONE);
        }

        // If the offline list is already playing when the view is built, the icon starts as pause;
        // otherwise the layout's icon stays.
        if (isOfflinePlaylistPlaying()) {
            binding.ctaButtons.btnPlayIconOnline.setImageResource(R.drawable.round_pause_circle_filled_white_24);
        }
    }

    public void bindMenuFavourite() {

        // Same navigation and logging pattern as the offline button, opening FavouriteFragment.
        binding.ctaButtons.favouriteButton.setOnClickListener(v -> {
            Navigate navigate = appModel.appManager.navigate;
            if (navigate != null) {
                navigate.page(FavouriteFragment.class.getName());
            }
            try {
                EventLogEntry entry = new EventLogEntry(EventLogEntry.EventType.MY_FAVOURITES, new Object() {
                    @NonNull
                    public final String className = "MeFragment";
                    @NonNull
                    public final String functionName = "onBindViewHolder";

                });
                EventLogManager.log(entry);
            } catch (Exception e) {
                log.e(TAG, "Exception logging fav nav. " + e.getMessage());
            } catch (Error e){
                log.e(TAG, "Error logging fav nav. " + e.getMessage());
            }
        });

        binding.ctaButtons.btnPlayIconFavourite.setOnClickListener(v -> {
            if (!isFavouritePlaylistPlaying()) {
                //play pressed
                boolean isReady = appModel.getPlaylistPositionById("favourite") != Integer.MAX_VALUE;

                // Unlike the offline button, message 81 is sent only when the favourite playlist
                // is found.
                if (isReady) {
                    appModel.sendMessageToService(81, 0, 0, null);
                    // Play starts 250 ms after message 81 is sent. The delayed code checks
                    // binding, since the view may be destroyed by then.
                    new Handler().postDelayed(() -> {
                        //start playing the favourites
                        boolean retval = appModel.appManager.playButtonClickedHandler(true, "favourite");
                        if (retval && binding != null) {
                            binding.ctaButtons.btnPlayIconFavourite.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                        }
                    }, 250);
                }
            } else {
                //stop pressed
                appModel.appManager.playButtonClickedHandler(false, "favourite");
                binding.ctaButtons.btnPlayIconFavourite.setImageResource(R.drawable.round_play_circle_filled_white_24);

            }

        });

        if (isFavouritePlaylistPlaying()) {
            binding.ctaButtons.btnPlayIconFavourite.setImageResource(R.drawable.round_pause_circle_filled_white_24);
        }

    }

    /**
     * Same pattern as bindMenuFavourite, opening RecentFragment and playing the "recent" list.
     */
    public void bindMenuRecent() {
        binding.ctaButtons.recentButton.setOnClickListener(v -> {
            Navigate navigate = appModel.appManager.navigate;
            if (navigate != null) {
                navigate.page(RecentFragment.class.getName());
            }
            try {
                EventLogEntry entry = new EventLogEntry(EventLogEntry.EventType.RECENTLY_PLAYED, new Object() {
                    @NonNull
                    public final String className = "MeFragment";
                    @NonNull
                    public final String functionName = "onBindViewHolder";

                });
                EventLogManager.log(entry);
            } catch (Exception e) {
                log.e(TAG, "Exception logging recent nav. " + e.getMessage());
            } catch (Error e) {
                log.e(TAG, "Error logging recent nav. " + e.getMessage());
            }
        });

        binding.ctaButtons.btnPlayIconRecent.setOnClickListener(v -> {
            // There is no readiness check for recent; message 81 is always sent before the delayed
            // play.
            if (!isRecentPlaying()) {
                appModel.sendMessageToService(81, 0, 0, null);
                new Handler().postDelayed(() -> {
                    //start playing the recent songs
                    boolean retval = appModel.appManager.playButtonClickedHandler(true, "recent");
                    if (retval && binding != null) {
                        binding.ctaButtons.btnPlayIconRecent.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                    }
                }, 250);
            } else {
                appModel.appManager.playButtonClickedHandler(false, "recent");
                binding.ctaButtons.btnPlayIconRecent.setImageResource(R.drawable.round_play_circle_filled_white_24);
            }
        });

        if (isRecentPlaying()) {
            binding.ctaButtons.btnPlayIconRecent.setImageResource(R.drawable.round_pause_circle_filled_white_24);
        }
    }

    /**
     * Each of these three helpers asks AppModel whether the playlist with a fixed id is playing.
     * The same ids are used by the play buttons and by MessageHandler.
     */
    public boolean isFavouritePlaylistPlaying(){
        return appModel.isPlaying("favourite");
    }

    public boolean isOfflinePlaylistPlaying(){
        return appModel.isPlaying("playlistOfflineId");
    }

    public boolean isRecentPlaying(){
        return appModel.isPlaying("recent");
    }

    /**
     * Loads the favourite and recent song counts in the background and shows them. It is called
     * from onViewCreated and from MessageHandler codes 9 and 78.
     */
    public void refreshCounts() {
        execute(new SongCountTask(appModel), new TaskRunner.Callback<SongCountTask.SongCountHolder>() {
            @Override
            public void onError(Exception e) {
                log.e(TAG, "Exception onError refreshCounts. " + e.getMessage());
            }

            @Override
            public void onComplete(SongCountTask.SongCountHolder holder) {
                // The view may be gone by the time the count returns.
                if (binding == null) return;
                // For example, a favSongCount of 0 shows "0" and removes the favourite play
                // button, while 5 shows "5" and makes it visible again.
                binding.ctaButtons.searchSongCountFavourite.setText(String.valueOf(holder.favSongCount));
                // A play button is hidden when its list has no songs.
                binding.ctaButtons.btnPlayIconFavourite.setVisibility((holder.favSongCount == 0) ? View.GONE : View.VISIBLE);
                binding.ctaButtons.searchSongCountRecent.setText(String.valueOf(holder.recentSongCount));
                binding.ctaButtons.btnPlayIconRecent.setVisibility((holder.recentSongCount == 0) ? View.GONE : View.VISIBLE);
                log.d(TAG, "favourite count finished");
            }
        });
    }

    /**
     * Inflates without attaching to the container, which a fragment's view must not do itself.
     */
    @Override
    public FragmentMeBinding inflateBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return FragmentMeBinding.inflate(inflater, container, false);
    }

}
