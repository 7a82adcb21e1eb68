/*
 * Base for the older OkHttp request classes: it builds GET requests against the remotely
 * configured API base URL, checks responses, and prepares data for pagination. Subclasses supply
 * getType, the target type for deserializing a response, and share the static gson. A path given
 * to createRequest is resolved with getUrl and ends in the HttpUrl overload, which sets the method
 * and Accept header. setUrl fills the mutable url field and adds include and force query
 * parameters. Responses pass through assertSuccessfulResponse before parsing, and
 * createHashmapFromIncluded indexes a JSON:API included array.
 */
package com.tencent.jooxlite.jooxnetwork.api.callsDeprecated;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.UrlTypeAdapter;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbstractCall implements Callable {
    private static final String TAG = "AbstractCall";

    /**
     * Shared by every subclass instance; serializeNulls writes null fields out explicitly instead
     * of dropping them, and nullSafe lets the URL adapter pass null URLs as JSON null.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(URL.class, new UrlTypeAdapter().nullSafe())
            .serializeNulls()
            .create();


    /**
     * Public and mutable; set through the setUrl overloads, and left at its previous value when
     * setUrl cannot build any URL.
     */
    public URL url;


    /**
     * Target type handed to gson when a response body is deserialized, so a fully parameterized
     * type such as a PaginatorItem of a concrete class can be given.
     */
    public abstract Type getType();

    /**
     * Appends a "key=value" parameter to the query of the given URI.
     * Returns the original URI if the new one cannot be built.
     */
    public static URI appendUri(URI uri, String appendQuery, String value) {
        try {
            String newParameter = appendQuery + "=" + value;
            // The existing query is kept and the new pair is appended after '&', e.g. query a=1
            // plus (include, artists) gives a=1&include=artists; with no query the pair stands
            // alone. The value goes in unencoded, and the multi-argument URI constructor quotes
            // characters that are illegal in a query.
            String newQuery = uri.getQuery();

            if(newQuery == null) {
                newQuery = newParameter;
            } else {
                newQuery += "&" + newParameter;
            }

            URI newUri = new URI(uri.getScheme(),
                    uri.getAuthority(), uri.getPath(), newQuery, uri.getFragment());

            return newUri;
        } catch (URISyntaxException ignored) { }

        return uri;
    }


    /**
     * @param response the HTTP response
     * @throws IOException           When an IO error occurs (e.g. while
     *                               parsing the responses body)
     * @throws ErrorList             When the server has returned a list of server side errors.
     * @throws OfflineModeException  When the response code is 601.
     * @throws NoInternetException   When the response code is 602.
     */
    public void assertSuccessfulResponse(Response response) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // 601 and 602 are checked before isSuccessful so they map to their own exceptions instead
        // of going through error-body parsing.
        if (response.code() == 601)
            throw new OfflineModeException();

        if (response.code() == 602)
            throw new NoInternetException();

        // Nothing to do if response is success.
        if (response.isSuccessful())
            return;

        if (response.body() == null)
            throw new IOException("Response body not found.");

        // Try to return the body as a list of errors, otherwise throw the whole thing as an IOException
        try {
            // peekBody copies up to Integer.MAX_VALUE bytes without consuming the body, so the
            // response can still be read afterwards. An empty body makes fromJson return null,
            // which is reported as an IOException; otherwise the parsed ErrorList itself is
            // thrown.
            ErrorList errors = gson.fromJson(response.peekBody(Integer.MAX_VALUE).string(), ErrorList.class);
            if (errors == null)
                throw new IOException("Unable to parse JSON response as errors");
            throw errors;
        } catch (JsonParseException exception) {
            throw new IOException("Unable to parse JSON response as errors", exception);
        }

    }

    /**
     * Indexes included resources by type, then id: [{type:album,id:1},{type:album,id:2}] gives
     * {album:{1:...,2:...}}. Each element must be an object with string type and id members, and a
     * repeated type and id keeps the later object. A null array yields an empty map.
     */
    public HashMap<String, HashMap<String, JsonObject>> createHashmapFromIncluded(JsonArray includeArray) {
        HashMap<String, HashMap<String, JsonObject>> parsedData = new HashMap<>();
        if (includeArray != null) {
            for (JsonElement singleInclude : includeArray) {
                JsonObject singleIncludeObject = singleInclude.getAsJsonObject();
                if(!parsedData.containsKey(singleIncludeObject.get("type").getAsString())) {
                    parsedData.put(singleIncludeObject.get("type").getAsString(), new HashMap<String, JsonObject>());
                }
                parsedData.get(singleIncludeObject.get("type").getAsString()).put(singleIncludeObject.get("id").getAsString(), singleIncludeObject);

            }
        }
        return parsedData;
    }


    public Request createRequest(String path, String... args) {
        // The cast spreads args into format's varargs, e.g. ("/users/%s", "42") gives "/users/42"
        // before the base URL is prefixed.
        return createRequest(String.format(path, (Object[]) args));
    }


    /**
     * Strips one leading slash and prefixes the api_base_url remote config value, so "/users" and
     * "users" resolve to the same URL.
     */
    public String getUrl(String p) {
        if(p.startsWith("/"))
            p = p.substring(1);
        return RemoteConfigHelper.getString("api_base_url") + p;
    }

    public void setUrl(URL newUrl) {
        this.url = newUrl;

    }


    public Request createRequest(String path) {
        return createRequest(HttpUrl.parse(getUrl(path)));
    }


    public void setUrl(String urlString) {
        setUrl(urlString, new String[0]);
    }


    public Request createRequest(URL path) {
        return createRequest(HttpUrl.parse(path.toString()));
    }

    public void setUrl(String urlString, String[] includes) {
        // An absolute URL is used directly; otherwise the string is treated as a path under the
        // API base. If both fail, the error is logged and url keeps its old value.
        try {
            this.url = new URL(urlString);
        } catch (MalformedURLException e) {
            try {
                // Try to catch situation where a missing base_url causes the pagination to fail.
                this.url = new URL(getUrl(urlString));
            } catch (MalformedURLException ex) {
                log.e(TAG, "Major error with pagination URL");
                return;
            }
        }

        try {
            if (includes.length > 0) {
                ArrayList<String> includesArray = new ArrayList<>(Arrays.asList(includes));
                boolean refreshForce = false;
                if(includesArray.contains("forceRefresh")) {
                    includesArray.remove("forceRefresh");
                    refreshForce = true;
                }
                String includesString = TextUtils.join(",", includesArray);
                if(includesString.length() > 0)
                    this.url = appendUri(this.url.toURI(), "include", includesString).toURL();
                if(refreshForce)
                    this.url = appendUri(this.url.toURI(), "force", "true").toURL();

            }
        } catch (URISyntaxException | MalformedURLException e) {
            // On failure url keeps whatever was assigned before the failing step, possibly without
            // the include or force parameters.
            log.w(TAG, "setUrl: URL does not seem to ve valid: " + url.toString());
        }

    }



    /**
     * Every request built here is a bodyless GET that asks for JSON; all createRequest overloads
     * end here.
     */
    public Request createRequest(HttpUrl path) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.method("GET", null);
        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.url(path);

        return requestBuilder.build();
    }
}
