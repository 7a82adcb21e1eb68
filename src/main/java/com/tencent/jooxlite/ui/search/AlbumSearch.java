/*
 * Shows a list of albums in a vertical RecyclerView inside a fragment, with an optional clickable
 * header that asks the navigator to switch to the "Albums" tab. A static factory stores the album
 * list, the header and best-match flags and the navigator on a fresh instance. onCreateView
 * inflates the binding, and onActivityCreated, which runs after it, builds the layout manager and
 * adapter from those stored fields. onUpdated later swaps in a new list by installing a fresh
 * adapter, and onDestroyView clears binding and adapter together so onUpdated can tell whether a
 * view exists.
 */
package com.tencent.jooxlite.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.databinding.FragmentSearchAlbumBinding;
import com.tencent.jooxlite.databinding.FragmentSearchAlbumItemBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.search.AlbumSearchClickListener;

import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class AlbumSearch extends Fragment {

    private static final String TAG = "AlbumSearch";
    private FragmentSearchAlbumBinding binding;
    /**
     * May be null, in which case the adapter reports zero rows.
     */
    private ArrayList<Album> albums;
    /**
     * Fetched through a ViewModelProvider scoped to the activity, so it is the same instance other
     * fragments of that activity get.
     */
    public AppModel appModel;
    /**
     * When true, the list shows its header and gets 150 px of bottom padding.
     */
    public boolean header;
    /**
     * When true, the list padding is reset to zero and every bound row shows the star tick.
     */
    public boolean isBestMatch;
    /**
     * Non-null only between onActivityCreated and onDestroyView, so onUpdated uses it as the sign
     * that binding is still valid.
     */
    public AlbumSearchAdapter mAdapter;
    /**
     * Stays null with the one-argument factory, and header clicks then do nothing.
     */
    private SearchPageNavigator navigator = null;

    /**
     * Leaves header and isBestMatch at false and navigator null.
     */
    public static AlbumSearch newInstance(ArrayList<Album> albums) {
        AlbumSearch fragment = new AlbumSearch();
        fragment.albums = albums;
        return fragment;
    }

    public static AlbumSearch newInstance(ArrayList<Album> albums, boolean header, SearchPageNavigator navigator) {
        AlbumSearch fragment = new AlbumSearch();
        fragment.albums = albums;
        fragment.header = header;
        fragment.navigator = navigator;
        return fragment;
    }

    public static AlbumSearch newInstance(ArrayList<Album> albums, boolean header, boolean isBestMatch, SearchPageNavigator navigator) {
        AlbumSearch fragment = new AlbumSearch();
        fragment.albums = albums;
        fragment.header = header;
        fragment.isBestMatch = isBestMatch;
        fragment.navigator = navigator;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        FragmentActivity requireActivity = requireActivity();
        AlbumSearch albumSearch = this;
        albumSearch.appModel = new ViewModelProvider(requireActivity).get(AppModel.class);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), 1, false);
        (albumSearch.binding).searchAlbumRv.setLayoutManager(layoutManager);
        // The adapter keeps the list reference it is given here; a later onUpdated that passes a
        // different list installs a new adapter.
        AlbumSearchAdapter albumSearchAdapter = new AlbumSearchAdapter(albumSearch.albums);
        albumSearch.mAdapter = albumSearchAdapter;
        (albumSearch.binding).searchAlbumRv.setAdapter(albumSearchAdapter);
        if (albumSearch.header) {
            (albumSearch.binding).searchAlbumRv.isNestedScrollingEnabled();
            (albumSearch.binding).searchAlbumRv.setPadding(0, 0, 0, 150);
            (albumSearch.binding).header.setVisibility(View.VISIBLE);
             (albumSearch.binding).header.setClickable(true);
            (albumSearch.binding).header.setOnClickListener(view -> {
                if(navigator!=null){
                    navigator.navigateToTab("Albums");
                }
            });
        }
        // Runs after the header branch, so a fragment with both flags keeps the header but ends
        // with zero padding.
        if (albumSearch.isBestMatch) {
            (albumSearch.binding).searchAlbumRv.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Passes false for attachToParent because the fragment manager adds the returned root to
        // the container itself.
        this.binding = FragmentSearchAlbumBinding.inflate(layoutInflater, viewGroup, false);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared together with mAdapter, so onUpdated, which only checks mAdapter, never reaches
        // a released binding.
        this.binding = null;
        this.mAdapter = null;
    }

    /**
     * Swaps the fragment's field and, while the view exists, gives the list a new adapter.
     */
    public void onUpdated(ArrayList<Album> arrayList) {
        // Stored even when there is no view, so a later onActivityCreated builds its adapter from
        // this list.
        this.albums = arrayList;
        if (this.mAdapter != null) {
            // A new adapter is built instead of notifying the old one because albumsList is final
            // and cannot be repointed.
            this.mAdapter = new AlbumSearchAdapter(arrayList);
            (this.binding).searchAlbumRv.setAdapter(this.mAdapter);
        }
    }

    /**
     * Single-instance Guava Function that maps an artist to its name, used to build the
     * comma-joined artist line.
     */
    public enum ArtistListToName implements Function<Artist, String> {
        INSTANCE;

        @Override
        public String apply(Artist artist) {
            return artist.getName();
        }
    }

    public class AlbumSearchAdapter extends RecyclerView.Adapter<AlbumSearchAdapter.MyViewHolder> {
        /** The fragment this adapter fills. */
        public final AlbumSearch fragment = AlbumSearch.this;

        /**
         * Held by reference and never changed by the adapter; a null list gives zero items.
         */
        final ArrayList<Album> albumsList;

        public AlbumSearchAdapter(ArrayList<Album> arrayList) {
            this.albumsList = arrayList;
        }

        @Override
        public int getItemCount() {
            if (this.albumsList == null) {
                return 0;
            }
            return this.albumsList.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(FragmentSearchAlbumItemBinding.inflate(getLayoutInflater(), viewGroup, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
            // -1 is RecyclerView.NO_POSITION, and the size check skips positions past the end of
            // the list.
            if (i != -1 && this.albumsList.size() > i) {
                List<Artist> artists = this.albumsList.get(i).getArtists();
                // The artist line is only written when there is at least one artist, so an album
                // with none leaves the view's existing text. For artists "A" and "B" the text
                // becomes "A, B".
                if (artists != null && artists.size() > 0) {
                    myViewHolder.binding.searchArtistName.setText(TextUtils.join(", ", Lists.transform(artists, ArtistListToName.INSTANCE)));
                }
                myViewHolder.binding.searchAlbumName.setText(this.albumsList.get(i).getName());
                ImageHandler.createImage(this.albumsList.get(i).getImages()).into(myViewHolder.binding.searchAlbumImage);
                // The album id is kept as the row's tag.
                myViewHolder.binding.searchAlbumLayout.setTag(this.albumsList.get(i).getId());
                // The listener receives the adapter and the bound position.
                myViewHolder.binding.searchAlbumLayout.setOnClickListener(new AlbumSearchClickListener(this, i));
                // The tick is only made visible here, never hidden.
                if (AlbumSearch.this.isBestMatch) {
                    myViewHolder.binding.blueStarTick.setVisibility(View.VISIBLE);
                }
            }
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * The same view as the binding's root.
             */
            public final LinearLayout mainView;
            public FragmentSearchAlbumItemBinding binding;

            public MyViewHolder(FragmentSearchAlbumItemBinding fragmentSearchAlbumItemBinding) {
                super(fragmentSearchAlbumItemBinding.getRoot());
                this.mainView = fragmentSearchAlbumItemBinding.getRoot();
                this.binding = fragmentSearchAlbumItemBinding;
            }
        }
    }
}
