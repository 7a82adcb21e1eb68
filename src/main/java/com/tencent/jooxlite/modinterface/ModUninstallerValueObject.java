/*
 * Carries the id, callback and ModTable row of one mod uninstall between the steps that handle it.
 * The getters and setters do no checks, so any reader must allow for a field that was never set.
 */
package com.tencent.jooxlite.modinterface;

import com.tencent.jooxlite.database.tables.ModTable;

/**
 * Mutable holder for the state of one mod uninstall, passed from the request through the
 * uninstall steps to the result message. Every field starts null until set.
 */
public class ModUninstallerValueObject {
    private String mCallback;
    private String mId;
    private ModTable mModTable;

    public String getCallback() {
        return mCallback;
    }

    public String getId() {
        return mId;
    }

    public ModTable getModTable() {
        return mModTable;
    }

    public void setCallback(String pCallback) {
        this.mCallback = pCallback;
    }

    public void setId(String pId) {
        this.mId = pId;
    }

    public void setModTable(ModTable pModTable) {
        this.mModTable = pModTable;
    }
}
