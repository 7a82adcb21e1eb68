/*
 * Adapts a flat list of PlaylistView items to a RecyclerView, where each item's viewType picks the
 * row layout: 1 a title, 2 a clickable title, 3 a category tile, 4 a playlist tile, anything else
 * a title. onCreateViewHolder inflates the matching view binding and stores it in the holder's one
 * matching field. onBindViewHolder switches on the same type and fills only that binding. Click
 * listeners receive the adapter and the row position. setViewItems replaces the list wholesale,
 * and the caller must notify the view.
 */
package com.tencent.jooxlite.ui.playlists;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentPlaylistsCategoryUiBinding;
import com.tencent.jooxlite.databinding.FragmentPlaylistsPlaylistUiBinding;
import com.tencent.jooxlite.databinding.FragmentPlaylistsTitleClickableUiBinding;
import com.tencent.jooxlite.databinding.FragmentPlaylistsTitleUiBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.playlists.listeners.AllCategoriesClickListener;
import app.playlists.listeners.CategoryClickListener;

import java.util.ArrayList;

public class PlaylistsHeaderAndCategoriesAdapter extends RecyclerView.Adapter<PlaylistsHeaderAndCategoriesAdapter.PlaylistsViewHolder> {

    public static final String TAG = "PlaylistsHeaderAndCategoriesAdapter";
    public final Context playListContext;
    public final AppModel appModel;
    /**
     * Public: CategoryClickInfo and HeaderClickInfo read entries from it by position.
     */
    public ArrayList<PlaylistView> viewItems;

    public PlaylistsHeaderAndCategoriesAdapter(ArrayList<PlaylistView> items, Context context, AppModel appModel) {
        this.viewItems = items;
        this.playListContext = context;
        this.appModel = appModel;
    }

