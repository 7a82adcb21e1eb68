/*
 * Shared integer constants for four distinct row view types.
 */
package com.tencent.jooxlite.ui.playlists;

public interface HolderViewTypes {
    int TYPE_HEADER = 1;
    int TYPE_HEADER_CLICKABLE = 2;
    int TYPE_CATEGORY = 3;
    int TYPE_PLAYLIST = 4;
}
