/*
 * Converts pager scroll positions into left/right page pairs with a fractional offset and
 * deselects pages that were scrolled past. prevLeft and prevRight keep the last pair and stay -1
 * until first set.
 */
package app.ui.pager;

import kotlin.ranges.IntRange;

public abstract class PageIndicatorHelper {
    public int prevLeft = -1;
    public int prevRight = -1;

    public abstract void onOffsetChanged(int leftPosition, int rightPosition, float positionOffset);

    public abstract int getPageCount();

    public abstract void onPageDeselected(int position);

    public final void onScrolled(int position, float positionOffset) {
        // With 5 pages, position 1 and offset 0.25 give counted 1.25, left 1, right 2, and offset
        // 1.25 % 1 = 0.25.
        float counted = position + positionOffset;
        float pageLimit = getPageCount() - 1;

        //workaround the case where counted == pageLimit
        if (counted == pageLimit) {
            // At the last page, counted 4 of 5 pages becomes 3.9999, so left is 3 and right is 4.
            counted = pageLimit - 0.0001f;
        }

        int left = (int) counted;
        int right = left + 1;

        // Skips the update when there is no right-hand page, as with a single page where pageLimit
        // is 0.
        if (right > pageLimit || left == -1) {
            return;
        }

        onOffsetChanged(left, right, counted % 1);

        if (prevLeft != -1) {
            // Moving forward from left 1 to left 3 deselects pages 1 and 2.
            if (left > prevLeft) {
                Iterable<Integer> toDeselect;

                if (left <= Integer.MIN_VALUE) {
                    toDeselect = IntRange.Companion.getEMPTY();
                } else {
                    toDeselect = new IntRange(prevLeft, left - 1);
                }

                for (Integer index : toDeselect) {
                    onPageDeselected(index);
                }
            }

            // Moving backward deselects the pages after the new right, up to prevRight.
            if (right < prevRight) {
                onPageDeselected(prevRight);

                for (Integer index : new IntRange(right + 1, prevRight)) {
                    onPageDeselected(index);
                }
            }
        }

        prevLeft = left;
        prevRight = right;
    }
}
