/*
 * Shows the user's favourite tracks in a list with a local search filter and play-state
 * highlighting. onActivityCreated wires the views to listener classes that each receive this
 * fragment, registers IncomingHandler with the activity-shared AppModel, and calls
 * populateListSongs, which starts a FavouriteLoadTask on a new thread. songs holds the full list,
 * while filteredSongs is the list the SongAdapter displays; doSearch rebuilds filteredSongs from
 * songs, and findFilteredPosition maps a position in songs to one in filteredSongs. Player
 * messages arrive on the main looper through IncomingHandler, which updates row highlighting and
 * the play button; most view-touching methods return early once onDestroyView has set binding to
 * null.
 */
package com.tencent.jooxlite.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentMeFavouriteBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.ui.AnimatedBars;
import com.tencent.jooxlite.ui.search.SongAdapter;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.ui.listeners.FavouriteKeyListener;
import app.ui.listeners.ImageTouchHighlighter;
import app.ui.listeners.FavouriteBackClickListener;
import app.ui.listeners.FavouriteSearchClickListener;
import app.ui.listeners.FavouriteItemClickListener;
import app.ui.listeners.FavouriteScrollListener;
import app.ui.listeners.PlayToggleClickListener;
import app.ui.listeners.FavouriteDrawerClickListener;
import app.ui.listeners.FavouriteLoadTask;

public class FavouriteFragment extends Fragment {

    private static final String TAG = "FavouriteFragment";
    public static final int initialIndex = 0;
    public TrackFactory trackFactory;
    public PaginatorInterface<Track> favouriteTracksPaginator;
    public Context mContext;
    /**
     * Position of the "favourite" playlist in AppModel, set in onActivityCreated; player events
     * are compared against it to decide whether they concern this list.
     */
    public int playlistPosition;
    public FragmentActivity mActivity;
    public AppModel appModel;
    /**
     * Slot returned by appModel.addMessageHandler; Integer.MAX_VALUE means the handler was never
     * registered, so onDestroy skips the removal.
     */
    public int handlerPosition = Integer.MAX_VALUE;
    /**
     * Read from the "downloadImagesOn" preference and defaults to true when the key is unset.
     */
    public boolean downloadImages;
    public FavouriteDrawerFragment mDrawerFragment;
    /**
     * Created with the fragment so the same instance is registered in onActivityCreated and
     * removed in onDestroy.
     */
    public final IncomingHandler incomingHandler = new IncomingHandler();

    public SongAdapter mListAdapter;

    private FragmentMeFavouriteBinding binding;

