package com.tencent.jooxlite.ui.mobilelogin;

import androidx.annotation.NonNull;

import com.tencent.jooxlite.manager.AuthManager;

/**
 * Starts a mobile auth request; the caller's callback is told of the user or the failure.
 */
public class MobileUser {

    public void login(@NonNull String phoneNumber, @NonNull String verificationCode, @NonNull AuthManager.AuthRequestCallback callback) {
        AuthManager authManager = AuthManager.getInstance();
        authManager.auth(new AuthManager.Mobile(phoneNumber, verificationCode), callback);
    }
}
