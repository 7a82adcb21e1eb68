/*
 * Handles the Profile button in the nav bar. It navigates to the page named by the clicked view's
 * tag under R.string.tag3, and leaves the mods view if the user is there. Then it logs a
 * PROFILE_NAVIGATE event. Failures while logging are sorted three ways: a ClassCastException, any
 * other Exception, or an Error. Each is written to the log and none is rethrown.
 */
package app.ui.navbar.listeners;

import app.util.StringHelper;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AppManager;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.navbar.NavbarFragment;
import com.tencent.jooxlite.ui.navbar.NavbarProfileTrace;
import com.tencent.jooxlite.util.Navigate;

import za.co.telkom.music.R;

public final class ProfileNavClickListener implements View.OnClickListener {
    public final NavbarFragment navbarFragment;
    public ProfileNavClickListener(NavbarFragment navbarFragment) {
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
        if (appManager.userAtMods) {
            appManager.modsNavigate(false);
        }

        try {
            EventLogEntry callback = new EventLogEntry(EventLogEntry.EventType.PROFILE_NAVIGATE, new NavbarProfileTrace(_this));
            EventLogManager.log(callback);
        } catch (ClassCastException e) {
            log.e("NavbarFragment",
                    StringHelper.newBuilder("CCE logging accBtnClick. ").append(
                    e.getMessage()).toString());
        } catch (Exception e) {
            StringHelper.logException(e,
                    StringHelper.newBuilder("Exception logging accBtnClick. "),
                    "NavbarFragment");
        } catch (Error e) {
            StringHelper.logError(e,
                    StringHelper.newBuilder("Error logging accBtnClick. "),
                    "NavbarFragment");
        }
    }
}
