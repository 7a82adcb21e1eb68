/*
 * Fills a fresh map with one English text for each StringKeys constant and wraps it in a
 * Localizer. Any key not put here is shown by the Localizer as the key itself, so adding a
 * StringKeys constant without a line here shows its raw name on screen.
 */
package com.lanviza.localization;

import android.content.Context;

import com.lanviza.utils.constants.StringKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the Localizer of the SDK's texts. Only English texts are bundled, whatever the device
 * language.
 */
public final class LocalizerFactory {
    private LocalizerFactory() {
    }

    public static Localizer create(Context context) {
        // A new map on each call, so every Localizer gets its own texts.
        Map<String, String> strings = new HashMap<>();
        strings.put(StringKeys.SHAKE_DIALOG_TITLE, "Report a problem?");
        strings.put(StringKeys.SHAKE_DIALOG_MESSAGE, "You shook the device. Would you like to send feedback about this screen?");
        strings.put(StringKeys.FEEDBACK_TITLE, "Send feedback");
        strings.put(StringKeys.FEEDBACK_EMAIL_HINT, "Your email (optional)");
        strings.put(StringKeys.FEEDBACK_TEXT_HINT, "Describe what happened");
        strings.put(StringKeys.FEEDBACK_INCLUDE_SCREENSHOT, "Include screenshot");
        strings.put(StringKeys.FEEDBACK_SEND, "Send");
        strings.put(StringKeys.FEEDBACK_CANCEL, "Cancel");
        strings.put(StringKeys.FEEDBACK_SENT, "Thank you, your feedback was sent");
        strings.put(StringKeys.FEEDBACK_FAILED, "Feedback could not be sent");
        strings.put(StringKeys.FEEDBACK_EMPTY, "Please describe the problem");
        return new Localizer(strings);
    }
}
