package com.tencent.jooxlite.ui.me;

import android.app.Application;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.model.SongObject;

import java.util.ArrayList;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModel;

/**
 * Holds the full offline lists and exposes filtered copies keyed by the search term. It is
 * activity-scoped, so the term survives view recreation.
 */
public class OfflineFragmentViewModel extends AndroidViewModel {
	private static final String TAG = "OfflineFragmentViewModel";
	private ArrayList<SongObject> allSongs;
	private ArrayList<Artist> allArtists;
	private ArrayList<Album> allAlbums;
	private ArrayList<Playlist> allPlaylists;


	//Result lists to pass to adapter
	private MutableLiveData<ArrayList<SongObject>> filteredSongs;
	private MutableLiveData<ArrayList<Artist>> filteredArtists;
	private MutableLiveData<ArrayList<Album>> filteredAlbums;
	private MutableLiveData<ArrayList<Playlist>> filteredPlaylists;


	//For search bar
	private MutableLiveData<String> searchTerm;

	public OfflineFragmentViewModel(Application application) {
		super(application);

		allSongs = new ArrayList<>();
		allArtists = new ArrayList<>();
		allAlbums = new ArrayList<>();
		allPlaylists = new ArrayList<>();
		//Result lists to pass to adapter
		filteredSongs = new MutableLiveData<>(new ArrayList<>());
		filteredArtists = new MutableLiveData<>(new ArrayList<>());
		filteredAlbums = new MutableLiveData<>(new ArrayList<>());
		filteredPlaylists = new MutableLiveData<>(new ArrayList<>());

		searchTerm = new MutableLiveData<>("");
	}

	public LiveData<ArrayList<SongObject>> getFilteredSongs() {
		if(filteredSongs == null)
			filteredSongs = new MutableLiveData<>();
		return filteredSongs;
	}

	public LiveData<ArrayList<Album>> getFilteredAlbums() {
		if(filteredAlbums == null)
			filteredAlbums = new MutableLiveData<>();
		return filteredAlbums;
	}

	public LiveData<ArrayList<Artist>> getFilteredArtists() {
		if(filteredArtists == null)
			filteredArtists = new MutableLiveData<>();
		return filteredArtists;
	}

	public LiveData<ArrayList<Playlist>> getFilteredPlaylists() {
		if(filteredPlaylists == null)
			filteredPlaylists = new MutableLiveData<>();
		return filteredPlaylists;
	}


	/**
	 * Passing null reapplies the current search term to the new list.
	 */
	public void setAlbums(ArrayList<Album> albums) {
		this.allAlbums = albums;
		setFilteredAlbums(null);
	}

	public void setArtists(ArrayList<Artist> artists) {
		this.allArtists = artists;
		setFilteredArtists(null);
	}

	public void setPlaylists(ArrayList<Playlist> playlists) {
		this.allPlaylists = playlists;
		setFilteredPlaylists(null);
	}

	public void setSongs(ArrayList<SongObject> songs) {
		this.allSongs = songs;
		setFilteredSongs(null);
	}

	public LiveData<String> getSearchTerm() {
		if(searchTerm == null)
			searchTerm = new MutableLiveData<>();
		return searchTerm;
	}


	public void setSearchTerm(String searchTerm) {
		// Sets the term before filtering, so getCurrentSearchTerm and observers stay consistent.
		this.searchTerm.setValue(searchTerm);
		setFilteredSongs(searchTerm);
		setFilteredArtists(searchTerm);
		setFilteredAlbums(searchTerm);
		setFilteredPlaylists(searchTerm);
	}

	/**
	 * Get the current searchTerm in the MutableLiveData
	 * @return searchTerm or "" if null
	 */
	private String getCurrentSearchTerm() {
		if(searchTerm.getValue() != null)
			return searchTerm.getValue();
		else
			return "";
	}

