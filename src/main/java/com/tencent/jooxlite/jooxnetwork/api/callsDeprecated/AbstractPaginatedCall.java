/*
 * Runs an older OkHttp GET and turns its JSON into a PaginatorItem of the type given by getType,
 * linking any JSON:API included resources. Subclasses implement call to build a request and pass
 * it to sendAndCreate.
 */
package com.tencent.jooxlite.jooxnetwork.api.callsDeprecated;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorItem;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public abstract class AbstractPaginatedCall<T> extends AbstractCall {
    private static final String TAG = "AbstractNewPaginatedCal";



    public PaginatorItem<T> sendAndCreate(Class clazz, Request request) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Executes synchronously on the calling thread; the Firebase wrapper records the request
        // for performance monitoring.
        Response response = FirebasePerfOkHttpClient.execute(Client.getOkHttpInstance().newCall(request));
        assertSuccessfulResponse(response);
        // The body string can only be read once, so it is kept and parsed twice: as a JsonObject
        // to reach included, then into getType().
        String responseBody = response.body().string();
        response.body().close();
        JsonObject jsonObject = gson.fromJson(responseBody, JsonObject.class);
        JsonArray includeArray = jsonObject.getAsJsonArray("included");
        // using the getType() method to determine where the response will be deserialized into.
        PaginatorItem<T> parsedData = gson.fromJson(responseBody, getType());
        // When the response has no included array, no included data is set and primeData is not
        // called.
        if(includeArray!=null) {
            parsedData.setIncludedData(createHashmapFromIncluded(includeArray));
            parsedData.primeData();
        }

        return parsedData;
    }

    /**
     * Narrows Callable's return type to PaginatorItem and declares no checked exceptions, so
     * implementations must handle those thrown by sendAndCreate themselves.
     */
    @Override
    public abstract PaginatorItem<T> call();


}