    /**
     * Full favourites list; doSearch filters from it and findFilteredPosition treats its indexes
     * as the player's song positions.
     */
    public ArrayList<SongObject> songs = new ArrayList<>();
    /**
     * The exact list instance handed to SongAdapter, so it is cleared and refilled in place, and
     * every change must be followed by a notify call on the adapter.
     */
    public ArrayList<SongObject> filteredSongs = new ArrayList<>(0);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMeFavouriteBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        mContext = getContext();
        // ViewModelProvider is keyed on the activity, so this AppModel is shared with other
        // fragments of the same activity.
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);
        // Registration happens on each view creation, but removal happens only in onDestroy.
        handlerPosition = appModel.addMessageHandler(incomingHandler);
        SharedPreferences preferences = mActivity.getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);

        // Set initial state of clear button.
        binding.btnClear.setVisibility(View.INVISIBLE);

        downloadImages = preferences.getBoolean("downloadImagesOn", true);

        binding.getRoot().setOnKeyListener(new FavouriteKeyListener(this));

        binding.backButton.setOnTouchListener(ImageTouchHighlighter.INSTANCE);

        binding.backButton.setOnClickListener(new FavouriteBackClickListener(this));

        // Any of the listed IME actions runs the search on the current text and consumes the
        // event; other actions are logged and return false so the default handling still applies.
        binding.theSearchBar.setOnEditorActionListener(((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_UNSPECIFIED:
                case EditorInfo.IME_ACTION_DONE:
                case EditorInfo.IME_ACTION_GO:
                case EditorInfo.IME_ACTION_NEXT:
                case EditorInfo.IME_ACTION_SEARCH:
                case EditorInfo.IME_ACTION_SEND:
                    doSearch(binding.theSearchBar.getText().toString());
                    // Hide keyboard.
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
                    return true;

                default:
                    log.e(TAG, "Uncaught editor action: " + actionId);
                    break;
            }
            return false;
        }));


        binding.theSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs for every edit, including the setText("") from the clear button, so clearing
            // the text also hides the clear button.
            @Override
            public void afterTextChanged(Editable s) {
                // Only display clear button if contains text.
                binding.btnClear.setVisibility(binding.theSearchBar.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        ImageHandler.createImageBlur(R.drawable.favorite, R.drawable.favorite).into(binding.coverImage);

        binding.btnAddSong.setOnClickListener(new FavouriteSearchClickListener(this));

        // Must be looked up before the adapter is built below, since SongAdapter takes this
        // position.
        playlistPosition = appModel.getPlaylistPositionById("favourite");

        // Clearing restores the unfiltered view by reloading rather than by copying songs into
        // filteredSongs, so it needs a network connection like any other load.
        binding.btnClear.setOnClickListener(v -> {
            binding.theSearchBar.setText(""); // clear the text
            binding.noResult.setVisibility(View.GONE);

            // Hide keyboard.
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
            }

            populateListSongs(0);

            mListAdapter.notifyDataSetChanged();
        });


        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        binding.favouriteList.setLayoutManager(horizontalLayoutManager);
        binding.favouriteList.setNestedScrollingEnabled(false);

        // onDestroyView nulls the adapter, so a recreated view gets a new adapter bound to the
        // same filteredSongs list.
        if (mListAdapter == null)
            mListAdapter = new SongAdapter(appModel, playlistPosition, filteredSongs, new FavouriteItemClickListener(this));

        binding.favouriteScrollview.setOnScrollChangeListener(new FavouriteScrollListener(this));

        boolean is_vip = AuthManager.getInstance().isUserVip();
        mListAdapter.setVip(is_vip);
        mListAdapter.setFavourite(true);
        binding.favouriteList.setAdapter(mListAdapter);

        // Initial load with task 0, which shows the plain loading view.
        populateListSongs(0);

        binding.playButton.setOnClickListener(new PlayToggleClickListener(this));

        // Built once per view; FavouriteDrawerClickListener reaches it through this fragment's
        // public field.
        mDrawerFragment = FavouriteDrawerFragment.newInstance();

        binding.threedotsButton.setOnClickListener(new FavouriteDrawerClickListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }


    /**
     * Nulling binding is what makes the binding == null guards in the display methods and the
     * handler skip work after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        mDrawerFragment = null;
        mListAdapter = null;
    }

    @Override
    public void onDestroy() {
        // The message handler stays registered between onDestroyView and onDestroy; messages
        // arriving in that gap hit the binding == null guards.
        super.onDestroy();
        log.d(TAG, "onDestroy");
        if (handlerPosition != Integer.MAX_VALUE) {
            appModel.removeMessageHandler(handlerPosition);
        }
    }

    // doSearch updates the search result based on a search term.
    private void doSearch(String term) {
        log.d(TAG, "doSearch: " + term);

        // The no-result message is prepared with the term up front but stays hidden unless the
        // filter ends empty.
        binding.noResult.setText(getResources().getString(R.string.no_search_result_term, term));
        binding.noResult.setVisibility(View.GONE);
        // Stays hidden for a filtered view; populateListSongs makes it visible again.
        binding.playButton.setVisibility(View.INVISIBLE);

        // Clear results.
        filteredSongs.clear();

        if (songs == null) {
            // No song list
            mListAdapter.notifyDataSetChanged();
            return;
        }

        // An empty term reloads the whole list instead of keeping every song in the filter.
        if (TextUtils.isEmpty(term)) {
            // Revert to full list.
            populateListSongs(0);
            return;
        }

        for (int i = 0; i < songs.size(); i++) {
            SongObject song = songs.get(i);
            Matcher matcher = Pattern.compile(Pattern.quote(term), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher("");
            // Concatenating "" turns a null field into the text "null" instead of throwing.
            if (matcher.reset(song.getName() + "").find() ||
                    matcher.reset(song.getArtistName() + "").find() ||
                    matcher.reset(song.getAlbumTitle() + "").find()) {
                filteredSongs.add(song);
            }
        }

        mListAdapter.notifyDataSetChanged();

        if (filteredSongs.size() <= 0)
            binding.noResult.setVisibility(View.VISIBLE);
    }

    /**
     * Called from outside this class; it refreshes the list, shows the empty-favourites layout
     * when songs is empty, and syncs the row highlight and play button only when AppModel's
     * current playlist is this one.
     */
    public void updateDisplay() {
        if (binding == null) return;

        mListAdapter.notifyDataSetChanged();

        if (songs.size() <= 0)
            binding.favouriteNotfoundLayout.setVisibility(View.VISIBLE);
        else
            binding.favouriteNotfoundLayout.setVisibility(View.GONE);

        // Update play button.
        if (appModel.getPlaylistPosition() == playlistPosition) {
            if (appModel.isPlaying()) {
                songDisplayPlay(appModel.getSongPosition());
                binding.playButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
            } else {
                songDisplayPause(appModel.getSongPosition());
                binding.playButton.setImageResource(R.drawable.round_play_circle_filled_white_24);
            }
        }

        // Always hides loading view 11 at the end, closing the loading view that populateListSongs
        // opened.
        appModel.appManager.setLoadingView(View.GONE, 11);
    }

    /**
     * Converts a position in songs to one in filteredSongs, or Integer.MAX_VALUE when out of range
     * or filtered out. Example: with songs [A, B, C] and filteredSongs [B], position 1 fails the
     * fast check (1 is not below 1), and the loop finds B at 0, so 0 is returned; position 0 finds
     * no A and returns Integer.MAX_VALUE.
     */
    public int findFilteredPosition(int position) {
        if (position >= songs.size())
            return Integer.MAX_VALUE;

        // Fast path for the unfiltered case, where both lists line up index by index.
        if (position < filteredSongs.size()) {
            if (filteredSongs.get(position).getId().equals(songs.get(position).getId()))
                return position;
        }

        SongObject song = songs.get(position);
        for (int i = 0; i < filteredSongs.size(); i++) {
            if (filteredSongs.get(i).getId().equals(song.getId()))
                return i;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Offline, it shows the offline empty state and starts no load; a task above 0 passes the
     * extra true flag to the loading view, and 0 uses the plain form.
     */
    public void populateListSongs(int task) {
        // Undoes the hiding done by doSearch.
        binding.playButton.setVisibility(View.VISIBLE);
        if (!NetworkUtils.isConnectionAvailable()){
            binding.favouriteNotfoundLayout.setVisibility(View.GONE);
            binding.favouriteList.setVisibility(View.GONE);
            binding.emptyStateOffline.setVisibility(View.VISIBLE);
            return;
        }
        if (task > 0) {
            appModel.appManager.setLoadingView(View.VISIBLE, 11, true);
        }
        else {
            appModel.appManager.setLoadingView(View.VISIBLE, 11);
        }

        // The load runs off the main thread; FavouriteLoadTask gets this fragment and the task
        // value.
        new Thread(new FavouriteLoadTask(this, task)).start();
    }

    /**
     * Takes a position in songs, converts it to the displayed index, and redraws that one row as
     * playing; songs not shown by the current filter are ignored.
     */
    public void songDisplayPlay(int position) {
        if (binding == null) return;
        position = findFilteredPosition(position);
        if (position == Integer.MAX_VALUE)
            return;

        filteredSongs.get(position).isPaused = false;
        mListAdapter.notifyItemChanged(position);
    }

    public void songDisplayPause(int position) {
        if (binding == null) return;
        position = findFilteredPosition(position);
        if (position == Integer.MAX_VALUE)
            return;

        filteredSongs.get(position).isPaused = true;
        mListAdapter.notifyItemChanged(position);
    }

    /**
     * Unlike play and pause, this takes a position in the displayed list and edits the row's views
     * directly; a row without a laid-out view is skipped.
     */
    public void songDisplayStop(int position) {
        if (binding == null) return;
        View v = binding.favouriteList.getLayoutManager().findViewByPosition(position);
        if (v == null)
            return;

        LinearLayout layout = v.findViewById(R.id.song_wrapper);
        layout.setBackgroundResource(R.color.me_fav_background);

        AnimatedBars bars = v.findViewById(R.id.animated_bars);
        bars.setVisibility(View.INVISIBLE);
        bars.stop();

        TextView tx = v.findViewById(R.id.artist_name);
        tx.setTextColor(v.getResources().getColor(R.color.me_fav_artist_name));
    }

    /**
     * Resets every displayed row; rows without a current view are skipped by songDisplayStop.
     */
    public void songDisplayStopAll() {
        for (int i = 0; i < filteredSongs.size(); i++)
            songDisplayStop(i);
    }

    /**
     * Bound to the main looper so handleMessage runs on the UI thread and may touch views wherever
     * the message was sent from.
     */
    public class IncomingHandler extends Handler {
        public IncomingHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Codes 42 and 62 both trigger a full reload of the list.
                case 42:
                case 62: {
                    if (binding == null) return;
                    populateListSongs(0);
                    break;
                }
                // arg1 is a playlist position, obj an optional Boolean telling whether playback
                // will start, and arg2 a song position; only a start in this playlist clears all
                // highlights and then highlights the new song.
                case 15: {
                    if (binding == null) return;
                    int position = message.arg1;
                    boolean willPlay = message.obj != null && (boolean) message.obj;
                    if (willPlay && position == playlistPosition) {
                        songDisplayStopAll();
                        songDisplayPlay(message.arg2);
                    }
                    break;
                }
                case 4: {
                    if (binding == null) return;
                    // arg1 selects the back (1) or front (0) player.
                    int position = message.arg1;
                    String status = (String) message.obj;
                    int backPlPosition, backSoPosition;
                    if (position == 1) {
                        backPlPosition = appModel.getBackPlaylistPosition();
                        backSoPosition = appModel.getBackSongPosition();
                    } else if (position == 0) {
                        backPlPosition = appModel.getFrontPlaylistPosition();
                        backSoPosition = appModel.getFrontSongPosition();
                    } else {
                        // Any other selector gets Integer.MAX_VALUE, so the playlist check below
                        // rejects it unless playlistPosition also equals Integer.MAX_VALUE.
                        backPlPosition = Integer.MAX_VALUE;
                        backSoPosition = Integer.MAX_VALUE;
                    }
                    if (status == null || backPlPosition != playlistPosition)
                        return;
                    switch (status) {
                        case "play":
                            if (binding == null) return;
                            songDisplayPlay(backSoPosition);
                            binding.playButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                            break;
                        case "pause":
                            if (binding == null) return;
                            songDisplayPause(backSoPosition);
                            binding.playButton.setImageResource(R.drawable.round_play_circle_filled_white_24);
                            break;
                        // A waiting front player changes nothing; a waiting back player is shown
                        // as playing.
                        case "wait":
                            if (binding == null) return;
                            if (position == 0)
                                return;
                            songDisplayPlay(backSoPosition);
                            binding.playButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                            break;
                        // Any other status stops the row; the song position is converted to a
                        // displayed index first because songDisplayStop works on displayed
                        // positions.
                        default:
                            if (binding == null) return;
                            int index = findFilteredPosition(backSoPosition);
                            if (index == Integer.MAX_VALUE)
                                return;
                            songDisplayStop(index);
                            binding.playButton.setImageResource(R.drawable.round_play_circle_filled_white_24);
                            break;
                    }
                    break;
                }
            }
        }
    }
}
