/*
 * At the end of a fling or drag, RecyclerView asks findSnapView which card to settle on, then asks
 * calculateDistanceToFinalSnap how far to scroll. The distance is the card's decorated start minus
 * the start padding, which brings its left edge to the padded start of the list. Layouts that are
 * not linear, or that scroll vertically, keep LinearSnapHelper's choice. The horizontal
 * OrientationHelper is cached and rebuilt only when the layout manager changes.
 */
package com.tencent.jooxlite.ui.discover;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal slider so that a card lines up with the slider's start edge, instead of the
 * centre as LinearSnapHelper does. Once the last card is fully in view the list is left where it
 * stopped, so the end of the list can still be reached.
 */
public class SnapHelper extends LinearSnapHelper {

    private OrientationHelper horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            // For example, with padding 16 and a card starting at 140, out[0] is 124 and the list
            // scrolls right; a card at -30 gives -46 and the list scrolls back.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        // out[1] stays 0, so the vertical position is never adjusted.
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally())
            return super.findSnapView(layoutManager);

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        // NO_POSITION means the list is empty or not yet laid out, so there is nothing to snap to.
        if (firstVisible == RecyclerView.NO_POSITION)
            return null;

        // At the end of the list no snapping happens, so the last card stays fully visible.
        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1)
            return null;

        View firstView = layoutManager.findViewByPosition(firstVisible);
        if (firstView == null)
            return null;

        // The card that is mostly in view is the one lined up; otherwise the next one.
        OrientationHelper helper = getHorizontalHelper(layoutManager);
        // The first card is kept when at least half its width shows. With a width of 200, an end
        // at 120 (at least 100) keeps it, while an end at 80 picks the next card.
        if (helper.getDecoratedEnd(firstView) >= helper.getDecoratedMeasurement(firstView) / 2
                && helper.getDecoratedEnd(firstView) > 0)
            return firstView;
        // This returns null when the next card has no view, which means no snap happens.
        return layoutManager.findViewByPosition(firstVisible + 1);
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager)
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        return horizontalHelper;
    }
}
