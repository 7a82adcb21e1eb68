/*
 * A log payload that serialises as setting, settingValue and the constant class name. The adapter,
 * the position and the radio button are kept for reference but skipped by JsonIgnore. Both string
 * values are read once, in the constructor, so later changes to the row or tag do not alter the
 * event.
 */
package com.tencent.jooxlite.ui.settings.audioQuality;

import android.view.View;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Holds a changed quality selection: the preference key from the row at position, and the option
 * name taken from the button's tag.
 */
public class AudioQualityChangeEvent {
	
	@JsonIgnore
	public final SettingsAudioQualityFragment.AudioQualityAdapter adapter;
	@JsonIgnore
	public final int position;
	public final String setting, settingValue;
	public final String className;
	@JsonIgnore
	public final View radioButton;

	public AudioQualityChangeEvent(SettingsAudioQualityFragment.AudioQualityAdapter audioQualityAdapter, final int position, View radioButton) {
		this.adapter = audioQualityAdapter;
		this.position = position;
		this.radioButton = radioButton;
		// Throws if position is outside the adapter's list, or if the button has no tag.
		setting = audioQualityAdapter.AudioQuality.get(position).dataType;
		settingValue = radioButton.getTag().toString();
		className = "AudioQualityAdapter";
	}
}
