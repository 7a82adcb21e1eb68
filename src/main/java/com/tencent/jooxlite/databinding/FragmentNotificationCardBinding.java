/*
 * Binds one notification card: sender name, date, description, call-to-action text and image,
 * under a TrackedLinearLayout root that also holds two ConstraintLayouts. inflate inflates the
 * card and passes the root to bind. bind resolves the six children by ID in a fixed order, reuses
 * the root as notificationItem, and only then calls the private constructor, so no field is ever
 * null. The root is exposed both by getRoot and as notificationItem, so listeners set through
 * either reach the same view.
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
import com.tencent.jooxlite.ui.widget.TrackedLinearLayout;

public final class FragmentNotificationCardBinding implements ViewBinding {
    public final ConstraintLayout content;
    public final ConstraintLayout contentHolder;
    public final TextView notificationCta;
    public final TextView notificationDate;
    public final TextView notificationDescription;
    public final ImageView notificationImage;
    /**
     * Holds the root itself, the same object as rootView, assigned in bind without an ID search.
     */
    public final TrackedLinearLayout notificationItem;
    public final TextView notificationSenderName;
    /**
     * Private backing field for getRoot, which narrows ViewBinding's View return type to
     * TrackedLinearLayout.
     */
    private final TrackedLinearLayout rootView;

    private FragmentNotificationCardBinding(TrackedLinearLayout rootView, ConstraintLayout content, ConstraintLayout contentHolder, TextView notificationCta, TextView notificationDate, TextView notificationDescription, ImageView notificationImage, TrackedLinearLayout notificationItem, TextView notificationSenderName) {
        this.rootView = rootView;
        this.content = content;
        this.contentHolder = contentHolder;
        this.notificationCta = notificationCta;
        this.notificationDate = notificationDate;
        this.notificationDescription = notificationDescription;
        this.notificationImage = notificationImage;
        this.notificationItem = notificationItem;
        this.notificationSenderName = notificationSenderName;
    }

    @Override
    public TrackedLinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentNotificationCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false to the inflater, so parent only shapes layout params. When
     * attachToParent is true the root is added with addView, which needs a non-null parent.
     */
    public static FragmentNotificationCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_notification_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its ID in id, so the exception names the first absent view. For
     * example, if content and contentHolder exist but notification_cta is missing, id is
     * notification_cta when the nested ifs fall through.
     */
    public static FragmentNotificationCardBinding bind(View rootView) {
        int id = R.id.content;
        ConstraintLayout content = (ConstraintLayout) rootView.findViewById(R.id.content);
        if (content != null) {
            id = R.id.contentHolder;
            ConstraintLayout contentHolder = (ConstraintLayout) rootView.findViewById(R.id.contentHolder);
            if (contentHolder != null) {
                id = R.id.notification_cta;
                TextView notificationCta = (TextView) rootView.findViewById(R.id.notification_cta);
                if (notificationCta != null) {
                    id = R.id.notification_date;
                    TextView notificationDate = (TextView) rootView.findViewById(R.id.notification_date);
                    if (notificationDate != null) {
                        id = R.id.notification_description;
                        TextView notificationDescription = (TextView) rootView.findViewById(R.id.notification_description);
                        if (notificationDescription != null) {
                            id = R.id.notification_image;
                            ImageView notificationImage = (ImageView) rootView.findViewById(R.id.notification_image);
                            if (notificationImage != null) {
                                // Taken from the root instead of by ID, so it needs no null check.
                                // The cast throws ClassCastException if the layout root is not a
                                // TrackedLinearLayout.
                                TrackedLinearLayout notificationItem = (TrackedLinearLayout) rootView;
                                id = R.id.notification_sender_name;
                                TextView notificationSenderName = (TextView) rootView.findViewById(R.id.notification_sender_name);
                                if (notificationSenderName != null) {
                                    return new FragmentNotificationCardBinding((TrackedLinearLayout) rootView, content, contentHolder, notificationCta, notificationDate, notificationDescription, notificationImage, notificationItem, notificationSenderName);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into a readable resource name for the message
        // before the NullPointerException is thrown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
