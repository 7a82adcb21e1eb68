/*
 * Handles the Me button in the nav bar. It navigates to the page named by the clicked view's tag
 * stored under R.string.tag3, and leaves the mods view when the user is there. Then it logs a
 * ME_NAVIGATE event. Any Exception or Error from logging is written to the log instead of thrown.
 */
package app.ui.navbar.listeners;

import app.util.StringHelper;

import android.view.View;

import com.tencent.jooxlite.manager.AppManager;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.navbar.NavbarFragment;
import com.tencent.jooxlite.ui.navbar.NavbarMeTrace;
import com.tencent.jooxlite.util.Navigate;

import za.co.telkom.music.R;

public final class MeNavClickListener implements View.OnClickListener {
    public final NavbarFragment navbarFragment;
    public MeNavClickListener(NavbarFragment navbarFragment) {
        this.navbarFragment = navbarFragment;
    }

    @Override public final void onClick(View v) {
        NavbarFragment _this = navbarFragment;
        Navigate navigate = _this.appModel.appManager.navigate;
        if (navigate != null) {
            // The clicked view must carry this tag; toString on a missing tag throws before the
            // mods and logging steps run.
            navigate.page(v.getTag(R.string.tag3).toString());
        }

        AppManager appManager = _this.appModel.appManager;
        // modsNavigate(false) runs only when userAtMods is set, so a tap from any other page just
        // navigates and logs.
        if (appManager.userAtMods) {
            appManager.modsNavigate(false);
        }

        try {
            EventLogEntry callback = new EventLogEntry(EventLogEntry.EventType.ME_NAVIGATE, new NavbarMeTrace(_this));
            EventLogManager.log(callback);
        } catch (Exception e) {
            StringHelper.logException(e,
                    StringHelper.newBuilder("Exception logging meBtnClick. "),
                    "NavbarFragment");
        } catch (Error e) {
            StringHelper.logError(e,
                    StringHelper.newBuilder("Error logging meBtnClick. "),
                    "NavbarFragment");
        }
    }
}
