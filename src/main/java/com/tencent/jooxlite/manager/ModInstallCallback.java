/*
 * Callback pair through which a mod installation reports success or an exception.
 */
package com.tencent.jooxlite.manager;

public interface ModInstallCallback {

    void onComplete();

    void onError(Exception e);
}
