/*
 * Base for older Retrofit JSON:API calls that return a page of items: sendAndCreate runs the call,
 * validates the response and wraps it in a PaginatorItem.
 */
package com.tencent.jooxlite.jooxnetwork.api.callsDeprecated;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorItem;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public abstract class AbstractPaginatedJsonApiCall<T> extends AbstractJsonApiCall {
    private static final String TAG = "AbstractPaginatedJsonAp";



    public PaginatorItem<T> sendAndCreate(Call<JSONAPIDocument<ArrayList<T>>> call) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // execute blocks the calling thread until the response arrives.
        Response<JSONAPIDocument<ArrayList<T>>> response = call.execute();
        assertSuccessfulResponse(response);
        return new PaginatorItem<T>(response);
    }

    /**
     * Declares no checked exceptions, so implementations must catch those thrown by sendAndCreate.
     */
    @Override
    public abstract PaginatorItem<T> call();


}
