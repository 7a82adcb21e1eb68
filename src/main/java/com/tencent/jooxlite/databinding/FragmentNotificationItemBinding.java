/*
 * Binds a notification list item. It has the same text and image fields as the card binding, but
 * adds a separately looked-up CardView and has no content container. inflate inflates the layout
 * and passes it to bind, which checks the six ID-bound children in a fixed order, takes the root
 * itself as notificationItem, and only then builds the binding. Every public field is final and
 * non-null once an instance exists. notificationItem and getRoot return the same
 * TrackedLinearLayout.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedLinearLayout;

public final class FragmentNotificationItemBinding implements ViewBinding {
    public final ConstraintLayout contentHolder;
    public final TextView notificationCta;
    public final TextView notificationDate;
    public final TextView notificationDescription;
    public final ImageView notificationImage;
    /**
     * Looked up separately from notificationImage by notification_image_card. bind throws if it is
     * absent, even when the image itself is found.
     */
    public final CardView notificationImageCard;
    /**
     * Same object as rootView; set by casting the root in bind, not by an ID search.
     */
    public final TrackedLinearLayout notificationItem;
    public final TextView notificationSenderName;
    private final TrackedLinearLayout rootView;

    private FragmentNotificationItemBinding(TrackedLinearLayout rootView, ConstraintLayout contentHolder, TextView notificationCta, TextView notificationDate, TextView notificationDescription, ImageView notificationImage, CardView notificationImageCard, TrackedLinearLayout notificationItem, TextView notificationSenderName) {
        this.rootView = rootView;
        this.contentHolder = contentHolder;
        this.notificationCta = notificationCta;
        this.notificationDate = notificationDate;
        this.notificationDescription = notificationDescription;
        this.notificationImage = notificationImage;
        this.notificationImageCard = notificationImageCard;
        this.notificationItem = notificationItem;
        this.notificationSenderName = notificationSenderName;
    }

    @Override
    public TrackedLinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentNotificationItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params during detached inflation. The explicit addView when
     * attachToParent is true requires parent to be non-null.
     */
    public static FragmentNotificationItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_notification_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order is contentHolder, notification_cta, notification_date,
     * notification_description, notification_image, notification_image_card,
     * notification_sender_name. id is set before each lookup, so if only the sender name is
     * missing, the message names notification_sender_name.
     */
    public static FragmentNotificationItemBinding bind(View rootView) {
        int id = R.id.contentHolder;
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
                            id = R.id.notification_image_card;
                            CardView notificationImageCard = (CardView) rootView.findViewById(R.id.notification_image_card);
                            if (notificationImageCard != null) {
                                // Assigned from the root without a null check. A
                                // ClassCastException results if the layout root is not a
                                // TrackedLinearLayout.
                                TrackedLinearLayout notificationItem = (TrackedLinearLayout) rootView;
                                id = R.id.notification_sender_name;
                                TextView notificationSenderName = (TextView) rootView.findViewById(R.id.notification_sender_name);
                                if (notificationSenderName != null) {
                                    return new FragmentNotificationItemBinding((TrackedLinearLayout) rootView, contentHolder, notificationCta, notificationDate, notificationDescription, notificationImage, notificationImageCard, notificationItem, notificationSenderName);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a nested check fails. The message is "Missing required view with ID: "
        // followed by the resource name that getResourceName returns for id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
