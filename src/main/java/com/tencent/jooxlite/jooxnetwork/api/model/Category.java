/*
 * Category resource that lists its tags as a relationship and keeps that relationship's links
 * alongside it.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.tencent.jooxlite.jooxnetwork.api.serializer.CategorySerializer;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.github.jasminb.jsonapi.Links;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.RelationshipLinks;
import com.github.jasminb.jsonapi.annotations.Type;

import java.util.ArrayList;

@JsonSerialize(using = CategorySerializer.class)
@Type("categories")
public class Category extends AbstractModel {

    private String name;
    @Relationship("tags")
    private ArrayList<Tag> tags = new ArrayList<>();

    @RelationshipLinks("tags")
    private Links tagsLinks;

    public String getName(){ return name; }

    public ArrayList<Tag> getTags(){ return tags; }

    public Links getTagsLinks() {
        return tagsLinks;
    }

    /**
     * Replaces tags with the paginator's current items and does not keep the paginator. A null
     * paginator throws NullPointerException.
     */
    public void setArtistsPaginator(PaginatorInterface<Tag> paginator){
        tags = paginator.get();
    }

    @Override
    public String getType(){
        return "categories";
    }
}
