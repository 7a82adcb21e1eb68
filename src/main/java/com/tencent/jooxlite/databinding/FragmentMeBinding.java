/*
 * Binds the "me" screen layout under a ConstraintLayout root: an embedded call-to-action block, an
 * offline empty-state container, a RecyclerView and two FragmentContainerView hosts. bind finds
 * each child in order. The cta_buttons child is wrapped by FragmentMeCtaButtonsBinding.bind, so
 * that nested binding's own checks run inside this one. A fully built instance therefore also
 * guarantees all ten child views of the nested block.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentMeBinding implements ViewBinding {
    /**
     * A nested binding whose root is the cta_buttons view of this layout.
     */
    public final FragmentMeCtaButtonsBinding ctaButtons;
    public final RelativeLayout emptyStateOffline;
    public final RecyclerView meListView;
    public final FragmentContainerView navBar;
    public final FragmentContainerView searchBar;
    private final ConstraintLayout rootView;

    private FragmentMeBinding(ConstraintLayout constraintLayout, FragmentMeCtaButtonsBinding fragmentMeCtaButtonsBinding, RelativeLayout relativeLayout, RecyclerView recyclerView, FragmentContainerView fragmentContainerView, FragmentContainerView fragmentContainerView2) {
        this.rootView = constraintLayout;
        this.ctaButtons = fragmentMeCtaButtonsBinding;
        this.emptyStateOffline = relativeLayout;
        this.meListView = recyclerView;
        this.navBar = fragmentContainerView;
        this.searchBar = fragmentContainerView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentMeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentMeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_me, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentMeBinding bind(View view) {
        int missingId = R.id.cta_buttons;
        // Looked up as a plain View because its typed wrapping happens in the nested bind.
        View findViewById = view.findViewById(R.id.cta_buttons);
        if (findViewById != null) {
            // If a child of the nested block is missing, the nested bind throws with that child's
            // ID, and the missingId here is never used for it.
            FragmentMeCtaButtonsBinding bind = FragmentMeCtaButtonsBinding.bind(findViewById);
            missingId = R.id.empty_state_offline;
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.empty_state_offline);
            if (relativeLayout != null) {
                missingId = R.id.me_list_view;
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.me_list_view);
                if (recyclerView != null) {
                    missingId = R.id.nav_bar;
                    FragmentContainerView fragmentContainerView = (FragmentContainerView) view.findViewById(R.id.nav_bar);
                    if (fragmentContainerView != null) {
                        missingId = R.id.search_bar;
                        FragmentContainerView fragmentContainerView2 = (FragmentContainerView) view.findViewById(R.id.search_bar);
                        if (fragmentContainerView2 != null) {
                            // navBar and searchBar share a type, so their order in this call
                            // decides which field gets which view. The root must also be a
                            // ConstraintLayout for the cast.
                            return new FragmentMeBinding((ConstraintLayout) view, bind, relativeLayout, recyclerView, fragmentContainerView, fragmentContainerView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
