/*
 * Pairs an AccountFragment with one boolean, which is copied into both result and the boxed
 * isOffline, plus a fixed class name.
 */
package com.tencent.jooxlite.ui.account;

public class AccountStatus {
    private final AccountFragment fragment;
    public final Boolean isOffline;
    public final boolean result;
    public final String className;

    public AccountStatus(final AccountFragment fragment, final boolean result) {
        this.fragment = fragment;
        this.isOffline = this.result = result;
        this.className = "AccountFragment";
    }
}
