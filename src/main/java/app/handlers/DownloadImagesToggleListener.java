package app.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ToggleButton;

import com.tencent.jooxlite.DevSettingsFragment;
import com.tencent.jooxlite.service.AppService;

public final class DownloadImagesToggleListener implements View.OnClickListener {
    public final DevSettingsFragment fragment;
    public final SharedPreferences preferences;

    public DownloadImagesToggleListener(DevSettingsFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(View view) {
        AppService service = fragment.appModel.mService;
        // XOR with true inverts the static flag, so false becomes true and true becomes false. The
        // change is visible to every reader of AppService.
        AppService.downloadImages ^= true;
        SharedPreferences.Editor editor = preferences.edit();
        service = fragment.appModel.mService;
        editor.putBoolean("downloadImagesOn", AppService.downloadImages);
        // apply() saves in the background without blocking the click.
        editor.apply();
        ToggleButton downloadImagesButton = fragment.binding.downloadImagesButton;
        service = fragment.appModel.mService;
        // The button is set from the flag rather than from its own state, so both agree after
        // every click.
        downloadImagesButton.setChecked(AppService.downloadImages);
    }
}
