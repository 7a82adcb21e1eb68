/*
 * UI runnable that shows either the saved rating or the rating bar. A null rating hides the text
 * and shows the bar; otherwise the text reads the "your rating" string followed by the value, e.g.
 * 4.0 appended as "4.0", and the bar is hidden.
 */
package app.handlers;

import android.view.View;

import com.tencent.jooxlite.ModsRatingDialog;

import za.co.telkom.music.R;

public final class RatingUpdateTask implements Runnable {

    private final ModsRatingDialog dialog;

    private final Float it;

    public RatingUpdateTask(ModsRatingDialog dialog, Float it) {
        this.dialog = dialog;
        this.it = it;
    }

    @Override
    public final void run() {
        if (it == null) {
            dialog.binding.modRating.setVisibility(View.GONE);
            dialog.binding.modRatingBar.setVisibility(View.VISIBLE);
        } else {
            dialog.binding.modRating.setText(String.format("%s%s", dialog.getResources().getString(R.string.mod_your_rating), it.toString()));
            dialog.binding.modRating.setVisibility(View.VISIBLE);
            dialog.binding.modRatingBar.setVisibility(View.GONE);
        }
    }
}
