package com.tencent.jooxlite;

import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media.session.MediaButtonReceiver;

import androidx.core.app.NotificationCompat;

/**
 * Builds a notification prefilled from a media session.
 */
public class MediaStyleHelper {


    /**
     * @param context      The context
     * @param mediaSession Cannot be null. See {@link MediaSessionCompat} on
     *                     how to get one.
     * @return A notification builder filled from the session's current metadata
     */
    public static NotificationCompat.Builder from(Context context, MediaSessionCompat mediaSession) {
        // Get the MediaControllerCompat from the MediaSessionCompat
        MediaControllerCompat controller = mediaSession.getController();
        // getMetadata() may be null if the session has no metadata yet; the description is then
        // left out.
        MediaMetadataCompat mediaMetadata = controller.getMetadata();
        MediaDescriptionCompat description = mediaMetadata != null ? mediaMetadata.getDescription() : null;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);
        // Fill the notification from the media description
        if (description != null) {
            builder.setContentTitle(description.getTitle());
            builder.setContentText(description.getSubtitle());
            builder.setSubText(description.getDescription());
            builder.setLargeIcon(description.getIconBitmap());
        }
        // set content pending intent
        builder.setContentIntent(controller.getSessionActivity());
        // Stop action (1L) when the notification is swiped away
        PendingIntent deleteIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, 1L);
        builder.setDeleteIntent(deleteIntent);
        // Returned unbuilt so callers can add actions before building.
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        return builder;
    }

}
