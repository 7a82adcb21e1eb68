/*
 * Gson deserializer for search responses. It reads the root object's "data" member, turns its
 * "directMatches" and "results" arrays into lists of JsonObject through the shared Gson instance,
 * reads the root "included" array, and returns a new SearchResults.
 */
package com.tencent.jooxlite.ui.search.deserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tencent.jooxlite.jooxnetwork.api.UrlTypeAdapter;
import com.tencent.jooxlite.jooxnetwork.api.model.SearchResults;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;

public class SearchResultDeserializer implements JsonDeserializer<com.tencent.jooxlite.jooxnetwork.api.model.SearchResults> {

    /**
     * Shared converter. URL values go through UrlTypeAdapter wrapped with nullSafe, so a JSON null
     * becomes a null URL without reaching the adapter. Nulls are written out when serializing, and
     * HTML characters are not escaped.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(URL.class, new UrlTypeAdapter().nullSafe())
            .serializeNulls()
            .disableHtmlEscaping()
            .create();

    @Override
    public com.tencent.jooxlite.jooxnetwork.api.model.SearchResults deserialize( JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        JsonObject root = json.getAsJsonObject();
        JsonElement data = root.get("data");

        // The anonymous TypeToken subclass keeps the generic ArrayList<JsonObject> type, which
        // erasure would otherwise drop at runtime.
        Type listType = new TypeToken<ArrayList<JsonObject>>() {}.getType();

        // Requires "data" to be an object that holds a "directMatches" array. A missing key yields
        // null and then a NullPointerException; a value of the wrong JSON kind makes Gson throw
        // IllegalStateException.
        JsonArray directMatchesArray = data.getAsJsonObject().get("directMatches").getAsJsonArray();
        // The array is printed back to a JSON string and re-parsed with listType, giving one
        // JsonObject per element.
        ArrayList<JsonObject> directMatches = gson.fromJson(directMatchesArray.toString(), listType);

        JsonArray resultsArray = data.getAsJsonObject().get("results").getAsJsonArray();
        ArrayList<JsonObject> results = gson.fromJson(resultsArray.toString(), listType);

        JsonArray includedArray = (json.getAsJsonObject().get("included")).getAsJsonArray();

        SearchResults ret = new SearchResults();
        return ret;
    }
}
