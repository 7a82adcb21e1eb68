/*
 * Defines the shape Gson fills for one page of a paginated JSON response: the page's items, the
 * navigation URLs and the item counts. A caller reads the links to find whether a neighbouring
 * page exists and the meta block to size the whole result.
 */
package com.tencent.jooxlite.jooxnetwork.api.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a paginated response: its items plus the "links" and "meta" blocks that Paginator
 * reads to move between pages.
 */
public interface PaginatorItemInterface<T> {

    ArrayList<T> getData();

    Links getLinks();

    Meta getMeta();

    /**
     * Map the links to the pages. A link is null when the response has no such page.
     */
    class Links {

        /**
         * Each link is kept as the URL string the response gives, with no parsing.
         */
        @SerializedName("first")
        private String first;

        @SerializedName("next")
        private String next;

        @SerializedName("prev")
        private String prev;

        @SerializedName("last")
        private String last;

        public String getFirst() {
            return first;
        }

        public String getLast() {
            return last;
        }

        public String getNext() {
            return next;
        }

        public String getPrev() {
            return prev;
        }
    }

    /**
     * Map the total number of items and the number of items per page.
     */
    class Meta {

        /**
         * Boxed Integers, so a response without total or perPage leaves null rather than 0, and
         * callers must check before unboxing.
         */
        @SerializedName("total")
        private Integer total;

        @SerializedName("perPage")
        private Integer perPage;

        public Integer getPerPage() {
            return perPage;
        }

        public Integer getTotal() {
            return total;
        }
    }
}
