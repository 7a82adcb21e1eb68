/*
 * Submit button listener that starts a background RatingSubmitTask only when a nonzero rating was
 * chosen, then dismisses the dialog at once without waiting for the send.
 */
package app.handlers;

import android.view.View;

import com.tencent.jooxlite.ModsRatingDialog;

public final class RatingSubmitListener implements View.OnClickListener {

    private final ModsRatingDialog dialog;

    public RatingSubmitListener(ModsRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        if (dialog.rating_score != 0f) {
            new Thread(new RatingSubmitTask(dialog)).start();
        }
        dialog.dismiss();
    }
}
