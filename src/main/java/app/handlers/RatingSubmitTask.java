package app.handlers;

import android.app.Activity;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.ModsRatingDialog;
import com.tencent.jooxlite.jooxnetwork.api.factory.ModFactory;
import com.tencent.jooxlite.log;

public final class RatingSubmitTask implements Runnable {

    private final ModsRatingDialog dialog;

    public RatingSubmitTask(ModsRatingDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {

        try {
            // The server is sent the rating first; the local copy is saved only if that succeeds,
            // because an exception skips the save.
            new ModFactory().sendRating(dialog.id, dialog.rating_score);
            JooxLiteApplication.getDatabase(dialog.context).getModDao().markRating(dialog.id, dialog.rating_score);
        } catch (Exception e) {
            log.e("ModsRatingDialog", "Exception loading mod: " + e.getMessage());
        }

        // RatingOkTask is posted even after a failure, as long as the dialog is still attached.
        Activity activity = dialog.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new RatingOkTask(dialog));
        }
    }
}
