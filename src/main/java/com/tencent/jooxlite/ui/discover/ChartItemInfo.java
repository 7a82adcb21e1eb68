package com.tencent.jooxlite.ui.discover;

/**
 * Snapshot of one chart row taken when the listener is built. It carries the adapter TAG as
 * className.
 */
public class ChartItemInfo {
    // Not public: the event log serialises public fields, and this back reference would recurse.
    final SliderChartFragment.SliderChartFragmentAdapter adapter;
    public final int position;
    public final String chartId;
    public final String className;
    public final String chartName;
    public ChartItemInfo(SliderChartFragment.SliderChartFragmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        // Throws IndexOutOfBoundsException if position is outside the adapter's toplist.
        this.chartId = adapter.toplist.get(position).getId();
        this.chartName = adapter.toplist.get(position).getName();
        this.className = SliderChartFragment.SliderChartFragmentAdapter.TAG;
    }
}
