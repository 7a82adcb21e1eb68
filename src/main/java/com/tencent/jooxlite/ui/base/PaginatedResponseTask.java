/*
 * Loads one page of a paginated API listing in the background and delivers it as a
 * PaginatedResponse through BindingAwareTask. Page 0 fetches the first page from the factory, and
 * any other page follows the previous paginator's next URL. When there is no next page, the
 * response carries null items and a null paginator. Errors are returned rather than thrown, so
 * they reach the listener's onError.
 */
package com.tencent.jooxlite.ui.base;

import android.os.AsyncTask;
import android.util.Pair;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.AbstractPaginatedJsonApiFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.AbstractModel;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;

import java.io.IOException;
import java.util.ArrayList;

public class PaginatedResponseTask<T extends AbstractModel> extends BindingAwareTask<PaginatedResponse<T>> {
    private PaginatorInterface<T> paginator;
    private final AbstractPaginatedJsonApiFactory<T> factory;
    private final int page;

    public PaginatedResponseTask(
        ViewBindingFragment<? extends ViewBinding> fragment,
        int page,
        PaginatorInterface<T> paginator,
        AbstractPaginatedJsonApiFactory<T> factory,
        TaskResultListener<PaginatedResponse<T>> delegate
    ) {
        super(fragment, delegate);
        this.page = page;
        this.factory = factory;
        this.paginator = paginator;
        // Comes last, after the fields are set, because the task starts running as soon as it is
        // constructed; callers must not execute it again.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * @return constructed paginator with first page values
     * @throws IOException api request io exception
     * @throws ErrorList error list returned by the api
     * @throws OfflineModeException we are currently in offline mode
     * @throws NoInternetException there is currently no internet
     */
    public PaginatorInterface<T> getAll() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return factory.getAll();
    }

    @Override
    public Pair<PaginatedResponse<T>, Exception> doInBackground(Void... voids) {
        try {
            // The page number only chooses between first and next here: to load page 2, the caller
            // must pass in the paginator returned for page 1.
            if (page == 0) {
                paginator = getAll();
            } else if (paginator != null && paginator.hasNext()) {
                paginator = factory.getPaginatorByUrl(paginator.getNextUrl());
            } else {
                paginator = null;
            }

            ArrayList<T> elements = null;
            if (paginator != null) {
                elements = paginator.get();
            }

            return new Pair<>(new PaginatedResponse<>(elements, paginator), null);
        } catch (Exception e) {
            // Any failure, including the checked API and connectivity exceptions, becomes the
            // Pair's second value.
            return new Pair<>(null, e);
        }
    }
}
