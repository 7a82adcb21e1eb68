/*
 * Runnable that calls ok on the dialog's listener; RatingSubmitTask posts it to the main looper
 * after a successful submit.
 */
package app.handlers;

import com.tencent.jooxlite.ModsRatingDialog;

public final class RatingOkTask implements Runnable {

    private final ModsRatingDialog dialog;

    public RatingOkTask(ModsRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.listener.ok();
    }
}
