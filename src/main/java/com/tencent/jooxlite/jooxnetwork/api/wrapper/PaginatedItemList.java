package com.tencent.jooxlite.jooxnetwork.api.wrapper;

import com.google.gson.annotations.SerializedName;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PaginatedItemList<T> {

    /** The list of items. */
    @SerializedName("data")
    private List<T> items;
    @SerializedName("links")
    private Links links;
    @SerializedName("meta")
    private Meta meta;

    /**
     * Map the links to the page.
     */
    public static class Links {

        /** The link for the first page. */
        @SerializedName("first")
        public URL first;

        /** The link for the next page. */
        @SerializedName("next")
        public URL next;

        /** The link for the previous page. */
        @SerializedName("prev")
        public URL prev;

        /** The link for the last page. */
        @SerializedName("last")
        public URL last;

        private Links() {}
    }

    /**
     * Map stuff such as the total number of items.
     */
    public static class Meta {

        /** The total number of items. */
        @SerializedName("total")
        public int total;

        /** The number of items per page. */
        @SerializedName("perPage")
        public int recordsPerPage;

        private Meta() {}
    }

    /**
     * Get the list of items on this page.
     * @return the items
     */
    public List<T> getItems() {
        if (items == null) {
            return new ArrayList<T>();
        }

        return items;
    }

    /**
     * Get the link for the next page.
     * Returns null if there is no next one.
     * @return the link
     */
    public URL getNextPage() {
        // links is null when the response had no "links" key, so this and getPreviousPage throw
        // then.
        return links.next;
    }

    /**
     * Get the link for the previous page.
     * Returns null if there is no previous one.
     * @return the link
     */
    public URL getPreviousPage() {
        return links.prev;
    }

    public PaginatedItemList(List<T> items, PaginatedItemList oldPagintedItemList) {
        this.items = items;
        // The new page data is combined with the links and meta of the old list. That list must
        // not be null, and the two share the same links and meta objects.
        this.links = oldPagintedItemList.links;
        this.meta = oldPagintedItemList.meta;
    }

    /**
     * Get the total number of records available.
     * @return the total number of records
     */
    public int getTotalRecords() {
        // This throws when no "meta" was parsed, because meta is left null.
        return meta.total;
    }

    /**
     * The no-argument constructor leaves every field null so a deserializer can fill them in.
     */
    public PaginatedItemList() {}
}
