/*
 * Carries whether a web view is visible, tagged with a fixed objectType string.
 */
package com.tencent.jooxlite.model;

public class WebviewAccessEvent {

    public final String objectType = "WebviewAccessEvent";

    public boolean visible;

    public WebviewAccessEvent(boolean visible) {
        this.visible = visible;
    }
}
