/*
 * A log payload carrying the switch state twice, as isChecked and setting, plus the constant class
 * name; the fragment is skipped by JsonIgnore.
 */
package com.tencent.jooxlite.ui.settings;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 *  Event payload logged when a settings switch is toggled.
 */

public class SettingsSwitchEvent {
    // Logging.


    @JsonIgnore
    public final SettingsFragment fragment;
    /**
     * isChecked and setting always hold the same value, because the constructor sets both from
     * val.
     */
    public final boolean isChecked;

    public SettingsSwitchEvent(SettingsFragment fragment, boolean val) {

        this.fragment = fragment;
        this.isChecked = val;
        this.setting = val;
    }

    public final String className = "SettingsFragment";
    /**
     * This is a boxed copy of a primitive, so it is never null.
     */
    public final Boolean setting;
}
