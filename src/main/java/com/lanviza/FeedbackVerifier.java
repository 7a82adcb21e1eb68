/*
 * The report screen passes only trimmed, non-empty text and asks for the message only after
 * verifyFeedback returns false.
 */
package com.lanviza;

/**
 * Checks the feedback text before it is sent; a rejected text stays on the feedback screen with
 * the verifier's message.
 */
public interface FeedbackVerifier {
    boolean verifyFeedback(String text);

    String getVerificationFailedMessage();
}
