/*
 * A runnable that builds a track paginator from the chart's related tracks link, forwards the
 * stored args, and attaches the paginator to the chart.
 */
package app.http.task;

import com.tencent.jooxlite.jooxnetwork.api.calls.TrackCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Chart;

public final class ChartTracksPaginatorLoader implements
        Runnable {

    public final Chart chart;
    public final String[] args;

    public ChartTracksPaginatorLoader(
            final Chart chart,
            final String[] args
    ) {
        this.chart = chart;
        this.args = args;
    }

    @Override
    public final void run() {
        // Following the link chain also happens inside the try, so a missing link or a failed
        // request is discarded, and the chart's paginator stays unchanged.
        try {
            chart.setTracksPaginator(
                    new TrackCall().getPaginatorByUrl(
                            chart.getTracksLinks().getRelated().getHref(),
                            args
                    )
            );
        } catch (Exception ignored) {
        }
    }

}
