/*
 * Shows or hides the chart slider fragment's whole root view when run; nothing happens once the
 * fragment's binding is null.
 */
package app.discover.listeners;

import com.tencent.jooxlite.databinding.FragmentDiscoverChartSliderBinding;
import com.tencent.jooxlite.ui.discover.SliderChartFragment;

public final class SliderChartVisibilityTask implements Runnable {
    public final SliderChartFragment fragment;
    public final Boolean visible;

    public SliderChartVisibilityTask(SliderChartFragment fragment, Boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public final void run() {
        SliderChartFragment sliderChartFragment = this.fragment;
        Boolean visible = this.visible;
        FragmentDiscoverChartSliderBinding fragmentDiscoverChartSliderBinding = sliderChartFragment.binding;
        if (fragmentDiscoverChartSliderBinding != null) {
            // True gives 0 (View.VISIBLE) and false gives 8 (View.GONE), which takes the chart out
            // of the layout; a null visible throws when unboxed.
            fragmentDiscoverChartSliderBinding.getRoot().setVisibility(visible.booleanValue() ? 0 : 8);
        }
    }
}
