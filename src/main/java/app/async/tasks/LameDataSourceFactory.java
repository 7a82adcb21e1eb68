package app.async.tasks;

import com.tencent.jooxlite.util.streams.LameHttpDataSource;

import f.e.b.b.l2.k_2;

/**
 * Factory that always returns the same data source instance rather than creating a new one per
 * call.
 */
public final class LameDataSourceFactory implements k_2.a {

    public final LameHttpDataSource dataSource;

    public LameDataSourceFactory(LameHttpDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public k_2 a() {
        return dataSource;
    }
}
