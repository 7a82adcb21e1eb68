/*
 * Remembers each ordinary activity's window flags and system UI visibility, keyed by the
 * activity's hash code, so they can be written back later. ProvideFeedbackActivity instead gets a
 * layout without limits and translucent system bars. saveWindowState must run before the window is
 * changed for restoreWindowState to have anything to write back; restoring an activity with no
 * saved entry does nothing.
 */
package com.lanviza.feedback.shake;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.lanviza.activities.ProvideFeedbackActivity;

import java.util.HashMap;
import java.util.Map;

public class WindowStateSaver {

	private Map<Integer, Integer> savedFlags = new HashMap<>();
	private Map<Integer, Integer> savedSystemUiVisibility = new HashMap<>();

	private boolean enabled = true;

	public void saveWindowState(Activity activity) {
		if (!enabled)
			return;

		// store window state before changing it
		if (!(activity instanceof ProvideFeedbackActivity)) {
			// ProvideFeedbackActivity is never saved, because restore always sets its flags
			// instead of reading saved ones.
			int originalFlags = activity.getWindow().getAttributes().flags;
			int originalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
			savedFlags.put(activity.hashCode(), originalFlags);
			savedSystemUiVisibility.put(activity.hashCode(), originalSystemUiVisibility);
		}
	}

	public void restoreWindowState(Activity activity) {
		if (!enabled)
			return;

		// use translucent system bars for ProvideFeedbackActivity
		if (activity instanceof ProvideFeedbackActivity) {
			int sdk = Build.VERSION.SDK_INT;

			// Applied on every restore call. On Lollipop and later it also clears
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and sets translucent status and navigation.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			if(sdk >= Build.VERSION_CODES.LOLLIPOP) {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}

			return;
		} else if (!savedFlags.containsKey(activity.hashCode()) || !savedSystemUiVisibility.containsKey(activity.hashCode())) {
			// no window state stored for this activity
			return;
		}

		int originalFlags = savedFlags.get(activity.hashCode());
		int originalSystemUiVisibility = savedSystemUiVisibility.get(activity.hashCode());

		WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
		// The whole flags word is replaced, so any flag added since the save is dropped too.
		attrs.flags = originalFlags;
		activity.getWindow().setAttributes(attrs);

		activity.getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
	}
}
