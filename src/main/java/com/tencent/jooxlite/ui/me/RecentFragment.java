/*
 * Shows the playlist with id "recent" from the shared AppModel as a searchable list, with a play
 * button, a drawer menu and a playing or paused highlight on each row. onViewCreated registers
 * IncomingHandler with AppModel, wires the listeners and builds RecentSongAdapter over
 * filteredSongs, then readSongs copies the recent songs into songs and filteredSongs. doSearch
 * refills filteredSongs from songs. Clicks map a filtered row back to its index in songs before
 * asking appManager to play. Handler messages change row highlights and the play-button icon, and
 * onDestroyView unregisters the handler. Non-VIP users see every row as its playlist rather than
 * as a song.
 */
package com.tencent.jooxlite.ui.me;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentMeRecentBinding;
import com.tencent.jooxlite.databinding.FragmentMeRecentItemBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.AnimatedBars;
import com.tencent.jooxlite.ui.search.SongAdapter;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.listeners.ImageHighlightTouchListener;
import app.ui.listeners.RecentBackButtonListener;
import app.ui.listeners.RecentKeyListener;
import app.ui.listeners.RecentSearchClickListener;
import app.ui.listeners.RecentSongClickListener;
import app.ui.listeners.RecentSongItemClickListener;

import java.util.ArrayList;

public class RecentFragment extends Fragment {
    public static final String TAG = RecentFragment.class.getSimpleName();

    /**
     * Built with the fragment and registered in onViewCreated, where the index that
     * addMessageHandler returns is kept in handlerPosition.
     */
    public final IncomingHandler incomingHandler = new IncomingHandler();

    private FragmentMeRecentBinding binding;
    public RecentSongAdapter mAdapter;
    public AppModel appModel;
    /**
     * Index of the playlist with id "recent", used to tell whether player events in
     * IncomingHandler concern this list.
     */
    public int playlistPosition;
    /**
     * Full copy of the recent playlist's songs, refilled by readSongs; play requests and
     * findFilteredPosition take indexes into this list.
     */
    public ArrayList<SongObject> songs = new ArrayList<>(0);
    private RecentDrawerFragment mDrawerFragment;
    /**
     * The adapter holds this same list object, so it is always cleared and refilled in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    public ArrayList<SongObject> filteredSongs = new ArrayList<>();
    private AuthManager mAuthManager;
    /**
     * Read in onViewCreated and rechecked in onResume; it picks the adapter's view type and which
     * fields doSearch matches.
     */
    public boolean isVip;
    public boolean downloadImages;
    /**
     * Only set by the editor-action listener, so the clear button hides the keyboard only after a
     * search has run.
     */
    public InputMethodManager inputManager;
    public static final int DEFAULT_INDEX = 0;
    // Handler position registered to pass messages to RecentFragment
    public int handlerPosition = Integer.MAX_VALUE;

