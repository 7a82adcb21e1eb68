/*
 * A log payload carrying the popup title twice, as title and popupTitle; JsonIgnore keeps the
 * fragment out of the serialised form.
 */
package com.tencent.jooxlite.ui.settings;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 *  Event payload logged when a settings popup is shown.
 */

public class SettingsPopupEvent {
    // Logging.


    @JsonIgnore
    public final SettingsFragment fragment;
    /**
     * title and popupTitle always hold the same string, because the constructor sets both from
     * titleString.
     */
    public final String title;

    public SettingsPopupEvent(SettingsFragment fragment, String titleString) {

        this.fragment = fragment;
        this.title = titleString;
        this.popupTitle = titleString;
    }

    /**
     * Although declared after the constructor, this final field is still assigned exactly once,
     * inside it.
     */
    public final String popupTitle;
}
