// Stand-in for CustomSwipeRefreshLayout (com.reginald.swiperefresh:library), which is not served
// here. It does the library's work: pulling down while the content is at its top drags a head view
// in above the content (the pull is scaled by the resistance factor); released past the trigger
// distance it starts a refresh and calls the OnRefreshListener, otherwise it springs back.
// setRefreshing(true) shows the head in its refreshing state without calling the listener,
// setRefreshing(false) shows it completed and hides it a moment later. A custom head view that
// implements CustomSwipeRefreshHeadLayout is told each state change.
package com.reginald.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class CustomSwipeRefreshLayout extends ViewGroup {

    private static final int DEFAULT_TRIGGER_DISTANCE_DP = 100;
    private static final float DEFAULT_RESISTANCE_FACTOR = 0.5f;
    /** How long the completed state shows before the head goes away. */
    private static final int REFRESH_COMPLETE_TIMEOUT_MS = 1000;

    private final int touchSlop;
    private OnRefreshListener listener;
    private View headView;
    private float resistanceFactor = DEFAULT_RESISTANCE_FACTOR;
    private int triggerDistance;
    private boolean refreshing;

    private float downY;
    private boolean dragging;
    /** How far the head is pulled in, which is also how far the content is pushed down. */
    private int offset;
    private State state = new State(State.STATE_NORMAL);

    private final Runnable returnToNormal = () -> {
        setOffset(0);
        changeState(State.STATE_NORMAL);
    };

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setTriggerDistance(DEFAULT_TRIGGER_DISTANCE_DP);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the head view; it is shown above the content while pulled or refreshing.
     */
    public void setCustomHeadview(View customHeadView) {
        if (headView != null) {
            removeView(headView);
        }
        headView = customHeadView;
        if (headView != null) {
            addView(headView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            headView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * @param resistanceFactor share of the finger's travel the head follows, e.g. 0.5 for half
     */
    public void setResistanceFactor(float resistanceFactor) {
        this.resistanceFactor = Math.max(0f, resistanceFactor);
    }

    /**
     * @param distance how far (in dp) the head must be pulled in to start a refresh on release
     */
    public void setTriggerDistance(int distance) {
        triggerDistance = (int) (Math.max(0, distance) * getResources().getDisplayMetrics().density);
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        removeCallbacks(returnToNormal);
        if (refreshing) {
            startRefresh(false);
        } else {
            this.refreshing = false;
            changeState(State.STATE_COMPLETE);
            postDelayed(returnToNormal, REFRESH_COMPLETE_TIMEOUT_MS);
        }
    }

    private void startRefresh(boolean notify) {
        refreshing = true;
        int headHeight = headView == null ? 0 : headView.getMeasuredHeight();
        setOffset(headHeight > 0 ? headHeight : triggerDistance);
        changeState(State.STATE_REFRESHING);
        if (notify && listener != null) {
            listener.onRefresh();
        }
    }

    private void changeState(int refreshState) {
        if (state.getRefreshState() == refreshState) {
            return;
        }
        State lastState = state;
        state = new State(refreshState);
        if (headView instanceof CustomSwipeRefreshHeadLayout) {
            ((CustomSwipeRefreshHeadLayout) headView).onStateChange(state, lastState);
        }
    }

    private void setOffset(int newOffset) {
        offset = Math.max(0, newOffset);
        if (headView != null) {
            headView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        requestLayout();
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headView) {
                return child;
            }
        }
        return null;
    }

    private boolean canChildScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float pulled = event.getY() - downY;
                if (!dragging && pulled > touchSlop && !canChildScrollUp()) {
                    dragging = true;
                }
                if (dragging) {
                    removeCallbacks(returnToNormal);
                    setOffset((int) (Math.max(0f, pulled) * resistanceFactor));
                    changeState(offset >= triggerDistance ? State.STATE_READY : State.STATE_NORMAL);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && state.getRefreshState() == State.STATE_READY) {
                        startRefresh(true);
                    } else {
                        setOffset(0);
                        changeState(State.STATE_NORMAL);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headView) {
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        int height = contentHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headView) {
                child.layout(childLeft, childTop + offset - child.getMeasuredHeight(),
                        childLeft + child.getMeasuredWidth(), childTop + offset);
            } else if (child.getVisibility() != GONE) {
                child.layout(childLeft, childTop + offset,
                        childLeft + child.getMeasuredWidth(), childTop + offset + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(returnToNormal);
        super.onDetachedFromWindow();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * A head view that follows the layout's refresh state.
     */
    public interface CustomSwipeRefreshHeadLayout {
        void onStateChange(State currentState, State lastState);
    }

    public static class State {
        public static final int STATE_NORMAL = 0;
        public static final int STATE_READY = 1;
        public static final int STATE_REFRESHING = 2;
        public static final int STATE_COMPLETE = 3;

        private final int refreshState;

        public State(int refreshState) {
            this.refreshState = refreshState;
        }

        public int getRefreshState() {
            return refreshState;
        }

        @Override
        public String toString() {
            return "State{refreshState=" + refreshState + "}";
        }
    }
}