    /**
     * Order matters: appModel is needed by every later step, the adapter is attached before
     * readSongs notifies it, and readSongs runs last so the list fills into a ready view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity fragmentActivity = requireActivity();
        appModel = new ViewModelProvider(fragmentActivity).get(AppModel.class);
        handlerPosition = appModel.addMessageHandler(incomingHandler);

        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);
        // Starts hidden; the text watcher below shows it once the search bar has text.
        binding.btnClear.setVisibility(View.INVISIBLE);

        // Defaults to true when the preference was never written.
        downloadImages = sharedPreferences.getBoolean("downloadImagesOn", true);

        mAuthManager = AuthManager.getInstance();

        binding.getRoot().setOnKeyListener(new RecentKeyListener(this));
        binding.backButton.setOnTouchListener(ImageHighlightTouchListener.INSTANCE);
        binding.backButton.setOnClickListener(new RecentBackButtonListener(this));

        // Clearing restores the full list by refilling filteredSongs from songs in place, then
        // rebinding every row.
        binding.btnClear.setOnClickListener(clickedView -> {
            binding.message.setVisibility(View.GONE);
            binding.theSearchBar.setText("");
            log.d(TAG, "mAllRecentSongs: " + songs.size());
            filteredSongs.clear();
            filteredSongs.addAll(songs);
            mAdapter.notifyDataSetChanged();
            if(inputManager != null) {
                inputManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
            }
        });

        binding.theSearchBar.setOnEditorActionListener((textView, actionId, event) -> {
            boolean handled = false;

            // Each listed action runs the search; any other action id is logged and false is
            // returned, so the system handles it.
            switch(actionId) {
                case EditorInfo.IME_ACTION_UNSPECIFIED:
                case EditorInfo.IME_ACTION_GO:
                case EditorInfo.IME_ACTION_SEARCH:
                case EditorInfo.IME_ACTION_SEND:
                case EditorInfo.IME_ACTION_NEXT:
                case EditorInfo.IME_ACTION_DONE:

                    String searchQuery = binding.theSearchBar.getText().toString();
                    // The anonymous object's searchTerm field is the payload of the logged event.
                    EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.RECENT_SEARCH, new Object() {
                        public final String searchTerm = searchQuery;
                    }));

                    doSearch(searchQuery, songs);
                    // Cached here so the clear button can hide the keyboard later.
                    inputManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(inputManager != null) {
                        inputManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
                    }
                    handled = true;
                    break;
                default:
                    log.e(TAG, "Uncaught editor action: " + actionId);
                    break;
            }
            return handled;
        });

        binding.theSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only toggles the clear button; the filter itself runs only on an editor
                // action.
                if(binding.theSearchBar.getText().length() > 0) {
                    binding.btnClear.setVisibility(View.VISIBLE);
                } else {
                    binding.btnClear.setVisibility(View.INVISIBLE);
                }
            }
        });

        Context theActivity = requireContext();

        // Orientation 1 is vertical, and the list is not reversed.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(theActivity, 1, false);
        binding.recentList.setLayoutManager(mLayoutManager);
        binding.recentList.setNestedScrollingEnabled(true);

        playlistPosition = appModel.getPlaylistPositionById("recent");
        // clickedPosition indexes filteredSongs, while songClicked and playlistClicked expect
        // indexes into songs, so the row is mapped back first. Non-VIP users who are offline get
        // the upgrade dialog and nothing plays.
        mAdapter = new RecentSongAdapter(appModel, playlistPosition, filteredSongs, (clickedPosition, clickedView) -> {
            if (clickedPosition != RecyclerView.NO_POSITION) {
                int viewType = mAdapter.getItemViewType(clickedPosition);

                if(!isVip) {
                    if(NetworkUtils.isOffline(requireActivity())) {
                        appModel.appManager.displayVipOnlyDialog(getString(R.string.cta_upgrade_to_listen_offline), "offline");
                        return;
                    }
                }

                if(viewType == RecentSongAdapter.VIEW_TYPE_SONG) {
                    SongObject theSelectedSongObject = filteredSongs.get(clickedPosition);

                    // Maps by id. With songs [A, B, C] filtered to [C], clicking row 0 finds C's
                    // id at i = 2 and calls songClicked(2); with no id match it falls back to
                    // index 0.
                    for(int i = 0; i < songs.size(); i++) {
                        if(TextUtils.equals(songs.get(i).getId(), theSelectedSongObject.getId())) {
                            songClicked(i);
                            return;
                        }
                    }

                    songClicked(0);
                } else {
                    // Album rows map back by indexOf on the object itself; -1 means the row is not
                    // in songs and the click is ignored.
                    int songIndex = songs.indexOf(filteredSongs.get(clickedPosition));
                    if (songIndex >= 0) {
                        playlistClicked(songIndex, clickedView);
                    }
                }
            }
        });

        // Read after the adapter exists but before it is attached, so the first bind already sees
        // the right VIP state.
        isVip = mAuthManager.isUserVip();
        mAdapter.setVip(isVip);
        binding.recentList.setAdapter(mAdapter);

        try {
            // One drawer instance is reused: each tap resets its arguments to the current
            // playlistPosition, and the isAdded check stops a second show while it is open.
            mDrawerFragment = RecentDrawerFragment.newInstance();
            binding.threedotsButton.setOnClickListener(clickedView -> {
                Bundle args = new Bundle();
                args.putInt("playlist_position", playlistPosition);
                mDrawerFragment.setArguments(args);
                FragmentManager mFragmentManager = requireActivity().getSupportFragmentManager();
                if (!mDrawerFragment.isAdded()) {
                    mDrawerFragment.show(mFragmentManager, RecentDrawerFragment.class.getName());
                } else {
                    log.e(TAG, "mDrawerFragment already added");
                }
            });
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
        }

        // While playing, the tap sends a service message to pause. Otherwise it starts from row 0,
        // which needs that row's view holder to be laid out: VIP users play song 0, others the
        // playlist of row 0. A missing holder is only logged.
        binding.playButton.setOnClickListener(clickedView -> {
            if (!isVip && NetworkUtils.isOffline(requireActivity())) {
                String message = getString(R.string.cta_upgrade_to_listen_offline);
                appModel.appManager.displayVipOnlyDialog(message, true, "offline");
            } else {
                if (appModel.isPlaying()) {
                    appModel.sendMessageToService(19, 2, 0, null);
                } else {
                    RecyclerView.ViewHolder holder = binding.recentList.findViewHolderForAdapterPosition(0);
                    if (holder != null) {
                        if (isVip) {
                            songClicked(0);
                        } else {
                            playlistClicked(0, holder.itemView);
                        }
                    } else {
                        log.e(TAG, "playButton onClick Viewholder null");
                    }
                }
            }
        });

        // When the player is already on the recent playlist, the row highlight and button icon are
        // set to match its state as the view is built.
        if (appModel.getPlaylistPosition() == playlistPosition) {
            if (appModel.isPlaying()) {
                songDisplayPlay(appModel.getSongPosition());
                binding.playButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
            } else {
                songDisplayPause(appModel.getSongPosition());
                binding.playButton.setImageResource(R.drawable.round_play_circle_filled_white_24);
            }
        }

        readSongs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMeRecentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        log.d(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // VIP status may change while the fragment is away; because the view type depends on it, a
        // change forces every row to rebind.
        boolean userVip = mAuthManager.isUserVip();
        if(isVip != userVip) {
            isVip = userVip;
            mAdapter.setVip(isVip);
            mAdapter.notifyDataSetChanged();
        }
        setViewState();
    }

    @Override
    public void onStop() {
        super.onStop();
        log.d(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // MAX_VALUE means registration never happened. Nulling binding makes the handler and
        // display methods return early once the view is gone.
        if(handlerPosition != Integer.MAX_VALUE) {
            appModel.removeMessageHandler(handlerPosition);
        }
        binding = null;
        mAdapter = null;
        inputManager = null;
    }

    /**
     * Filters songs into filteredSongs. An empty query reloads the full recent list through
     * readSongs. By operator precedence a song is kept when (isVip and its name matches) or its
     * artist matches, so the artist is matched for everyone. For a non-VIP query "lo", a song
     * named "Hello" by "X" in playlist "Chill" is dropped, but it is kept if the playlist is named
     * "Slow".
     */
    private void doSearch(String theSearchString, ArrayList<SongObject> allRecentSongs) {
        binding.message.setVisibility(View.GONE);
        String lowerCasedSearchString = theSearchString.toLowerCase();
        // Hidden while results are filtered; setViewState shows it again when the list is reloaded
        // or the fragment resumes with songs.
        binding.playButton.setVisibility(View.INVISIBLE);

        filteredSongs.clear();

        if (TextUtils.isEmpty(lowerCasedSearchString)) {
            readSongs();
            return;
        }

        if (allRecentSongs != null) {
            SongObject currentRecentSong;

            for (int index = 0; index < allRecentSongs.size(); index++) {
                currentRecentSong = allRecentSongs.get(index);

                if (isVip && currentRecentSong.getName().toLowerCase().contains(lowerCasedSearchString)
                        || currentRecentSong.getArtistName().toLowerCase().contains(lowerCasedSearchString)) {
                    filteredSongs.add(currentRecentSong);
                } else if(!isVip) {
                    // Looks up the song's own playlist; any exception, such as a playlist position
                    // out of range, skips the song silently.
                    try {
                        PlaylistObject recentPlaylist = appModel.getPlaylists().get(currentRecentSong.getPlaylistPosition());
                        if (recentPlaylist.getName().toLowerCase().contains(lowerCasedSearchString)) {
                            filteredSongs.add(currentRecentSong);
                        }
                    } catch (Exception exception) {

                    }
                }
            }

            // On no match the adapter is still notified, so the list is emptied beneath the
            // message.
            if (!filteredSongs.isEmpty()) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
                binding.message.setText(getResources().getString(R.string.no_search_result_term, theSearchString));
                binding.message.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * index points into songs. The method takes the first song whose AesIdWeb equals that song's
     * id and whose name matches, then uses its playlist and last song position. An empty id finds
     * nothing and is only logged.
     */
    private void playlistClicked(int index, View view) {
        int selectedPlaylist = Integer.MAX_VALUE;
        int selectedSong = Integer.MAX_VALUE;
        String songId = songs.get(index).getId();
        String songName = songs.get(index).getName();

        if(!TextUtils.isEmpty(songId)) {
            for (SongObject songObject : songs) {
                if(songObject.getAesIdWeb().equals(songId) && songObject.getName().equals(songName)) {
                    selectedPlaylist = songObject.getPlaylistPosition();
                    selectedSong = songObject.getLastPosition();
                    break;
                }
            }
        }

        // Fall back to the first song when only the playlist is known
        if(selectedSong == Integer.MAX_VALUE && selectedPlaylist != Integer.MAX_VALUE) {
            selectedSong = 0;
        }

        if(selectedSong != Integer.MAX_VALUE && selectedPlaylist != Integer.MAX_VALUE) {
            // appManager is told about the playlist first. The selection is then stored in
            // PlaylistManager's static fields before the service is asked to play that playlist
            // and song.
            appModel.appManager.playlistClickHandler(selectedPlaylist, null, Integer.MAX_VALUE);
            PlaylistManager.lastSelectedPlaylistPosition = selectedPlaylist;
            PlaylistManager.lastSelectedSongPosition = selectedSong;

            appModel.sendMessageToService(15, selectedPlaylist, selectedSong, null);
        } else {
            log.e(TAG, "unable to locate recent song in playlist history");
        }
    }

    /**
     * Does nothing until the playlists are loaded. When no playlist has id "recent", filteredSongs
     * is left empty. It is also run from IncomingHandler message 9, which is why the adapter is
     * null-checked.
     */
    private void readSongs() {
        if (appModel.getPlaylists() == null) {
            return;
        }

        filteredSongs.clear();

        for (PlaylistObject localRecent : appModel.getPlaylists()) {
            if (localRecent.getId().equals("recent")) {
                songs.clear();
                songs.addAll(localRecent.getSongs());
                filteredSongs.addAll(songs);
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                setViewState();
                break;
            }
        }
    }

    /**
     * With no songs, the empty-state layout with its add-song button is shown; otherwise that
     * layout is hidden and the play button is shown. The binding check covers calls that arrive
     * after the view was destroyed.
     */
    private void setViewState() {
        if(binding == null) {
            return;
        }

        if (songs.size() == 0) {
            binding.recentNotFoundLayout.setVisibility(View.VISIBLE);

            binding.btnAddSong.setOnClickListener(new RecentSearchClickListener(this));
        } else {
            binding.recentNotFoundLayout.setVisibility(View.GONE);
            binding.playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visible highlights are cleared before playback moves, so the new song's row is the only one
     * marked.
     */
    private void songClicked(int position) {
        songDisplayStopAll();
        appModel.appManager.songButtonClickedHandler(playlistPosition, position);
    }

    /**
     * Bound to the main looper, so its messages touch views on the UI thread whatever thread sent
     * them.
     */
    public class IncomingHandler extends Handler {
        public IncomingHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            // Playback event: obj is the event name and arg1 picks the front or back player. For
            // any other arg1 both positions stay MAX_VALUE.
            switch (message.what) {
                case 4:
                    if (binding == null) {
                        return;
                    }

                    String eventType = (String) message.obj;
                    int playlistPosition = Integer.MAX_VALUE;
                    int songPosition = Integer.MAX_VALUE;

                    // arg1 selects the front (0) or back (1) player
                    if (message.arg1 == 0) {
                        playlistPosition = appModel.getFrontPlaylistPosition();
                        songPosition = appModel.getFrontSongPosition();
                    } else if (message.arg1 == 1) {
                        playlistPosition = appModel.getBackPlaylistPosition();
                        songPosition = appModel.getBackSongPosition();
                    }

                    if (eventType != null) {
                        // Only update when the event belongs to the recent playlist
                        if (playlistPosition == RecentFragment.this.playlistPosition) {
                            switch (eventType) {
                                case "play":
                                    songDisplayPlay(songPosition);

                                    binding.playButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                                    break;

                                // A wait from the front player changes nothing; only the back
                                // player's wait is shown as playing.
                                case "wait":
                                    if (message.arg1 == 0) {
                                        break;
                                    }
                                    songDisplayPlay(songPosition);

                                    binding.playButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                                    break;

                                case "pause":
                                    songDisplayPause(songPosition);
                                    binding.playButton.setImageResource(R.drawable.round_play_circle_filled_white_24);
                                    break;

                                // Every event name other than play, wait and pause is shown as a
                                // stop.
                                default:
                                    songDisplayStop(songPosition);
                                    binding.playButton.setImageResource(R.drawable.round_play_circle_filled_white_24);
                                    break;
                            }
                        } 
                    }
                    break;

                // Refresh request: only obj equal to "recent" reloads. There is no binding check
                // here because setViewState does its own.
                case 9:
                    Object toRefresh = message.obj;
                    if (toRefresh.equals("recent")) {
                        readSongs();
                    }
                    break;

                // obj is an optional Boolean that defaults to false. Only when it is true and arg1
                // is the recent playlist is song arg2 marked playing.
                case 15:
                    if (binding == null) {
                        return;
                    }

                    Boolean fromLocal = false;
                    if (message.obj != null) {
                        fromLocal = (Boolean) message.obj;
                    }

                    if (fromLocal) {
                        if (RecentFragment.this.playlistPosition == message.arg1) {
                            songDisplayPlay(message.arg2);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Converts an index in songs to an index in filteredSongs, or MAX_VALUE when it is out of
     * range or filtered out. When the same index holds the same id, as in an unfiltered list, that
     * index is returned at once. Example: songs [A, B, C] filtered to [C] with input 2 skips the
     * fast path because 2 >= 1, and the loop finds C at 0.
     */
    public int findFilteredPosition(int currentSongPosition) {
        int match = Integer.MAX_VALUE;
        if (currentSongPosition >= songs.size()) {
            return match;
        }

        if (currentSongPosition < filteredSongs.size()) {
            if (filteredSongs.get(currentSongPosition).getId().equals(songs.get(currentSongPosition).getId())) {
                return currentSongPosition;
            }
        }

        SongObject currentSong = songs.get(currentSongPosition);
        for (int position = 0; position < filteredSongs.size(); position++) {
            if (filteredSongs.get(position).getId().equals(currentSong.getId())) {
                return position;
            }
        }

        return match;
    }

    /**
     * Only rows currently laid out change; findViewByPosition returns null for the rest, and they
     * get their look from onBindViewHolder.
     */
    public void songDisplayStopAll() {
        for (int loop = 0; loop < filteredSongs.size(); loop++) {
            songDisplayStop(loop);
        }
    }

    /**
     * Changes the row's view directly instead of going through the adapter, so the position is
     * used as an adapter position with no mapping.
     */
    public void songDisplayStop(int songPosition) {
        if (binding == null) {
            return;
        }

        View songView = binding.recentList.getLayoutManager().findViewByPosition(songPosition);

        if (songView == null) {
            return;
        }

        ((LinearLayout) songView.findViewById(R.id.song_wrapper)).setBackgroundResource(R.color.me_recent_background);
        AnimatedBars animatedBars = songView.findViewById(R.id.animated_bars);
        animatedBars.setVisibility(View.INVISIBLE);
        animatedBars.stop();
    }

    /**
     * Clears isPaused and rebinds the row; onBindViewHolder then starts the bars if appModel
     * reports that song as playing.
     */
    public void songDisplayPlay(int songPosition) {
        if (binding == null) {
            return;
        }

        int songFilteredPosition = findFilteredPosition(songPosition);
        if (songFilteredPosition == Integer.MAX_VALUE) {
            return;
        }
        filteredSongs.get(songFilteredPosition).isPaused = false;
        mAdapter.notifyItemChanged(songFilteredPosition);
    }

    /**
     * Setting isPaused keeps the row highlighted with still bars even once appModel no longer
     * reports the song as playing.
     */
    public void songDisplayPause(int songPosition) {
        if (binding == null) {
            return;
        }

        int songFilteredPosition = findFilteredPosition(songPosition);
        if (songFilteredPosition == Integer.MAX_VALUE) {
            return;
        }
        filteredSongs.get(songFilteredPosition).isPaused = true;
        mAdapter.notifyItemChanged(songFilteredPosition);
    }

    /**
     * Binds fragment_me_recent_item rows. Its songs field is the fragment's filteredSongs list, so
     * filtering shows up here after a notify.
     */
    public class RecentSongAdapter extends SongAdapter {
        /** The fragment this adapter fills. */
        public final RecentFragment fragment = RecentFragment.this;

        public static final int VIEW_TYPE_SONG = 0;
        public static final int VIEW_TYPE_ALBUM = 1;
        public ArrayList<SongObject> songs;

        public RecentSongAdapter(AppModel appModel, int playlistPosition, ArrayList<SongObject> songs, OnItemClickListener listener) {
            super(appModel, playlistPosition, songs, listener);
            this.songs = songs;
        }


        @Override
        public void onBindViewHolder(SongAdapter.SongViewHolder holder, int position) {
            // Skips positions past the end of the list, which can happen briefly while the list is
            // being refilled.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if(songs.size() <= position) {
                return;
            }
            int viewType = getItemViewType(position);
            FragmentMeRecentItemBinding binding = FragmentMeRecentItemBinding.bind(holder.itemView);

            // Non-VIP rows show the VIP and shuffle labels.
            if(isVip) {
                binding.vipLabel.setVisibility(View.GONE);
                binding.shuffleLabel.setVisibility(View.GONE);
            } else {
                binding.vipLabel.setVisibility(View.VISIBLE);
                binding.shuffleLabel.setVisibility(View.VISIBLE);
            }

            // The row wrapper is tagged with its position (tag1 and tag4), the recent playlist
            // position (tag0) and, as its untagged tag, the song id.
            binding.songWrapper.setTag(R.string.tag1, position);
            binding.songWrapper.setTag(R.string.tag0, appModel.getPlaylistPositionById("recent"));
            binding.songWrapper.setTag(R.string.tag4, position);
            binding.songWrapper.setTag(songs.get(position).getId());

            if(viewType == VIEW_TYPE_SONG) {
                SongObject songObject = songs.get(position);
                binding.artistName.setText(songObject.getArtistName());
                binding.trackName.setText(songObject.getName());

                if (songs.get(position).isDownloaded()) {
                    binding.downloadedIcon.setVisibility(View.VISIBLE);
                } else {
                    binding.downloadedIcon.setVisibility(View.GONE);
                }

                // The row is highlighted with visible bars while appModel plays this song, and the
                // bars animate unless it is paused. A paused song that is not playing keeps the
                // highlight with stopped bars; any other row is transparent with hidden bars.
                if (appModel.isPlayingSong(songObject.getId())) {
                    binding.songWrapper.setBackgroundResource(R.color.selected);
                    binding.animatedBars.setVisibility(View.VISIBLE);
                    if (!songObject.isPaused) {
                        binding.animatedBars.start();
                    }
                } else {
                    if (songObject.isPaused) {
                        binding.songWrapper.setBackgroundResource(R.color.selected);
                        binding.animatedBars.setVisibility(View.VISIBLE);
                    } else {
                        binding.songWrapper.setBackgroundResource(R.color.transparent);
                        binding.animatedBars.setVisibility(View.INVISIBLE);
                    }
                    binding.animatedBars.stop();
                }

                binding.songRightLayout.setVisibility(View.VISIBLE);
                binding.playlistListImage.setVisibility(View.GONE);
                binding.artistName.setVisibility(View.VISIBLE);
                binding.songRightLayout.setTag(R.string.tag3, songs.get(position).getId());
                binding.songRightLayout.setTag(R.string.tag4, position);
                binding.songRightLayout.setTag(R.string.tag0, appModel.getPlaylistPositionById("recent"));
                binding.songRightLayout.setOnClickListener(new RecentSongClickListener(this));
            } else if(viewType == VIEW_TYPE_ALBUM) {
                binding.playlistListImage.setVisibility(View.VISIBLE);
                binding.songRightLayout.setVisibility(View.GONE);
                binding.artistName.setVisibility(View.GONE);
                binding.downloadedIcon.setVisibility(View.GONE);

                SongObject songObject = songs.get(position);
                PlaylistObject playlistObject = appModel.getPlaylists().get(songObject.getPlaylistPosition());
                binding.trackName.setText(playlistObject.getName());
                binding.artistName.setText("");

                ImageHandler.createImage(playlistObject.getPicFileName(), playlistObject.getPicUrl()).into(binding.playlistListImage);
            }

            // A new listener is made on each bind so it carries the row's current position.
            binding.getRoot().setOnClickListener(new RecentSongItemClickListener(this, position));
        }

        @Override
        public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout itemLayout = (LinearLayout) LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.fragment_me_recent_item, parent, false);
            // The inflated background is cleared; bind sets the wrapper's colour instead.
            itemLayout.setBackground(null);

            return new SongViewHolder(itemLayout);
        }

        /**
         * The type ignores position: every row is a song for VIP users and an album for everyone
         * else.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = VIEW_TYPE_SONG;

            if(!isVip) {
                viewType = VIEW_TYPE_ALBUM;
            }
            return viewType;
        }
    }
}
