/*
 * Binds the search results layout: a root ConstraintLayout with a feedback text view, a ViewPager
 * and a TabLayout. inflate creates the views from the layout resource and passes the root to bind.
 * bind looks up each required child in turn, then either builds the binding or throws naming the
 * first missing ID.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentSearchResultsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TrackedTextView notFoundFeedback;
    /**
     * Same object as the root view, because bind passes the cast root for both this field and
     * rootView.
     */
    public final ConstraintLayout searchRes;
    public final ViewPager searchViewPager;
    public final TabLayout tabLayout;

    private FragmentSearchResultsBinding(ConstraintLayout rootView, TrackedTextView notFoundFeedback, ConstraintLayout searchRes, ViewPager searchViewPager, TabLayout tabLayout) {
        this.rootView = rootView;
        this.notFoundFeedback = notFoundFeedback;
        this.searchRes = searchRes;
        this.searchViewPager = searchViewPager;
        this.tabLayout = tabLayout;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSearchResultsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSearchResultsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the call returns the layout root. A true flag then adds it to
        // the parent, which must be non-null.
        View inflate = layoutInflater.inflate(R.layout.fragment_search_results, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentSearchResultsBinding bind(View view) {
        // i tracks the ID last looked up, so the exception can name the view that was missing.
        int i = R.id.not_found_feedback;
        TrackedTextView trackedTextView = (TrackedTextView) view.findViewById(R.id.not_found_feedback);
        if (trackedTextView != null) {
            // The root is cast once not_found_feedback is found. If the root is not a
            // ConstraintLayout, this throws ClassCastException instead.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = R.id.search_view_pager;
            ViewPager viewPager = (ViewPager) view.findViewById(R.id.search_view_pager);
            if (viewPager != null) {
                i = R.id.tabLayout;
                TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
                if (tabLayout != null) {
                    return new FragmentSearchResultsBinding(constraintLayout, trackedTextView, constraintLayout, viewPager, tabLayout);
                }
            }
        }
        // For example, with the pager present but tabLayout absent, i holds the tabLayout ID and
        // the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
