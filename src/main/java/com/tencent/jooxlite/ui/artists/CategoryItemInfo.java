package com.tencent.jooxlite.ui.artists;

public class CategoryItemInfo
{
    // Not public: the event log serialises public fields, and this back reference would recurse.
    final CategoryFragment.CategoryAdapter adapter;
    public final int position;
    public final String tagId;
    public final String className;
    public final String categoryName;
    public final String functionName;

    public CategoryItemInfo (CategoryFragment.CategoryAdapter $this, int position)
    {
        this.adapter = $this;
        this.position = position;
        // Reads the tag at position immediately; throws if position is out of range.
        tagId = $this.tags.get(position).getId();
        className = "CategoryAdapter";
        categoryName = $this.tags.get(position).getName();
        functionName = "onBindViewHolder";
    }
}
