/*
 * Click listener on the clear-data screen that asks the user to confirm clearing cached songs. It
 * builds a DialogsFragment from two string resources, used as the header and the confirm label,
 * and passes a SettingsClearCachedDialogListener bound to the same SettingsClearData fragment. The
 * dialog is then shown through the parent fragment manager under the tag "dialog".
 */
package app.ui.settings;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.settings.SettingsClearData;
import com.tencent.jooxlite.ui.settings.SettingsClearCachedDialogListener;

import za.co.telkom.music.R;

public final class SettingsClearCachedSongsListener implements View.OnClickListener {
    public final SettingsClearData fragment;

    @Override
    public final void onClick(View view) {
        SettingsClearData settingsClearData = this.fragment;
        String string = settingsClearData.getResources().getString(R.string.settings_clear_cached_songs_header);
        String string2 = settingsClearData.getResources().getString(R.string.confirm);
        // Confirmation goes through the SettingsClearCachedDialogListener callback; cached songs are cleared
        // only after the user confirms.
        DialogsFragment dialogsFragment = DialogsFragment.newInstance(2, settingsClearData.mActivity, null, string, string2, new SettingsClearCachedDialogListener(settingsClearData));
        // The dialog is shown only if it is not already added. Otherwise the error is logged and
        // the click has no visible effect.
        if (!dialogsFragment.isAdded()) {
            dialogsFragment.show(settingsClearData.getParentFragmentManager(), "dialog");
        } else {
            log.e("SettingsClearData", "dialog already added");
        }
    }

    public SettingsClearCachedSongsListener(SettingsClearData fragment) {
        this.fragment = fragment;
    }
}
