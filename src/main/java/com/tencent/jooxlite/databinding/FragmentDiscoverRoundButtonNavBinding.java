/*
 * Binds the round button navigation layout: a RelativeLayout root holding one RecyclerView.
 * inflate hands the inflated tree to bind, which needs only that one child and throws if it is
 * absent.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentDiscoverRoundButtonNavBinding implements ViewBinding {
    public final RecyclerView discoverRoundMenuRv;
    private final RelativeLayout rootView;

    private FragmentDiscoverRoundButtonNavBinding(RelativeLayout rootView, RecyclerView discoverRoundMenuRv) {
        this.rootView = rootView;
        this.discoverRoundMenuRv = discoverRoundMenuRv;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Attaching is done with addView rather than by the inflater, so a null parent with
     * attachToParent true throws.
     */
    public static FragmentDiscoverRoundButtonNavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_discover_round_button_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDiscoverRoundButtonNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDiscoverRoundButtonNavBinding bind(View rootView) {
        // With only one required child, no id variable is tracked; the failing id is named
        // directly in the message.
        RecyclerView discoverRoundMenuRv = (RecyclerView) rootView.findViewById(R.id.discover_round_menu_rv);
        if (discoverRoundMenuRv == null) {
            String strMissingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.discover_round_menu_rv));
            throw new NullPointerException(strMissingId);
        }
        // The root must be a RelativeLayout; otherwise this cast throws ClassCastException, after
        // the child check has already passed.
        return new FragmentDiscoverRoundButtonNavBinding((RelativeLayout) rootView, discoverRoundMenuRv);
    }
}
