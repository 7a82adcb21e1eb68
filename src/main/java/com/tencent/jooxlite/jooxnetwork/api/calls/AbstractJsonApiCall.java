/*
 * Base for JSON:API endpoint wrappers. Subclasses build Retrofit calls from getService() and hand
 * them to one of the send methods, which execute them synchronously on the calling thread, check
 * them with assertSuccessfulResponse, and map failures onto a small set of exception types. A
 * failed response's error body is parsed with the shared Gson into an ErrorList, and
 * throwUniqueError gets the first chance to replace it with a dedicated exception.
 * getValidIncludes filters requested include names against the subclass's getValidIncludesItems
 * before they go into a request.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.exceptions.TooManyRequestsException;
import com.tencent.jooxlite.exceptions.TooManySMSsException;
import com.tencent.jooxlite.jooxnetwork.api.UrlTypeAdapter;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;
import com.github.jasminb.jsonapi.exceptions.ResourceParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A helper class that sends calls to the api and manages responses
 */
public abstract class AbstractJsonApiCall<T> {

    private static final String TAG = "AbstractCall";

    /**
     * Holds the same value that checkResponseCode matches as a literal; the switch does not read
     * this constant.
     */
    public static final int TOO_MANY_REQUESTS_CODE = 429;

    /**
     * Writes null fields and handles URL values through UrlTypeAdapter; it parses error bodies
     * into ErrorList here, and subclasses use it to serialize request bodies.
     */
    public static final Gson gson = new GsonBuilder()
        .registerTypeAdapter(URL.class, new UrlTypeAdapter().nullSafe())
        .serializeNulls()
        .create();

    private void checkResponseCode(Response response) throws IOException, OfflineModeException, NoInternetException {
        // Only 429, 601 and 602 throw; every other code, including 500, returns normally and is
        // left to assertSuccessfulResponse.
        switch (response.code()) {
            case 429: {
                throw new TooManyRequestsException("Too many requests Exception");
            }
            case 601: {
                throw new OfflineModeException();
            }
            case 602: {
                throw new NoInternetException();
            }
        }
    }

