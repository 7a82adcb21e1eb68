/*
 * Handles the Notifications button in the nav bar. It navigates to the page named by the clicked
 * view's tag under R.string.tag3, and leaves the mods view if the user is there. Then it logs a
 * NOTIFICATIONS_NAVIGATE event. Logging failures, whether Exception or Error, are caught and
 * written to the log, so they never undo or block the navigation done first.
 */
package app.ui.navbar.listeners;

import app.util.StringHelper;

import android.view.View;

import com.tencent.jooxlite.manager.AppManager;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.navbar.NavbarFragment;
import com.tencent.jooxlite.ui.navbar.NavbarNotificationsTrace;
import com.tencent.jooxlite.util.Navigate;

import za.co.telkom.music.R;

public final class NotificationsNavClickListener implements View.OnClickListener {
    public final NavbarFragment navbarFragment;
    public NotificationsNavClickListener(NavbarFragment navbarFragment) {
        this.navbarFragment = navbarFragment;
    }

    @Override public final void onClick(View v) {
        NavbarFragment _this = navbarFragment;
        Navigate navigate = _this.appModel.appManager.navigate;
        if (navigate != null) {
            // The view must carry this tag; toString on a missing tag throws before the mods and
            // logging steps.
            navigate.page(v.getTag(R.string.tag3).toString());
        }

        AppManager appManager = _this.appModel.appManager;
        // Only a user currently at mods is taken out of that view; elsewhere the tap just
        // navigates and logs.
        if (appManager.userAtMods) {
            appManager.modsNavigate(false);
        }

        try {
            EventLogEntry callback = new EventLogEntry(EventLogEntry.EventType.NOTIFICATIONS_NAVIGATE, new NavbarNotificationsTrace(_this));
            EventLogManager.log(callback);
        } catch (Exception e) {
            StringHelper.logException(e,
                    StringHelper.newBuilder("Exception logging notifi nav. "),
                    "NavbarFragment");
        } catch (Error e) {
            StringHelper.logError(e,
                    StringHelper.newBuilder("Error logging notifi nav. "),
                    "NavbarFragment");
        }
    }
}
