/*
 * Binds the notifications list screen, exposing only its RecyclerView under a ConstraintLayout
 * root. inflate delegates to bind, which returns a binding only if the list is found.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentNotificationBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * The RecyclerView looked up as notifications_rv_rv; it is never null in a constructed
     * binding.
     */
    public final RecyclerView notificationsRvRv;

    private FragmentNotificationBinding(ConstraintLayout rootView, RecyclerView notificationsRvRv) {
        this.rootView = rootView;
        this.notificationsRvRv = notificationsRvRv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then adds to parent only when attachToParent is true, so parent must be
     * non-null in that case.
     */
    public static FragmentNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single required child there is no id tracking variable, so the failure message always
     * names notifications_rv_rv.
     */
    public static FragmentNotificationBinding bind(View rootView) {
        RecyclerView notificationsRvRv = (RecyclerView) rootView.findViewById(R.id.notifications_rv_rv);
        if (notificationsRvRv != null) {
            return new FragmentNotificationBinding((ConstraintLayout) rootView, notificationsRvRv);
        }
        String missingId = rootView.getResources().getResourceName(R.id.notifications_rv_rv);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
