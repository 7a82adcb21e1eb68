/*
 * Click listener for a developer settings switch. It flips the shuffle flag of the service's media
 * player manager, saves the new value under "shuffleOn", sets it as a Crashlytics custom key and
 * sets the shuffle button's checked state to match.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tencent.jooxlite.DevSettingsFragment;

public final class ShuffleToggleListener implements View.OnClickListener {
    public final DevSettingsFragment fragment;
    public final SharedPreferences prefs;

    public ShuffleToggleListener(DevSettingsFragment devSettingsFragment, SharedPreferences sharedPreferences) {
        this.fragment = devSettingsFragment;
        this.prefs = sharedPreferences;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DevSettingsFragment devSettingsFragment = this.fragment;
        SharedPreferences sharedPreferences = this.prefs;
        // The flag is flipped first so the preference, the Crashlytics key and the button all read
        // the same value; for example, false becomes true and all three record true.
        devSettingsFragment.appModel.mService.mediaPlayerManager.mediaPlayerShuffle ^= true;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("shuffleOn", devSettingsFragment.appModel.mService.mediaPlayerManager.mediaPlayerShuffle);
        // apply() writes asynchronously, so the value is not guaranteed to be on disk when the
        // click returns.
        edit.apply();
        FirebaseCrashlytics.getInstance().setCustomKey("shuffleOn", devSettingsFragment.appModel.mService.mediaPlayerManager.mediaPlayerShuffle);
        devSettingsFragment.binding.shuffleButton.setChecked(devSettingsFragment.appModel.mService.mediaPlayerManager.mediaPlayerShuffle);
    }
}
