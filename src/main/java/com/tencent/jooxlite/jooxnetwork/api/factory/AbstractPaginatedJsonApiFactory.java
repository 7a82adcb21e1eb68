/*
 * Adds a no-argument getAll that delegates with an empty include array. An empty array and a null
 * one both give false from includeContains.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;

import java.io.IOException;

public abstract class AbstractPaginatedJsonApiFactory<T> extends AbstractJsonApiFactory<T>
{
    public abstract PaginatorInterface<T> getAll(String[] include)
            throws IOException, ErrorList, OfflineModeException, NoInternetException;

    public PaginatorInterface<T> getAll()
            throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        return getAll(new String[0]);
    }
}
