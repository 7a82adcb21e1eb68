/*
 * Binds the discovery banner layout, which holds a ViewPager2 and a DotsIndicator under a
 * ConstraintLayout root. inflate passes the tree to bind. bind finds the pager and then the
 * indicator, and throws naming whichever one is missing first.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.tencent.jooxlite.R;

public final class FragmentDiscoveryBannerBinding implements ViewBinding {
    public final ViewPager2 bannerVp;
    public final DotsIndicator dotsIndicator;
    private final ConstraintLayout rootView;

    private FragmentDiscoveryBannerBinding(ConstraintLayout rootView, ViewPager2 bannerVp, DotsIndicator dotsIndicator) {
        this.rootView = rootView;
        this.bannerVp = bannerVp;
        this.dotsIndicator = dotsIndicator;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parent only shapes layout params during inflation. addView attaches the view afterwards,
     * and it throws if parent is null while attachToParent is true.
     */
    public static FragmentDiscoveryBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_discovery_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDiscoveryBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDiscoveryBannerBinding bind(View rootView) {
        // The pager must be found before the indicator is searched for. If the pager is missing,
        // the message names banner_vp even when dots_indicator exists.
        int i = R.id.banner_vp;
        ViewPager2 bannerVp = (ViewPager2) rootView.findViewById(i);
        if (bannerVp != null) {
            i = R.id.dots_indicator;
            DotsIndicator dotsIndicator = (DotsIndicator) rootView.findViewById(i);
            if (dotsIndicator != null) {
                // The root is cast only after both children are found.
                return new FragmentDiscoveryBannerBinding((ConstraintLayout) rootView, bannerVp, dotsIndicator);
            }
        }
        String strMissingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        throw new NullPointerException(strMissingId);
    }
}
