/*
 * A FrameLayout that lets the user drag a view and then snaps it to a third of its area; the view
 * is an internal ImageView handle or a custom view set later. Touches on the handle go to
 * DragListener. On touch-down it records the offset between finger and view, and once a drag is
 * past a 200 ms delay each move calls moveTo, which setPosition applies either as the view's x/y
 * inside its parent or as the x/y of its window's layout attributes. When the finger lifts, the
 * listener clears its drag flag on a later message and calls centerOnScreen, which reads the last
 * posX/posY to choose the snap point. The window is held weakly and looked up again whenever that
 * reference is empty.
 */
package com.lanviza.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanviza.common.views.WindowResolver;

import java.lang.ref.WeakReference;

public class DraggableFrame extends FrameLayout {
    // Time after touch-down before the view starts following the finger
    private static final long DRAG_DELAY_MS = 200;
    private ImageView dragHandle;
    /**
     * Starts empty, so the first updateWindowRef call resolves the window; it is looked up again
     * only after the reference has been cleared.
     */
    private WeakReference<Window> windowRef = new WeakReference<Window>(null);
    private int posX = 0;
    private int posY = 0;
    private View customView;

    public DraggableFrame(Context context) {
        super(context);
        init(context);
    }

    private void updateWindowRef() {
        View targetView = getTargetView();
        if (windowRef.get() == null) {
            windowRef = new WeakReference<Window>(WindowResolver.findWindow(targetView, true));
        }
    }

    private void init(Context context) {
        setClickable(false);
        dragHandle = new ImageView(context);
        dragHandle.setDrawingCacheEnabled(false);
        // Only the built-in handle gets the drag listener here; a view set through setCustomView
        // is what gets moved, but it receives no listener in this class.
        dragHandle.setOnTouchListener(new DragListener(this));
        addView(dragHandle);
    }

    public DraggableFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public static class DragListener implements OnTouchListener {
        public final DraggableFrame frame;
        private boolean dragging = false;
        private long downTime = 0;
        private int offsetX = 0;
        private int offsetY = 0;
        /**
         * Target position for the next move. It is recomputed on every non-up event while dragging
         * and replaced by a zeroed array on each touch-down.
         */
        private int position[] = new int[2];

        public static class DragEndRunnable implements Runnable {
            public final DragListener listener;

            public DragEndRunnable(DragListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                setDragging(listener, false);
            }
        }

        public DragListener(DraggableFrame frame) {
            this.frame = frame;
        }

        public static boolean setDragging(DragListener dragListener, boolean dragging) {
            dragListener.dragging = dragging;
            return dragging;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            refreshWindow(this.frame);
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            View targetView = frame.getTargetView();

            // Adding the offset to the raw coordinate keeps the finger-to-view distance fixed: a
            // view at x 100 touched at raw x 150 gives offsetX -50, so a move to raw x 300 places
            // it at 250.
            if (dragging && event.getAction() != MotionEvent.ACTION_UP) {
                position[0] = offsetX + rawX;
                position[1] = offsetY + rawY;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Window window = (Window) getWindowRef(frame).get();
                    // With a View parent the offset comes from the view's x/y, and for a window
                    // from its attributes. With neither, the offset is just the negated touch
                    // point, so the position becomes the finger's movement since touch-down.
                    if (targetView.getParent() instanceof View) {
                        offsetX = (int) targetView.getX() - rawX;
                        offsetY = (int) targetView.getY() - rawY;
                    } else if (window != null) {
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        offsetX = layoutParams.x - rawX;
                        offsetY = layoutParams.y - rawY;
                    } else {
                        offsetX = -rawX;
                        offsetY = -rawY;
                    }
                    position = new int[2];
                    dragging = true;
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    // The flag is cleared through a posted runnable rather than at once, so the
                    // return statement below still sees the drag as active and consumes this lift
                    // when it ends a drag.
                    frame.post(new DragEndRunnable(this));
                    frame.centerOnScreen(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging || downTime <= 0)
                        break;
                    if (System.currentTimeMillis() - downTime > DRAG_DELAY_MS) {
                        moveTo(frame, position[0], position[1]);
                    }
                    break;
            }
            // Consumes the event while a drag is past the delay, and the touch-down of a view that
            // would not take it itself; other earlier events fall through to the view.
            return (event.getAction() == MotionEvent.ACTION_DOWN && !v.isClickable() && !v.isLongClickable())
                    || (dragging && downTime > 0 && (System.currentTimeMillis() - downTime) > DRAG_DELAY_MS);
        }
    }

