/*
 * Turns a Map into a JSON string with Gson and back, building a new Gson each call and returning
 * null for null input.
 */
package com.tencent.jooxlite.database.converters;

import com.google.gson.Gson;

import java.util.Map;

public class MapConverter {
    public static Map fromMap(String jsonMap) {
        return jsonMap == null ? null : new Gson().fromJson(jsonMap, Map.class);
    }

    public static String toMap(Map map) {
        return map == null ? null : new Gson().toJson(map);
    }
}
