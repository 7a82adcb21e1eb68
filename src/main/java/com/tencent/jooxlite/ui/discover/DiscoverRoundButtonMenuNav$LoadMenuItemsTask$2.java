package com.tencent.jooxlite.ui.discover;

/**
 * Holds only the owning task and a fixed class name.
 */
public class DiscoverRoundButtonMenuNav$LoadMenuItemsTask$2 {

    public final String className;

    public final DiscoverRoundButtonMenuNav.LoadMenuItemsTask task;

    public DiscoverRoundButtonMenuNav$LoadMenuItemsTask$2(DiscoverRoundButtonMenuNav.LoadMenuItemsTask task) {
        this.task = task;
        this.className = "DiscoverRoundButtonMenuNav";
    }
}
