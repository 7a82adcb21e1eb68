/*
 * Gson adapter converting between JSON strings and java.net.URL. A malformed string is read as
 * null, and write calls toString, so it expects a non-null URL.
 */
package com.tencent.jooxlite.jooxnetwork.api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class UrlTypeAdapter extends TypeAdapter<URL> {
    @Override
    public URL read(JsonReader reader) throws IOException {
        try {
            return new URL(reader.nextString());
        } catch (MalformedURLException unused) {
            return null;
        }
    }

    @Override
    public void write(JsonWriter writer, URL url) throws IOException {
        writer.value(url.toString());
    }
}
