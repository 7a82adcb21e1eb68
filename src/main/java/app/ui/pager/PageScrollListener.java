/*
 * Adapter that forwards each ViewPager2 scroll callback, after the default handling, to a
 * PageIndicatorHelper as a position and a fractional offset. The pixel offset is not used.
 */
package app.ui.pager;

import androidx.viewpager2.widget.ViewPager2;

public final class PageScrollListener extends ViewPager2.OnPageChangeCallback {
    public final PageIndicatorHelper helper;

    public PageScrollListener(PageIndicatorHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        helper.onScrolled(position, positionOffset);
    }
}