    public static void refreshWindow(DraggableFrame frame) {
        frame.updateWindowRef();
    }

    public static WeakReference getWindowRef(DraggableFrame frame) {
        return frame.windowRef;
    }

    /**
     * A view with a View parent is moved itself; otherwise the whole window is moved when one is
     * known. When neither applies, only posX/posY change.
     */
    private void setPosition(int x, int y) {
        View targetView = getTargetView();
        if (targetView.getParent() instanceof View) {
            targetView.setX(x);
            targetView.setY(y);
        } else {
            Window window = this.windowRef.get();
            if (window != null) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.x = x;
                attrs.y = y;
                window.setAttributes(attrs);
            }
        }
        posX = x;
        posY = y;
    }

    public static int getPosX(DraggableFrame frame) {
        return frame.posX;
    }

    public static int getPosY(DraggableFrame frame) {
        return frame.posY;
    }

    public DraggableFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public static void moveTo(DraggableFrame frame, int x, int y) {
        frame.setPosition(x, y);
    }

    /**
     * Snaps the target view to the left, middle or right third (and top, middle or bottom third)
     * it is closest to. When useDefaultPosition is set, it moves to the horizontal middle and the bottom.
     */
    public void centerOnScreen(final boolean useDefaultPosition) {
        updateWindowRef();
        final View targetView = getTargetView();
        final ViewParent parent = targetView.getParent();
        final Window window = windowRef.get();

        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Example for a view target whose parent is 900 pixels wide and whose own width is
                // 100: left is -50 and a third is 300, so posX 200 snaps to -50, 400 to 400 and
                // 700 to 850, and y follows the same rule with heights. With useDefaultPosition, x
                // becomes 400 and y becomes top plus the full height.
                int targetWidth = targetView.getMeasuredWidth();
                int targetHeight = targetView.getMeasuredHeight();
                int width = 0;
                int height = 0;
                int left = 0;
                int top = 0;
                boolean menuTarget = parent instanceof View;
                if (menuTarget) {
                    View menuRoot = (View) parent;
                    width = menuRoot.getMeasuredWidth();
                    height = menuRoot.getMeasuredHeight();
                    left = -targetWidth / 2;
                    top = -targetHeight / 2;
                } else if (window != null) {
                    Resources resources = getContext().getResources();
                    final DisplayMetrics metrics = resources.getDisplayMetrics();
                    width = metrics.widthPixels;
                    height = metrics.heightPixels;
                    // For a window target the origin moves to minus half the display, so the
                    // middle choice lands at 0 and the right or bottom choice at plus half the
                    // display.
                    left = -width / 2;
                    top = -height / 2;
                }
                int oneThirdWidth = width / 3;
                int twoThirdsWidth = oneThirdWidth * 2;
                int oneThirdHeight = height / 3;
                int twoThirdsHeight = oneThirdHeight * 2;

                int newX = useDefaultPosition || getPosX(DraggableFrame.this) >= left + oneThirdWidth
                        ? left + (useDefaultPosition || getPosX(DraggableFrame.this) < left + twoThirdsWidth ? width / 2 : width)
                        : left;
                int newY = useDefaultPosition || getPosY(DraggableFrame.this) >= top + oneThirdHeight
                        ? top + (!useDefaultPosition && getPosY(DraggableFrame.this) < top + twoThirdsHeight ? height / 2 : height)
                        : top;

                moveTo(DraggableFrame.this, newX, newY);
            }
        };
        run.run();
        // For a window target the snap runs once now and again from the view's message queue after
        // the current handling finishes; a view target is snapped only once.
        if (!(parent instanceof View)) {
            post(run);
        }
    }

    public <T extends View> T getTargetView() {
        // Unchecked cast to whatever type the caller expects. The custom view takes precedence
        // over the handle once set, and setting null returns to the handle.
        return (T) (customView == null ? dragHandle : customView);
    }

    public void setCustomView(View view) {
        customView = view;
    }
}
