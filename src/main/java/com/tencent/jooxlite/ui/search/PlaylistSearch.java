/*
 * Shows a search result's playlists in a vertical RecyclerView, optionally under a header that
 * asks the navigator to switch to the Playlists tab. The list, header flag, best-match flag and
 * navigator are set only through the newInstance factories and onUpdated. onActivityCreated builds
 * the adapter over the stored list, and onUpdated swaps in a new adapter when a new list arrives
 * after the view exists. Each row's click listener is built with the adapter and the row position.
 */
package com.tencent.jooxlite.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.databinding.FragmentSearchPlaylistBinding;
import com.tencent.jooxlite.databinding.FragmentSearchPlaylistItemBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.search.PlaylistSearchClickListener;
import app.util.StringHelper;

import java.util.ArrayList;

public class PlaylistSearch extends Fragment {
    /**
     * May be null, which the adapter treats as an empty list.
     */
    private ArrayList<Playlist> playlists;
    private static final String TAG = "PlaylistSearch";
    public PlaylistSearchAdapter mAdapter;

    private FragmentSearchPlaylistBinding binding;
    public AppModel appModel;
    /**
     * When true, the header is shown and clickable, and the list gets 150 px of bottom padding.
     */
    public boolean header;
    private SearchPageNavigator navigator;
    /**
     * Removes the bottom padding and shows a star tick on every row.
     */
    public boolean isBestMatch;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        appModel = (AppModel) StringHelper.getViewModel(getActivity(), AppModel.class);

        // binding is already set because onCreateView runs before onActivityCreated.
        RecyclerView mRecyclerView = binding.searchPlaylistRv;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter keeps the list reference it gets here; onUpdated sets a new adapter for a
        // new list.
        mAdapter = new PlaylistSearchAdapter(playlists);
        mRecyclerView.setAdapter(mAdapter);

        if(header){
            mRecyclerView.isNestedScrollingEnabled();
            mRecyclerView.setPadding(0,0,0,150);
            binding.header.setVisibility(View.VISIBLE);
            binding.header.setClickable(true);
            binding.header.setOnClickListener(v->{
                // navigator is null when the one-argument factory was used; header clicks then do
                // nothing.
                if(navigator != null) {
                    navigator.navigateToTab("Playlists");
                }
            });
        }
        // Applied after the header padding, so best match wins when both flags are set.
        if(isBestMatch){
            mRecyclerView.setPadding(0,0,0,0);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentSearchPlaylistBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // Clearing mAdapter with the view makes onUpdated, which checks it, skip the destroyed
        // binding.
        mAdapter = null;
    }
    /**
     * Header and best match stay false and navigator stays null.
     */
    public static PlaylistSearch newInstance(ArrayList<Playlist> playlists) {
        PlaylistSearch fragment = new PlaylistSearch();
        fragment.playlists = playlists;
        return fragment;
    }
    public static PlaylistSearch newInstance(ArrayList<Playlist> playlists,boolean header, SearchPageNavigator navigator) {
        PlaylistSearch fragment = new PlaylistSearch();
        fragment.playlists = playlists;
        fragment.header = header;
        fragment.navigator = navigator;
        return fragment;
    }

    public static PlaylistSearch newInstance(ArrayList<Playlist> playlists,boolean header,boolean isBestMatch, SearchPageNavigator navigator) {
        PlaylistSearch fragment = new PlaylistSearch();
        fragment.playlists = playlists;
        fragment.header = header;
        fragment.isBestMatch = isBestMatch;
        fragment.navigator = navigator;
        return fragment;
    }

    public class PlaylistSearchAdapter extends RecyclerView.Adapter<PlaylistSearchAdapter.MyViewHolder> {
        /** The fragment this adapter fills. */
        public final PlaylistSearch fragment = PlaylistSearch.this;



        final ArrayList<Playlist> playlistsList;

        public PlaylistSearchAdapter(ArrayList<Playlist> playlistsList) {

            this.playlistsList = playlistsList;
        }

        @Override
        public PlaylistSearchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(FragmentSearchPlaylistItemBinding.inflate(getLayoutInflater(), parent, false));
        }


        @Override
        public void onBindViewHolder( PlaylistSearchAdapter.MyViewHolder holder, int position) {
            // Skips the -1 value RecyclerView uses for no position.
            if(position==-1){
                return;
            }
            // The subscriber count fills the download text; both counts fall back to "0". The song
            // count prefers getTrackCount, then the size of a non-empty track list. For example, a
            // null count with 12 tracks shows "12", and with no tracks shows "0".
            String downloadCount="0";
            if(playlistsList.get(position).getSubscriberCount()!=null){
                downloadCount= playlistsList.get(position).getSubscriberCount().toString();
            }
            String songsCount="0";
            if(playlistsList.get(position).getTrackCount()!=null){
                songsCount= playlistsList.get(position).getTrackCount().toString();
            }else if(playlistsList.get(position).getTracks()!=null && playlistsList.get(position).getTracks().size()>0){
                songsCount= StringHelper.newBuilder("").append(playlistsList.get(position).getTracks().size()).toString();
            }
            holder.binding.searchSongCount.setText(songsCount);
            holder.binding.searchDownloadCount.setText(downloadCount);
            // The row carries its playlist id as the view tag.
            holder.binding.searchPlaylistLayout.setTag(playlistsList.get(position).getId());
            holder.binding.searchPlaylistLayout.setOnClickListener(new PlaylistSearchClickListener(this,position));
            holder.binding.searchPlaylistName.setText(playlistsList.get(position).getName());

            ImageHandler.createImage(playlistsList.get(position).getImages()).into(holder.binding.searchPlaylistImage);

            // isBestMatch is read from the enclosing fragment, and the tick is only ever made
            // visible here.
            if(isBestMatch){
                holder.binding.blueStarTick.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            if(playlistsList == null)
                return 0;
            return playlistsList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public FragmentSearchPlaylistItemBinding binding;


            public MyViewHolder(FragmentSearchPlaylistItemBinding playlistViewBinding) {
                super(playlistViewBinding.getRoot());
                binding = playlistViewBinding;
            }
        }
    }

    /**
     * The list is always stored; the adapter is replaced only while the view exists. Otherwise
     * onActivityCreated builds it later from the stored list.
     */
    public void onUpdated(ArrayList<Playlist> playlists) {
        this.playlists = playlists;
        if(mAdapter != null) {
            mAdapter = new PlaylistSearchAdapter(playlists);
            binding.searchPlaylistRv.setAdapter(mAdapter);
        }
    }
}
