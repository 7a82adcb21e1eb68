/*
 * Looks up display texts in the map it is given, falling back to the key itself.
 */
package com.lanviza.localization;

import java.util.Map;

/**
 * Texts of the SDK's dialogs and screens by key; a key without a text is shown as it is, so
 * plain words such as "Yes" can be passed directly.
 */
public class Localizer {
    private final Map<String, String> strings;

    public Localizer(Map<String, String> strings) {
        this.strings = strings;
    }

    public String getString(String key) {
        String value = strings.get(key);
        // A key mapped to null is treated like a missing key and shown as it is.
        return value == null ? key : value;
    }
}
