/*
 * Pages through the playlists the user has subscribed to. It reuses the generic
 * PaginatedResponseTask and supplies only the first-page request. The factory goes to the base
 * class along with the fragment, paging limit, paginator and result listener. It is also kept here
 * so getAll can ask it for subscribed playlists.
 */
package com.tencent.jooxlite.ui.me;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.ui.base.PaginatedResponse;
import com.tencent.jooxlite.ui.base.PaginatedResponseTask;
import com.tencent.jooxlite.ui.base.TaskResultListener;
import com.tencent.jooxlite.ui.base.ViewBindingFragment;

import java.io.IOException;

public class SubscribedPlaylistsPaginatedResponseTask extends PaginatedResponseTask<Playlist> {

    private final PlaylistFactory factory;

    public SubscribedPlaylistsPaginatedResponseTask(ViewBindingFragment<? extends ViewBinding> context, int pagingLimit,
                                                    PaginatorInterface<Playlist> playlists, PlaylistFactory factory,
                                                    TaskResultListener<PaginatedResponse<Playlist>> listener) {
        super(context, pagingLimit, playlists, factory, listener);
        this.factory = factory;
    }

    @Override
    public PaginatorInterface<Playlist> getAll() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Fetches the first page. Network, offline-mode and API errors propagate to the caller as
        // the declared exceptions.
        return this.factory.getSubscribedPlaylists();
    }
}
