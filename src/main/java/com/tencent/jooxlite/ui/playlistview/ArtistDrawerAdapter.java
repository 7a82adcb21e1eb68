/*
 * Shows a list of Artist items as rows in the artist selection drawer's RecyclerView.
 * onCreateViewHolder inflates one row binding per holder. onBindViewHolder fills that row's image,
 * name and click listener from the artist at the given position. The adapter keeps the list
 * reference it was given instead of copying it, so the owning fragment changes the list itself and
 * then calls notifyDataSetChanged.
 */
package com.tencent.jooxlite.ui.playlistview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.databinding.FragmentSelectArtistDrawerItemBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.playlists.views.ArtistClickListener;

import java.util.ArrayList;

public class ArtistDrawerAdapter extends RecyclerView.Adapter<ArtistDrawerAdapter.ArtistDrawerViewHolder> {

    private final String TAG = ArtistDrawerAdapter.class.getSimpleName();

    public final ArrayList<Artist> artists;

    public final AppModel appModel;

    public final SelectArtistDrawerFragment selectArtistDrawerFragment;

    public ArtistDrawerAdapter(final ArrayList<Artist> artists, final AppModel appModel, final SelectArtistDrawerFragment selectArtistDrawerFragment) {
        this.artists = artists;
        this.appModel = appModel;
        this.selectArtistDrawerFragment = selectArtistDrawerFragment;
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ArtistDrawerAdapter.ArtistDrawerViewHolder holder, final int i) {
        
        // Positions that are NO_POSITION (-1) or past the end are skipped; for example, a bind for
        // position 3 after the list was cleared to 0 items leaves the row unchanged.
        if (i != RecyclerView.NO_POSITION && artists.size() > i) {
            // getImage() is dereferenced here, so each artist must have a non-null image string;
            // an empty one starts no image load.
            if (!(artists.get(i).getImage().isEmpty())) {
                ImageHandler.createImage(artists.get(i).getImage()).into(holder.itemBinding.drawerImage);
            }
            
            holder.itemBinding.drawerName.setText(artists.get(i).getName());
        
            // The listener gets the adapter and the index instead of the Artist; the adapter's
            // public fields give it the list, the AppModel and the owning fragment.
            holder.itemBinding.drawerItem.setOnClickListener(new ArtistClickListener(this, i));
        }
    }

    @NonNull
    @Override
    public ArtistDrawerAdapter.ArtistDrawerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        return new ArtistDrawerViewHolder(FragmentSelectArtistDrawerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public static class ArtistDrawerViewHolder extends RecyclerView.ViewHolder {
    
        /**
         * Kept so each bind reaches the row's views without looking them up again.
         */
        public final FragmentSelectArtistDrawerItemBinding itemBinding;
        
        public ArtistDrawerViewHolder(@NonNull final FragmentSelectArtistDrawerItemBinding binding) {
            super(binding.getRoot());
            
            itemBinding = binding;
        }
    }
}
