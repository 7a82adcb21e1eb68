/*
 * Models a named group of mixed resources decoded from a JSON:API "resource-groups" resource. The
 * group's items form a polymorphic relationship, and its item count comes from meta. The TYPE
 * constants hold four resource type names plus a loading value as plain strings, and
 * ResourceGroupsSerializer is the Jackson serializer for writing a group out.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.github.jasminb.jsonapi.annotations.Meta;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;
import com.google.gson.annotations.SerializedName;
import com.tencent.jooxlite.jooxnetwork.api.serializer.ResourceGroupsSerializer;

import java.util.ArrayList;

@JsonSerialize(using = ResourceGroupsSerializer.class)
@Type("resource-groups")
public class ResourceGroups extends AbstractModel {
    public static final String TYPE_ALBUMS = "albums";
    public static final String TYPE_ARTISTS = "artists";
    public static final String TYPE_LOADING = "loading";
    public static final String TYPE_PLAYLISTS = "playlists";
    public static final String TYPE_TRACKS = "tracks";

    /**
     * Each item is whichever model class the converter maps its related type to, so callers check
     * the concrete type of each entry.
     */
    @Relationship("items")
    private ArrayList<ModelInterface> items;

    @Meta
    private ResourceGroupsMeta meta;

    @SerializedName("name")
    private String name;

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class Attributes {

        @SerializedName("name")
        private String name;
    }

    /**
     * ANY field visibility lets Jackson fill the private itemCount without a setter.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class ResourceGroupsMeta {

        @SerializedName("itemCount")
        private Integer itemCount;
    }

    /**
     * Returns 0 only when meta is absent; a meta without itemCount yields null, so callers that
     * unbox must check.
     */
    public Integer getItemCount() {
        ResourceGroupsMeta resourceGroupsMeta = this.meta;
        return resourceGroupsMeta == null ? Integer.valueOf(0) : resourceGroupsMeta.itemCount;
    }

    public ArrayList<ModelInterface> getItems() {
        return this.items;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String getType() {
        return "resource-groups";
    }
}
