/*
 * Click listener that asks the user to confirm clearing the image cache. It builds a
 * DialogsFragment with a header from resources and a SettingsClearImageCacheDialogListener tied to
 * the same SettingsClearData fragment, then shows it with the parent fragment manager.
 */
package app.ui.settings;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.settings.SettingsClearData;
import com.tencent.jooxlite.ui.settings.SettingsClearImageCacheDialogListener;

import za.co.telkom.music.R;

public final class SettingsClearImageCacheListener implements View.OnClickListener {
    public final SettingsClearData fragment;

    @Override
    public final void onClick(View view) {
        SettingsClearData settingsClearData = this.fragment;
        String string = settingsClearData.getResources().getString(R.string.settings_clear_image_cache_header);
        // The confirm label here is the literal "Confirm", not a string resource like the header.
        DialogsFragment dialogsFragment = DialogsFragment.newInstance(2, settingsClearData.mActivity, null, string, "Confirm", new SettingsClearImageCacheDialogListener(settingsClearData));
        // The dialog is shown only when not yet added; otherwise an error is logged under
        // "SettingsClearData".
        if (!dialogsFragment.isAdded()) {
            dialogsFragment.show(settingsClearData.getParentFragmentManager(), "dialog");
        } else {
            log.e("SettingsClearData", "dialog already added");
        }
    }

    public SettingsClearImageCacheListener(SettingsClearData fragment) {
        this.fragment = fragment;
    }
}
