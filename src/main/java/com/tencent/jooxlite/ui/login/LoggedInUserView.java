/*
 * An immutable holder for a display name, which is set once in the constructor and read back
 * through getDisplayName.
 */
package com.tencent.jooxlite.ui.login;

/**
 * Details of the signed-in user that the login screen is given on success.
 */
public class LoggedInUserView {
    private final String displayName;

    public LoggedInUserView(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
