package com.tencent.jooxlite.jooxnetwork.api.model;

import com.tencent.jooxlite.jooxnetwork.api.serializer.CategorySerializer;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;

import f.c.a.c.b0.f_2;
import f.d.a.a.n.d_2;
import f.d.a.a.n.e_2;
import f.d.a.a.n.g_2;

import java.util.ArrayList;

@f_2(using = CategorySerializer.class)
@g_2("categories")
public class Category extends AbstractModel {

    private String name;
    /**
     * Starts as an empty list, so getTags returns non-null until the list is replaced.
     */
    @d_2("tags")
    private ArrayList<Tag> tags = new ArrayList<>();

    @e_2("tags")
    private f.d.a.a.e_2 tagsLinks;

    public String getName(){ return name; }

    public ArrayList<Tag> getTags(){ return tags; }

    public f.d.a.a.e_2 getTagsLinks() {
        return tagsLinks;
    }

    /**
     * Replaces tags with the paginator's current page. The paginator is not kept.
     */
    public void setArtistsPaginator(PaginatorInterface<Tag> paginator){
        tags = paginator.get();
    }

    @Override
    public String getType(){
        return "categories";
    }
}
