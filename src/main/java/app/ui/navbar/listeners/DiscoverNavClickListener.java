/*
 * Handles the Discover button in the nav bar. It sends navigation back to the start, and leaves
 * the mods view if the app manager says the user is there. Then it logs a DISCOVER_NAVIGATE event
 * in its own try block. Any Exception or Error from logging is written to the log and never
 * interrupts the tap, since navigation has already happened.
 */
package app.ui.navbar.listeners;

import app.util.StringHelper;

import android.view.View;

import com.tencent.jooxlite.manager.AppManager;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.navbar.NavbarFragment;
import com.tencent.jooxlite.ui.navbar.NavbarDiscoverTrace;
import com.tencent.jooxlite.util.Navigate;

public final class DiscoverNavClickListener implements View.OnClickListener {
    public final NavbarFragment navbarFragment;
    public DiscoverNavClickListener(NavbarFragment navbarFragment) {
        this.navbarFragment = navbarFragment;
    }

    @Override public final void onClick(View v) {
        NavbarFragment _this = navbarFragment;
        Navigate navigate = _this.appModel.appManager.navigate;
        // A null navigator skips only the move; the mods and logging steps below still run.
        if (navigate != null) {
            navigate.toStart();
        }

        AppManager appManager = _this.appModel.appManager;
        if (appManager.userAtMods) {
            appManager.modsNavigate(false);
        }

        try {
            EventLogEntry callback = new EventLogEntry(EventLogEntry.EventType.DISCOVER_NAVIGATE, new NavbarDiscoverTrace(_this));
            EventLogManager.log(callback);
        } catch (Exception e) {
            StringHelper.logException(e,
                    StringHelper.newBuilder("Exception logging discover nav. "),
                    "NavbarFragment");
         } catch (Error e) {
            StringHelper.logError(e,
                    StringHelper.newBuilder("Error logging discover nav. "),
                    "NavbarFragment");
        }
    }
}
