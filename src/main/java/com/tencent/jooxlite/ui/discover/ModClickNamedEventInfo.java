/*
 * A log payload whose only public field is the constant class name, so the serialised event
 * carries just that string.
 */
package com.tencent.jooxlite.ui.discover;

/**
 * Holds only the owning task and a fixed class name.
 */
public class ModClickNamedEventInfo {

    public final String className;

    // Not public: the event log serialises public fields, and this back reference would recurse.
    final DiscoverRoundButtonMenuNav.LoadMenuItemsTask task;

    public ModClickNamedEventInfo(DiscoverRoundButtonMenuNav.LoadMenuItemsTask task) {
        this.task = task;
        this.className = "DiscoverRoundButtonMenuNav";
    }
}
