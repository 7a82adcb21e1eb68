package com.tencent.jooxlite.jooxnetwork.api.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Generic class for unpaginated item lists.
 */
public class ItemList<T> {
    /** The list of returned items. */
    @SerializedName("items")
    private ArrayList<T> items;

    /**
     * Get the returned items.
     * @return the items
     */
    public ArrayList<T> getItems() {
        // May be null when the response had no "items" key; no empty-list default is applied here.
        return items;
    }
}
