/*
 * Callback contract that delivers a MobileLoginData object to the implementer through close.
 */
package com.tencent.jooxlite.interfaces;

import com.tencent.jooxlite.ui.mobilelogin.MobileLoginData;

public interface MobileLoginCountryCodeListener {
    void close(MobileLoginData mobileLoginData);
}
