/*
 * Darkens an image while it is pressed by tinting its drawable, and removes the tint on release or
 * cancel. It keeps no state, so the one shared INSTANCE can be set on many views.
 */
package app.ui.listeners;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.jooxlite.ui.me.FavouriteFragment;

public final class ImageTouchHighlighter implements View.OnTouchListener {
    public static final ImageTouchHighlighter INSTANCE = new ImageTouchHighlighter();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = FavouriteFragment.initialIndex;
        int action = motionEvent.getAction();
        // Action 0 is press down, 1 is up and 3 is cancel; clearing on cancel keeps the tint from
        // sticking when the gesture is taken over.
        if (action == 0) {
            ImageView imageView = (ImageView) view;
            imageView.getDrawable().setColorFilter(1996488704, PorterDuff.Mode.SRC_ATOP);
            imageView.invalidate();
        } else if (action == 1 || action == 3) {
            ImageView imageView2 = (ImageView) view;
            imageView2.getDrawable().clearColorFilter();
            imageView2.invalidate();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
