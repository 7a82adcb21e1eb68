/*
 * Shared touch listener that tints an image while it is pressed: on ACTION_DOWN (0) it sets a
 * SRC_ATOP color filter on the drawable, and on ACTION_UP (1) or ACTION_CANCEL (3) it clears the
 * filter. The view must be an ImageView.
 */
package app.ui.listeners;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.jooxlite.ui.me.RecentFragment;

public final class ImageHighlightTouchListener implements View.OnTouchListener {
    public static final ImageHighlightTouchListener INSTANCE = new ImageHighlightTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int defaultIndex = RecentFragment.DEFAULT_INDEX;
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action == 1 || action == 3) {
                ((ImageView) view).getDrawable().clearColorFilter();
                view.invalidate();
            }
        } else {
            ((ImageView) view).getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
            view.invalidate();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
