/*
 * Click listener that writes the opposite of the fragment's leakCanaryDisabled flag into shared
 * preferences and shows a toast telling the user to restart the app.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.tencent.jooxlite.TestFragment;

public final class LeakCanaryToggleListener implements View.OnClickListener {
    public final TestFragment fragment;

    public LeakCanaryToggleListener(TestFragment testFragment) {
        this.fragment = testFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TestFragment testFragment = this.fragment;
        SharedPreferences.Editor edit = testFragment.sharedPrefs.edit();
        // The new value negates the fragment's in-memory flag, not the stored preference, and this
        // listener leaves that flag unchanged.
        edit.putBoolean("leakCanaryDisabled", !testFragment.leakCanaryDisabled);
        edit.apply();
        Toast.makeText(testFragment.getContext(), "Restart app to take effect", Toast.LENGTH_SHORT).show();
    }
}
