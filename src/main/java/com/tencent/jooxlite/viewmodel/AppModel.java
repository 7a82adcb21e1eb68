/*
 * Connects the UI to AppService. Constructing the model starts and binds the service. Commands
 * then go out as Messages through the service's Messenger, and replies come back through
 * IncomingHandler on the main thread. Until the binding completes, outgoing messages wait in
 * unsentMessages and are replayed on connect. Replies refresh LiveData copies of PlaylistManager's
 * playlists and of the back and front playlist and song positions, then go to every registered
 * listener Handler. A position of Integer.MAX_VALUE means nothing is selected, and the getters
 * return that same value when a LiveData is unset.
 */
package com.tencent.jooxlite.viewmodel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Config;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AppManager;
import com.tencent.jooxlite.manager.MediaPlayerManager;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.service.helpers.QualitySelector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AppModel extends ViewModel {

	/**
	 * Set when the binding connects and reset to null on disconnect, so callers must allow for
	 * null.
	 */
	public AppService mService;
	private static final String TAG = "AppModel";
	/**
	 * Gates most lookups; it is true only between onServiceConnected and a disconnect or
	 * onCleared.
	 */
	private boolean mBound = false;
	
	/**
	 * Null until connected and again after a disconnect; while it is null, sendMessageToService
	 * queues messages instead of sending them.
	 */
	private Messenger mServiceMessenger;
	
	public AppManager appManager;
	
	/**
	 * Created lazily by the first send made while no service Messenger exists.
	 */
	public ArrayList<Message> unsentMessages;

	public final IncomingHandler incomingHandler = new IncomingHandler();
	/**
	 * Set as replyTo on every outgoing and forwarded message, so the service's replies reach
	 * incomingHandler.
	 */
	public final Messenger mMessenger = new Messenger(incomingHandler);
	/**
	 * A slot's index is the handle returned by addMessageHandler, so removed handlers leave null
	 * slots rather than shifting later entries.
	 */
	private CopyOnWriteArrayList<Handler> outgoingHandlers = new CopyOnWriteArrayList<>();

	private MutableLiveData<List<PlaylistObject>> livePlaylists = new MutableLiveData<>();
	private MutableLiveData<Integer> playlistPosition = new MutableLiveData<>();
	private MutableLiveData<Integer> frontPlaylistPosition = new MutableLiveData<>();
	private MutableLiveData<Integer> songPosition = new MutableLiveData<>();
	private MutableLiveData<Integer> frontSongPosition = new MutableLiveData<>();
	private MutableLiveData<Boolean> playing = new MutableLiveData<>();

	public static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

	private final ServiceConnection serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				log.d(TAG, "AppService connected");
				AppService.LocalBinder mLocalBinder = (AppService.LocalBinder)binder;
				IBinder tmpBinder = mLocalBinder.getBinder();

				mService = mLocalBinder.getService();
				mBound = true;

				// Message 1 is sent right after the Messenger is built, so it reaches the service
				// ahead of any replayed queued messages.
				mServiceMessenger = new Messenger(tmpBinder);
				sendMessageToService(1, 0,0,null);

				// Runs after mBound is set, because initBoundValues only logs an error while
				// unbound.
				initBoundValues();
				if(unsentMessages != null && !unsentMessages.isEmpty()) {
					// Queued messages are replayed oldest first, in the order they were sent, and
					// the list is emptied afterwards. A send that throws RemoteException is logged
					// and the message is still dropped, so it is never retried.
					for (int i = 0; i < unsentMessages.size(); i++) {
						try {
							log.d(TAG, "Attempting resend of unsent message " + unsentMessages.get(i).what);
							mServiceMessenger.send(unsentMessages.get(i));
						} catch (RemoteException e) {
							log.e(TAG, "ServiceMessage error on " + unsentMessages.get(i).what + ": " + e.getMessage());
						}
					}
					unsentMessages.clear();
				}
				
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				log.d(TAG, "AppService disconnected");
				// Clearing the Messenger makes later sends queue again until a new connection
				// arrives.
				mBound = false;
				mServiceMessenger = null;
				mService = null;
			}
	};

	/**
	 * Starts the service as a foreground service on Android O and later, and as a plain service
	 * before that, then binds with BIND_AUTO_CREATE. The connection callback arrives later, so
	 * this model is unbound when the constructor returns.
	 */
	public AppModel() {
		final Context appContext = JooxLiteApplication.getAppContext();
		
		if(!mBound) {
			Intent srvIntent = new Intent(appContext, AppService.class);
			srvIntent.setAction("start");
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				log.d(TAG, "Start Foreground");
				appContext.startForegroundService(srvIntent);
			} else {
				log.d(TAG, "Start Normal");
				appContext.startService(srvIntent);
			}
			appContext.bindService(srvIntent, serviceConnection, Context.BIND_AUTO_CREATE);

			// Defaults are seeded at once so getters return an empty list and Integer.MAX_VALUE,
			// not null, before the service connects.
			initDefaultValues();
		}
	}

	public static int generateViewId() {
		return View.generateViewId();
	}

	public int getBackPlaylistPosition() {
		// Return what playlist is currently playing
		return getPlaylistPosition();
	}

	public int getBackSongPosition() {
		// Return what song is currently playing
		return getSongPosition();
	}

	public int getCountDownloaded(int position) {
		// The playlist LiveData is refreshed from PlaylistManager on every call, so observers are
		// notified even when only a count was asked for; off the main thread (the Me page's count
		// tasks) the refresh is posted.
		if (Looper.myLooper() == Looper.getMainLooper())
			livePlaylists.setValue(PlaylistManager.getPlaylists());
		else
			livePlaylists.postValue(PlaylistManager.getPlaylists());

		int downloadedCount = 0;

		// Guards the index, so for example position 3 with two playlists returns 0 rather than
		// throwing.
		if(getPlaylists() != null && getPlaylists().size() > position) {
			CopyOnWriteArrayList<SongObject> allSongsCopy = new CopyOnWriteArrayList<>(getPlaylists().get(position).getSongs());

			for (SongObject s : allSongsCopy) {
				if (s.isDownloaded()) {
					downloadedCount++;
				}
			}
		}
		return downloadedCount;
	}

	public PlaylistObject getCurrentPlaylist() {
		return getCurrentPlaylist(true);
	}

	public SongObject getCurrentSong() {
		return getCurrentSong(true);
	}

	public PlaylistObject getCurrentPlaylist(boolean skipProgressUpdate) {
		// An out-of-range back position throws inside the try and gives null. The boolean argument
		// does not affect the result.
		if(mBound && getBackPlaylistPosition() != Integer.MAX_VALUE) {
			try {
				return getPlaylists().get(getBackPlaylistPosition());
			} catch (Exception e) {
				log.e(TAG, "Exception getting current playlist: " + e.getMessage());
				return null;
			}
		}
		return null;
	}

	public SongObject getCurrentSong(boolean skipProgressUpdate) {
		SongObject currentSong = null;

		// Worked case: back playlist is Integer.MAX_VALUE, front playlist is 2, front song is
		// Integer.MAX_VALUE, so the song read is playlist 2, song 0. If no front playlist exists
		// and the list is empty, the lookup at Integer.MAX_VALUE throws, is logged, and null is
		// returned.
		if(mBound) {
			int backPlaylistPos = getBackPlaylistPosition();
			int backSongPos = getBackSongPosition();
			int frontPlaylistPos = getFrontPlaylistPosition();
			int frontSongPos = getFrontSongPosition();

			if(backPlaylistPos == Integer.MAX_VALUE) {
				// Nothing selected at the back, fall back to the front selection or the first playlist
				if(frontPlaylistPos != Integer.MAX_VALUE) {
					backPlaylistPos = frontPlaylistPos;
					if(frontSongPos == Integer.MAX_VALUE) {
						backSongPos = 0;
					} else {
						backSongPos = frontSongPos;
					}
				} else {
					List<PlaylistObject> tPlaylistObjectList = getPlaylists();
					if(tPlaylistObjectList == null || tPlaylistObjectList.size() <= 0) {
						backPlaylistPos = Integer.MAX_VALUE;
						backSongPos = Integer.MAX_VALUE;
					} else {
						backPlaylistPos = 0;
						backSongPos = 0;
					}
				}
			} else if(backSongPos == Integer.MAX_VALUE) {
				backSongPos = 0;
			}

			try {
				currentSong = getPlaylists().get(backPlaylistPos).getSongs().get(backSongPos);
				// The player's position is copied onto the song only when skipProgressUpdate is
				// false; both one-argument overloads pass true. A negative position is logged and
				// still stored.
				if(!skipProgressUpdate) {
					int currentPosition = mService.mediaPlayerManager.getCurrentPosition();
					if(currentPosition < 0) {
						log.e(TAG, "getCurrentSong player may be in a broken state");
					}
					try {
						currentSong.currentProgress = currentPosition;
					} catch (Exception e) {
						log.e(TAG, "Exception setting progress on current song: " + e.getMessage());
					}
				}
			} catch (Exception e) {
				log.e(TAG, "Exception getting current song: " + e.getMessage());
			}
		} else {
			log.e(TAG, "getCurrentSong: not bound to service yet");
		}
		return currentSong;
	}

	public PlaylistObject getFrontPlaylist() {
		if(!mBound || getFrontPlaylistPosition() == Integer.MAX_VALUE) {
			return null;
		}

		List<PlaylistObject> pl = getPlaylists();
		if(pl != null && pl.size() > getFrontPlaylistPosition()) {
			return pl.get(getFrontPlaylistPosition());
		} else {
			return null;
		}
	}

	/**
	 * Unboxing an unset LiveData value throws NullPointerException, which is turned into the
	 * Integer.MAX_VALUE sentinel; the same holds for the other position getters.
	 */
	public int getFrontPlaylistPosition() {
		try {
			return frontPlaylistPosition.getValue();
		} catch (NullPointerException e) {
			return Integer.MAX_VALUE;
		}
	}

	public int getFrontSongPosition() {
		try {
			return frontSongPosition.getValue();
		} catch (NullPointerException e) {
			return Integer.MAX_VALUE;
		}
	}

	public int getPlaylistPosition() {
		try {
			return playlistPosition.getValue();
		} catch (NullPointerException e) {
			return Integer.MAX_VALUE;
		}
	}

	/**
	 * Returns the first playlist whose recId matches. TextUtils.equals treats two nulls as equal,
	 * so a null recId matches a playlist with no recId.
	 */
	public int getPlaylistPositionById(String recId) {
		List<PlaylistObject> tPlaylistObjectList = getPlaylists();
		if(tPlaylistObjectList != null) {
			for (int i = 0; i < tPlaylistObjectList.size(); i++) {
				if (TextUtils.equals(recId, tPlaylistObjectList.get(i).getRecId())) {
					return i;
				}
			}
		}
		return Integer.MAX_VALUE;
	}

	public List<PlaylistObject> getPlaylists() {
		return livePlaylists.getValue();
	}

	public AppService getService() {
		return mService;
	}

	public int getSongPosition() {
		try {
			return songPosition.getValue();
		} catch (NullPointerException e) {
			return Integer.MAX_VALUE;
		}
	}

	/**
	 * Compares against each song's id. A playlistPosition of Integer.MAX_VALUE never passes the
	 * size check, so the method returns Integer.MAX_VALUE.
	 */
	public int getSongPositionById(int playlistPosition, String songRecId) {
		if(getPlaylists().size() > playlistPosition) {
			PlaylistObject tPlaylistObject = getPlaylists().get(playlistPosition);
			int songsSize = tPlaylistObject.getSongs().size();
			if (songsSize > 0) {
				for (int i = 0; i < songsSize; i++) {
					if (TextUtils.equals(songRecId, tPlaylistObject.getSongs().get(i).getId())) {
						return i;
					}
				}
			}
		}
		return Integer.MAX_VALUE;
	}

	/**
	 * Copies the back selection and playlists from PlaylistManager; the front positions are left
	 * as they were.
	 */
	public void initBoundValues() {
		if(mBound) {
			livePlaylists.setValue(PlaylistManager.getPlaylists());
			playlistPosition.setValue(PlaylistManager.getBackSelectedPlaylist());
			songPosition.setValue(PlaylistManager.getBackSelectedSong());
		} else {
			log.e(TAG, "Error: expected service to be bound");
		}
	}

	/**
	 * Fills only values that are still null, so values already set are kept.
	 */
	public void initDefaultValues() {
		if(livePlaylists.getValue() == null) {
			livePlaylists.setValue(new ArrayList<PlaylistObject>(0));
		}
		if(playlistPosition.getValue() == null ) {
			playlistPosition.setValue(Integer.MAX_VALUE);
		}
		if(songPosition.getValue() == null) {
			songPosition.setValue(Integer.MAX_VALUE);
		}
	}

	public boolean isBound() {
		return mBound;
	}

	/**
	 * An unset flag unboxes to a NullPointerException, which is caught so the result stays false.
	 */
	public boolean isPlaying() {
		boolean tPlaying = false;
		try {
			tPlaying = playing.getValue();
		} catch (Exception e) {
			// Catches null pointers from previously unset var.
		}
		return tPlaying;
	}

	/**
	 * Matches against the current playlist's id, not its recId, and only while playback is flagged
	 * as playing.
	 */
	public boolean isPlaying(String playlistId) {
		boolean playlistIsPlaying = false;

		if(isPlaying()) {
			PlaylistObject thisPlaylist = getCurrentPlaylist();
			if(thisPlaylist != null && TextUtils.equals(playlistId, thisPlaylist.getId())) {
				playlistIsPlaying = true;
			}
		}

		return playlistIsPlaying;
	}

	public boolean isPlayingSong(String songId) {
		boolean songIsPlaying = false;

		if(isPlaying()) {
			SongObject thisSong = getCurrentSong();
			if(thisSong != null && TextUtils.equals(songId, thisSong.getId())) {
				songIsPlaying = true;
			}
		}

		return songIsPlaying;
	}

	public boolean isSongDownloaded(int playlistPosition, int songPosition) {
		List<PlaylistObject> tPlaylistObjectList = getPlaylists();

		if(tPlaylistObjectList != null && tPlaylistObjectList.size() > playlistPosition) {
			PlaylistObject thisObject = tPlaylistObjectList.get(playlistPosition);
			if (thisObject != null) {
				ArrayList<SongObject> songList = thisObject.getSongs();
				if (songList.size() > songPosition) {
					return songList.get(songPosition).isDownloaded();
				}
			}
		}
		return false;
	}

	/**
	 * Pauses playback (message 19 with MediaPlayerManager.STATE_PAUSE).
	 */
	public void pause() {
		sendMessageToService(19, MediaPlayerManager.STATE_PAUSE, 0, null);
	}

	/**
	 * Plays a playlist from its first song. A playlist the app has not loaded yet is first fetched
	 * with its tracks, off the main thread, and handed to the service (message 41), as the
	 * playlist listing does.
	 */
	public void playPlaylist(final String playlistId) {
		// A playlist already in the list is played directly on the calling thread.
		if(getPlaylistPositionById(playlistId) != Integer.MAX_VALUE) {
			appManager.playButtonClickedHandler(true, playlistId);
			return;
		}
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// The network fetch runs on a new thread, and the play handler is posted back to the main
		// thread. Message 41 hands the loaded playlist to the service first. Any exception is
		// logged and nothing is played.
		new Thread(() -> {
			try {
				Playlist playlist = new PlaylistFactory().getById(playlistId, new String[]{"tracks"});
				if(playlist != null) {
					PlaylistObject playlistObject = playlist.toPlaylistObject(playlist.getTracksPaginator().get(), "playlist");
					sendMessageToService(41, 0, 0, playlistObject);
				}
				mainHandler.post(() -> appManager.playButtonClickedHandler(true, playlistId));
			} catch (Exception e) {
				log.e(TAG, "playPlaylist: could not load playlist " + playlistId + ". " + e.getMessage());
			}
		}).start();
	}

	/**
	 * Told that a quality setting (a SETTINGS_QUALITY_* key, its new value already saved) changed.
	 * When it changes the quality playback now uses, the song playing is switched to it (message
	 * 72, as the player's quality drawer does); a downloaded song keeps the quality of its file.
	 */
	public void setAudioQuality(String setting) {
		// A change to the download quality never touches playback, and nothing is switched while
		// playback is not flagged as playing.
		if(Config.PREFS_QUALITY_DOWNLOAD.equals(setting) || !isPlaying()) {
			return;
		}
		int playlistPosition = getPlaylistPosition();
		int songPosition = getSongPosition();
		// Needs a back selection, and stops if that song is downloaded, since its file fixes its
		// quality.
		if(playlistPosition == Integer.MAX_VALUE || songPosition == Integer.MAX_VALUE
				|| isSongDownloaded(playlistPosition, songPosition)) {
			return;
		}
		String quality = new QualitySelector().getQualityPlay(JooxLiteApplication.getSharedPreferences());
		SongObject song = getCurrentSong(true);
		// Message 72 is sent only when the selected quality differs from the song's current file
		// quality, so an unchanged quality sends nothing.
		if(song != null && !TextUtils.equals(quality, song.getFileQuality())) {
			log.d(TAG, "setAudioQuality: " + setting + " changed, playing in " + quality);
			sendMessageToService(72, Integer.MAX_VALUE, Integer.MAX_VALUE, quality);
		}
	}

	/**
	 * Forgets the quality remembered on every song that is not downloaded, so each one loads in
	 * the current quality settings the next time it plays. Downloaded songs, and songs being
	 * downloaded, keep the quality of their file.
	 */
	public void updateTracksQuality() {
		List<PlaylistObject> playlists = PlaylistManager.getPlaylists();
		if(playlists == null) {
			return;
		}
		// Both loops walk copies of the lists, so changes to the originals elsewhere cannot
		// disturb the iteration.
		for(PlaylistObject playlist : new ArrayList<>(playlists)) {
			if(playlist == null || playlist.getSongs() == null) {
				continue;
			}
			for(SongObject song : new ArrayList<>(playlist.getSongs())) {
				if(song != null && !song.isDownloaded() && song.getDownloadProgress() == 0) {
					song.setFileQuality(null);
				}
			}
		}
	}

	/**
	 * Message 2 is sent before unbinding while the Messenger may still be set. If the service
	 * never connected, the message only joins the queue.
	 */
	@Override
	public void onCleared() {
		super.onCleared();

		log.e(TAG, "onCleared");
		final Context appContext = JooxLiteApplication.getAppContext();
		
		// Send close command to service
		sendMessageToService(2, 0, 0, null);
		
		// unbindService throws IllegalArgumentException when this connection is not registered;
		// that case is logged and teardown continues.
		try {
			appContext.unbindService(serviceConnection);
		} catch(IllegalArgumentException e) {
			log.e(TAG, "Error unbinding service. " + e.getMessage());
		}
		mBound = false;
	}

	/**
	 * Reuses the last null slot found, or appends. For example, slots [h0, null, h2, null] give
	 * index 3, and [h0, h1] give 2. Callers keep the index to pass to removeMessageHandler.
	 */
	public int addMessageHandler(Handler handler) {
		int handlerIndex = outgoingHandlers.size();
		
		// Search for unset index before adding new one
		for(int i = 0; i < outgoingHandlers.size(); i++) {
			if(outgoingHandlers.get(i) == null) {
				handlerIndex = i;
			}
		}
		
		if(handlerIndex < outgoingHandlers.size()) {
			// Replace old handler at this index
			outgoingHandlers.set(handlerIndex, handler);
		} else {
			// New handler
			outgoingHandlers.add(handler);
		}
		return handlerIndex;
	}

	/**
	 * Clears the handler's pending callbacks and messages, then nulls its slot so the indices of
	 * other handlers stay valid. Returns false for -1, an index past the end, or an
	 * index-out-of-bounds failure.
	 */
	public boolean removeMessageHandler(int index) {
		boolean removed = false;
		if(index == -1) {
			return false;
		}
		if(outgoingHandlers.size() > index) {
			try {
				Handler handler = outgoingHandlers.get(index);
				if(handler != null) {
					handler.removeCallbacksAndMessages(null);
				}
				outgoingHandlers.set(index, null);
				removed = true;

			} catch (IndexOutOfBoundsException e) {
				log.e(TAG, "Unable to remove callbacks for handler position: " + index);
			}
		}

		return removed;
	}

	/**
	 * Calls each handler's handleMessage directly, so listeners run synchronously on the caller's
	 * thread rather than through their own queues. The CopyOnWriteArrayList iterator walks a
	 * snapshot, so handlers added or removed during dispatch do not break the loop.
	 */
	public void sendMessageToListeners(final Message msg) {
		msg.replyTo = mMessenger;

		if(outgoingHandlers.size() > 0) {
			for(Handler outHandler : outgoingHandlers) {
				if(outHandler != null) {
					outHandler.handleMessage(msg);
				}
			}
		}
	}

	/**
	 * Messages are always built from the pool. Without a Messenger they are kept in order for
	 * onServiceConnected, and a send that fails with RemoteException is logged and dropped.
	 */
	public void sendMessageToService(int what, int arg1, int arg2, Object obj) {
		Message msg = Message.obtain(null, what);
		msg.replyTo = mMessenger;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;

		if(mServiceMessenger == null) {
			log.w(TAG, "mServiceMessenger null add unsent message " + what);
			if(unsentMessages == null) {
				unsentMessages = new ArrayList<>(1);
			}
			unsentMessages.add(msg);
		} else {
			try {
				mServiceMessenger.send(msg);
			} catch (RemoteException e) {
				log.d(TAG, "ServiceMessage error on " + what + ": " + e.getMessage());
			}
		}
	}

	private void setIsPlaying(boolean playingValue) {
		this.playing.setValue(playingValue);
	}

	/**
	 * Bound to the main looper, so handleMessage runs on the main thread, where LiveData.setValue
	 * may be called.
	 */
	public class IncomingHandler extends Handler {

		public IncomingHandler () {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 32:
				case 41:
					// Messages 32 and 41 reload the playlists and the front playlist position but
					// leave the back selection unchanged.
					livePlaylists.setValue(PlaylistManager.getPlaylists());
					frontPlaylistPosition.setValue(PlaylistManager.getFrontSelectedPlaylist());
					break;
				case 4:
					// Song index changed in message.arg1
					if (msg.arg1 == 1) {
						// Back song change
						playlistPosition.setValue(PlaylistManager.getBackSelectedPlaylist());
						songPosition.setValue(PlaylistManager.getBackSelectedSong());
					} else if (msg.arg1 == 0){
						// Front song change
						frontPlaylistPosition.setValue(PlaylistManager.getFrontSelectedPlaylist());
						frontSongPosition.setValue(PlaylistManager.getFrontSelectedSong());
					} else {
						// None playing
						playlistPosition.setValue(Integer.MAX_VALUE);
						songPosition.setValue(Integer.MAX_VALUE);
					}
					// Every message 4 also reloads the playlists and the playing flag from
					// MediaPlayerManager.
					livePlaylists.setValue(PlaylistManager.getPlaylists());
					setIsPlaying(MediaPlayerManager.isPlaying());
					break;
				default:
					break;
			}
			// Each message, whether handled above or not, reaches the listeners after the LiveData
			// updates, so listeners that read this model see the new values.
			sendMessageToListeners(msg);
		}
	}
}
