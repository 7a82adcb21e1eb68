/*
 * Shows a list of PlaylistSecondaryView items, each with a title, an optional image and an id, in
 * a RecyclerView, using ListAdapter's background diffing keyed on each item's id.
 * onCreateViewHolder inflates one item binding per holder. onBindViewHolder fills that holder's
 * title and image from the current list and attaches a SecondaryPlaylistClickListener built from
 * this adapter and the bound position.
 */
package com.tencent.jooxlite.ui.playlists;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.playlists.listeners.SecondaryPlaylistClickListener;

import com.tencent.jooxlite.databinding.FragmentPlaylistSecondaryItemBinding;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.viewmodel.AppModel;

public class PlaylistsSecondaryAdapter extends ListAdapter<PlaylistsSecondaryAdapter.PlaylistSecondaryView, PlaylistsSecondaryAdapter.PlaylistsSecondaryViewHolder> {

    /**
     * Both checks compare only ids with TextUtils.equals, which treats two null ids as equal. An
     * item that keeps its id is treated as unchanged, so a new title or image under the same id
     * does not cause a rebind.
     */
    public static final DiffUtil.ItemCallback<PlaylistSecondaryView> DIFF_CALLBACK = new DiffUtil.ItemCallback<PlaylistSecondaryView>() {
        @Override
        public boolean areItemsTheSame(@NonNull PlaylistSecondaryView oldItem, @NonNull PlaylistSecondaryView newItem) {
            return TextUtils.equals(oldItem.id, newItem.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull PlaylistSecondaryView oldItem, @NonNull PlaylistSecondaryView newItem) {
            return TextUtils.equals(oldItem.id, newItem.id);
        }
    };
    public final AppModel appModel;
    public Context playListContext;

    public PlaylistsSecondaryAdapter(Context context, AppModel model) {
        // The builder runs each diff on the library's default background executor, and the result
        // is applied to getCurrentList when it finishes.
        super(new AsyncDifferConfig.Builder<>(DIFF_CALLBACK).build());
        this.playListContext = context;
        this.appModel = model;
    }

    @NonNull
    @Override
    public PlaylistsSecondaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder replaces the stored context with the parent's, so playListContext ends
        // up as the context of the RecyclerView that last created a holder.
        playListContext = parent.getContext();

        return new PlaylistsSecondaryViewHolder(
                FragmentPlaylistSecondaryItemBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistsSecondaryViewHolder holder, int position) {
        // Skips the NO_POSITION value (-1), and the size check below skips any position past the
        // current list, so the holder keeps whatever it showed before.
        if (position == RecyclerView.NO_POSITION)
            return;
        if (getCurrentList().size() > position) {
            String URL = getCurrentList().get(position).imageUrl;

            // A null or empty URL skips image loading, so no request is made for items without an
            // image.
            if (!TextUtils.isEmpty(URL)) {
                ImageHandler.createImage(URL).into(holder.binding.playlistListImage);
            }

            // viewData is whatever object the view model stored, such as a name, and its
            // toString() result becomes the title.
            holder.binding.secondaryPlaylistTitle.setText(getCurrentList().get(position).viewData.toString());

            // The position is fixed when the holder is bound and is handed to the listener
            // together with this adapter.
            holder.binding.contentHolder.setOnClickListener(
                    new SecondaryPlaylistClickListener(
                            this,
                            position

                    )
            );
        }
    }

    @Override
    public int getItemCount() {
        return getCurrentList().size();
    }




    /**
     * Holds the inflated binding, and mainView is the binding's root ConstraintLayout, the same
     * view passed to the ViewHolder super constructor.
     */
    public static class PlaylistsSecondaryViewHolder extends  RecyclerView.ViewHolder {
        public final ConstraintLayout mainView;
        public FragmentPlaylistSecondaryItemBinding binding;

        public PlaylistsSecondaryViewHolder(@NonNull FragmentPlaylistSecondaryItemBinding bind) {
            super(bind.getRoot());
            this.mainView = bind.getRoot();
            this.binding = bind;
        }
    }

    public static class PlaylistSecondaryView {
        public final Object viewData;
        public final String imageUrl;
        public final String id;
        /**
         * Defaults to "playlist", and the four-argument constructor overrides it; chart loads pass
         * "chart".
         */
        public String itemType = "playlist";

        public PlaylistSecondaryView(Object data, String image, String anId) {
            this.viewData = data;
            this.imageUrl = image;
            this.id = anId;
        }

        public PlaylistSecondaryView(Object data, String image, String anId, String type) {
            this.viewData = data;
            this.imageUrl = image;
            this.id = anId;
            this.itemType = type;
        }
    }
}
