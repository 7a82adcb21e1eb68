/*
 * Holds the current web URL and tells every registered Observer each time it is set.
 */
package com.tencent.jooxlite.modinterface;

import java.util.Observable;

public class ModBridgeValueObject extends Observable {

    private String webUrl;

    public ModBridgeValueObject() {
        this.webUrl = "";
    }

    public String getWebUrl() {
        synchronized (this) {
            return this.webUrl;
        }
    }

    public void setWebUrl(String pWebUrl) {
        synchronized (this) {
            this.webUrl = pWebUrl;
            // without this, notifyObservers() does nothing
            this.setChanged();
        }
        // Runs after the lock is released; observers get a null argument and read the URL back
        // with getWebUrl, and setting the same value again still notifies them.
        this.notifyObservers();
    }
}
