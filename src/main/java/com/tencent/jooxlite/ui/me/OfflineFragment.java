/*
 * Shows the user's offline tracks, artists, albums and playlists in four tabs, with a search bar
 * that filters all four at once. Data moves in one direction. The activity-scoped
 * OfflineDataViewModel publishes the full lists. OfflineFragmentViewModel stores them and
 * republishes filtered copies for the current term. OfflinePagerAdapter pushes each filtered list
 * into a cached search fragment and, if it still exists, the matching page fragment. A
 * MessageHandler registered with AppModel applies track removals and additions to the offline
 * data, and the handler is unregistered when the view is destroyed.
 */
package com.tencent.jooxlite.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentMeOfflineBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.ui.search.AlbumSearch;
import com.tencent.jooxlite.ui.search.ArtistSearch;
import com.tencent.jooxlite.ui.search.PlaylistSearch;
import com.tencent.jooxlite.ui.search.SongSearch;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OfflineFragment extends Fragment
{
	private static final String TAG = "OfflineFragment";
	private OfflineDataViewModel offlineDataViewModel;
	private OfflineFragmentViewModel offlineFragmentViewModel;
	private FragmentMeOfflineBinding binding;
	private AppModel appModel;
	public Integer messageHandlerId;
	public OfflinePagerAdapter offlinePagerAdapter;

	/**
	 * Order must match the positions handled in createFragment: 0 tracks, 1 artists, 2 albums, 3
	 * playlists.
	 */
	private final Integer[] titles = new Integer[]{R.string.tracks, R.string.artists,
												R.string.albums, R.string.playlists};
	/**
	 * Called by TabLayoutMediator for each adapter position, so positions stay within 0..3 because
	 * getItemCount returns 4.
	 */
	public void configureTab(TabLayout.Tab tab, int position) {
		tab.setText(titles[position]);
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Activity scope lets this fragment and OfflineMessage share the same AppModel and its
		// appManager.
		appModel = new ViewModelProvider(requireActivity()).get(AppModel.class);

		//Create and get viewmodel for filtering the offline content
		offlineFragmentViewModel = new ViewModelProvider(requireActivity(),
				new OfflineFragmentViewModel.OfflineFragmentViewModelFactory(requireActivity().getApplication()))
				.get(OfflineFragmentViewModel.class);

		//Get the viewmodel for the offline data, keyed by VIP state
		boolean isUserVip = true;
		// With no AuthManager instance the user is treated as VIP.
		if(AuthManager.getInstance() != null)
			isUserVip = AuthManager.getInstance().isUserVip();
		// The key "isVIP_" + state, e.g. "isVIP_false", gives a separate data view model per VIP
		// state, so a change of state yields a fresh instance built with the matching flag.
		offlineDataViewModel = new ViewModelProvider(
				requireActivity(),
				new OfflineDataViewModel.OfflineDataViewModelFactory(requireActivity().getApplication(), appModel, isUserVip)
		).get(("isVIP_" + isUserVip), OfflineDataViewModel.class);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentMeOfflineBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// MessageHandler checks binding for null, so clearing it here makes late messages no-ops;
		// a new adapter is built on the next onViewCreated.
		binding = null;
		offlinePagerAdapter = null;
		// Uses the id returned by addMessageHandler in onViewCreated; the two calls must stay
		// paired.
		appModel.removeMessageHandler(messageHandlerId);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	    super.onViewCreated(view, savedInstanceState);

		//Set the default searchbar tag
		binding.theSearchBar.setTag("Songs");

		//On Search logic
		binding.theSearchBar.setOnQueryTextListener(new DelayedOnQueryTextListener() {
			@Override
			public void onDelayerQueryTextChange(String newText) {
				offlineFragmentViewModel.setSearchTerm(newText);
			}
		});
		// The id is kept so onDestroyView can remove exactly this handler.
		messageHandlerId = appModel.addMessageHandler(new MessageHandler(this));



		// Stays visible until the first filtered songs list arrives, where the songs observer sets
		// it to GONE.
		appModel.appManager.setLoadingView(View.VISIBLE);
		
		//Start by refreshing the offline data
		offlineDataViewModel.refresh();
		//Observe data and extract only what we need via VM
		offlineDataViewModel.offlineTracks.observe(getViewLifecycleOwner(), offlineFragmentViewModel::setSongs);
		// Each full list goes through the filtering view model rather than straight to the
		// adapter, so the current search term is applied to new data.
		offlineDataViewModel.offlinePlaylists.observe(getViewLifecycleOwner(), offlineFragmentViewModel::setPlaylists);
		offlineDataViewModel.offlineArtists.observe(getViewLifecycleOwner(), offlineFragmentViewModel::setArtists);
		offlineDataViewModel.offlineAlbums.observe(getViewLifecycleOwner(), offlineFragmentViewModel::setAlbums);

		//Create tab adapter based on data from viewmodel
		if(offlinePagerAdapter == null) { offlinePagerAdapter = new OfflinePagerAdapter(OfflineFragment.this); }

		//Attach adapter to viewpager
		binding.meOfflineViewPager.setOffscreenPageLimit(4);
		// With an offscreen limit of 4, all four pages are kept alive, which keeps their weak
		// references reachable for the update calls.
		binding.meOfflineViewPager.setAdapter(offlinePagerAdapter);

		//Attach mediator to viewpager
		new TabLayoutMediator(binding.meOfflineTabLayout, binding.meOfflineViewPager, this::configureTab).attach();


		//Now observe the filtered data given a term provided by user, and update the adapter
		offlineFragmentViewModel.getFilteredSongs().observe(getViewLifecycleOwner(),
				songs -> {
					// The adapter is created above before these observers are registered, because
					// each lambda dereferences it.
					offlinePagerAdapter.setSongs(songs);
					appModel.appManager.setLoadingView(View.GONE);
				});
		offlineFragmentViewModel.getFilteredArtists().observe(getViewLifecycleOwner(),
				artists -> offlinePagerAdapter.setArtists(artists));
		offlineFragmentViewModel.getFilteredAlbums().observe(getViewLifecycleOwner(),
				albums -> offlinePagerAdapter.setAlbums(albums));
		offlineFragmentViewModel.getFilteredPlaylists().observe(getViewLifecycleOwner(),
				playlists -> offlinePagerAdapter.setPlaylists(playlists));
		offlineFragmentViewModel.getSearchTerm().observe(getViewLifecycleOwner(),
				term -> offlinePagerAdapter.setSearchTerm(term));


		// Resets the bar to an empty, submitted query, so the filter starts from the full lists.
		binding.theSearchBar.setQuery("", true);
    }

	/**
	 * Holds the latest lists and term, creates one page fragment per tab wrapping a search
	 * fragment, and forwards every data change to both. Only weak references are kept, so
	 * fragments can be collected once the pager drops them.
	 */
	public class OfflinePagerAdapter extends FragmentStateAdapter {
		public WeakReference<OfflinePagerPageFragment> songPage;
		public WeakReference<SongSearch> songSearch;

		public WeakReference<OfflinePagerPageFragment> artistPage;
		public WeakReference<ArtistSearch> artistSearch;

		public WeakReference<OfflinePagerPageFragment> albumPage;
		public WeakReference<AlbumSearch> albumSearch;

		public WeakReference<OfflinePagerPageFragment> playlistPage;
		public WeakReference<PlaylistSearch> playlistSearch;

		private ArrayList<Playlist> playlists;
		private ArrayList<Album> albums;
		private ArrayList<Artist> artists;
		private ArrayList<SongObject> songs;
		/**
		 * Passed to a page when it is created and on every update; it starts as "" until the view
		 * model delivers a term.
		 */
		private String searchTerm;

		public OfflinePagerAdapter(Fragment fragment) {
			super(fragment);

			this.playlists = new ArrayList<>();
			this.albums = new ArrayList<>();
			this.artists = new ArrayList<>();
			this.songs = new ArrayList<>();
			this.searchTerm = "";
		}

		/**
		 * Returns the cached instance while it is still reachable; otherwise it builds one from
		 * the current songs. Because the setters call this before pages exist, an instance may be
		 * rebuilt several times.
		 */
		private SongSearch getSongSearchFragment() {
			if(songSearch != null) {
				SongSearch tmp = songSearch.get();
				if (tmp != null)
					return tmp;
			}

			songSearch = new WeakReference<>(SongSearch.newInstance("", songs, true));
			return songSearch.get();
		}

		private ArtistSearch getArtistSearchFragment() {
			if(artistSearch != null) {
				ArtistSearch tmp = artistSearch.get();
				if (tmp != null)
					return tmp;
			}

			// The artist search receives the songs list as well as the artists.
			artistSearch = new WeakReference<>(ArtistSearch.newInstance(songs, artists, true));
			return artistSearch.get();
		}

		private PlaylistSearch getPlaylistSearchFragment() {
			if(playlistSearch != null) {
				PlaylistSearch tmp = playlistSearch.get();
				if (tmp != null)
					return tmp;
			}

			playlistSearch = new WeakReference<>(PlaylistSearch.newInstance(playlists));
			return playlistSearch.get();
		}

		private AlbumSearch getAlbumSearchFragment() {
			if(albumSearch != null) {
				AlbumSearch tmp = albumSearch.get();
				if (tmp != null)
					return tmp;
			}

			albumSearch = new WeakReference<>(AlbumSearch.newInstance(albums));
			return albumSearch.get();
		}


		@Override
		public Fragment createFragment(int position) {
			// Return a new fragment instance for the selected tab
			switch (position) {
				case 0:
					// The boolean tells the page whether there is anything to show. For example,
					// an empty songs list passes false together with the current term and the
					// title string.
					songPage = new WeakReference<>(OfflinePagerPageFragment.newInstance(getSongSearchFragment(), songs.size() > 0, searchTerm, getResources().getString(R.string.songs)));
					return songPage.get();

				case 1:
					artistPage = new WeakReference<>(OfflinePagerPageFragment.newInstance(getArtistSearchFragment(), artists.size() > 0, searchTerm, getResources().getString(R.string.artists)));
					return artistPage.get();

				case 2:
					albumPage = new WeakReference<>(OfflinePagerPageFragment.newInstance(getAlbumSearchFragment(), albums.size() > 0, searchTerm, getResources().getString(R.string.albums)));
					return albumPage.get();

				case 3:
					playlistPage = new WeakReference<>(OfflinePagerPageFragment.newInstance(getPlaylistSearchFragment(), playlists.size() > 0, searchTerm, getResources().getString(R.string.playlists)));
					return playlistPage.get();

				default:
					// Only reachable if the pager asks for a position beyond getItemCount.
					throw new IllegalStateException();
			}
		}

		@Override
		public int getItemCount() {
			// Return the number of tabs to be shown
			return 4;
		}

		/**
		 * Each setter follows the same order: store the list, push it into the search fragment
		 * (created if needed), then refresh the page only if it is still alive.
		 */
		public void setPlaylists(ArrayList<Playlist> playlists) {
			this.playlists = playlists;
			PlaylistSearch tmpPlayList = getPlaylistSearchFragment();
			tmpPlayList.onUpdated(playlists);

			if(playlistPage != null && playlistPage.get() != null)
				playlistPage.get().update(playlists.size() > 0, searchTerm);
		}

		public void setAlbums(ArrayList<Album> albums) {
			this.albums = albums;
			AlbumSearch tmpAlbum = getAlbumSearchFragment();
			tmpAlbum.onUpdated(albums);

			if(albumPage != null && albumPage.get() != null)
				albumPage.get().update(albums.size() > 0, searchTerm);
		}

		public void setArtists(ArrayList<Artist> artists) {
			this.artists = artists;
			ArtistSearch tmpArtist = getArtistSearchFragment();
			// Passes the stored songs, so artist results reflect whichever songs list arrived
			// last.
			tmpArtist.onUpdated(songs, artists);

			if(artistPage != null && artistPage.get() != null)
				artistPage.get().update(artists.size() > 0, searchTerm);
		}

		public void setSongs(ArrayList<SongObject> songs) {
			this.songs = songs;
			SongSearch tmpSong = getSongSearchFragment();
			tmpSong.onUpdated(songs);

			if(songPage != null && songPage.get() != null)
				songPage.get().update(songs.size() > 0, searchTerm);
		}

		/**
		 * Only stores the term and triggers no refresh. The view model publishes the term before
		 * the filtered lists, so the following set calls pass the new term to the pages.
		 */
		public void setSearchTerm(String searchTerm) {
			this.searchTerm = searchTerm;
		}
	}

	/**
	 * Static, with a weak reference, so queued messages do not keep the fragment alive after it is
	 * gone.
	 */
	public static class MessageHandler extends Handler
	{
		private final WeakReference<OfflineFragment> fragmentWeakReference;

		public MessageHandler(OfflineFragment fragment) {
			this.fragmentWeakReference = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			OfflineFragment fragment = fragmentWeakReference.get();
			if(fragment == null)
				return;

			// A null binding means the view is destroyed, and the message is dropped.
			if(fragment.binding == null)
				return;

			// obj must be a String id; any failure is logged and the handler carries on.
			if(msg.what == 51) {
				//Remove the track with the given id from the offline data
				try {
					fragment.offlineDataViewModel.removeTrackWithId((String)msg.obj);
				} catch (Exception e) {
					log.e(TAG, "Exception removing track", e);
				}
			}

			// Checked independently of code 51 rather than as an else branch.
			if(msg.what == 44) {
				List<PlaylistObject> playlists = com.tencent.jooxlite.manager.PlaylistManager.getPlaylists();
				// arg1 selects the playlist and arg2 the song within it; out-of-range values at
				// the upper end are ignored.
				if(msg.arg1 < playlists.size()) {
					//arg1 is the position of the playlist itself
					if(msg.arg2 < playlists.get(msg.arg1).getSongs().size()) {
						//arg2 is the position of the song in that playlist
						SongObject currentSong = com.tencent.jooxlite.manager.PlaylistManager.getPlaylists().get(msg.arg1).getSongs().get(msg.arg2);
						// Only the song's id is handed to the data view model.
						fragment.offlineDataViewModel.addTrackWithId(currentSong.getId());
					}
				}
			}
		}
	}
}