    /**
     * Throws if the response code signals an error, if the response carries an error body,
     * or if the response failed without a body
     */
    public void assertSuccessfulResponse(Response response) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Runs first so 429, 601 and 602 raise their own exceptions instead of going through
        // error-body parsing.
        this.checkResponseCode(response);
        if(response.isSuccessful()) return;
        // A failed response with an error body always ends in an exception from this block: a
        // parse failure or a null result (Gson returns null for an empty body) becomes an
        // IOException, a known code throws from throwUniqueError, and otherwise the parsed
        // ErrorList itself is thrown.
        if (response.errorBody() != null) {
            ErrorList ec;
            try {
                ec = gson.fromJson(response.errorBody().charStream(), ErrorList.class);
            } catch (Exception e) {
                throw new IOException("Could not convert Error body.  Something bad happened to the API probably");
            }
            if (ec == null)
                throw new IOException("Could not convert Error body.  Something bad happened to the API probably");
            // Gets the first chance to throw a dedicated exception; if it returns, the generic
            // ErrorList is thrown next.
            this.throwUniqueError(ec);
            throw ec;
        }
        // Reached only for a failed response whose errorBody is null.
        if(response.body() == null) throw new IOException("Response body not found.");
    }

    /**
     * Fetches a resource
     *
     * @param url      The url of the resource
     */
    public abstract T getByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException;

    /**
     * Fetches a resource
     *
     * @param url The url of the resource
     */
    public T getByUrl(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Delegates with null includes, for which getValidIncludes returns null.
        return this.getByUrl(url, null);
    }

    /**
     * Fetches multiple resources
     *
     * @param url      The endpoint of the resource
     */
    public abstract JsonApiPaginator<T, AbstractJsonApiCall<T>> getPaginatorByUrl(String url, String[] includes) throws IOException, ErrorList, OfflineModeException, NoInternetException;

    /**
     * Fetches multiple resources
     *
     * @param url      The endpoint of the resource
     */
    public JsonApiPaginator<T, ? extends AbstractJsonApiCall<T>> getPaginatorByUrl(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Same null-includes delegation as getByUrl(String).
        return this.getPaginatorByUrl(url, null);
    }

    /**
     * Fetches multiple resources
     *
     * @param url      The endpoint of the resource
     */
    public abstract JSONAPIDocument<ArrayList<T>> getRawByUrl(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException;

    /**
     * Return valid includes for the api call based on provided includes
     *
     * @param includes User specified includes
     * @return The valid includes as a string
     */
    public String getValidIncludes(String[] includes) {
        final ArrayList<String> valInc = new ArrayList<>();
        // Null, empty, or nothing valid all give null rather than an empty string.
        if (includes == null || includes.length == 0) {
            return null;
        } else {
            for (String include: includes) {
                // Matching uses List.contains, so it is exact and case-sensitive; order follows
                // the caller's array and duplicates are kept.
                if (this.getValidIncludesItems().contains(include)) {
                    valInc.add(include);
                }
            }
            if (valInc.size() == 0) {
                return null;
            } else {
                // Example: includes {"artist", "foo", "tracks"} with valid items [artist, tracks]
                // gives "artist,tracks"; {"foo"} alone gives null.
                return TextUtils.join(",", valInc);
            }
        }
    }

    /**
     * Used to send json api calls
     */
    public JSONAPIDocument<ArrayList<T>> send(Call<JSONAPIDocument<ArrayList<T>>> call) throws IOException, OfflineModeException, ErrorList {
        // Returns the whole parsed document rather than only its list; a successful response
        // without a body returns null, since assertSuccessfulResponse does not check the body on
        // success.
        try {
            Response<JSONAPIDocument<ArrayList<T>>> resp = call.execute();
            this.assertSuccessfulResponse(resp);
            return resp.body();
        } catch (ResourceParseException | SocketTimeoutException e) {
            throw new IOException(e.getMessage());
        } catch (IOException e) {
            // Throwable.toString gives just the class name only when the message is null, so this
            // matches a cause that is an OfflineModeException with no message; one with a message
            // gives "name: message" and passes through as the IOException.
            if (e.getCause() != null && e.getCause().toString().equals(OfflineModeException.class.getName())) {
                throw new OfflineModeException();
            }
            throw e;
        } catch (ErrorList e) {
            // Rethrown unchanged so the final catch-all does not wrap it.
            throw e;
        } catch (Exception e) {
            // Anything else, including exceptions from assertSuccessfulResponse that are neither
            // IOException nor ErrorList, becomes an IOException with only the original message.
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Used to send api calls that only need to be checked by their response code
     */
    public boolean sendAndCheckResponseCode(Call<Void> call) throws IOException, OfflineModeException {
        try {
            // Skips assertSuccessfulResponse, so 429, 601, 602 and error bodies are not inspected:
            // a 404 simply returns false and a 204 returns true.
            return call.execute().isSuccessful();
        } catch (ResourceParseException | SocketTimeoutException e) {
            throw new IOException(e.getMessage());
        } catch (IOException e) {
            if (e.getCause() != null && e.getCause().toString().equals(OfflineModeException.class.getName())) {
                throw new OfflineModeException();
            }
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Used to send json api document calls
     */
    public JSONAPIDocument<T> sendAndCreate(Call<JSONAPIDocument<T>> call) throws IOException, OfflineModeException, ErrorList {
        try {
            Response<JSONAPIDocument<T>> resp = call.execute();
            this.assertSuccessfulResponse(resp);
            return resp.body();
        } catch (ResourceParseException e) {
            throw new IOException(e.getMessage());
        } catch (ErrorList e) {
            throw e;
        } catch (IOException e) {
            if (e.getCause() != null && e.getCause().toString().equals(OfflineModeException.class.getName())) {
                throw new OfflineModeException();
            }
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Used to send json api document calls holding a list, except only the list is returned
     */
    public ArrayList<T> sendAndCreateArray(Call<JSONAPIDocument<ArrayList<T>>> call) throws IOException, OfflineModeException, ErrorList {
        try {
            Response<JSONAPIDocument<ArrayList<T>>> resp = call.execute();
            this.assertSuccessfulResponse(resp);
            // A successful response with no body makes get() throw NullPointerException, which the
            // final catch turns into an IOException.
            return resp.body().get();
        } catch (ResourceParseException e) {
            throw new IOException(e.getMessage());
        } catch (IOException e) {
            if (e.getCause() != null && e.getCause().toString().equals(OfflineModeException.class.getName())) {
                throw new OfflineModeException();
            }
            throw e;
        } catch (ErrorList e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Used to send api calls that do not return json api document responses
     */
    public T sendAndCreateBasic(Call<T> call) throws IOException, OfflineModeException, ErrorList {
        // Same handling as sendAndCreate, but for responses whose body is T itself rather than a
        // JSON:API document.
        try {
            Response<T> resp = call.execute();
            this.assertSuccessfulResponse(resp);
            return resp.body();
        } catch (ResourceParseException e) {
            throw new IOException(e.getMessage());
        } catch (IOException e) {
            if (e.getCause() != null && e.getCause().toString().equals(OfflineModeException.class.getName())) {
                throw new OfflineModeException();
            }
            throw e;
        } catch (ErrorList e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Used to get api calls as paginators
     */
    public JsonApiPaginator<T, AbstractJsonApiCall<T>> sendAndCreatePaginator(Call<JSONAPIDocument<ArrayList<T>>> call) throws IOException, OfflineModeException, ErrorList {
        try {
            Response<JSONAPIDocument<ArrayList<T>>> resp = call.execute();
            this.assertSuccessfulResponse(resp);
            // The paginator receives the parsed document together with this call object; a
            // successful response without a body hands it a null document.
            return new JsonApiPaginator<T, AbstractJsonApiCall<T>>(resp.body(), this);
        } catch (ResourceParseException | SocketTimeoutException e) {
            throw new IOException(e.getMessage());
        } catch (IOException e) {
            if (e.getCause() != null && e.getCause().toString().equals(OfflineModeException.class.getName())) {
                throw new OfflineModeException();
            }
            throw e;
        } catch (ErrorList e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Used to send api calls that return no response
     */
    public void sendAndCreateVoid(Call<Void> call) throws IOException, OfflineModeException, ErrorList {
        try {
            Response<Void> resp = call.execute();
            // Only the status is checked; with Void as the body type, nothing is read.
            this.assertSuccessfulResponse(resp);
        } catch (ResourceParseException e) {
            throw new IOException(e.getMessage());
        } catch (IOException e) {
            if (e.getCause() != null && e.getCause().toString().equals(OfflineModeException.class.getName())) {
                throw new OfflineModeException();
            }
            throw e;
        } catch (ErrorList e) {
            throw e;
        } catch (Exception e) {
            // Unlike the other send methods, the message keeps the exception's class name, e.g.
            // "java.lang.IllegalStateException:bad state", or
            // "java.lang.NullPointerException:null" when there is no message.
            throw new IOException(e.getClass().getName() + ":" + e.getMessage());
        }
    }

    /**
     * Throws a unique error if there is one
     *
     * @param errorContainer Contains the errors
     */
    public void throwUniqueError(ErrorList errorContainer) throws IOException {
        // Checks errors in list order and throws for the first that matches; if none does, it
        // returns normally and the caller throws the ErrorList.
        for (com.tencent.jooxlite.jooxnetwork.api.model.Error e: errorContainer.errors()) {
            final String code = e.getCode();
            // Only codes with the "jx:" prefix are looked at; substring(3) strips it, so
            // "jx:-20110" becomes "-20110" and raises TooManySMSsException.
            if (code != null && code.startsWith("jx:")) {
                switch (code.substring(3)) {
                    case "-20110": {
                        throw new TooManySMSsException();
                    }
                }
            }
        }
    }

    /**
     * Subclasses override this with their own service interface, built from a Retrofit instance on
     * each call.
     */
    public abstract <V> V getService();

    /**
     * @return A list of valid includes
     */
    public abstract ArrayList<String> getValidIncludesItems();
}
