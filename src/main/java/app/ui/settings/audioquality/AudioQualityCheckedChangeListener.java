/*
 * Saves a user's audio quality choice for one setting row. When a radio button in the row's group
 * is checked by a press, it stores the button's tag as text under the row's dataType key in the
 * application's shared preferences. It then logs a PROFILE_SETTINGS_AUDIO_QUALITY event. Checks
 * made without a press are ignored.
 */
package app.ui.settings.audioquality;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.settings.audioQuality.SettingsAudioQualityFragment;
import com.tencent.jooxlite.ui.settings.audioQuality.AudioQualityChangeEvent;

import java.util.Objects;

import app.util.StringHelper;

public final class AudioQualityCheckedChangeListener implements RadioGroup.OnCheckedChangeListener
{
	public final SettingsAudioQualityFragment.AudioQualityAdapter adapter;

	/**
	 * Index into the adapter's AudioQuality list, which picks the preference key this group
	 * writes.
	 */
	public final int position;

	
	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId)
	{
		SettingsAudioQualityFragment.AudioQualityAdapter audioQualityAdapter = adapter;
		int position = this.position;
		Objects.requireNonNull(audioQualityAdapter);
        // findViewById returns null when checkedId is -1, which RadioGroup reports when its check
        // is cleared; the null test below then returns early.
        final View radioButton = radioGroup.findViewById(checkedId);
        // This ensures it only runs in response to user clicking
        if(radioButton == null || !radioButton.isPressed())
        {
            return;
        }
        // The fragment's sharedprefs are the application's "PreferJooxLite" preferences.
        SharedPreferences.Editor prefsEditor = JooxLiteApplication.getSharedPreferences().edit();
        // The tag is converted to text through the builder, so any tag type is stored as its
        // string form.
        prefsEditor.putString(audioQualityAdapter.AudioQuality.get(position).dataType,
							  StringHelper.newBuilder("").append(radioButton.getTag()).toString());
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        prefsEditor.apply();
        // Logging failures, Errors included, are caught so the saved preference stands and the
        // callback returns normally.
        try
		{
			EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PROFILE_SETTINGS_AUDIO_QUALITY, new AudioQualityChangeEvent(audioQualityAdapter, position, radioButton)));
		}
		catch (Exception e)
		{
			StringHelper.logException(e, StringHelper.newBuilder("Exception logging radioChanged. "), "AudioQualityAdapter");
		}
		catch (Error error2)
		{
			StringHelper.logError(error2, StringHelper.newBuilder("Error logging radioChanged. "), "AudioQualityAdapter");
		}
	}


	public AudioQualityCheckedChangeListener(SettingsAudioQualityFragment.AudioQualityAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
}
