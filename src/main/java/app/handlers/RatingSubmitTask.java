/*
 * Background runnable that sends the dialog's rating to the server through ModFactory, then stores
 * it locally with markRating. On any exception it logs and stops; otherwise it posts RatingOkTask
 * to the main thread.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;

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
            new ModFactory().sendRating(dialog.id, dialog.rating_score);
            // Runs only after sendRating returns, so the local copy is not written when sending
            // fails.
            JooxLiteApplication.getDatabase(dialog.context).getModDao().markRating(dialog.id, dialog.rating_score);
        } catch (Exception e) {
            log.e("ModsRatingDialog", "Exception loading mod: " + e.getMessage());
            return;
        }

        // RatingOkTask is posted on the main thread once the rating is sent; the dialog has been
        // dismissed by then.
        new Handler(Looper.getMainLooper()).post(new RatingOkTask(dialog));
    }
}
