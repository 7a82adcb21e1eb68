/*
 * Binds the fragment_mods layout: two WebView instances, a swipe-to-refresh container, an offline
 * empty-state view, a title bar with buttons, a fragment container and an included alert section.
 * inflate builds the tree and hands it to bind. bind looks up each child by ID in order and throws
 * on the first missing one. The alert section is not kept as a view; it is wrapped by
 * UiAlertBinding.bind into a nested binding stored in its own field. Once built, the binding
 * exposes only non-null references and a ConstraintLayout root through getRoot.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import com.reginald.swiperefresh.CustomSwipeRefreshLayout;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

/**
 * All references are final and assigned once, so the binding stays fixed to the views it was built
 * from.
 */
public final class FragmentModsBinding implements ViewBinding {
    public final RelativeLayout emptyStateOffline;
    /**
     * modNaviBar is a ConstraintLayout child and is separate from the root, which is also a
     * ConstraintLayout but is held only in rootView.
     */
    public final ConstraintLayout modNaviBar;
    public final TrackedTextView modTitle;
    /**
     * This is a nested binding rather than a view. The alert's own views are reached through it,
     * and its root is the view found under mods_alert_container.
     */
    public final UiAlertBinding modsAlertContainer;
    public final FragmentContainerView naviBar;
    /**
     * The root is returned by getRoot with its type narrowed to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final CustomSwipeRefreshLayout swipeContainer;
    public final TrackedImageView threedotButton;
    public final WebView webViewMod;
    public final WebView webViewStore;
    public final TrackedImageView xButton;

    /**
     * The constructor is private so that bind, which has checked every view and built the nested
     * alert binding, is the only caller.
     */
    private FragmentModsBinding(ConstraintLayout rootView, RelativeLayout emptyStateOffline, ConstraintLayout modNaviBar, TrackedTextView modTitle, UiAlertBinding modsAlertContainer, FragmentContainerView naviBar, CustomSwipeRefreshLayout swipeContainer, TrackedImageView threedotButton, WebView webViewMod, WebView webViewStore, TrackedImageView xButton) {
        this.rootView = rootView;
        this.emptyStateOffline = emptyStateOffline;
        this.modNaviBar = modNaviBar;
        this.modTitle = modTitle;
        this.modsAlertContainer = modsAlertContainer;
        this.naviBar = naviBar;
        this.swipeContainer = swipeContainer;
        this.threedotButton = threedotButton;
        this.webViewMod = webViewMod;
        this.webViewStore = webViewStore;
        this.xButton = xButton;
    }

    @Override // c.d0.a
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root is detached and gets no layout parameters from a
     * container.
     */
    public static FragmentModsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it directly.
     */
    public static FragmentModsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching, so the returned view is the layout root and can
        // go straight to bind. When requested, attaching happens right after.
        View inflate = inflater.inflate(R.layout.fragment_mods, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentModsBinding bind(View rootView) {
        // Before each lookup, i is set to the ID being looked for, so a missing view can be named
        // in the exception at the end.
        int i = R.id.empty_state_offline;
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.empty_state_offline);
        if (relativeLayout != null) {
            i = R.id.mod_navi_bar;
            // This child bar takes the local name constraintLayout, so the root cast below uses
            // constraintLayout2. Swapping the two in the constructor call would still compile but
            // put the bar in the root's place.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.mod_navi_bar);
            if (constraintLayout != null) {
                i = R.id.mod_title;
                TrackedTextView trackedTextView = (TrackedTextView) rootView.findViewById(R.id.mod_title);
                if (trackedTextView != null) {
                    i = R.id.mods_alert_container;
                    // The alert container is found as a plain View because it is only passed on to
                    // UiAlertBinding.bind.
                    View findViewById = rootView.findViewById(R.id.mods_alert_container);
                    if (findViewById != null) {
                        UiAlertBinding bind = UiAlertBinding.bind(findViewById);
                        // i moves to navi_bar only after the nested bind call. Whatever
                        // UiAlertBinding.bind throws therefore leaves this method directly and
                        // does not become the missing-view error below.
                        i = R.id.navi_bar;
                        FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView.findViewById(R.id.navi_bar);
                        if (fragmentContainerView != null) {
                            i = R.id.swipe_container;
                            CustomSwipeRefreshLayout customSwipeRefreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
                            if (customSwipeRefreshLayout != null) {
                                i = R.id.threedot_button;
                                TrackedImageView trackedImageView = (TrackedImageView) rootView.findViewById(R.id.threedot_button);
                                if (trackedImageView != null) {
                                    i = R.id.web_view_mod;
                                    WebView webView = (WebView) rootView.findViewById(R.id.web_view_mod);
                                    if (webView != null) {
                                        i = R.id.web_view_store;
                                        WebView webView2 = (WebView) rootView.findViewById(R.id.web_view_store);
                                        if (webView2 != null) {
                                            i = R.id.x_button;
                                            TrackedImageView trackedImageView2 = (TrackedImageView) rootView.findViewById(R.id.x_button);
                                            if (trackedImageView2 != null) {
                                                // The root cast assumes the layout's top level is a
                                                // ConstraintLayout; any other type throws
                                                // ClassCastException even after all children were
                                                // found.
                                                ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;
                                                return new FragmentModsBinding(constraintLayout2, relativeLayout, constraintLayout, trackedTextView, bind, fragmentContainerView, customSwipeRefreshLayout, trackedImageView, webView, webView2, trackedImageView2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. Example: if web_view_mod is missing, i is
        // R.id.web_view_mod and the message ends with that ID's full resource name. Later views
        // such as x_button are never checked.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
