/*
 * A log payload whose serialised content is the constant class name, the mod row, and the name and
 * id copied from that row. The task that built it is held only at package level.
 */
package com.tencent.jooxlite.ui.discover;

import com.tencent.jooxlite.database.tables.ModTable;

/**
 * Captures a mod's name and id when created, so later changes to the row object do not change
 * them.
 */
public class ModClickEventInfo {

    public final String className;

    // Not public: the event log serialises public fields, and this back reference would recurse.
    final DiscoverRoundButtonMenuNav.LoadMenuItemsTask task;

    /**
     * The row is public, so it is serialised as it stands at logging time, while modName and modID
     * keep the values from construction.
     */
    public final ModTable modTable;

    public final String modName;
    public final String modID;


    /**
     * The mod row must not be null; its name and id are read here.
     */
    public ModClickEventInfo(DiscoverRoundButtonMenuNav.LoadMenuItemsTask task, ModTable modTable) {
        this.task = task;
        this.className = "DiscoverRoundButtonMenuNav";
        this.modTable = modTable;
        this.modName = modTable.getName();
        this.modID = modTable.getId();
    }
}
