/*
 * Shows a list of songs in a RecyclerView, either as search results or as an offline list, and
 * turns row taps into playback requests sent through the activity-wide AppModel. The factory
 * methods fill songViewData, which holds the rows the adapter shows, and also either itemTracks or
 * itemSongs. onCreate picks a fixed playlist id from isOffline and registers an IncomingHandler
 * with AppModel, and onViewCreated builds the adapter. A tap goes through songClicked, which sets
 * play, pause and stop flags on the rows and then either sends a pause message or plays the rows
 * as a temporary playlist. AppModel messages arrive in IncomingHandler, which keeps row states and
 * download icons in step until onDestroyView unregisters it.
 */
package com.tencent.jooxlite.ui.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSearchSongBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.FetchDataObject;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Row display state lives as flags on the SongObject entries of songViewData. The songDisplay*
 * methods change those flags and then notify mAdapter at that index, so they need buildPlaylist to
 * have run and mAdapter to be non-null.
 */
public class SongSearch extends Fragment {
    private final static String TAG = "SongSearch";
    private FragmentActivity activity;
    private AppModel appModel;
    private SearchPageNavigator navigator = null;
    public FragmentSearchSongBinding binding;
    public SongAdapter mAdapter;
    /**
     * This list is final, so it is never replaced. onUpdated clears and refills it, which keeps it
     * the same object that buildPlaylist handed to SongAdapter.
     */
    private final ArrayList<SongObject> songViewData = new ArrayList<>();
    /**
     * Index of this list's playlist inside AppModel. It is set in buildPlaylist and refreshed by
     * handler cases 4 and 32, and it is compared against message arg1 values.
     */
    public int playlistPosition;
    public int songPosition;
    /**
     * Set in onCreate to the same fixed id that createPlaylistPlaySong gives the temporary
     * playlist. That lets getPlaylistPositionById(itemId) find the playlist this fragment started.
     */
    public String itemId;
    /**
     * Integer.MAX_VALUE marks "no handler registered"; onDestroyView only unregisters when
     * a real slot has been registered, and then resets the marker.
     */
    public int handlerPosition = Integer.MAX_VALUE;
    /**
     * There is one handler per fragment, so onCreateView re-registers this same instance after
     * onDestroyView has removed it.
     */
    public final IncomingHandler incomingHandler = new IncomingHandler();
    public Context mContext;
    /**
     * Only the Track factories fill itemTracks, and songClicked indexes into it in best-match
     * mode. The SongObject factories and onUpdated fill itemSongs.
     */
    public List<Track> itemTracks = new ArrayList<>();
    public ArrayList<SongObject> itemSongs = new ArrayList<>();
    public boolean header;
    public boolean isBestMatch;
    public boolean isOffline;
    /**
     * Starts as true and is overwritten from AuthManager in buildPlaylist before any click can be
     * handled.
     */
    public boolean isVip = true;

    public SongSearch() {
    }

    /**
     * Each song is added to both itemSongs and songViewData, so both lists hold the same
     * SongObject instances. Flag changes made on rows are therefore also seen through itemSongs.
     */
    public static SongSearch newInstance(String id, ArrayList<SongObject> songs){
        SongSearch fragInfo = new SongSearch();
        ArrayList<SongObject> items = new ArrayList<>();
        for(SongObject song : songs){
            items.add(song);
            fragInfo.songViewData.add(song);
        }
        fragInfo.itemSongs = items;
        return fragInfo;
    }

    /**
     * Each track is converted with SongObject.fromTrack. isVip is only ever set to true here, so a
     * non-VIP track keeps whatever flag fromTrack gave it.
     */
    public static SongSearch newInstance(ArrayList<Track> tracks){
        SongSearch fragInfo = new SongSearch();
        ArrayList<Track> items = new ArrayList<>();
        for(Track track : tracks){
            items.add(track);
            SongObject song = SongObject.fromTrack(track);
            if(track.getIsVip()){
                song.isVip = true;
            }
            fragInfo.songViewData.add(song);
        }
        fragInfo.itemTracks = items;
        return fragInfo;
    }

