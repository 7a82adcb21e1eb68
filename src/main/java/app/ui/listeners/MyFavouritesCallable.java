/*
 * Callable that loads the favourites paginator from the TrackFactory singleton and returns
 * whatever that paginator's get call returns.
 */
package app.ui.listeners;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.ui.me.EditPlaylistFragment;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class MyFavouritesCallable implements Callable {

    private final EditPlaylistFragment editFragment;

    public MyFavouritesCallable(EditPlaylistFragment editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public final Object call() throws NoInternetException, OfflineModeException, ErrorList, IOException {
        Objects.requireNonNull(this.editFragment);
        // The paginator is stored on the fragment before get runs, so the fragment keeps it even
        // when get throws; network, offline-mode, API and IO exceptions all pass up to the caller.
        this.editFragment.trackPaginator = TrackFactory.getInstance().getMyFavourites();
        return this.editFragment.trackPaginator.get();
    }
}
