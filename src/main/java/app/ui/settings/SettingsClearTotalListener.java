/*
 * Click listener that asks the user to confirm a total clear of app data. The header and confirm
 * texts come from resources, and a SettingsClearTotalDialogListener bound to the same
 * SettingsClearData fragment receives the result. The dialog is shown through the parent fragment
 * manager under the tag "dialog".
 */
package app.ui.settings;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.settings.SettingsClearData;
import com.tencent.jooxlite.ui.settings.SettingsClearTotalDialogListener;

import za.co.telkom.music.R;

public final class SettingsClearTotalListener implements View.OnClickListener {
    public final SettingsClearData fragment;

    @Override
    public final void onClick(View view) {
        SettingsClearData settingsClearData = this.fragment;
        String string = settingsClearData.getResources().getString(R.string.settings_clear_total_header);
        String string2 = settingsClearData.getResources().getString(R.string.confirm);
        // Asks for confirmation first; the SettingsClearTotalDialogListener callback receives the user's
        // answer, so nothing is cleared on this click alone.
        DialogsFragment dialogsFragment = DialogsFragment.newInstance(2, settingsClearData.mActivity, null, string, string2, new SettingsClearTotalDialogListener(settingsClearData));
        // The dialog is shown only when not already added. Otherwise "dialog already added" is
        // logged and the click shows nothing.
        if (!dialogsFragment.isAdded()) {
            dialogsFragment.show(settingsClearData.getParentFragmentManager(), "dialog");
        } else {
            log.e("SettingsClearData", "dialog already added");
        }
    }

    public SettingsClearTotalListener(SettingsClearData fragment) {
        this.fragment = fragment;
    }
}
