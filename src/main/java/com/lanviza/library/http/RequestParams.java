/*
 * Ordered form parameters that become a URL-encoded body: put stores pairs in a LinkedHashMap and
 * toEncodedString joins them in insertion order.
 */
package com.lanviza.library.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form parameters of a request, kept in the order they were put. A null value is sent as an
 * empty one.
 */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        // Putting an existing key replaces its value but keeps the key at its first position.
        params.put(key, value);
    }

    public String get(String key) {
        return params.get(key);
    }

    /**
     * application/x-www-form-urlencoded body, UTF-8.
     */
    public String toEncodedString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes before every pair except the first, so an empty map gives an
                // empty string.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                // Example: a = "x y" and b = null encode to "a=x+y&b=", since URLEncoder writes
                // spaces as plus signs.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always present
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return toEncodedString();
    }
}