    /**
     * Bind category view
     *
     * @param holder PlaylistsViewHolder
     */
    private void bindCategory(PlaylistsViewHolder holder, final int position) {
        // Guards only the empty list; onBindViewHolder has already checked the position range.
        if (viewItems.size() < 1) {
            return;
        }

        // viewData is the category name
        holder.catBinding.mainTitle.setText(viewItems.get(position).viewData.toString());
        // On click
        holder.catBinding.contentHolder.setOnClickListener(new CategoryClickListener(this, position));

        // Set background color
        final String imageColor = viewItems.get(position).imageColour;
        // The colour is stored without a '#'; e.g. "336699" becomes "#336699". That colour fills
        // the solid background and forms the opaque end of a left-to-right fade to fully
        // transparent. A malformed value makes Color.parseColor throw.
        if (imageColor != null && !imageColor.equals("")) {

            holder.catBinding.contentHolder.setBackgroundColor(Color.parseColor(
                            "#" + imageColor));
            GradientDrawable gradient =
                            new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor("#" + imageColor), Color.parseColor("#00000000")});
            gradient.setCornerRadius(0f);
            holder.catBinding.gradient.setBackground(gradient);

        } else {

            // With no colour, the row gets a solid black background and a black-to-transparent
            // fade.
            holder.catBinding.contentHolder.setBackgroundColor(Color.parseColor("#000000"));
            GradientDrawable gradient =
                            new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor("#ff000000"), Color.parseColor("#00000000")});
            gradient.setCornerRadius(0f);
            holder.catBinding.gradient.setBackground(gradient);

        }

        // Load image
        final String imageUrl = viewItems.get(position).imageUrl;

        if (!TextUtils.isEmpty(imageUrl)) {

            // Picasso shows the placeholder while loading and keeps it if the load fails.
            Picasso.get().load(imageUrl)
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(holder.catBinding.playlistCategoryImage);

        } else {

            log.d(TAG, "No image for : " + viewItems.get(position).viewData.toString());
            holder.catBinding.playlistCategoryImage.setImageResource(R.drawable.placeholder);
            // This also resets the background to black, overriding any colour set above when the
            // item has no image.
            holder.catBinding.contentHolder.setBackgroundColor(Color.parseColor("#000000"));

        }
    }

    /**
     * Bind header view
     *
     * @param holder PlaylistsViewHolder
     */
    private void bindHeader(PlaylistsViewHolder holder, final int position) {
        if (viewItems.size() < 1) {
            return;
        }

        // viewData is the header title
        holder.headerBinding.mainTitle.setText(viewItems.get(position).viewData.toString());
    }

    /**
     * Bind clickable header view
     *
     * @param holder PlaylistsViewHolder
     */
    private void bindHeaderClickable(PlaylistsViewHolder holder, final int position) {
        if (viewItems.size() < 1) {
            return;
        }

        // viewData is the header title
        holder.clickBinding.mainTitle.setText(viewItems.get(position).viewData.toString());
        // Only the title text is clickable, and the listener gets the adapter and this row's
        // position.
        holder.clickBinding.mainTitle.setOnClickListener(new AllCategoriesClickListener(this, position));
    }

    public PlaylistView getItem(int index) {
        return this.viewItems.get(index);
    }

    @Override
    public int getItemCount() {
        // Counts every item, headers included.
        return this.viewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so the position must be in range; the span lookups
        // in both fragments call this too.
        return this.viewItems.get(position).viewType;
    }

    public void setViewItems(ArrayList<PlaylistView> items) {
        // Does not notify; both fragments call notifyDataSetChanged after this.
        this.viewItems = items;
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistsViewHolder holder, int position) {
        // -1 is RecyclerView's no-position value; positions past the end of the list are also
        // skipped.
        if (position == -1 || this.viewItems.size() <= position) {
            return;
        }
        // Depending on the type, bind the items
        switch (getItemViewType(position)) {

            case 3:
                // Categories
                bindCategory(holder, position);
                break;

            case 2:
                // Header clickable
                bindHeaderClickable(holder, position);
                break;

            case 4:
                // Playlist rows have only playlistBinding, so no header binding applies.
                break;

            // Covers type 1 and any unknown type, matching onCreateViewHolder's default so that
            // headerBinding is set.
            default:
                // Header
                bindHeader(holder, position);
                break;

        }
    }

    @NonNull
    @Override
    public PlaylistsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        PlaylistsViewHolder vh;

        // Create a new view depending on the type
        switch (viewType) {
            case 3:
                // Inflates with the parent's context without attaching; RecyclerView attaches the
                // row itself.
                vh = new PlaylistsViewHolder(FragmentPlaylistsCategoryUiBinding.inflate(LayoutInflater.from(parent.getContext()),
                                parent, false));
                break;

            case 1:
                vh = new PlaylistsViewHolder(FragmentPlaylistsTitleUiBinding.inflate(LayoutInflater.from(parent.getContext()),
                                parent, false));

                break;

            case 2:
                vh = new PlaylistsViewHolder(FragmentPlaylistsTitleClickableUiBinding.inflate(LayoutInflater.from(parent.getContext()),
                                parent, false));

                break;

            case 4:
                vh = new PlaylistsViewHolder(FragmentPlaylistsPlaylistUiBinding.inflate(LayoutInflater.from(parent.getContext()),
                                parent, false));
                break;

            // Unknown types fall back to the plain title layout.
            default:
                vh = new PlaylistsViewHolder(FragmentPlaylistsTitleUiBinding.inflate(LayoutInflater.from(parent.getContext()),
                                parent, false));
                break;

        }

        return vh;
    }

    /**
     * Each binding constructor sets exactly one binding field; the rest stay null.
     */
    public static class PlaylistsViewHolder extends RecyclerView.ViewHolder {
        public FragmentPlaylistsCategoryUiBinding catBinding;
        public FragmentPlaylistsTitleClickableUiBinding clickBinding;
        public FragmentPlaylistsTitleUiBinding headerBinding;
        public FragmentPlaylistsPlaylistUiBinding playlistBinding;

        /**
         * Sets no binding field, so a holder built here must not reach any bind method.
         */
        public PlaylistsViewHolder(ConstraintLayout v) {
            super(v);
        }

        public PlaylistsViewHolder(FragmentPlaylistsCategoryUiBinding ui) {
            super(ui.getRoot());
            this.catBinding = ui;
        }

        public PlaylistsViewHolder(FragmentPlaylistsTitleClickableUiBinding ui) {
            super(ui.getRoot());
            this.clickBinding = ui;
        }

        public PlaylistsViewHolder(FragmentPlaylistsTitleUiBinding ui) {
            super(ui.getRoot());
            this.headerBinding = ui;
        }

        public PlaylistsViewHolder(FragmentPlaylistsPlaylistUiBinding binding) {
            super(binding.getRoot());
            this.playlistBinding = binding;
        }

    }

}
