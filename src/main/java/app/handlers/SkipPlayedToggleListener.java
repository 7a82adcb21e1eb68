/*
 * Click listener for a developer settings switch. It flips ignoreWasPlayedCheckOnSkip on the
 * service's media player manager, saves the new value under "ignoreWasPlayedOn" and sets it as a
 * Crashlytics custom key. The skip-played button then shows the inverse of the flag.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tencent.jooxlite.DevSettingsFragment;

public final class SkipPlayedToggleListener implements View.OnClickListener {
    public final DevSettingsFragment fragment;
    public final SharedPreferences prefs;

    public SkipPlayedToggleListener(DevSettingsFragment devSettingsFragment, SharedPreferences sharedPreferences) {
        this.fragment = devSettingsFragment;
        this.prefs = sharedPreferences;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DevSettingsFragment devSettingsFragment = this.fragment;
        SharedPreferences sharedPreferences = this.prefs;
        // The preference and the Crashlytics key store the flag itself, while the button below
        // shows its negation.
        devSettingsFragment.appModel.mService.mediaPlayerManager.ignoreWasPlayedCheckOnSkip ^= true;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("ignoreWasPlayedOn", devSettingsFragment.appModel.mService.mediaPlayerManager.ignoreWasPlayedCheckOnSkip);
        edit.apply();
        FirebaseCrashlytics.getInstance().setCustomKey("ignoreWasPlayedOn", devSettingsFragment.appModel.mService.mediaPlayerManager.ignoreWasPlayedCheckOnSkip);
        // The button is checked when the flag is false; for example, a flag of true leaves the
        // button unchecked.
        devSettingsFragment.binding.skipPlayedButton.setChecked(!devSettingsFragment.appModel.mService.mediaPlayerManager.ignoreWasPlayedCheckOnSkip);
    }
}
