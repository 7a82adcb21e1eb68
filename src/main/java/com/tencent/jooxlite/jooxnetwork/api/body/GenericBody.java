/*
 * Holds a list of type/id pairs shaped as a JSON data array of resource identifiers; AlbumCall
 * serializes it with Gson as a request body.
 */
package com.tencent.jooxlite.jooxnetwork.api.body;

import java.util.ArrayList;

public class GenericBody {

    private final ArrayList<Data> data;
    {
        data = new ArrayList<>();
    }

    public static class Data {

        private final String type;

        private final String id;

        public Data(String type, String id) {
            this.type = type;
            this.id = id;
        }
    }

    public GenericBody(String type, String id) {
        this.data.add(new Data(type, id));
    }

    /**
     * Starts with an empty list, so entries come only from add.
     */
    public GenericBody() { }

    public void add(String type, String id) {
        this.data.add(new Data(type, id));
    }
}
