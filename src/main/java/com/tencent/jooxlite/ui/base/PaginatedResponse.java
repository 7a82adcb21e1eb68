/*
 * Holds one page of loaded items together with the paginator they came from, so the following page
 * can be requested from it.
 */
package com.tencent.jooxlite.ui.base;

import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;

import java.util.ArrayList;

public class PaginatedResponse<T> {
    public final ArrayList<T> items;
    public final PaginatorInterface<T> paginator;

    public PaginatedResponse(ArrayList<T> items, PaginatorInterface<T> paginator) {
        this.items = items;
        this.paginator = paginator;
    }
}
