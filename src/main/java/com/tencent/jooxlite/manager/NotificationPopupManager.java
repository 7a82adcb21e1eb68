/*
 * Shows a notification dialog described by a map of strings. setLayout and setData must be called
 * before display, which accepts layout codes "1" to "5" and otherwise reports failure through the
 * failed callback. For an accepted code, the_dialog reads the title, text, image, action and link
 * from the data and records a popup event. It then preloads the image when one is given and opens
 * a DialogNotificationsFragment, whose OK button redirects to the link through AppManager. The
 * dialog's type comes from the map's layout entry, not from the value given to setLayout.
 */
package com.tencent.jooxlite.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.squareup.picasso.Callback;
import com.tencent.jooxlite.model.DeepLinkObject;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.dialogs.DialogNotificationsFragment;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.util.ImageHandler;

import java.util.Map;
import java.util.Objects;

public class NotificationPopupManager {

    private static final String TAG = "NotificationPopupManager";
    private static final boolean displaying = false;
    private final AppManager mAppManager;
    private Context mContext;
    private String mLayout;
    private Map<String, String> mData;
    private IFailedCallback mFailedCallback;

    public NotificationPopupManager(
            final Context context,
            View container,
            AppManager mAppManager
    ) {
        this.mContext = context;
        this.mAppManager = mAppManager;
    }

    private void showDialog(final String type, final String image, final String title, final String blurb, final String actionTitle, final String actionImage, final String link) {

        // Layout "5" passes the action image where the other layouts pass the action title; type
        // must be non-null here or equals throws.
        final DialogNotificationsFragment dialog = DialogNotificationsFragment.newInstance(type, mContext, mAppManager.fragmentManager, title, blurb, type.equals("5") ? actionImage : actionTitle, image, new DialogsFragment.DialogCallbackListener() {
            @Override
            public void ok() {
                // With a missing or empty link, OK triggers no redirect.
                if (!TextUtils.isEmpty(link)) {
                    mAppManager.redirect(new DeepLinkObject(Uri.parse(link)));
                }
            }

            @Override
            public void close() {
            }

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // Shows the dialog only when this fragment instance has not already been added.
        if (!dialog.isAdded()) {
            dialog.show(mAppManager.fragmentManager, "dialog");
        }
    }

    public void display() {
        // Switching on a null layout throws NullPointerException, so setLayout must be called
        // first.
        switch (mLayout) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
                the_dialog();
                break;
            default:
                // Reports false for an unknown layout; nothing is called when no failed callback
                // was set.
                if (this.mFailedCallback != null) this.mFailedCallback.callback(false);
                break;
        }
    }

    /**
     * Rejects null with a NullPointerException; the map itself is stored, not copied.
     */
    public void setData(Map<String, String> mData) throws NullPointerException {
        Objects.requireNonNull(mData, "Data cannot be null");
        this.mData = mData;
    }

    public void setFailedCallback(IFailedCallback callback) {
        this.mFailedCallback = callback;
    }

    public void setLayout(String layout) {
        this.mLayout = layout;
    }

    public void setSuccessCallback(ISuccessCallback callback) {
    }

    public void the_dialog() {
        final String type = this.mData.get("layout");
        final String image = this.mData.get("image");
        final String title = this.mData.get("title");
        final String blurb = this.mData.get("blurb");
        final String actionTitle = this.mData.get("action_title");
        final String actionImage = this.mData.get("action_image");
        final String link = this.mData.get("link");

        // Anonymous object whose public fields carry the popup text into the event log entry.
        Object data = new Object() {
            public final String popupTitle = title;
            public final String popupMessage = blurb;
            public final String popupAction = actionTitle;
            public final String popupLink = link;
        };
        EventLogEntry eventLogEntry = new EventLogEntry(EventLogEntry.EventType.NOTIFICATION_POPUP, data);
        EventLogManager.log(eventLogEntry);

        // The dialog opens from both the success and the error callback, so a failed preload still
        // shows the popup; waiting only lets the image be fetched first.
        if (!TextUtils.isEmpty(image)) {
            ImageHandler.preload(image, new Callback() {

                @Override
                public void onError(Exception e) {
                    NotificationPopupManager.this.showDialog(type, image, title, blurb, actionTitle, actionImage, link);
                }

                @Override
                public void onSuccess() {
                    NotificationPopupManager.this.showDialog(type, image, title, blurb, actionTitle, actionImage, link);
                }
            });
        } else {
            NotificationPopupManager.this.showDialog(type, image, title, blurb, actionTitle, actionImage, link);
        }
    }

    public interface IFailedCallback {
        void callback(boolean isClick);
    }

    public interface ISuccessCallback {
        void callback();
    }

}
