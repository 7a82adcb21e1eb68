/*
 * Runnable that loads the saved rating of the dialog's mod and posts it in a RatingUpdateTask to
 * the UI thread, unless the dialog has no activity.
 */
package app.handlers;

import android.app.Activity;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.ModsRatingDialog;
import com.tencent.jooxlite.log;

public final class RatingLoadTask implements Runnable {

    private final ModsRatingDialog dialog;

    public RatingLoadTask(ModsRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // A failed load leaves 0, which RatingUpdateTask shows as a rating; only a null from
        // getRating brings up the rating bar.
        Float rating = 0f;
        try {
            rating = JooxLiteApplication.getDatabase(dialog.context).getModDao().getById(dialog.id).getRating();
        } catch (Exception e) {
            log.e("ModsRatingDialog", "Exception loading mod: " + e.getMessage());
        }

        Activity activity = dialog.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new RatingUpdateTask(dialog, rating));
        }
    }
}
