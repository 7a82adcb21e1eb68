/*
 * Callback contract with two no-argument notifications, back and next, for implementers to handle.
 */
package com.tencent.jooxlite.interfaces;

public interface MobileLoginCallbackListener {
    void back();

    void next();
}
