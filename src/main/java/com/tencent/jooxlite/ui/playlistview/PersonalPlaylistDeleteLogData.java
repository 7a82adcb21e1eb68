/*
 * The constructor reaches through the callback to its drawer, so neither o nor o.drawer may be
 * null.
 */
package com.tencent.jooxlite.ui.playlistview;

/**
 * Captures the playlist id and a fixed class name from the drawer at construction time, so later
 * changes to itemId are not seen.
 */
public class PersonalPlaylistDeleteLogData {
    public final String playlistId;
    public final String className;

    public PersonalPlaylistDeleteLogData(PersonalPlaylistDrawer.DeleteDialogCallback o) {
        playlistId = o.drawer.itemId;
        className = "PersonalPlaylistDrawer";
    }
}
