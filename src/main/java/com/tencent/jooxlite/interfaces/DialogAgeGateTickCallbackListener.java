/*
 * Callback contract with one no-argument method that implementers run when notified.
 */
package com.tencent.jooxlite.interfaces;

public interface DialogAgeGateTickCallbackListener {
    void ticked();
}
