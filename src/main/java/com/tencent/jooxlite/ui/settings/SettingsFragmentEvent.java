/*
 * A log payload whose only serialised field is the className constant, because JsonIgnore skips
 * the fragment.
 */
package com.tencent.jooxlite.ui.settings;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 *  Event payload logged when the settings page is shown.
 */

public class SettingsFragmentEvent {
    // Logging.


    @JsonIgnore
    public final SettingsFragment fragment;

    /**
     * Holds the fragment that produced the event.
     */
    public SettingsFragmentEvent(SettingsFragment fragment) {

        this.fragment = fragment;

    }

    /**
     * This instance initialiser runs before the constructor body, even though it is declared after
     * it.
     */
    public final String className = "SettingsFragment";
}
