/*
 * One login outcome: each constructor sets exactly one of a text error, a string resource error or
 * the logged-in user, and leaves the other two null.
 */
package com.tencent.jooxlite.ui.login;

import androidx.annotation.Nullable;

/**
 * Authentication result : success (user details) or error message.
 */
public class LoginResult {
    @Nullable
    private String errorString;
    @Nullable
    private Integer error;

    @Nullable
    private LoggedInUserView success;

    public LoginResult(@Nullable String errorString) {
        this.errorString = errorString;
    }

    /**
     * An int resource id such as R.string.login_failed boxes into this overload.
     */
    public LoginResult(@Nullable Integer error) {
        this.error = error;
    }

    public LoginResult(@Nullable LoggedInUserView success) {
        this.success = success;
    }

    @Nullable
    public String getErrorString() {
        return errorString;
    }

    @Nullable
    public Integer getError() {
        return error;
    }

    @Nullable
    public LoggedInUserView getSuccess() {
        return success;
    }
}
