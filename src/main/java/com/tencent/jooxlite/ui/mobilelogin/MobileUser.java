package com.tencent.jooxlite.ui.mobilelogin;

import androidx.annotation.NonNull;

import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.manager.AuthManager;

/**
 * Starts a mobile auth request; both callbacks are empty, so the result is neither returned nor
 * acted on.
 */
public class MobileUser {

    public void login(@NonNull String phoneNumber, @NonNull String verificationCode) {
        AuthManager authManager = AuthManager.getInstance();
        authManager.auth(new AuthManager.Mobile(phoneNumber, verificationCode), new AuthManager.AuthRequestCallback() {
            @Override
            public void onSuccess(User user) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }
}
