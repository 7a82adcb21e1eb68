package com.tencent.jooxlite.ui.settings;

/**
 *  Event payload logged when the settings page is shown.
 */

public class SettingsFragment$1 {
    // Logging.


    public final SettingsFragment fragment;

    /**
     * Holds the fragment that produced the event.
     */
    public SettingsFragment$1(SettingsFragment fragment) {

        this.fragment = fragment;

    }

    public final String className = "SettingsFragment";
}
