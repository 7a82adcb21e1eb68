/*
 * Handles a tap on one mod in the discover menu by logging two click events and then telling the
 * app manager to open that mod. Logging runs first, and its failures are caught, so a logging
 * problem does not block the navigation that follows.
 */
package app.discover.listeners;

import android.view.View;

import com.tencent.jooxlite.database.tables.ModTable;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.discover.DiscoverRoundButtonMenuNav;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;

import java.util.Objects;

public final class MenuItemClickListener implements View.OnClickListener {
    public final AppModel appModel;
    public final DiscoverRoundButtonMenuNav.LoadMenuItemsTask task;
    public final ModTable mod;

    public MenuItemClickListener(DiscoverRoundButtonMenuNav.LoadMenuItemsTask task, ModTable mod, AppModel appModel) {
        this.task = task;
        this.mod = mod;
        this.appModel = appModel;
    }

    @Override
    public final void onClick(View view) {
        DiscoverRoundButtonMenuNav.LoadMenuItemsTask task = this.task;
        ModTable mod = this.mod;
        AppModel appModel = this.appModel;
        // Throws NullPointerException before anything is logged if the listener was built without
        // a task.
        Objects.requireNonNull(task);
        try {
            // An anonymous object whose public fields carry the mod's id and name as the event
            // payload.
            Object payload = new Object() {
                public final String modId = mod.getId();
                public final String modName = mod.getName();
            };
            EventLogEntry.EventType eventType = EventLogEntry.EventType.DISCOVER_MOD_CLICK;
            EventLogManager.log(new EventLogEntry(eventType, payload));
            // The second event's name embeds the mod name; for example, a mod named Radio logs
            // DISCOVER_MOD_CLICK_Radio.
            EventLogManager.log(new EventLogEntry("DISCOVER_MOD_CLICK_" + mod.getName(), new Object() {
                public final String className = "DiscoverRoundButtonMenuNav";
            }));
        } catch (Exception e) {
            StringHelper.logException(e, StringHelper.newBuilder("Exception logging discover mod click. "), "DiscoverRoundButtonMenuNav");
        } catch (Error e2) {
            // Errors are caught as well as exceptions, so this kind of failure in logging also
            // falls through to navigation.
            StringHelper.logError(e2, StringHelper.newBuilder("Error logging discover mod click. "), "DiscoverRoundButtonMenuNav");
        }
        // Message 1008 carries the mod id before modsNavigate(true) is called.
        appModel.appManager.sendMessageToMods(1008, 0, 0, mod.getId());
        appModel.appManager.modsNavigate(true);
    }
}