    /**
     * Converts tracks the same way as the single-argument track factory. It also stores header and
     * the navigator that the header click uses to open the Tracks tab.
     */
    public static SongSearch newInstance(ArrayList<Track> tracks, boolean header, SearchPageNavigator navigator){
        SongSearch fragInfo = new SongSearch();
        ArrayList<Track> items = new ArrayList<>();
        for(Track track : tracks){
            items.add(track);
            SongObject song = SongObject.fromTrack(track);
            if(track.getIsVip()){
                song.isVip = true;
            }
            fragInfo.songViewData.add(song);
        }
        fragInfo.header = header;
        fragInfo.navigator = navigator;
        fragInfo.itemTracks = items;
        return fragInfo;
    }

    /**
     * isBestMatch changes four things: the adapter constructor used, how songClicked maps the
     * tapped row, the list padding, and the event logged on a click.
     */
    public static SongSearch newInstance(ArrayList<Track> tracks, boolean header , boolean isBestMatch, SearchPageNavigator navigator){
        SongSearch fragInfo = new SongSearch();
        ArrayList<Track> items = new ArrayList<>();
        for(Track track : tracks){
            items.add(track);
            SongObject song = SongObject.fromTrack(track);
            if(track.getIsVip()){
                song.isVip = true;
            }
            fragInfo.songViewData.add(song);
        }
        fragInfo.header = header;
        fragInfo.isBestMatch = isBestMatch;
        fragInfo.navigator = navigator;
        fragInfo.itemTracks = items;
        return fragInfo;
    }

