/*
 * Adapts one EncryptedDataSource to ExoPlayer's DataSource.Factory. Every createDataSource call
 * returns that same instance rather than a new source.
 */
package app.async.tasks;

import com.google.android.exoplayer2.upstream.DataSource;
import com.tencent.jooxlite.util.streams.EncryptedDataSource;

public final class EncryptedSourceFactory implements DataSource.Factory {
    public final EncryptedDataSource dataSource;

    public EncryptedSourceFactory(EncryptedDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final DataSource createDataSource() {
        return this.dataSource;
    }
}
