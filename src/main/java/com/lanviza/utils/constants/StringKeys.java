/*
 * Keys the Localizer looks texts up by; LocalizerFactory gives each an English text. A key added
 * here without a text there shows its raw value, for example "feedbackSent", to the user.
 */
package com.lanviza.utils.constants;

/**
 * Keys of the texts the Localizer serves.
 */
public final class StringKeys {
    public static final String SHAKE_DIALOG_TITLE = "shakeDialogTitle";
    public static final String SHAKE_DIALOG_MESSAGE = "shakeDialogMessage";
    public static final String FEEDBACK_TITLE = "feedbackTitle";
    public static final String FEEDBACK_EMAIL_HINT = "feedbackEmailHint";
    public static final String FEEDBACK_TEXT_HINT = "feedbackTextHint";
    public static final String FEEDBACK_INCLUDE_SCREENSHOT = "feedbackIncludeScreenshot";
    public static final String FEEDBACK_SEND = "feedbackSend";
    public static final String FEEDBACK_CANCEL = "feedbackCancel";
    public static final String FEEDBACK_SENT = "feedbackSent";
    public static final String FEEDBACK_FAILED = "feedbackFailed";
    public static final String FEEDBACK_EMPTY = "feedbackEmpty";

    private StringKeys() {
    }
}
