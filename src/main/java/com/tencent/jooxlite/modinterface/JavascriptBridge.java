/*
 * Exposes a fixed set of no-argument methods to JavaScript running in a WebView. Each call becomes
 * a JSPromise bound to that same WebView. Every script-facing method builds a new callable from
 * the context, app model and activity captured at construction, then wraps it, so no callable or
 * promise is reused between calls. The callables are grouped by area: playlists, favourites,
 * personal and temporary playlists, player controls and events, subscriptions, configuration, API
 * requests and device details. Methods without the JavascriptInterface annotation can be reached
 * from Java callers only, not from page script.
 */
package com.tencent.jooxlite.modinterface;

import android.content.Context;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.app.ComponentActivity;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.modinterface.callables.AndroidCallables;
import com.tencent.jooxlite.modinterface.callables.ApiCallables;
import com.tencent.jooxlite.modinterface.callables.BaseJavascriptCallable;
import com.tencent.jooxlite.modinterface.callables.ConfigCallables;
import com.tencent.jooxlite.modinterface.callables.CustomizedPlaylistCallable;
import com.tencent.jooxlite.modinterface.callables.JavascriptCallable;
import com.tencent.jooxlite.modinterface.callables.MyFavouritesCallables;
import com.tencent.jooxlite.modinterface.callables.PersonalPlaylistsCallable;
import com.tencent.jooxlite.modinterface.callables.PlayerCallables;
import com.tencent.jooxlite.modinterface.callables.PlayerEventCallables;
import com.tencent.jooxlite.modinterface.callables.PlaylistCallables;
import com.tencent.jooxlite.modinterface.callables.SubscribeCallables;
import com.tencent.jooxlite.util.JSPromise;
import com.tencent.jooxlite.viewmodel.AppModel;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JavascriptBridge {

	/**
	 * Log tag, used only by sendReport when the WebView carries no mod id.
	 */
	private static final java.lang.String TAG = "JavascriptBridge";
	/**
	 * Context handed to every callable this bridge constructs, fixed for the bridge's lifetime.
	 */
	private final Context context;
	/**
	 * Target of every JSPromise this bridge returns, and also where sendReport reads the mod id,
	 * through the view's tag.
	 */
	private final WebView webView;
	/**
	 * Shared model passed to every callable, so all script calls through one bridge act on the
	 * same model instance.
	 */
	private final AppModel appModel;
	/**
	 * Activity passed as the third constructor argument of every callable.
	 */
	private final ComponentActivity componentActivity;
	/**
	 * Extra value object passed only to GetIdentityCallable; no other method in this class reads
	 * it.
	 */
	private final ModBridgeValueObject mModBridgeValueObject;

	/**
	 * Stores the five collaborators as given; no argument is checked or copied here.
	 */
	public JavascriptBridge(Context context, WebView webView, AppModel appModel, ComponentActivity componentActivity, ModBridgeValueObject mModBridgeValueObject) {
		this.context = context;
		this.webView = webView;
		this.appModel = appModel;
		this.componentActivity = componentActivity;
		this.mModBridgeValueObject = mModBridgeValueObject;
	}

	/**
	 * Serializes an object into JSON, or returns an error JSON if that fails
	 */
	private String getResponseFromObject(Object object) {
		// A fresh ObjectMapper is created per call, so no mapper configuration is shared. Any
		// exception thrown during serialization, checked or runtime, yields the fixed error string
		// instead of propagating. A null object serializes to the text null rather than failing.
		try {
			return new ObjectMapper().writeValueAsString(object);
		} catch (Exception e) {
			return "{\"status\":\"ERR\",\"code\":\"JSON_PARSE_ERROR\"}";
		}
	}

	/**
	 * Only annotated methods like this one are callable from page script. Android invokes them on
	 * a WebView background thread rather than the main thread, so the callable constructor runs on
	 * that thread too. The method returns the promise at once; the work it stands for is carried
	 * by the callable inside it.
	 */
	@JavascriptInterface
	public JSPromise addPlaylist() {
		return new JSPromise(this.webView, new PlaylistCallables.AddPlaylistCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise addSongToPlaylist() {
		return new JSPromise(this.webView, new CustomizedPlaylistCallable.AddSongToPlaylistCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise addTrackToFavourites() {
		return new JSPromise(this.webView, new MyFavouritesCallables.AddTrackToMyFavouritesCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise addTrackToPersonalPlaylist() {
		return new JSPromise(this.webView, new PersonalPlaylistsCallable.AddTrackToPersonalPlaylistCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise availableConnections() {
		return new JSPromise(this.webView, new AndroidCallables.AvailableConnectionsCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * The script name says user playlist, but the callable that does the work is the one that
	 * converts to a personal playlist.
	 */
	@JavascriptInterface
	public JSPromise convertTemporaryPlaylistToUserPlaylist() {
		return new JSPromise(this.webView, new CustomizedPlaylistCallable.ConvertTemporaryPlaylistToPersonalPlaylistCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise createPersonalPlaylist() {
		return new JSPromise(this.webView, new PersonalPlaylistsCallable.CreatePersonalPlaylistCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Builds the same CreatePersonalPlaylistCallable as createPersonalPlaylist, so both script
	 * names reach identical behaviour. Changing one mapping leaves the other as it is.
	 */
	@JavascriptInterface
	public JSPromise createPlaylist() {
		return new JSPromise(this.webView, new PersonalPlaylistsCallable.CreatePersonalPlaylistCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Temporary and customized playlist calls all go through CustomizedPlaylistCallable: creation
	 * here, plus addSongToPlaylist, deletePlaylist, removeSongFromPlaylist and the conversion
	 * call.
	 */
	@JavascriptInterface
	public JSPromise createTemporaryPlaylist() {
		return new JSPromise(this.webView, new CustomizedPlaylistCallable.CreateTemporaryPlaylistCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise deeplink() {
		return new JSPromise(this.webView, new AndroidCallables.DeepLinkCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise deletePlaylist() {
		return new JSPromise(this.webView, new CustomizedPlaylistCallable.DeletePlaylistCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * One of three visibility calls, with enablePlayerVisibility and togglePlayerVisibility. Each
	 * builds its own PlayerCallables instance, so they share no state through this class beyond
	 * the shared model.
	 */
	@JavascriptInterface
	public JSPromise disablePlayerVisibility() {
		return new JSPromise(this.webView, new PlayerCallables.DisablePlayerVisibilityCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise enablePlayerVisibility() {
		return new JSPromise(this.webView, new PlayerCallables.EnablePlayerVisibilityCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Personal playlist calls use PersonalPlaylistsCallable: this one, getPersonalPlaylist, the
	 * two create names, and adding or removing a track.
	 */
	@JavascriptInterface
	public JSPromise getAllPersonalPlaylists() {
		return new JSPromise(this.webView, new PersonalPlaylistsCallable.GetAllPersonalPlaylist(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Has no JavascriptInterface annotation, so page script cannot call it. Java callers get a
	 * promise around NotImplementedCallable, the same callable setConfig uses.
	 */
	public JSPromise getConfig() {
		return new JSPromise(this.webView, new JavascriptCallable.NotImplementedCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getDeviceDetails() {
		return new JSPromise(this.webView, new AndroidCallables.GetDeviceDetailsCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getDeviceId() {
		return new JSPromise(this.webView, new AndroidCallables.DeviceIdCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getEventKeys() {
		return new JSPromise(this.webView, new AndroidCallables.GetEventKeysCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Also not annotated. Returns a new JavascriptFactoryBridge on every call, built without any
	 * of this bridge's fields.
	 */
	public JavascriptFactoryBridge getFactoryBridge() {
		return new JavascriptFactoryBridge();
	}

	/**
	 * Favourites have four calls, all on MyFavouritesCallables: add, get, membership check and
	 * remove, each with its own callable per call.
	 */
	@JavascriptInterface
	public JSPromise getFavourites() {
		return new JSPromise(this.webView, new MyFavouritesCallables.GetMyFavouritesCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getFrontPlaylistPosition() {
		return new JSPromise(this.webView, new PlaylistCallables.GetFrontPlaylistPositionCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getFrontSongPosition() {
		return new JSPromise(this.webView, new PlaylistCallables.GetFrontSongPositionCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * The only method that passes mModBridgeValueObject, through the four-argument
	 * GetIdentityCallable constructor. Identity results therefore rest on that object as it was
	 * supplied when this bridge was built.
	 */
	@JavascriptInterface
	public JSPromise getIdentity() {
		return new JSPromise(this.webView, new AndroidCallables.GetIdentityCallable(this.context, this.appModel, this.componentActivity, this.mModBridgeValueObject));
	}

	@JavascriptInterface
	public JSPromise getIgnorePlayedCheckOnSkip() {
		return new JSPromise(this.webView, new PlayerCallables.GetIgnorePlayedCheckOnSkipCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getLocation() {
		return new JSPromise(this.webView, new AndroidCallables.GetLocationCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getLoopState() {
		return new JSPromise(this.webView, new PlayerCallables.GetLoopStateCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getPersonalPlaylist() {
		return new JSPromise(this.webView, new PersonalPlaylistsCallable.GetPersonalPlaylist(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getPlaylist() {
		return new JSPromise(this.webView, new PlaylistCallables.GetPlaylistCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getPlaylistPosition() {
		return new JSPromise(this.webView, new PlaylistCallables.GetPlaylistPositionCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getPlaylistPositionById() {
		return new JSPromise(this.webView, new PlaylistCallables.GetPlaylistPositionByIdCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getPlaylists() {
		return new JSPromise(this.webView, new PlaylistCallables.GetPlaylistsCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Device identifiers come from three separate AndroidCallables: getDeviceId, getSecureId and
	 * getSubscriberId. Each call creates its own callable.
	 */
	@JavascriptInterface
	public JSPromise getSecureId() {
		return new JSPromise(this.webView, new AndroidCallables.SecureIdCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getShuffleState() {
		return new JSPromise(this.webView, new PlayerCallables.GetShuffleStateCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getSong() {
		return new JSPromise(this.webView, new PlaylistCallables.GetSongCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getSongByPosition() {
		return new JSPromise(this.webView, new PlaylistCallables.GetSongByPositionCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getSongPosition() {
		return new JSPromise(this.webView, new PlaylistCallables.GetSongPositionCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Song quality get and set are the only calls routed through ConfigCallables; the generic
	 * getConfig and setConfig use NotImplementedCallable instead.
	 */
	@JavascriptInterface
	public JSPromise getSongQuality() {
		return new JSPromise(this.webView, new ConfigCallables.GetSongQualityCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getSongs() {
		return new JSPromise(this.webView, new PlaylistCallables.GetSongsCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Albums, artists and playlists each have a get, an is-subscribed, a subscribe and an
	 * unsubscribe call, twelve SubscribeCallables in all.
	 */
	@JavascriptInterface
	public JSPromise getSubscribedAlbums() {
		return new JSPromise(this.webView, new SubscribeCallables.GetSubscribedAlbumsCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getSubscribedArtists() {
		return new JSPromise(this.webView, new SubscribeCallables.GetSubscribedArtistsCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getSubscribedPlaylists() {
		return new JSPromise(this.webView, new SubscribeCallables.GetSubscribedPlaylistsCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise getSubscriberId() {
		return new JSPromise(this.webView, new AndroidCallables.SubscriberIdCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Not annotated. Forwards an Android Message to the static
	 * BaseJavascriptCallable.handleMessage, so handling does not use this bridge instance or any
	 * of its fields.
	 */
	public void handleMessages(Message message) {
		BaseJavascriptCallable.handleMessage(message);
	}


	@JavascriptInterface
	public JSPromise isModsVisible() {
		return new JSPromise(this.webView, new AndroidCallables.IsModVisibleCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise isPlaying() {
		return new JSPromise(this.webView, new PlayerCallables.IsPlayingCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise isSubscribedToAlbum() {
		return new JSPromise(this.webView, new SubscribeCallables.IsSubscribedToAlbumCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise isSubscribedToArtist() {
		return new JSPromise(this.webView, new SubscribeCallables.IsSubscribedToArtistCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise isSubscribedToPlaylist() {
		return new JSPromise(this.webView, new SubscribeCallables.IsSubscribedToPlaylistCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise isTrackInFavourites() {
		return new JSPromise(this.webView, new MyFavouritesCallables.IsTrackInMyFavouritesCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise isWebVisible() {
		return new JSPromise(this.webView, new AndroidCallables.IsWebVisibleCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Loading calls (loadPlaylist, loadSong, loadSongById and preloadSongFromPlaylist) all use
	 * PlaylistCallables, as do the song and position getters above.
	 */
	@JavascriptInterface
	public JSPromise loadPlaylist() {
		return new JSPromise(this.webView, new PlaylistCallables.LoadPlaylistCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise loadSong() {
		return new JSPromise(this.webView, new PlaylistCallables.LoadSongCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise loadSongById() {
		return new JSPromise(this.webView, new PlaylistCallables.LoadSongByIdCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise mute() {
		return new JSPromise(this.webView, new PlayerCallables.MuteCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Builds the same PlayNextCallable as playNext. Likewise previousSong and playPrev share
	 * PlayPreviousCallable, so each pair is two script names for one action.
	 */
	@JavascriptInterface
	public JSPromise nextSong() {
		return new JSPromise(this.webView, new PlayerCallables.PlayNextCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Seven on-prefixed calls map to PlayerEventCallables. Each call constructs a fresh callable,
	 * so repeated calls from script produce separate callables and promises.
	 */
	@JavascriptInterface
	public JSPromise onCompleted() {
		return new JSPromise(this.webView, new PlayerEventCallables.OnCompletedCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise onError() {
		return new JSPromise(this.webView, new PlayerEventCallables.OnErrorCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise onPause() {
		return new JSPromise(this.webView, new PlayerEventCallables.OnPauseCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise onPlay() {
		return new JSPromise(this.webView, new PlayerEventCallables.OnPlayCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise onPlaystateUpdate() {
		return new JSPromise(this.webView, new PlayerEventCallables.OnPlaystateUpdateCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise onPrepared() {
		return new JSPromise(this.webView, new PlayerEventCallables.OnPreparedCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise onProgressUpdate() {
		return new JSPromise(this.webView, new PlayerEventCallables.OnProgressUpdateCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Unlike the other on-prefixed calls, visibility updates go through AndroidCallables rather
	 * than PlayerEventCallables.
	 */
	@JavascriptInterface
	public JSPromise onVisibilityUpdate() {
		return new JSPromise(this.webView, new AndroidCallables.OnVisibilityUpdateCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise pause() {
		return new JSPromise(this.webView, new PlayerCallables.PauseCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise play() {
		return new JSPromise(this.webView, new PlayerCallables.PlayCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise playNext() {
		return new JSPromise(this.webView, new PlayerCallables.PlayNextCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise playPrev() {
		return new JSPromise(this.webView, new PlayerCallables.PlayPreviousCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise playingSong() {
		return new JSPromise(this.webView, new PlayerCallables.PlayingSongCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise preloadSongFromPlaylist() {
		return new JSPromise(this.webView, new PlaylistCallables.PreloadSongFromPlaylistCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Same callable as playPrev; see the note on nextSong.
	 */
	@JavascriptInterface
	public JSPromise previousSong() {
		return new JSPromise(this.webView, new PlayerCallables.PlayPreviousCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Removes through the temporary-playlist callable, while removeTrackFromPersonalPlaylist uses
	 * the personal-playlist one. The two script names route to different callables.
	 */
	@JavascriptInterface
	public JSPromise removeSongFromPlaylist() {
		return new JSPromise(this.webView, new CustomizedPlaylistCallable.RemoveTrackFromTemporaryPlaylistCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise removeTrackFromFavourites() {
		return new JSPromise(this.webView, new MyFavouritesCallables.RemoveTrackFromMyFavouritesCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise removeTrackFromPersonalPlaylist() {
		return new JSPromise(this.webView, new PersonalPlaylistsCallable.RemoveTrackFromPersonalPlaylistCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Search, song-id search, sendReport and showSubscriptionPage are the four calls backed by
	 * ApiCallables.
	 */
	@JavascriptInterface
	public JSPromise search() {
		return new JSPromise(this.webView, new ApiCallables.SearchCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise searchBySongId() {
		return new JSPromise(this.webView, new ApiCallables.SearchBySongIdCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise seekTo() {
		return new JSPromise(this.webView, new PlayerCallables.SeekToCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise sendReport() {
		// Kept in a local rather than passed inline because the mod id must be set before the
		// JSPromise is built. This is the only call that configures its callable after
		// construction.
		ApiCallables.SendReportCallable callable = new ApiCallables.SendReportCallable(this.context, this.appModel, this.componentActivity);
		// The web view's tag carries the id of the mod it shows
		Object tag = this.webView.getTag();
		// A tag of any type works through toString; for example, an Integer tag of 42 sets the mod
		// id "42". With no tag, the error is only logged, and the promise is still returned with
		// no mod id set on the callable.
		if (tag != null) {
			callable.setModId(tag.toString());
		} else {
			log.e(TAG, "Unknown mod id");
		}
		return new JSPromise(this.webView, callable);
	}

	/**
	 * Not annotated, so page script cannot reach it; like getConfig, it wraps
	 * NotImplementedCallable.
	 */
	public JSPromise setConfig() {
		return new JSPromise(this.webView, new JavascriptCallable.NotImplementedCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise setSongQuality() {
		return new JSPromise(this.webView, new ConfigCallables.SetSongQualityCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise share() {
		return new JSPromise(this.webView, new AndroidCallables.ShareCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise showConfirmationDialog() {
		return new JSPromise(this.webView, new AndroidCallables.ShowConfirmationDialog(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * The script name and the callable differ: this call builds ApiCallables.PurchaseCallable.
	 */
	@JavascriptInterface
	public JSPromise showSubscriptionPage() {
		return new JSPromise(this.webView, new ApiCallables.PurchaseCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise showToast() {
		return new JSPromise(this.webView, new AndroidCallables.ToastCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise subscribeToAlbum() {
		return new JSPromise(this.webView, new SubscribeCallables.SubscribeToAlbumCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise subscribeToArtist() {
		return new JSPromise(this.webView, new SubscribeCallables.SubscribeToArtistCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise subscribeToPlaylist() {
		return new JSPromise(this.webView, new SubscribeCallables.SubscribeToPlaylistCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Toggles pair with getters: this one with getIgnorePlayedCheckOnSkip, toggleLoopPlay with
	 * getLoopState, toggleShufflePlay with getShuffleState, and togglePlay with isPlaying. Reading
	 * the new state takes a second script call and promise.
	 */
	@JavascriptInterface
	public JSPromise toggleIgnorePlayedCheckOnSkip() {
		return new JSPromise(this.webView, new PlayerCallables.ToggleIgnorePlayedCheckOnSkipCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise toggleLoopPlay() {
		return new JSPromise(this.webView, new PlayerCallables.ToggleLoopPlayCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise togglePlay() {
		return new JSPromise(this.webView, new PlayerCallables.TogglePlayCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise togglePlayerVisibility() {
		return new JSPromise(this.webView, new PlayerCallables.TogglePlayerVisibilityCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise toggleShufflePlay() {
		return new JSPromise(this.webView, new PlayerCallables.ToggleShufflePlayCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Pairs with mute. Both build separate PlayerCallables instances and share state only through
	 * the model and context they are given.
	 */
	@JavascriptInterface
	public JSPromise unmute() {
		return new JSPromise(this.webView, new PlayerCallables.UnMuteCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise unsubscribeToAlbum() {
		return new JSPromise(this.webView, new SubscribeCallables.UnsubscribeToAlbumCallable(this.context, this.appModel, this.componentActivity));
	}

	@JavascriptInterface
	public JSPromise unsubscribeToArtist() {
		return new JSPromise(this.webView, new SubscribeCallables.UnsubscribeToArtistCallable(this.context, this.appModel, this.componentActivity));
	}

	/**
	 * Last of the twelve subscription calls. Like the others, it builds its callable from the same
	 * three fields and wraps it in a promise bound to the bridge's WebView.
	 */
	@JavascriptInterface
	public JSPromise unsubscribeToPlaylist() {
		return new JSPromise(this.webView, new SubscribeCallables.UnsubscribeToPlaylistCallable(this.context, this.appModel, this.componentActivity));
	}
}
