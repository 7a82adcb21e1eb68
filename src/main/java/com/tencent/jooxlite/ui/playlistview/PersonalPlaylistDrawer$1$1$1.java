package com.tencent.jooxlite.ui.playlistview;

/**
 * Captures the playlist id and a fixed class name from the drawer at construction time, so later
 * changes to itemId are not seen.
 */
public class PersonalPlaylistDrawer$1$1$1 {
    public final PersonalPlaylistDrawer$1$1 this$2;
    public final String playlistId;
    public final String className;

    public PersonalPlaylistDrawer$1$1$1(PersonalPlaylistDrawer$1$1 o) {
        this$2 = o;
        playlistId = o.this$1.this$0.itemId;
        className = "PersonalPlaylistDrawer";
    }
}
