/*
 * Records a click on a header row: the row's display text becomes title, next to fixed class and
 * method names, and the position is held but kept out of JSON by @JsonIgnore.
 */
package com.tencent.jooxlite.ui.playlists;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class HeaderClickInfo {
    @JsonIgnore
    // Not public: the event log serialises public fields, and this back reference would recurse.
    final PlaylistsHeaderAndCategoriesAdapter adapter;
    @JsonIgnore
    public final int position;
    public final String title;
    public final String className;
    public final String functionName;

    public HeaderClickInfo(PlaylistsHeaderAndCategoriesAdapter mAdapter_, int position_) {
        this.adapter = mAdapter_;
        this.position = position_;

        // A position outside viewItems fails here.
        this.title = mAdapter_.viewItems.get(position_).viewData.toString();
        this.className = "PlaylistsHeaderAndCategoriesAdapter";
        this.functionName = "bindHeaderClickable";
    }
}