	/**
	 * Performs filtering of songs list
	 * @param searchTerm term to filter by
	 */
	private void setFilteredSongs(String searchTerm) {
		//Use the current search term if none was passed
		if(searchTerm == null)
			searchTerm = getCurrentSearchTerm();
		searchTerm = searchTerm.toLowerCase().trim();

		// An empty term publishes the full list itself, not a copy.
		if(searchTerm.isEmpty()) {
			filteredSongs.setValue(allSongs);
			return;
		}

		//Match by song name or album title
		ArrayList<SongObject> filteredSongs = new ArrayList<>();
		for (SongObject song : allSongs) {
			String tmpName = song.getName();
			String tmpAlbName = song.getAlbumTitle();
			if (tmpName == null)
				tmpName = "";
			if (tmpAlbName == null)
				tmpAlbName = "";
			// The item text is lowercased and trimmed like the term, so "Rock" matches "rock".
			if (tmpName.toLowerCase().trim().contains(searchTerm) ||
					tmpAlbName.toLowerCase().trim().contains(searchTerm)) {
				filteredSongs.add(song);
			}
		}
		this.filteredSongs.setValue(filteredSongs);
	}

	/**
	 * Performs filtering of artists list
	 * @param searchTerm term to filter by
	 */
	private void setFilteredArtists(String searchTerm) {
		//Use the current search term if none was passed
		if(searchTerm == null)
			searchTerm = getCurrentSearchTerm();
		searchTerm = searchTerm.toLowerCase().trim();

		if(searchTerm.isEmpty()) {
			filteredArtists.setValue(allArtists);
			return;
		}

		//Match by artist name
		ArrayList<Artist> filteredArts = new ArrayList<>();
		for (Artist artist : allArtists) {
			String tmp = artist.getName();
			// Unlike songs, a null name is not guarded here.
			if (tmp.toLowerCase().trim().contains(searchTerm)) {
				filteredArts.add(artist);
			}
		}
		this.filteredArtists.setValue(filteredArts);
	}

	/**
	 * Performs filtering of albums list
	 * @param searchTerm term to filter by
	 */
	private void setFilteredAlbums(String searchTerm) {
		//Use the current search term if none was passed
		if(searchTerm == null)
			searchTerm = getCurrentSearchTerm();
		searchTerm = searchTerm.toLowerCase().trim();

		if(searchTerm.isEmpty()) {
			filteredAlbums.setValue(allAlbums);
			return;
		}

		//Match by album name
		ArrayList<Album> filteredAlbums = new ArrayList<>();
		for (Album album : allAlbums) {
			String tmp = album.getName();
			if (tmp.toLowerCase().trim().contains(searchTerm)) {
				filteredAlbums.add(album);
			}
		}
		this.filteredAlbums.setValue(filteredAlbums);
	}

	/**
	 * Performs filtering of playlists list
	 * @param searchTerm term to filter by
	 */
	private void setFilteredPlaylists(String searchTerm) {
		//Use the current search term if none was passed
		if(searchTerm == null)
			searchTerm = getCurrentSearchTerm();
		searchTerm = searchTerm.toLowerCase().trim();

		if(searchTerm.isEmpty()) {
			filteredPlaylists.setValue(allPlaylists);
			return;
		}

		//Match by playlist name
		ArrayList<Playlist> filteredPlaylists = new ArrayList<>();
		for (Playlist playlist : allPlaylists) {
			String tmp = playlist.getName();
			if (tmp.toLowerCase().trim().contains(searchTerm)) {
				filteredPlaylists.add(playlist);
			}
		}
		this.filteredPlaylists.setValue(filteredPlaylists);
	}


	/**
	 * Needed because the view model takes an Application constructor argument.
	 */
	public static class OfflineFragmentViewModelFactory implements ViewModelProvider.Factory {
		private final Application application;

		public OfflineFragmentViewModelFactory(Application application) {
			this.application = application;
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T extends ViewModel> T create(Class<T> modelClass) {
			return (T) new OfflineFragmentViewModel(application);
		}
	}
}
