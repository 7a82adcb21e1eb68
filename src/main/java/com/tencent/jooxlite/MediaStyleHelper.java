package com.tencent.jooxlite;

import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media.session.MediaButtonReceiver;

import c.i.c.k_2;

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
    public static k_2 from(Context context, MediaSessionCompat mediaSession) {
        // Get the MediaControllerCompat from the MediaSessionCompat
        MediaControllerCompat controller = mediaSession.getController();
        // getMetadata() may be null if the session has no metadata yet, and the next line would
        // then throw.
        MediaMetadataCompat mediaMetadata = controller.getMetadata();
        MediaDescriptionCompat description = mediaMetadata.getDescription();

        k_2 builder = new k_2(context, null);
        // Fill the notification from the media description
        builder.e(description.getTitle());
        builder.d(description.getSubtitle());
        builder.l = k_2.c(description.getDescription());
        builder.g(description.getIconBitmap());
        // set content pending intent
        builder.f = controller.getSessionActivity();
        // Stop action (1L) when the notification is swiped away
        PendingIntent deleteIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, 1L);
        builder.s.deleteIntent = deleteIntent;
        // Returned unbuilt so callers can add actions before building.
        builder.p = 1;
        return builder;
    }

}
