/*
 * Click listener that logs the user out. It records a logout event, sends a message to the
 * service, calls AuthManager's logout and finally restarts the app.
 */
package app.ui.settings;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.settings.SettingsFragment;
import com.tencent.jooxlite.ui.settings.SettingsFragmentEvent;

import app.util.StringHelper;

import java.util.Objects;

public final class SettingsLogoutListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.fragment;
        // Fails fast with a NullPointerException if no fragment was supplied, before any logging
        // or logout work starts.
        Objects.requireNonNull(settingsFragment);
        // Event logging sits in its own try block. Any Exception or Error it throws is logged and
        // swallowed, so a logging failure never stops the logout below.
        try {
            SettingsFragmentEvent eventData = new SettingsFragmentEvent(settingsFragment);
            EventLogEntry.EventType eventType = EventLogEntry.EventType.PROFILE_SETTINGS_LOGOUT;
            // The logout event type is logged twice: once with the tag alone, once as a full entry
            // carrying the fragment-built event data.
            EventLogManager.log(eventType, "SettingsFragment");
            EventLogManager.log(new EventLogEntry(eventType, eventData));
        } catch(Exception e) {
            StringHelper.logException(e, StringHelper.concat("Exception logging logout. "), "SettingsFragment");
        } catch(Error e2) {
            StringHelper.logError(e2, StringHelper.concat("Error logging logout. "), "SettingsFragment");
        }
        log.v("SettingsFragment", "onClick: logoutButton");
        // The service message, the AuthManager logout and the restart run in this order. The
        // restart comes last, after the other two have been issued.
        settingsFragment.appModel.sendMessageToService(19, 2, 0, null);
        AuthManager.getInstance().logout();
        settingsFragment.appModel.appManager.restart();
    }

    public SettingsLogoutListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
