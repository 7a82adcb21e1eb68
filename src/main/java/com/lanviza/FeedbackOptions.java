/*
 * Immutable holder of one optional setting: the URL given at construction, which getFeedbackUrl
 * returns unchanged, null included.
 */
package com.lanviza;

/**
 * Options of the feedback flow. A feedback URL, when set, is opened in place of the built-in
 * feedback screen.
 */
public class FeedbackOptions {
    private final String feedbackUrl;

    public FeedbackOptions(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }
}