    /**
     * Stores songs the same way as the two-argument SongObject factory. isOffline then selects the
     * offline playlist id, the play-all button listener and the offline adapter setup.
     */
    public static SongSearch newInstance(String id, ArrayList<SongObject> songs, boolean isOffline){
        SongSearch fragInfo = new SongSearch();
        ArrayList<SongObject> items = new ArrayList<>();
        fragInfo.isOffline = isOffline;
        for(SongObject song : songs){
            items.add(song);
            fragInfo.songViewData.add(song);
        }
        fragInfo.itemSongs = items;
        return fragInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        mContext = getContext();
        // itemId must be set before buildPlaylist and before any handler message, because all of
        // them look up the playlist position by it.
        if(isOffline){
            this.itemId = "playlistOfflineId";
        }else {
            this.itemId = "playlistSearchId";
        }
        // The provider is scoped to the activity, so this AppModel instance is shared with the
        // other fragments of the same activity.
        appModel = new ViewModelProvider(activity).get(AppModel.class);
        // The handler is registered here and removed in onDestroyView; onCreateView registers it
        // again when the view is recreated without a new onCreate.
        handlerPosition = appModel.addMessageHandler(incomingHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        binding = FragmentSearchSongBinding.inflate(inflater, container, false);
        if(handlerPosition == Integer.MAX_VALUE){
            handlerPosition = appModel.addMessageHandler(incomingHandler);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        if(handlerPosition != Integer.MAX_VALUE){
            appModel.removeMessageHandler(handlerPosition);
            handlerPosition = Integer.MAX_VALUE;
        }
        // With binding cleared, IncomingHandler and the download callbacks drop their work until a
        // new view exists. With mAdapter cleared, onUpdated skips its notify call.
        binding = null;
        mAdapter= null;
    }

    /**
     * Wraps the songs in a PlaylistObject whose fixed id and name are chosen by isOffline,
     * matching itemId. It then sends that playlist with message 28 and the tapped index.
     * songClicked passes songViewData itself as the song list.
     */
    public void createPlaylistPlaySong(ArrayList<SongObject> songs, int pos) {
        PlaylistObject fakePlaylist = new PlaylistObject();
        if(isOffline){
            fakePlaylist.setRecId("playlistOfflineId");
            fakePlaylist.setName("Offline Playlist");
        }else {
            fakePlaylist.setRecId("playlistSearchId");
            fakePlaylist.setName("Search Results Playlist");
        }
        fakePlaylist.setCustom(true);
        fakePlaylist.setPicUrl(R.drawable.secondary_logo);
        fakePlaylist.setPlaylistType("custom_playlist");
        fakePlaylist.setSongs(songs);
        // Play the song at the given position from this temporary playlist
        appModel.sendMessageToService(28,
                pos,
                R.drawable.secondary_logo,
                fakePlaylist);
    }

    /**
     * A null or empty track list produces an empty song list, and that empty list is still sent
     * with pos.
     */
    public void createPlaylistPlayTrack(ArrayList<Track> tracks, int pos) {
        ArrayList<SongObject> songs = new ArrayList<>();
        if(tracks == null || tracks.isEmpty()){
            // do nothing
        } else {
            for (int i = 0; i < tracks.size(); i++){
                songs.add(tracks.get(i).toSongObject());
            }
        }
        createPlaylistPlaySong(songs, pos);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        buildPlaylist();
    }

    /**
     * Needs a non-null binding, so it only works between onCreateView and onDestroyView. It picks
     * one of three adapter setups: offline (empty first argument, trailing true flag, play-all
     * button listener), best match (trailing true flag), or plain. Every click listener ignores
     * NO_POSITION. When the device is offline, a listener shows the VIP offline dialog and stops
     * if displayVipOnlyDialog returns true; otherwise it calls songClicked.
     */
    public void buildPlaylist() {
        LinearLayoutManager playlistManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.searchSongRv.setLayoutManager(playlistManager);
        binding.searchSongRv.setNestedScrollingEnabled(false);
        binding.playOfflineSongs.setVisibility(View.GONE);

        // The position is read once here. The lambdas below read the field at click time, so later
        // updates from handler cases 4 and 32 are seen.
        playlistPosition = appModel.getPlaylistPositionById(itemId);

        if(isOffline){
            binding.playOfflineSongs.setOnClickListener(view -> {
                // When this list's playlist is the current one, the button toggles play state.
                // Otherwise it records the playlist as last selected, starting at song 0, and
                // sends message 15 with the playlist position.
                if(playlistPosition == appModel.getPlaylistPosition()) {
                    // Toggle pause (2) / play (1) of the current playlist
                    if(appModel.isPlaying()) {
                        appModel.sendMessageToService(19, 2, 0, null);
                    } else {
                        appModel.sendMessageToService(19, 1, 0, null);
                    }
                }else{
                    PlaylistManager.lastSelectedPlaylistPosition = playlistPosition;
                    PlaylistManager.lastSelectedSongPosition = 0;
                    appModel.sendMessageToService(15, playlistPosition, 0, null);
                }
            });
            mAdapter = new SongAdapter("", appModel, playlistPosition, songViewData, (position, view) -> {
                if(position != RecyclerView.NO_POSITION){
                    if (NetworkUtils.isOffline(mContext)) {
                        String message = getString(R.string.cta_upgrade_to_listen_offline);
                        boolean isVipDialog = this.appModel.appManager.displayVipOnlyDialog(message, true, "offline");
                        if (isVipDialog) {
                            return;
                        }
                    }
                    songClicked(position);
                }
            }, true);
            mAdapter.setFavourite(false);
        }else if(isBestMatch) {
            mAdapter = new SongAdapter(appModel, playlistPosition, songViewData, (position, view) -> {
                if (position != RecyclerView.NO_POSITION) {
                    if (NetworkUtils.isOffline(mContext)) {
                        String message = getString(R.string.cta_upgrade_to_listen_offline);
                        boolean isVipDialog = this.appModel.appManager.displayVipOnlyDialog(message, true, "offline");
                        if (isVipDialog) {
                            return;
                        }
                    }
                    songClicked(position);
                }
            }, true);
        } else {
            mAdapter = new SongAdapter(appModel, playlistPosition, songViewData, (position, view) -> {
                if (position != RecyclerView.NO_POSITION) {
                    if (NetworkUtils.isOffline(mContext)) {
                        String message = getString(R.string.cta_upgrade_to_listen_offline);
                        boolean isVipDialog = this.appModel.appManager.displayVipOnlyDialog(message, true, "offline");
                        if (isVipDialog) {
                            return;
                        }
                    }
                    songClicked(position);
                }
            });
        }
        // VIP status is cached when the view is built. songClicked and songDisplayDownloaded read
        // this cached value, not a fresh one.
        isVip = AuthManager.getInstance().isUserVip();
        mAdapter.setVip( isVip );
        // Header mode reserves 150 px of bottom padding and makes the header open the Tracks tab,
        // but only if a navigator was given.
        if(header) {
            binding.searchSongRv.isNestedScrollingEnabled();
            binding.searchSongRv.setPadding(0, 0, 0, 150);
            binding.songHeader.setVisibility(View.VISIBLE);
            binding.songHeader.setClickable(true);
            binding.songHeader.setOnClickListener(view -> {
                if (navigator != null) {
                    navigator.navigateToTab("Tracks");
                }
            });
        }
        // Best match resets the padding to zero after the header step. For example,
        // newInstance(tracks, true, true, nav) shows the header but ends with no bottom padding.
        if (isBestMatch) {
            binding.searchSongRv.setPadding(0, 0, 0, 0);
        }
        binding.searchSongRv.setAdapter(mAdapter);
    }

    /**
     * Replaces the rows but appends to itemSongs. For example, if itemSongs held 3 songs, calling
     * onUpdated with 2 songs leaves songViewData with 2 and itemSongs with 5.
     */
    public void onUpdated(ArrayList<SongObject> songs) {
        songViewData.clear();
        itemSongs.addAll(songs);
        songViewData.addAll(songs);
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setPlayingTrack() {
        /*
            If this playlist is the one currently playing:
            - If playlist is playing then show playing state
            - Otherwise, show paused state
        */
        songDisplayStopAll();
        // Every row is stopped first. So if this playlist is not the current one, or the current
        // song is not in the list, all rows end up stopped.
        int frontPlaylistPosition = appModel.getPlaylistPositionById(itemId);
        if (frontPlaylistPosition == appModel.getPlaylistPosition()) {
            // Display playing state
            SongObject currentSong = appModel.getCurrentSong(true);
            if(currentSong == null){
                return;
            }
            int foundSong = -1;
            // Rows are matched by id, and the first match wins if the list holds the same song
            // more than once.
            for(int si = 0; si < songViewData.size(); si++) {
                if(TextUtils.equals(currentSong.getId(), songViewData.get(si).getId())){
                    foundSong = si;
                    break;
                }
            }
            if(foundSong < 0) {
                return;
            }
            if (appModel.isPlaying(itemId)) {
                songDisplayPlay(foundSong);
            }  else {
                songDisplayPause(foundSong);
            }
        }
    }

    /**
     * The cache is queried on a worker thread using a copy of the rows, and the results go back to
     * the main thread through runOnUiThread. A row only counts when its cached progress is exactly
     * 100.
     */
    public void setTracksDownloaded() {
        if(songViewData == null){
            return;
        }

        final ArrayList<SongObject> snapshot = new ArrayList<>(songViewData);
        new Thread(() -> {
            ArrayList<Integer> downloadingPositions = new ArrayList<>();
            CachedTrackFactory cachedTrackFactory = new CachedTrackFactory();

            for(int i = 0; i < snapshot.size(); i++){
                CachedTrack ct = cachedTrackFactory.getByTrackId(snapshot.get(i).getId());
                if(ct != null && 100 == ct.getProgress()){
                    downloadingPositions.add(i);
                }
            }

            // getActivity returns null if the fragment was detached while the thread ran. In that
            // case the results are dropped.
            Activity act = getActivity();
            if(act != null) {
                act.runOnUiThread(() -> {
                    // The view may have been destroyed while the worker ran, so positions are only
                    // applied while binding still exists.
                    if(this.binding != null) {
                        for(int p = 0; p < downloadingPositions.size(); p++) {
                            int pos = downloadingPositions.get(p);
                            // Positions gathered on the worker thread are only applied while
                            // songViewData still holds the same song at that index.
                            if(pos < songViewData.size() && songViewData.get(pos) == snapshot.get(pos)) {
                                songDisplayDownloaded(pos);
                                songViewData.get(pos).setDownloadProgress(100);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    @SuppressWarnings("deprecation")
    public void songClicked(int position) {
        // Play state and positions are read before any row changes. foundItem starts as the tapped
        // row and decides which row is displayed as playing.
        boolean playingSongHere = appModel.isPlaying(itemId);
        boolean playingSong = appModel.isPlaying();
        int frontPlaylistPos = appModel.getSongPosition();
        int otherPlaylistPos = appModel.getPlaylistPositionById(itemId);
        int foundItem = position;
        int totalItems = mAdapter.getItemCount();
        // In best-match mode, foundItem becomes the index of the first front-playlist song whose
        // getAesIdWeb equals the tapped track's id. If nothing matches or the song list is null,
        // foundItem stays at position. itemTracks must hold more than position entries.
        if(isBestMatch) {
            String searchSongId = itemTracks.get(position).getId();
            PlaylistObject frontPlaylist = appModel.getFrontPlaylist();
            if (frontPlaylist.getSongs() != null) {
                for (int fi = 0; fi < frontPlaylist.getSongs().size(); fi++) {
                    if (searchSongId.equals(frontPlaylist.getSongs().get(fi).getAesIdWeb())) {
                        foundItem = fi;
                        break;
                    }
                }
            }
        }

        if(!isVip && !isBestMatch){
            // Free users get a random non-VIP song other than the clicked one
            int newItem = foundItem;
            // A random pick is made among the non-VIP rows that differ from the clicked one (when
            // more than one row exists), else the clicked row if it is not VIP. If there is none,
            // only the dialog is shown.
            ArrayList<Integer> candidates = new ArrayList<>();
            for (int ci = 0; ci < totalItems; ci++) {
                // Indices run up to the adapter's item count, which must not exceed songViewData's
                // size. For example, with 4 rows, position 1, and only rows 0 and 3 non-VIP, the
                // candidates are [0, 3]. With a single non-VIP row, the candidates are [0].
                if (!songViewData.get(ci).isVip && (totalItems <= 1 || ci != position)) {
                    candidates.add(ci);
                }
            }
            if (candidates.isEmpty() && !songViewData.get(position).isVip) {
                candidates.add(position);
            }
            // The upgrade dialog is shown before the candidates are checked, so it appears whether
            // or not a song is then picked.
            appModel.appManager.displayVipOnlyDialog(
                    mContext.getString(R.string.cta_upgrade_shuffle_mode),
                    R.drawable.popup_shuffle_image,
                    "clicked song");
            if (candidates.isEmpty()) {
                return;
            }
            newItem = candidates.get(new Random().nextInt(candidates.size()));
            foundItem = newItem;
            log.d(TAG, "Free user, random song instead: "+newItem);
        }

        // Only foundItem gets play or pause; every other row is stopped. After the loop, at most
        // one row is in a non-stopped state. The last two branches behave the same way.
        for(int i = 0; i < totalItems; i++) {
            if(playingSongHere){
                /*
                If something is playing from the current playlist, then we need to stop
                the other songs from playing.
                 */
                if(i == frontPlaylistPos && i == foundItem){
                    // If the clicked song is playing, then pause
                    songDisplayPause(i);
                }else if(i == foundItem){
                    // If this song has the new found position, then display it as playing
                    songDisplayPlay(i);
                }else{
                    songDisplayStop(i);
                }
            }else if(playingSong){
                /*
                If something is playing but it's from another playlist, then set all songs to and
                from this playlist to stop.
                 */
                if(i == foundItem){
                    songDisplayPlay(i);
                }else{
                    songDisplayStop(i);
                }
            }else {
                /*
                If nothing is playing, then set all other songs from this playlist to stop
                then only display this item as playing.
                 */
                if (i == foundItem) {
                    songDisplayPlay(i);
                } else {
                    songDisplayStop(i);
                }
            }
        }
        // If the clicked song is already playing
        if(appModel.isPlayingSong(songViewData.get(position).getId())){
            // Then just pause the song
            appModel.sendMessageToService(19, 2, 0, null);
        }else{
            // Otherwise play it from a search results playlist
            createPlaylistPlaySong(songViewData, position);
        }

        // The event payload is a local class with songId, type and className fields. Both
        // Exception and Error are caught, so a failure while logging is written to the log and the
        // click still completes.
        if (isBestMatch) {
            try {
                String bestMatchSongId = songViewData.get(position).getId();
                class BestMatchSong {
                    public final String songId = bestMatchSongId;
                    public final String type = "Song";
                    public final String className = "SongSearch";

                }
                EventLogEntry bestMatchSearchEvent = new EventLogEntry(EventLogEntry.EventType.BEST_MATCH_SEARCH, new BestMatchSong());
                EventLogManager.log(bestMatchSearchEvent);
            } catch (Exception e) {
                log.e(TAG, "Exception logging bestMatchSearch. " + e.getMessage());
            } catch (Error e) {
                log.e(TAG, "Error logging bestMatchSearch. " + e.getMessage());
            }
        }
    }

    /**
     * States are encoded in two fields: pause is isPaused true with progress 0, play is isPaused
     * false with progress 1, and stop is isPaused false with progress 0. An index at or past the
     * size is logged and ignored, so the Integer.MAX_VALUE that handler case 4 can pass is
     * rejected here. A negative index is not checked.
     */
    public void songDisplayPause(int position) {
        if(songViewData.size() <= position){
            log.e(TAG, "Attempt to pause invalid item at "+position);
            return;
        }
        songViewData.get(position).isPaused = true;
        songViewData.get(position).currentProgress = 0;
        mAdapter.notifyItemChanged(position);
    }

    public void songDisplayPlay(int position) {
        if(songViewData.size() <= position){
            log.e(TAG, "Attempt to play invalid item at "+position);
            return;
        }
        songViewData.get(position).isPaused = false;
        songViewData.get(position).currentProgress = 1;
        mAdapter.notifyItemChanged(position);
    }

    public void songDisplayStop(int position) {
        if(songViewData.size() <= position){
            log.e(TAG, "Attempt to stop invalid item at "+position);
            return;
        }
        songViewData.get(position).isPaused = false;
        songViewData.get(position).currentProgress = 0;
        mAdapter.notifyItemChanged(position);
    }
    /**
     * Calls songDisplayStop once per row, which sends one notifyItemChanged per row.
     */
    public void songDisplayStopAll() {
        for(int i = 0; i < songViewData.size(); i++) {
            songDisplayStop(i);
        }
    }
    /**
     * Only VIP users get the icon. If the row view is not found and the list already has children,
     * or the index is out of range, the method only records progress 100 on an existing row and
     * returns. While the list has no children yet, it retries every 500 ms on the calling thread's
     * looper, and the binding check ends the retries once the view is destroyed.
     */
    public void songDisplayDownloaded(int position) {
        if(!isVip){
            return;
        }
        if(binding == null){
            return;
        }
        View rowView = null;
        try {
            rowView = binding.searchSongRv.getLayoutManager().findViewByPosition(position);
        }catch (Exception ignored){}
        if(rowView == null){
            if(binding.searchSongRv.getChildCount() > 0 || position >= songViewData.size()){
                // List is laid out and the row is off-screen, or the row does not exist
                if(position < songViewData.size()){
                    songViewData.get(position).setDownloadProgress(100);
                }
                return;
            }
            // Row not laid out yet, retry later
            new Handler().postDelayed(() -> {
                songDisplayDownloaded(position);
            }, 500);
            return;
        }
        rowView.findViewById(R.id.downloaded_icon).setVisibility(View.VISIBLE);
    }
    /**
     * Hides the downloaded icon on the row. Any exception from the lookup, including one from a
     * null binding or layout manager, is treated as row not found. Whenever the row view is not
     * found, another attempt is posted 500 ms later.
     */
    public void songDisplayNotDownloaded(int position) {
        View rowView = null;
        try {
            rowView = binding.searchSongRv.getLayoutManager().findViewByPosition(position);
        }catch (Exception ignored){}
        if(rowView == null){
            new Handler().postDelayed(() -> {
                songDisplayNotDownloaded(position);
            }, 500);
            return;
        }
        rowView.findViewById(R.id.downloaded_icon).setVisibility(View.GONE);
    }

    /**
     * The handler is bound to the main looper, so handleMessage runs on the UI thread whichever
     * thread sends the message.
     */
    public class IncomingHandler extends Handler {
        public IncomingHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * Stays at Integer.MAX_VALUE until the first case 15 message for this playlist arrives.
         */
        public int lastSongPosition = Integer.MAX_VALUE;
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive while no view exists are dropped. This includes messages
            // between registration in onCreate and onCreateView, and messages after onDestroyView.
            if(binding == null){
                return;
            }
            switch (msg.what) {
                // arg1 is the playlist position and arg2 the song index, which is used directly as
                // a row index. Nothing happens unless arg1 matches this list's playlist.
                case 44:
                    // A song of a playlist finished downloading
                    int downloadingPlaylistPosition = msg.arg1;
                    int downloadingSongPosition = msg.arg2;
                    if(appModel.getPlaylistPositionById(itemId) == downloadingPlaylistPosition){
                        songDisplayDownloaded(downloadingSongPosition);
                    }
                    break;
                case 40:
                    FetchDataObject fetchData = (FetchDataObject) msg.obj;
                    break;
                case 15:
                    // Song controls updated
                    boolean playing = msg.obj != null && (Boolean) msg.obj;
                    // msg.obj must be a Boolean or null, and null counts as not playing. For
                    // example, obj TRUE with arg1 equal to this playlist and arg2 2 stops all
                    // rows, then shows row 2 as playing.
                    if(playing && appModel.getPlaylistPositionById(itemId) == msg.arg1){
                        lastSongPosition = msg.arg2;
                        songDisplayStopAll();
                        songDisplayPlay(lastSongPosition);
                    }
                    break;
                // Clears every row only when AppModel reports that nothing is playing.
                case 16:
                    if(!appModel.isPlaying()){
                        songDisplayStopAll();
                    }
                    break;
                // Compares arg1 with the stored playlistPosition field, not a fresh lookup by
                // itemId.
                case 74:
                    if(playlistPosition == msg.arg1){
                        songDisplayStop(msg.arg2);
                    }
                    break;
                case 4:
                    // Play state changed for the front or back playlist
                    int frontOrBack = msg.arg1;
                    String playstate = (String)msg.obj;
                    int frontPlaylistPosition = Integer.MAX_VALUE;
                    int frontSongPosition = Integer.MAX_VALUE;
                    // arg1 1 reads the back positions and arg1 0 the front positions. Any other
                    // value leaves both at Integer.MAX_VALUE.
                    if(frontOrBack == 1){
                        frontPlaylistPosition = appModel.getBackPlaylistPosition();
                        frontSongPosition = appModel.getBackSongPosition();
                    }else if(frontOrBack == 0){
                        frontPlaylistPosition = appModel.getFrontPlaylistPosition();
                        frontSongPosition = appModel.getFrontSongPosition();
                    }
                    log.d(TAG, "update_playstate frontOrBack "+frontOrBack+" "+playstate+" "+frontPlaylistPosition+" "+frontSongPosition);
                    // Refreshes the field that the click listeners and case 74 read.
                    playlistPosition = appModel.getPlaylistPositionById(itemId);
                    if(frontPlaylistPosition == playlistPosition) {
                        songPosition = frontSongPosition;
                        int songSearchPosition = Integer.MAX_VALUE; //default to something that is not a real position
                        List<PlaylistObject> playlists = appModel.getPlaylists();
                        if (playlists != null && playlists.size() > playlistPosition) {
                            PlaylistObject selectedPlaylist = playlists.get(playlistPosition);
                            ArrayList<SongObject> songs = selectedPlaylist.getSongs();
                            // The playlist song is mapped to a row by comparing its getAesIdWeb
                            // with the row ids. If the song index is out of range or no row
                            // matches, songSearchPosition stays Integer.MAX_VALUE. The
                            // songDisplay* calls then ignore it, but the play button icon is still
                            // changed.
                            if (songs.size() > songPosition) {
                                SongObject selectedSong = songs.get(songPosition);
                                for (int i = 0; i < songViewData.size(); i++) {
                                    if (selectedSong.getAesIdWeb().equals(songViewData.get(i).getId())) {
                                        songSearchPosition = i;
                                        break;
                                    }
                                }
                            }
                        }
                        if(playstate != null) {
                            switch (playstate) {
                                case "play":
                                    songDisplayPlay(songSearchPosition);
                                    binding.playButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                                    break;
                                case "pause":
                                    songDisplayPause(songSearchPosition);
                                    binding.playButton.setImageResource(R.drawable.round_play_circle_filled_white_24);
                                    break;
                                // "wait" only shows the playing state when frontOrBack is not 0.
                                case "wait":
                                    if(frontOrBack != 0) {
                                        songDisplayPlay(songSearchPosition);
                                        binding.playButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                                    }
                                    break;
                                case "next":
                                    if (frontOrBack == 0) {
                                        songDisplayStop(songSearchPosition);
                                    } else {
                                        songDisplayStop(songSearchPosition);
                                    }
                                    break;
                            }
                        }
                    }
                    break;
                // Download status is refreshed on every such message, before checking whether the
                // message concerns this list. When the playlist id equals itemId, arg1 becomes the
                // new position and is also copied into the adapter.
                case 32:
                    // Playlist id updated
                    setTracksDownloaded();
                    PlaylistObject playlist = (PlaylistObject)msg.obj;
                    if(playlist != null && itemId.equals(playlist.getId())) {
                        playlistPosition = msg.arg1;
                        if (mAdapter != null) {
                            mAdapter.playlistPosition = playlistPosition;
                        }
                    }
                    break;
                // The toast is shown for every message 52, whichever playlist or arguments it
                // carries.
                case 52:
                    Toast.makeText(mContext, R.string.unable_to_delete_track, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }
}
