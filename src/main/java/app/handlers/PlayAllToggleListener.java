/*
 * Click listener for a developer settings switch. It flips the play-all flag of the service's
 * media player manager, saves the new value under "playAllOn", sets it as a Crashlytics custom key
 * and sets the play-all button's checked state to match.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tencent.jooxlite.DevSettingsFragment;

public final class PlayAllToggleListener implements View.OnClickListener {
    public final DevSettingsFragment fragment;
    public final SharedPreferences prefs;

    public PlayAllToggleListener(DevSettingsFragment devSettingsFragment, SharedPreferences sharedPreferences) {
        this.fragment = devSettingsFragment;
        this.prefs = sharedPreferences;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DevSettingsFragment devSettingsFragment = this.fragment;
        SharedPreferences sharedPreferences = this.prefs;
        // The flag is flipped first so the preference, the Crashlytics key and the button all read
        // the same value; for example, true becomes false and all three record false.
        devSettingsFragment.appModel.mService.mediaPlayerManager.mediaPlayerPlayAll ^= true;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("playAllOn", devSettingsFragment.appModel.mService.mediaPlayerManager.mediaPlayerPlayAll);
        // apply() writes asynchronously, so the value is not guaranteed to be on disk when the
        // click returns.
        edit.apply();
        FirebaseCrashlytics.getInstance().setCustomKey("playAllOn", devSettingsFragment.appModel.mService.mediaPlayerManager.mediaPlayerPlayAll);
        devSettingsFragment.binding.playAllButton.setChecked(devSettingsFragment.appModel.mService.mediaPlayerManager.mediaPlayerPlayAll);
    }
}
