/*
 * Bundles an adapter with a playlist id; both id fields hold the same value, and className is
 * always "MeDeleteAdapter".
 */
package com.tencent.jooxlite.ui.me;

public class MeDeleteAdapterEntry {
    public final DeletePlaylistFragment.MeDeleteAdapter deleteAdapter;
    public final String personalPlaylistId;
    public final String finalPlaylistId;
    public final String className;

    public MeDeleteAdapterEntry(DeletePlaylistFragment.MeDeleteAdapter adapter, String id) {
        deleteAdapter = adapter;
        finalPlaylistId = id;
        personalPlaylistId = finalPlaylistId;
        className = "MeDeleteAdapter";
    }
}
