package com.tencent.jooxlite.ui.settings;

/**
 *  Event payload logged when a settings popup is shown.
 */

public class SettingsFragment$3 {
    // Logging.


    public final SettingsFragment fragment;
    /**
     * title and popupTitle always hold the same string, because the constructor sets both from
     * titleString.
     */
    public final String title;

    public SettingsFragment$3(SettingsFragment fragment, String titleString) {

        this.fragment = fragment;
        this.title = titleString;
        this.popupTitle = titleString;
    }

    public final String popupTitle;
}
