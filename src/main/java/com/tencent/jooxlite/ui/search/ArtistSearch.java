/*
 * Lists artists in a vertical RecyclerView. As a search section it can show an "Artists" header
 * and a best-match star. Through the songs-plus-artists factory it becomes an offline view that
 * shows a song count per artist instead of the arrow. Factories set fields on a fresh instance,
 * and onActivityCreated builds the adapter after onCreateView has inflated the binding. Each
 * adapter counts songs per artist id from the fragment's songs when it is built, so onUpdated
 * stores both lists and then builds a new adapter to refresh both names and counts.
 */
package com.tencent.jooxlite.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSearchArtistBinding;
import com.tencent.jooxlite.databinding.FragmentSearchArtistItemBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ArtistSearch extends Fragment {

    private static final String TAG = "ArtistSearch";
    private FragmentSearchArtistBinding binding;
    private ArrayList<Artist> artists;
    public AppModel appModel;
    public boolean header;
    public boolean isBestMatch;
    public ArtistSearchAdapter mAdapter;
    /**
     * Only read when an adapter is built; if null, every artist has an empty count.
     */
    public ArrayList<SongObject> songs;
    /**
     * Set only by the songs-plus-artists factory. When true, rows hide the arrow and show a song
     * count.
     */
    public boolean isOffline;
    /**
     * Stays null with the one-argument and offline factories, so header clicks then do nothing.
     */
    private SearchPageNavigator navigator = null;

    public static ArtistSearch newInstance(ArrayList<Artist> artists) {
        ArtistSearch fragment = new ArtistSearch();
        fragment.artists = artists;
        return fragment;
    }

    public static ArtistSearch newInstance(ArrayList<Artist> artists, boolean header, SearchPageNavigator navigator) {
        ArtistSearch fragment = new ArtistSearch();
        fragment.artists = artists;
        fragment.header = header;
        fragment.navigator = navigator;
        return fragment;
    }

    public static ArtistSearch newInstance(ArrayList<Artist> artists, boolean header, boolean isBestMatch, SearchPageNavigator navigator) {
        ArtistSearch fragment = new ArtistSearch();
        fragment.artists = artists;
        fragment.header = header;
        fragment.isBestMatch = isBestMatch;
        fragment.navigator = navigator;
        return fragment;
    }

    /**
     * Leaves header and isBestMatch false and navigator null.
     */
    public static ArtistSearch newInstance(ArrayList<SongObject> songs, ArrayList<Artist> artists, boolean isOffline){
        ArtistSearch fragment = new ArtistSearch();
        fragment.songs = songs;
        fragment.artists = artists;
        fragment.isOffline = isOffline;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        appModel = (AppModel) StringHelper.obtainViewModel(getActivity(),AppModel.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), 1, false);
        binding.searchArtistRv.setLayoutManager(layoutManager);
        ArtistSearchAdapter artistSearchAdapter = new ArtistSearchAdapter(this.artists);
        this.mAdapter = artistSearchAdapter;
        binding.searchArtistRv.setAdapter(artistSearchAdapter);
        if (this.header) {
            binding.searchArtistRv.isNestedScrollingEnabled();
            binding.searchArtistRv.setPadding(0, 0, 0, 150);
            binding.header.setVisibility(View.VISIBLE);
            binding.header.setClickable(true);
            binding.header.setOnClickListener(view -> {
                if(navigator!=null){
                    navigator.navigateToTab("Artists");
                }
            });
        }
        // Checked after the header branch, so a best match always ends with zero padding.
        if (this.isBestMatch) {
            (this.binding).searchArtistRv.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = FragmentSearchArtistBinding.inflate(layoutInflater,viewGroup,false);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        // Cleared with binding so onUpdated, which checks only mAdapter, skips the view once it is
        // gone.
        this.mAdapter = null;
    }

    /**
     * Stores the new lists and, when the view exists, sets a new adapter so its artist list and
     * song counts match them.
     */
    public void onUpdated(ArrayList<SongObject> arrayList, ArrayList<Artist> arrayList2) {
        // Songs must be assigned before the adapter is built below, because its constructor reads
        // this field.
        this.songs = arrayList;
        this.artists = arrayList2;
        if (this.mAdapter != null) {
            this.mAdapter = new ArtistSearchAdapter(this.artists);
            this.binding.searchArtistRv.setAdapter(this.mAdapter);
        }
    }

    public class ArtistSearchAdapter extends RecyclerView.Adapter<ArtistSearchAdapter.MyViewHolder> {
        final ArrayList<Artist> artistsList;
        private Map<String, Integer> songCounts;
        public ArtistSearchAdapter(ArrayList<Artist> arrayList) {
            this.artistsList = arrayList;

            // Counts are taken once from the enclosing fragment's songs. Songs with artist ids [a,
            // b] and [a] give a=2 and b=1, and an id listed twice in one song counts twice.
            songCounts = new HashMap<>();
            if(songs != null){
                for (SongObject song : songs) {
                    for (String id : song.getArtistIds()) {
                        Integer num = songCounts.get(id);
                        songCounts.put(id, num != null ? num + 1 : 1);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            if (this.artistsList == null) {
                return 0;
            }
            return this.artistsList.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(FragmentSearchArtistItemBinding.inflate(getLayoutInflater(),viewGroup,false));
        }

        @Override
        public void onBindViewHolder( MyViewHolder myViewHolder, int i) {
            // -1 is RecyclerView.NO_POSITION, and the size check skips positions past the end of
            // the list.
            if (i != -1 && this.artistsList.size() > i) {
                final Artist artist = artistsList.get(i);
                myViewHolder.binding.searchArtistName.setText(artist.getName());
                ImageHandler.createImageCircle(this.artistsList.get(i).getImages()).into(myViewHolder.binding.searchArtistImage);
                // The click handler captures the position from bind time and reads the artist at
                // that index when clicked.
                myViewHolder.binding.searchArtistLayout.setOnClickListener((view) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("itemId", this.artistsList.get(i).getId());
                    // If navigate is null no page opens, but a best-match click is still logged
                    // below.
                    Navigate navigate = appModel.appManager.navigate;
                    if (navigate != null) {
                        navigate.page(ArtistViewFragment.class.getName(), bundle);
                    }
                    if (isBestMatch) {
                        // Both Exceptions and Errors from building or logging the event are caught
                        // and logged, so logging cannot break the click.
                        try {
                            ArtistSearchBestMatchEvent logData = new ArtistSearchBestMatchEvent(this, i);
                            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.BEST_MATCH_SEARCH, logData));
                        } catch (Exception e2) {
                            StringHelper.logException(e2, StringHelper.startMessage("Exception logging bestMatchSearch. "), TAG);
                        } catch (Error e3) {
                            StringHelper.logError(e3, StringHelper.startMessage("Error logging bestMatchSearch. "), TAG);
                        }
                    }
                });

                // The tick is only made visible here, never hidden.
                if (isBestMatch) {
                    myViewHolder.binding.blueStarTick.setVisibility(View.VISIBLE);
                }

                if (isOffline) {
                    myViewHolder.binding.whiteArrow.setVisibility(View.GONE);
                    // This local shadows the fragment's songs field and holds only the string
                    // resource text.
                    String songs = getResources().getString(R.string.songs);
                    // Builds the count followed by the songs string: an artist with 3 matching
                    // songs shows "3" plus a space and that resource.
                    myViewHolder.binding.searchArtistCount.setText(String.valueOf(songCounts.get(artist.getId())) + " " + songs);
                    myViewHolder.binding.searchArtistCount.setVisibility(View.VISIBLE);
                }
            }
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public FragmentSearchArtistItemBinding binding;
            public MyViewHolder( FragmentSearchArtistItemBinding fragmentSearchArtistItemBinding) {
                super(fragmentSearchArtistItemBinding.getRoot());
                this.binding = fragmentSearchArtistItemBinding;
            }
        }
    }
}
