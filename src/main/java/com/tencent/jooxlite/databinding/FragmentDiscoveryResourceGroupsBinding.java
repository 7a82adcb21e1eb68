/*
 * Binds the resource-groups layout to typed references for a header text view and a RecyclerView
 * under a ConstraintLayout root. Every inflation goes through bind. bind checks each child in turn
 * and throws on the first one it cannot find.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentDiscoveryResourceGroupsBinding implements ViewBinding {
    public final TextView resourceGroupsHeaderText;
    public final RecyclerView resourceGroupsSlideRv;
    private final ConstraintLayout rootView;

    private FragmentDiscoveryResourceGroupsBinding(ConstraintLayout constraintLayout, TextView textView, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.resourceGroupsHeaderText = textView;
        this.resourceGroupsSlideRv = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDiscoveryResourceGroupsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing the parent lets the inflater build matching layout parameters, while attachToRoot
     * stays false. The explicit addView attaches the view only when z is true, which then needs a
     * non-null viewGroup.
     */
    public static FragmentDiscoveryResourceGroupsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_discovery_resource_groups, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentDiscoveryResourceGroupsBinding bind(View view) {
        // missingId is updated before each lookup, so when a lookup returns null the throw below
        // reports exactly that ID. For example, if the header is found but the list is absent,
        // missingId is left at resource_groups_slide_rv.
        int missingId = R.id.resource_groups_header_text;
        TextView textView = (TextView) view.findViewById(R.id.resource_groups_header_text);
        if (textView != null) {
            missingId = R.id.resource_groups_slide_rv;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.resource_groups_slide_rv);
            if (recyclerView != null) {
                // The bound view itself must be a ConstraintLayout, or this cast throws
                // ClassCastException instead of the missing-view message.
                return new FragmentDiscoveryResourceGroupsBinding((ConstraintLayout) view, textView, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
