/*
 * Builds the combined search page by adding child fragments to one container the first time the
 * activity is created. First it adds at most one best-match fragment, taken from the first
 * non-empty category of the direct matches. Then it adds one header-bearing section for each
 * non-empty category of the regular results. All adds share a single transaction, and the
 * navigator given to the factory is passed on to every child so their headers can switch tabs.
 */
package com.tencent.jooxlite.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSearchAllBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.SearchResults;
import com.tencent.jooxlite.log;

public class AllSearch extends Fragment {

    private static final String TAG = "AllSearch";
    private FragmentSearchAllBinding binding;
    public SearchResults searchResults;
    /**
     * Makes the children get added only once per instance, even if onActivityCreated runs again
     * when the view is recreated.
     */
    public boolean firstRun = true;
    private SearchPageNavigator navigator;

    public static AllSearch newInstance(SearchResults searchResults, SearchPageNavigator navigator){
        AllSearch fragment = new AllSearch();
        fragment.searchResults = searchResults;
        fragment.navigator = navigator;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchAllBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if(firstRun) {
            firstRun = false;
            try {
                // getChildFragmentManager throws when the fragment is not attached, so this
                // returns first.
                if (!isAdded()){
                    log.e(TAG, "Fragment not attached");
                    return;
                }
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                // Priority order is artists, albums, tracks, playlists, and only the first
                // non-empty one is added. For example, with no direct artist matches but two
                // direct albums, an AlbumSearch is added with header false and isBestMatch true.
                if (!searchResults.getDirectMatches().getArtists().isEmpty()) {
                    fragmentTransaction.add(
                            R.id.search_all_inner,
                            ArtistSearch.newInstance(searchResults.getDirectMatches().getArtists(),false, true, navigator),
                            "ArtistDirectMatchFragment");
                } else if (!searchResults.getDirectMatches().getAlbums().isEmpty()) {
                    fragmentTransaction.add(
                            R.id.search_all_inner,
                            AlbumSearch.newInstance(searchResults.getDirectMatches().getAlbums(),false, true, navigator),
                            "AlbumDirectMatchFragment");
                } else if (!searchResults.getDirectMatches().getTracks().isEmpty()) {
                    fragmentTransaction.add(
                            R.id.search_all_inner,
                            SongSearch.newInstance(searchResults.getDirectMatches().getTracks(),false, true, navigator),
                            "SongDirectMatchFragment");
                } else if (!searchResults.getDirectMatches().getPlaylists().isEmpty()) {
                    fragmentTransaction.add(
                            R.id.search_all_inner,
                            PlaylistSearch.newInstance(searchResults.getDirectMatches().getPlaylists(),false, true, navigator),
                            "PlaylistDirectMatchFragment");
                } else {
                    // With no direct match of any kind, the page's header is hidden and only the
                    // regular sections follow.
                    binding.header.setVisibility(View.GONE);
                }

                // Each non-empty category adds a section with header true, in the order songs,
                // artists, albums, playlists, after any best-match fragment in the same container.
                if (!searchResults.getResults().getTracks().isEmpty()) {
                    fragmentTransaction.add(
                            R.id.search_all_inner,
                            SongSearch.newInstance(searchResults.getResults().getTracks(), true, navigator),
                            "SearchSongsFragment");
                }
                if (!searchResults.getResults().getArtists().isEmpty()) {
                    fragmentTransaction.add(
                            R.id.search_all_inner,
                            ArtistSearch.newInstance(searchResults.getResults().getArtists(), true, navigator),
                            "SearchArtistFragment");
                }
                if (!searchResults.getResults().getAlbums().isEmpty()) {
                    fragmentTransaction.add(
                            R.id.search_all_inner,
                            AlbumSearch.newInstance(searchResults.getResults().getAlbums(), true, navigator),
                            "SearchAlbumFragment");
                }
                if (!searchResults.getResults().getPlaylists().isEmpty()) {
                    fragmentTransaction.add(
                            R.id.search_all_inner,
                            PlaylistSearch.newInstance(searchResults.getResults().getPlaylists(), true, navigator),
                            "SearchPlaylistFragment");
                }

                // Unlike commit(), this does not throw if state has already been saved; the
                // transaction may then be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
}
