/*
 * RecyclerView adapter that shows one image per AdBanner from the list it was given, inflating
 * SubscriptionAdBannerItemBinding for each row and keeping that binding in the view holder.
 */
package com.tencent.jooxlite.ui.account;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.databinding.SubscriptionAdBannerItemBinding;

import java.util.ArrayList;

public class SubscriptionAdBannerAdapter extends RecyclerView.Adapter<SubscriptionAdBannerAdapter.SubscriptionAdBannerViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so later changes to it show after a notify call.
     * A null list counts as zero items.
     */
    public ArrayList<SubscriptionFragment.AdBanner> banners;

    private static final String TAG = "SubscriptionAdBannerAdapter";

    public SubscriptionAdBannerAdapter(ArrayList<SubscriptionFragment.AdBanner> banners) {
        this.banners = banners;
    }

    @Override
    public int getItemCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public void onBindViewHolder(SubscriptionAdBannerViewHolder holder, int position) {
        // -1 is RecyclerView.NO_POSITION and is skipped. Positions past the end of the list also
        // bind nothing.
        if(position == -1)
            return;

        if(banners.size() > position) {
            // image is a drawable resource id. The banner's url is not read here.
            holder.binding.bannerSliderItemImg.setImageResource(banners.get(position).image);
        }
    }

    @Override
    public SubscriptionAdBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubscriptionAdBannerViewHolder(SubscriptionAdBannerItemBinding.inflate(LayoutInflater
                .from(parent.getContext()), parent, false));
    }

    public static class SubscriptionAdBannerViewHolder extends RecyclerView.ViewHolder {

        public final SubscriptionAdBannerItemBinding binding;

        public SubscriptionAdBannerViewHolder(SubscriptionAdBannerItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
