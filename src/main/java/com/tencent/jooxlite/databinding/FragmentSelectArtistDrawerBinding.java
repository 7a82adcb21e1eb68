/*
 * Binds the select-artist drawer layout. Its root is a CoordinatorLayout with, among its
 * descendants, a NestedScrollView bottom sheet, a header text, a RecyclerView of artists, an
 * offline empty-state container and a no-result text. inflate creates the tree from the layout and
 * passes it to bind, which validates five required children in order before building the binding.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentSelectArtistDrawerBinding implements ViewBinding {
    public final RecyclerView artistDrawerRc;
    public final NestedScrollView bottomSheet;
    public final TextView drawerHeader;
    public final RelativeLayout emptyStateOffline;
    public final TextView noResult;
    /**
     * Returned by getRoot. No public field here aliases the root.
     */
    private final CoordinatorLayout rootView;

    private FragmentSelectArtistDrawerBinding(CoordinatorLayout rootView, RecyclerView artistDrawerRc, NestedScrollView bottomSheet, TextView drawerHeader, RelativeLayout emptyStateOffline, TextView noResult) {
        this.rootView = rootView;
        this.artistDrawerRc = artistDrawerRc;
        this.bottomSheet = bottomSheet;
        this.drawerHeader = drawerHeader;
        this.emptyStateOffline = emptyStateOffline;
        this.noResult = noResult;
    }

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSelectArtistDrawerBinding inflate(LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attaching.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSelectArtistDrawerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent, if given, only provides layout parameters because attachToRoot is false. The
        // addView below attaches the view when the flag is true and needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.fragment_select_artist_drawer, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentSelectArtistDrawerBinding bind(View view) {
        // i always holds the ID being checked, so the final exception names the first view that
        // was not found.
        int i = R.id.artist_drawer_rc;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.artist_drawer_rc);
        if (recyclerView != null) {
            i = R.id.bottomSheet;
            NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.bottomSheet);
            if (nestedScrollView != null) {
                i = R.id.drawer_header;
                TextView textView = (TextView) view.findViewById(R.id.drawer_header);
                if (textView != null) {
                    i = R.id.empty_state_offline;
                    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.empty_state_offline);
                    if (relativeLayout != null) {
                        i = R.id.no_result;
                        TextView textView2 = (TextView) view.findViewById(R.id.no_result);
                        if (textView2 != null) {
                            // The root is cast only after all five lookups succeed, so a wrong
                            // root type shows up only for an otherwise complete layout.
                            return new FragmentSelectArtistDrawerBinding((CoordinatorLayout) view, recyclerView, nestedScrollView, textView, relativeLayout, textView2);
                        }
                    }
                }
            }
        }
        // Example: if drawer_header is missing, the first two checks pass, i holds drawer_header's
        // ID and the message ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
