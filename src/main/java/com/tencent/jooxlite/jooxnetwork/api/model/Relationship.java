/*
 * Gson model of a JSON:API relationship object: a data list of resource identifiers, each with an
 * id, a type and a free-form meta. The list starts empty in the field initializer, so getData
 * gives an empty list rather than null when the JSON has no data key.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Relationship {
    @SerializedName("data")
    private final ArrayList<RelationshipData> data = new ArrayList<>();

    public static class RelationshipData {
        @SerializedName("id")
        public String id;
        @SerializedName("meta")
        public Object meta;
        @SerializedName("type")
        public String type;

        public String getId() {
            return this.id;
        }

        public Object getMeta() {
            return this.meta;
        }

        public String getType() {
            return this.type;
        }
    }

    public ArrayList<RelationshipData> getData() {
        return this.data;
    }
}
