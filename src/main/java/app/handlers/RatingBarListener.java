/*
 * Rating bar listener that copies the bar's current rating into the dialog's rating_score, which
 * RatingSubmitListener checks before submitting.
 */
package app.handlers;

import android.widget.RatingBar;

import com.tencent.jooxlite.ModsRatingDialog;

public final class RatingBarListener implements RatingBar.OnRatingBarChangeListener {

    private final ModsRatingDialog dialog;

    public RatingBarListener(ModsRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rate, boolean fromUser) {
        dialog.rating_score = ratingBar.getRating();
    }
}
