/*
 * Base for the older Retrofit-based JSON:API calls, holding the URL and include list a call works
 * with and the checks applied to its responses. Its URL building, include handling and
 * included-resource indexing work as in AbstractCall, but it validates retrofit Responses carrying
 * a JSONAPIDocument and reads their error body. The shared gson also disables HTML escaping, so
 * characters such as < and = are written literally. Subclasses set url with setUrl, execute their
 * Retrofit call, then pass the response to assertSuccessfulResponse before using it.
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

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;

import retrofit2.Response;

public abstract class AbstractJsonApiCall implements Callable {
    private static final String TAG = "AbstractCall";

    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(URL.class, new UrlTypeAdapter().nullSafe())
            .serializeNulls()
            .disableHtmlEscaping()
            .create();

    public URL url;

    /**
     * Defaults to an empty array, and only the one-argument constructor replaces it. setUrl uses
     * its own includes parameter, not this field.
     */
    public String[] includes = new String[0];
    /**
     * Comma-joined form of includes, e.g. [artists, album] becomes "artists,album"; stays null
     * when the no-argument constructor is used.
     */
    public String includesAsString;

    public AbstractJsonApiCall() {}

    public AbstractJsonApiCall(String[] includes) {
        this.includes = includes;
        includesAsString = TextUtils.join(",", includes);
    }


    /**
     * Appends a "key=value" parameter to the query of the given URI.
     * Returns the original URI if the new one cannot be built.
     */
    public static URI appendUri(URI uri, String appendQuery, String value) {
        try {
            String newParameter = appendQuery + "=" + value;
            // An existing query gets "&key=value" appended and an absent one becomes "key=value";
            // a URISyntaxException returns the input URI unchanged.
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
     * @param response the retrofit response
     * @throws IOException           When an IO error occurs (e.g. while
     *                               parsing the responses body)
     * @throws ErrorList             When the server has returned a list of server side errors.
     * @throws OfflineModeException  When the response code is 601.
     * @throws NoInternetException   When the response code is 602.
     */
    public <T> void assertSuccessfulResponse(Response<JSONAPIDocument<T>> response) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The 601 and 602 checks come first so those codes raise their own exceptions; other
        // non-2xx codes fall through to error-body parsing.
        if (response.code() == 601)
            throw new OfflineModeException();

        if (response.code() == 602)
            throw new NoInternetException();

        // Nothing to do if response is success.
        if (response.isSuccessful())
            return;

        if (response.errorBody() == null)
            throw new IOException("Response body not found.");

        // Try to return the body as a list of errors, otherwise throw the whole thing as an IOException
        try {
            // errorBody().string() reads and consumes the error stream, so it cannot be read again
            // afterwards. A body that parses to null raises IOException, malformed JSON is
            // rethrown as IOException with the cause, and otherwise the parsed ErrorList is
            // thrown.
            ErrorList errors = gson.fromJson(response.errorBody().string(), ErrorList.class);
            if (errors == null)
                throw new IOException("Unable to parse JSON response as errors");
            throw errors;
        } catch (JsonParseException exception) {
            throw new IOException("Unable to parse JSON response as errors", exception);
        }

    }

    /**
     * Builds a type, then id, map of the included objects; each entry needs string type and id
     * members, and a duplicate pair overwrites the earlier entry.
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


    /**
     * Drops one leading slash and prefixes the remote api_base_url value, which lets setUrl
     * resolve relative pagination links.
     */
    public String getUrl(String p) {
        if(p.startsWith("/"))
            p = p.substring(1);
        return RemoteConfigHelper.getString("api_base_url") + p;
    }

    public void setUrl(URL newUrl) {
        this.url = newUrl;

    }


    public void setUrl(String urlString) {
        setUrl(urlString, new String[0]);
    }


    public void setUrl(String urlString, String[] includes) {
        try {
            // Tries the string as an absolute URL first; on failure it is resolved against the API
            // base, and if that fails too the method logs and returns with url unchanged.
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
                // A "forceRefresh" entry is removed (first match only) and turned into force=true
                // after the include parameter: [tracks, forceRefresh] yields
                // ?include=tracks&force=true.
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
            // The warning leaves url at the last value that was successfully assigned.
            log.w(TAG, "setUrl: URL does not seem to ve valid: " + url.toString());
        }

    }

}
