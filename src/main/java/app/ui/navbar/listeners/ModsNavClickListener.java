/*
 * Handles the Mods button in the nav bar, with two cases chosen by whether the app manager says
 * the user is already at mods. If so, it only sends the mods the message (3, 0, 0, null) and logs
 * nothing. Otherwise it calls modsNavigate(false) and logs a MODS_NAVIGATE event. Any Exception or
 * Error from logging is written to the log.
 */
package app.ui.navbar.listeners;

import app.util.StringHelper;

import android.view.View;

import com.tencent.jooxlite.manager.AppManager;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.navbar.NavbarFragment;
import com.tencent.jooxlite.ui.navbar.NavbarModsTrace;

public final class ModsNavClickListener implements View.OnClickListener {
    public final NavbarFragment navbarFragment;
    public ModsNavClickListener(NavbarFragment navbarFragment) {
        this.navbarFragment = navbarFragment;
    }

    @Override public final void onClick(View v) {
        NavbarFragment _this = navbarFragment;
        AppManager appManager = _this.appModel.appManager;
        if (appManager.userAtMods) {
            // A repeated tap while at mods takes this branch, so no navigation event is logged for
            // it.
            appManager.sendMessageToMods(3, 0, 0, null);
        } else {
            appManager.modsNavigate(false);
            try {
                EventLogEntry callback = new EventLogEntry(EventLogEntry.EventType.MODS_NAVIGATE, new NavbarModsTrace(_this));
                EventLogManager.log(callback);
            } catch (Exception e) {
                StringHelper.logException(e,
                        StringHelper.newBuilder("Exception logging mods nav. "),
                        "NavbarFragment");
            } catch (Error e) {
                StringHelper.logError(e,
                        StringHelper.newBuilder("Error logging mods nav. "),
                        "NavbarFragment");
            }
        }
    }
}
