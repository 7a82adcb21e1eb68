/*
 * Binds the ui_alert layout's ConstraintLayout root and its icon and title views to typed fields.
 * The inflate overloads inflate the layout and hand the root to bind, which looks up both children
 * by ID and throws if either is absent.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class UiAlertBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView alertIcon;

    public final TextView alertTitle;

    private UiAlertBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
        this.rootView = constraintLayout;
        this.alertIcon = imageView;
        this.alertTitle = textView;
    }

    public static UiAlertBinding bind(View view) {
        String resourceName;
        // id follows the lookup in progress, so a missing icon reports alert_icon and a missing
        // title reports alert_title.
        int id = R.id.alert_icon;
        ImageView imageView = (ImageView) view.findViewById(R.id.alert_icon);
        if (imageView != null) {
            id = R.id.alert_title;
            TextView textView = (TextView) view.findViewById(R.id.alert_title);
            if (textView != null) {
                // Binding a root that isn't a ConstraintLayout throws ClassCastException.
                return new UiAlertBinding((ConstraintLayout) view, imageView, textView);
            }
        }
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static UiAlertBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiAlertBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The layout is inflated unattached, so the parent only supplies layout params; z true
        // attaches it below and then needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.ui_alert, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
