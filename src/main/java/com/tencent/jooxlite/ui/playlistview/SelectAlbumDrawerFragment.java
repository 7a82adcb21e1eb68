/*
 * A bottom sheet that lists the albums of one track, reusing the artist drawer's layouts.
 * onActivityCreated reads the track id from the "itemId" argument and attaches a vertical list
 * backed by AlbumDrawerAdapter, which shares the albums list. It then starts a thread that
 * requests the track with its albums. The results are added to the shared list on the UI thread,
 * and the no-result label is shown if the list is still empty. onDismiss clears the list;
 * onDestroyView drops the binding and the adapter, and the background result is ignored once the
 * binding is null.
 */
package com.tencent.jooxlite.ui.playlistview;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSelectArtistDrawerBinding;
import com.tencent.jooxlite.databinding.FragmentSelectArtistDrawerItemBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;

import app.playlists.views.AlbumClickListener;

import java.util.ArrayList;

public class SelectAlbumDrawerFragment extends BottomSheetDialogFragment {
    
    private static final String TAG = SelectAlbumDrawerFragment.class.getSimpleName();
    
    public AppModel appModel;
    
    private FragmentSelectArtistDrawerBinding binding;
    
    public FragmentActivity mActivity;
    
    /**
     * This list object is shared with the adapter; it is changed only on the UI thread, by the
     * posted runnable and by onDismiss.
     */
    public ArrayList<Album> albums = new ArrayList<>(0);
    
    public AlbumDrawerAdapter mAdapter;
    
    public String songId;
    
    public static SelectAlbumDrawerFragment newInstance() {
        return new SelectAlbumDrawerFragment();
    }
    
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        mActivity = getActivity();
        appModel = (AppModel) StringHelper.getViewModel(mActivity, AppModel.class);
        
        final Bundle args = getArguments();
        
        if (args != null) {
            // A missing key gives "" instead of null; with no arguments at all songId stays null.
            songId = args.getString("itemId", "");
        }
        
        // The label stays hidden while the request is running; the UI callback turns it on only
        // when no albums arrive.
        binding.noResult.setVisibility(View.GONE);
        
        if (albums.size() > 0) {
            mAdapter.notifyDataSetChanged();
            
            binding.noResult.setVisibility(View.GONE);
        }
        binding.drawerHeader.setText(R.string.album_results_heading);
        
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        binding.artistDrawerRc.setLayoutManager(linearLayoutManager);
        
        final ArrayList<Album> albumArrayList = albums;
        final AppModel appModel = this.appModel;
        
        // The adapter is built over the same list object, so the later addAll shows up after
        // notifyDataSetChanged.
        mAdapter = new AlbumDrawerAdapter(albumArrayList, appModel, this);
        binding.artistDrawerRc.setAdapter(mAdapter);
        
        new Thread(() -> {
            // This default Track is used if getById throws; in that case the exception message is
            // only logged.
            Track track = new Track();
            try {
                TrackFactory trackFactory = new TrackFactory();
                // The request uses songId and a one-element array holding "albums".
                track = trackFactory.getById(songId, new String[]{"albums"});
            } catch (Exception e) {
                log.d(TAG, e.getMessage());
            }
            
            // getAlbums() may return null; that case is handled in the UI callback and treated as
            // "no albums".
            ArrayList<Album> albumsArrayList = track.getAlbums();

            // getActivity() is null once the fragment is detached; the result is then dropped and
            // nothing is posted.
            final Activity activity = this.getActivity();
            
            if(activity != null) {
                activity.runOnUiThread(() -> {
                    // A null binding means onDestroyView has already run, so the list and views
                    // are left alone.
                    if (binding != null) {
                        if (albumsArrayList != null) {
                            this.albums.addAll(albumsArrayList);
                            mAdapter.notifyDataSetChanged();
                            for (int i = 0; i < this.albums.size(); i++) {
                                // Logs each album name in the list, including any albums that were
                                // there before this fetch.
                                log.d(TAG, this.albums.get(i).getName());
                            }
                        }
                        // The label is shown only when nothing arrived, for example 0 albums after
                        // a failed request.
                        if (this.albums.size() == 0) {
                            binding.noResult.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }
    
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        binding = FragmentSelectArtistDrawerBinding.inflate(inflater, container, false);
        
        return binding.getRoot();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        mAdapter = null;
    }
    
    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);
        
        // Clearing the shared list means a later fetch on this same instance appends to an empty
        // list rather than duplicating the earlier albums.
        albums.clear();
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Binds Album items into the same row layout the artist drawer uses; each row's click goes to
     * AlbumClickListener with this adapter and the row index.
     */
    public static class AlbumDrawerAdapter extends RecyclerView.Adapter<AlbumDrawerAdapter.AlbumDrawerViewHolder> {
        private final String TAG = AlbumDrawerAdapter.class.getSimpleName();
        
        public ArrayList<Album> albums;
        
        public final AppModel appModel;
        
        public final SelectAlbumDrawerFragment selectAlbumDrawerFragment;
        
        public AlbumDrawerAdapter(final ArrayList<Album> albums, final AppModel appModel, final SelectAlbumDrawerFragment selectAlbumDrawerFragment) {
            this.albums = albums;
            this.appModel = appModel;
            this.selectAlbumDrawerFragment = selectAlbumDrawerFragment;
        }
        
        @Override
        public int getItemCount() {
            // A null list counts as 0 rows.
            if (albums == null) {
                return 0;
            }
            return albums.size();
        }

        public static class AlbumDrawerViewHolder extends RecyclerView.ViewHolder {
            public FragmentSelectArtistDrawerItemBinding binding;
            
            public final LinearLayout mainView;

            public AlbumDrawerViewHolder(@NonNull final FragmentSelectArtistDrawerItemBinding binding) {
                super(binding.getRoot());
                
                // mainView is the root view of the row layout.
                mainView = binding.getRoot();
                this.binding = binding;
            }
        }
        
        @Override
        public void onBindViewHolder(@NonNull final AlbumDrawerViewHolder holder, final int i) {
            // Positions that are NO_POSITION or past the end of albums are skipped, so a bind that
            // arrives after the list was cleared changes nothing.
            if ((i != RecyclerView.NO_POSITION) && (albums.size() > i)) {
                // An empty image string starts no image load; getImage() must not return null.
                if (!(albums.get(i).getImage().isEmpty())) {
                    ImageHandler.createImage(albums.get(i).getImage()).into(holder.binding.drawerImage);
                }
                
                holder.binding.drawerName.setText(albums.get(i).getName());
                
                holder.binding.drawerItem.setOnClickListener(new AlbumClickListener(this, i));
                
            }
        }
        
        @NonNull
        @Override
        public AlbumDrawerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int position) {
            // attachToParent is false because RecyclerView attaches the row itself.
            FragmentSelectArtistDrawerItemBinding binding = FragmentSelectArtistDrawerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            
            return new AlbumDrawerViewHolder(binding);
        }
    }
}
