/*
 * Handles the offline mode switch on the account screen. It reads the stored mode, flips it
 * through NetworkUtils, updates the data limit notice and the switch state, then logs a profile
 * settings event. Leaving offline mode can show a no-connection dialog. Entering it shows the
 * notice and hides it three seconds later through HideDataLimitRunnable.
 */
package app.ui.account;

import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.account.AccountFragment;
import com.tencent.jooxlite.ui.account.AccountDialogCallback;
import com.tencent.jooxlite.ui.account.AccountStatus;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.util.NetworkUtils;

import app.util.StringHelper;
import za.co.telkom.music.R;

public final class OfflineModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AccountFragment fragment;

    public OfflineModeCheckedListener(final AccountFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Only react to changes made by the user
        if (buttonView.isPressed()) {
            boolean offlineMode;
            // The new mode is worked out from the stored mode, not from isChecked. If the device
            // is offline now, the code tries to go online, and otherwise it goes offline.
            if (NetworkUtils.isOffline(this.fragment.mContext)) {
                this.fragment.binding.rvDataLimitNotification.setVisibility(View.GONE);
                // The return value of setOfflineMode is taken as the resulting mode. True here
                // means the device stayed offline, which leads to the no-connection dialog.
                offlineMode = NetworkUtils.setOfflineMode(this.fragment.mContext, false);
                if (offlineMode) {
                    String message = this.fragment.getResources().getString(R.string.dialog_no_connection_message);
                    String buttonText = this.fragment.getResources().getString(R.string.btn_ok);
                    DialogsFragment dialog = DialogsFragment.newInstance(2, this.fragment.getActivity(), null, message,
                            buttonText, new AccountDialogCallback(this.fragment));
                    if (!dialog.isAdded()) {
                        dialog.show(this.fragment.getParentFragmentManager(), "dialog");
                    } else {
                        log.e("AccountFragment", "dialog already added");
                    }
                }
            } else {
                this.fragment.binding.rvDataLimitNotification.setVisibility(View.VISIBLE);
                // The notice stays visible for 3000 ms. The hide is posted on this thread's looper
                // and skips itself if the binding is gone by then.
                new Handler().postDelayed(new HideDataLimitRunnable(this.fragment), 3000L);
                offlineMode = NetworkUtils.setOfflineMode(this.fragment.mContext, true);
            }
            // Forces the switch to show the mode that was actually stored, not the raw toggle. For
            // example, a failed attempt to go online leaves the switch checked.
            buttonView.setChecked(offlineMode);
            try {
                // The event carries the fragment and the final mode.
                AccountStatus eventData = new AccountStatus(this.fragment, offlineMode);
                EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PROFILE_SETTINGS_OFFLINE, eventData));
            } catch (Exception e) {
                // Any Exception or Error from logging is caught and logged, so it never undoes the
                // mode change made above.
                StringHelper.logExceptionMessage(e, StringHelper.newBuilder("Exc logging offline setting. "), "AccountFragment");
            } catch (Error e) {
                StringHelper.logErrorMessage(e, StringHelper.newBuilder("Err logging offline setting. "), "AccountFragment");
            }
        }
    }
}
