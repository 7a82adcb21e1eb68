/*
 * Serializes a Gson LinkedTreeMap to JSON text and parses it back, so a nested map can be stored
 * as one string; each call creates its own Gson instance.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database.converters;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class LinkedTreeMapConverters {
    public static LinkedTreeMap fromString(String value) {
        // The anonymous TypeToken subclass captures the LinkedTreeMap type for Gson to parse into.
        Type listType = new TypeToken<LinkedTreeMap>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    public static String fromLinkedTreeMap(LinkedTreeMap list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
