/*
 * Base for plain Retrofit calls that return a bare body rather than a JSON:API document.
 * Subclasses build a Call from their own service and pass it to sendAndCreate or
 * sendAndCreateVoid, which execute it synchronously and then run assertSuccessfulResponse. The two
 * differ in how failures surface: sendAndCreate turns every exception into an IOException, while
 * sendAndCreateVoid rewraps only ResourceParseException.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.UrlTypeAdapter;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;

import com.github.jasminb.jsonapi.exceptions.ResourceParseException;

import java.io.IOException;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Response;

public abstract class AbstractCall<T> {

    /**
     * Shared Gson that writes null fields and handles URL values through UrlTypeAdapter; nullSafe
     * lets a null URL pass as JSON null.
     */
    public static Gson gson = new GsonBuilder()
        .registerTypeAdapter(URL.class, new UrlTypeAdapter().nullSafe())
        .serializeNulls()
        .create();

    private void checkResponseCode(Response response) throws OfflineModeException, NoInternetException {
        // Only 601 and 602 are mapped; every other code, including server errors, returns normally
        // here.
        switch (response.code()) {
            case 601: {
                throw new OfflineModeException();
            }
            case 602: {
                throw new NoInternetException();
            }
        }
    }

    /**
     * Throws if the response code signals offline mode or no internet, or if the response failed without a body
    */
    public void assertSuccessfulResponse(Response response) throws IOException, OfflineModeException, NoInternetException {
        this.checkResponseCode(response);
        if(response.isSuccessful()) return;
        if(response.body() == null) throw new IOException("Response body not found.");
    }

    /**
     * Used to send api calls and return the response body
     */
    public T sendAndCreate(Call<T> call) throws IOException {
        try {
            Response<T> resp = call.execute();
            assertSuccessfulResponse(resp);
            return resp.body();
        } catch (Exception e) {
            // This catch takes every exception, including OfflineModeException and
            // NoInternetException, so callers see only an IOException carrying the original
            // message.
            throw new IOException(e.getMessage());
        }
    }

    public void sendAndCreateVoid(Call<Void> call) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        try {
            Response<Void> resp = call.execute();
            this.assertSuccessfulResponse(resp);
        } catch (ResourceParseException e) {
            throw new IOException(e.getMessage());
        }
    }
}
