/*
 * Adapts one prebuilt LameHttpDataSource to ExoPlayer's DataSource.Factory. Every createDataSource
 * call returns that same instance rather than building a new one.
 */
package app.async.tasks;

import com.google.android.exoplayer2.upstream.DataSource;
import com.tencent.jooxlite.util.streams.LameHttpDataSource;

public final class LameDataSourceFactory implements DataSource.Factory {

    public final LameHttpDataSource dataSource;

    public LameDataSourceFactory(LameHttpDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public DataSource createDataSource() {
        return dataSource;
    }
}
