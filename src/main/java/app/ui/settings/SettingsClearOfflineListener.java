/*
 * Click listener for clearing offline songs, which branches on the fragment's isVip flag. When
 * isVip is true, it shows a confirmation DialogsFragment whose SettingsClearOfflineDialogListener
 * handles the answer. When isVip is false, it instead shows a ToastDialogFragment with the "no
 * offline songs" text, and nothing is cleared.
 */
package app.ui.settings;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.dialogs.ToastDialogFragment;
import com.tencent.jooxlite.ui.settings.SettingsClearData;
import com.tencent.jooxlite.ui.settings.SettingsClearOfflineDialogListener;

import za.co.telkom.music.R;

public final class SettingsClearOfflineListener implements View.OnClickListener {
    public final SettingsClearData fragment;

    @Override
    public final void onClick(View view) {
        SettingsClearData settingsClearData = this.fragment;
        // isVip is read at click time, so the branch follows the fragment's current value.
        if (settingsClearData.isVip) {
            String string = settingsClearData.getResources().getString(R.string.settings_clear_offline_header);
            String string2 = settingsClearData.getResources().getString(R.string.confirm);
            DialogsFragment dialogsFragment = DialogsFragment.newInstance(2, settingsClearData.mActivity, null, string, string2, new SettingsClearOfflineDialogListener(settingsClearData));
            if (!dialogsFragment.isAdded()) {
                dialogsFragment.show(settingsClearData.getParentFragmentManager(), "dialog");
            } else {
                log.e("SettingsClearData", "dialog already added");
            }
        } else {
            // Non-VIP path: only a message is shown, under the tag "toastDialogFragment", separate
            // from the confirmation's "dialog" tag.
            ToastDialogFragment newInstance = ToastDialogFragment.newInstance(3, settingsClearData.getResources().getString(R.string.there_are_no_offline_songs));
            if (!newInstance.isAdded()) {
                newInstance.show(settingsClearData.getParentFragmentManager(), "toastDialogFragment");
            } else {
                log.e("SettingsClearData", "dialog already added");
            }
        }
    }

    public SettingsClearOfflineListener(SettingsClearData fragment) {
        this.fragment = fragment;
    }
}
