/*
 * Wraps the discover screen layout and exposes its root plus five child views as typed fields,
 * whether the layout is freshly inflated or an existing view tree is bound. Both inflate overloads
 * end in bind. bind looks up each child by id and fails on the first one it cannot find; otherwise
 * it hands all the references to the private constructor. The fields are final, so a binding stays
 * tied to the views it found when it was built.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.reginald.swiperefresh.CustomSwipeRefreshLayout;
import com.tencent.jooxlite.R;

public final class FragmentDiscoverBinding implements ViewBinding {
    public final RelativeLayout emptyStateOffline;
    public final FragmentContainerView navBar;
    public final FragmentContainerView searchBar;
    public final LinearLayout sliderWrapper;
    public final CustomSwipeRefreshLayout swipeContainer;
    /**
     * Root of the bound tree. bind casts the passed view to ConstraintLayout, so a root of any
     * other type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

    private FragmentDiscoverBinding(ConstraintLayout rootView, RelativeLayout emptyStateOffline, FragmentContainerView navBar, FragmentContainerView searchBar, LinearLayout sliderWrapper, CustomSwipeRefreshLayout swipeContainer) {
        this.rootView = rootView;
        this.emptyStateOffline = emptyStateOffline;
        this.navBar = navBar;
        this.searchBar = searchBar;
        this.sliderWrapper = sliderWrapper;
        this.swipeContainer = swipeContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params, then adds the
     * view itself when asked. parent must be non-null whenever attachToParent is true, or the
     * addView call throws.
     */
    public static FragmentDiscoverBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_discover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates without a parent, so the root gets no parent layout params and stays detached until
     * a caller adds getRoot() somewhere.
     */
    public static FragmentDiscoverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDiscoverBinding bind(View rootView) {
        // i always holds the id of the most recent lookup, so the exception below names exactly
        // the view that was absent. For example, if nav_bar is missing, i is R.id.nav_bar and the
        // nested checks stop before search_bar is ever looked up.
        int i = R.id.empty_state_offline;
        RelativeLayout emptyStateOffline = (RelativeLayout) rootView.findViewById(i);
        if (emptyStateOffline != null) {
            i = R.id.nav_bar;
            FragmentContainerView navBar = (FragmentContainerView) rootView.findViewById(i);
            if (navBar != null) {
                i = R.id.search_bar;
                FragmentContainerView searchBar = (FragmentContainerView) rootView.findViewById(i);
                if (searchBar != null) {
                    i = R.id.slider_wrapper;
                    LinearLayout sliderWrapper = (LinearLayout) rootView.findViewById(i);
                    if (sliderWrapper != null) {
                        i = R.id.swipe_container;
                        CustomSwipeRefreshLayout swipeContainer = (CustomSwipeRefreshLayout) rootView.findViewById(i);
                        if (swipeContainer != null) {
                            return new FragmentDiscoverBinding((ConstraintLayout) rootView, emptyStateOffline, navBar, searchBar, sliderWrapper, swipeContainer);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the int id into its
        // package:type/name form for the message.
        String strMissingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        throw new NullPointerException(strMissingId);
    }
}
