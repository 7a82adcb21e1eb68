/*
 * Binds a list of tags to the same card layout the playlist slider uses, writing each tag's name
 * into the card's name field and leaving the image and play button as the layout defines them. A
 * null list gives zero items.
 */
package com.tencent.jooxlite.ui.discover;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.databinding.FragmentDiscoverSliderUiBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.Tag;
import com.tencent.jooxlite.log;

import java.util.List;

/**
 * Takes the caller's list as is; changes to it show only after the caller notifies the adapter.
 */
public class SliderTagFragmentAdapter extends RecyclerView.Adapter<SliderTagFragmentAdapter.SliderTagFragmentViewHolder> {
    public List<Tag> tagList;
    public final static String TAG = "SliderTagFragmentAdapter";
    public SliderTagFragmentAdapter(List<Tag> tagList) {
        this.tagList = tagList;
    }
    /**
     * Static, since it needs nothing from the adapter beyond the inflated card binding it keeps.
     */
    public static class SliderTagFragmentViewHolder extends RecyclerView.ViewHolder {
        public final FragmentDiscoverSliderUiBinding binding;
        public SliderTagFragmentViewHolder(FragmentDiscoverSliderUiBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    @NonNull
    @Override
    public SliderTagFragmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater gridLayoutInflater = LayoutInflater.from(parent.getContext());
        FragmentDiscoverSliderUiBinding binding = FragmentDiscoverSliderUiBinding.inflate(gridLayoutInflater, parent, false);
        return new SliderTagFragmentViewHolder(binding);
    }
    @Override
    public void onBindViewHolder(@NonNull SliderTagFragmentViewHolder holder, int position) {
        // Guards against a position past the end of the list; each bound name is also written to
        // the debug log.
        if(position != RecyclerView.NO_POSITION && tagList.size() > position) {
            log.d(TAG, tagList.get(position).getName());
            holder.binding.discoverName.setText(tagList.get(position).getName());
        }
    }
    @Override
    public int getItemCount() {
        // Null, as left by a failed fetch in SliderTagFragment, counts as no items.
        return tagList == null ? 0 : tagList.size();
    }
}
