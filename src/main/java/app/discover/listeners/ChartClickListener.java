/*
 * Click handler for a chart tile. When the adapter holds at least one chart, it opens the playlist
 * view for the chart at the stored position and then sends a CHART_VIEW event to the event log.
 * The chart id is read from the adapter's toplist at click time, so the list contents at the
 * moment of the click decide what opens. Logging failures are caught and reported, so they cannot
 * undo the navigation that already happened.
 */
package app.discover.listeners;

import android.os.Bundle;
import android.view.View;

import app.util.StringHelper;

import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.discover.SliderChartFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.util.Navigate;

/**
 * {@link View.OnClickListener} that opens the {@link PlaylistViewFragment} for the selected chart
 * and logs the chart view
 */
public final class ChartClickListener implements View.OnClickListener {
    public final SliderChartFragment.SliderChartFragmentAdapter adapter;
    public final int position;

    public ChartClickListener(SliderChartFragment.SliderChartFragmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View clickedView) {
        final SliderChartFragment.SliderChartFragmentAdapter sliderChartAdapter = adapter;
        int chartPosition = position;
        // An empty toplist makes the click do nothing. Otherwise the stored position is used
        // directly as an index into the list.
        if (sliderChartAdapter.toplist.size() >= 1) {
            Bundle bundle = new Bundle();
            bundle.putString("itemId", sliderChartAdapter.toplist.get(chartPosition).getId());
            bundle.putString("itemType", "chart");
            Navigate navigate = new Navigate(sliderChartAdapter.appModel.appManager.fragmentManager);
            navigate.page(PlaylistViewFragment.class.getName(), bundle);

            // Log the chart view
            try {
                // Anonymous object whose public fields carry the event payload: the chart id and
                // name, plus fixed class and function labels.
                Object chartViewData = new Object() {
                    public final String chartId = sliderChartAdapter.toplist.get(chartPosition).getId();
                    public final String chartName = sliderChartAdapter.toplist.get(chartPosition).getName();
                    public final String className = "SliderChartFragmentAdapter";
                    public final String functionName = "onBindViewHolder";
                };
                EventLogEntry chartViewEntry = new EventLogEntry(EventLogEntry.EventType.CHART_VIEW, chartViewData);
                EventLogManager.log(chartViewEntry);
            } catch (Exception e) {
                StringHelper.logException(e, StringHelper.newBuilder("Exc logging chart view. "), "SliderChartFragmentAdapter");
            } catch (Error e2) {
                StringHelper.logError(e2, StringHelper.newBuilder("Err logging chart view. "), "SliderChartFragmentAdapter");
            }
        }
    }
}
