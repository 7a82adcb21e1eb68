/*
 * Copies the id and display text of the category row at a given adapter position into fields
 * Jackson can serialise, with a fixed class name; position is kept but excluded by @JsonIgnore.
 */
package com.tencent.jooxlite.ui.playlists;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class CategoryClickInfo {
    @JsonIgnore
    // Not public: the event log serialises public fields, and this back reference would recurse.
    final PlaylistsHeaderAndCategoriesAdapter adapter;
    @JsonIgnore
    public final int position;
    public final String categoryId;
    public final String categoryName;
    public final String className;

    public CategoryClickInfo(PlaylistsHeaderAndCategoriesAdapter mAdapter_, int position_) {
        this.adapter = mAdapter_;
        this.position = position_;

        // Reads the row eagerly, so a position outside viewItems throws here.
        this.categoryId = mAdapter_.viewItems.get(position_).id;
        this.categoryName = mAdapter_.viewItems.get(position_).viewData.toString();
        this.className = "PlaylistsHeaderAndCategoriesAdapter";
    }
}
