/*
 * Plain holder for one list row: a view type, an optional id, image URL and colour, and an untyped
 * payload in viewData. The shorter constructors leave the fields they omit null.
 */
package com.tencent.jooxlite.ui.playlists;

public class PlaylistView {
    public int viewType;
    public String id;
    public String imageUrl;
    public String imageColour;
    public Object viewData;

    public PlaylistView(int viewType, String id, Object viewData, String imageUrl, String imageColour) {
        this.viewType = viewType;
        this.id = id;
        this.viewData = viewData;
        this.imageUrl = imageUrl;
        this.imageColour = imageColour;
    }

    public PlaylistView(int viewType, String id, Object viewData, String imageUrl) {
        this.viewType = viewType;
        this.id = id;
        this.viewData = viewData;
        this.imageUrl = imageUrl;
    }

    public PlaylistView(int viewType, Object viewData) {
        this.viewType = viewType;
        this.viewData = viewData;
    }
}
