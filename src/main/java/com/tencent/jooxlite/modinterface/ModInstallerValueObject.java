/*
 * Plain mutable holder for one mod install's manifest, source, mod, storage directory, callback
 * name and error message, with a flag for opening the mod afterwards. It does no checking. Every
 * reference getter returns null and getOpenAfterInstall returns false until the matching setter
 * runs, and setters store the given reference without copying.
 */
package com.tencent.jooxlite.modinterface;

import com.tencent.jooxlite.jooxnetwork.api.model.Mod;
import com.tencent.jooxlite.jooxnetwork.api.model.ModManifest;

public class ModInstallerValueObject {
    private ModManifest mModManifest;
    private String mSource;
    private Mod mMod;
    private String mStorageDir;
    private String mCallback;
    private String mErrorMessage;
    /**
     * Unlike the other fields it has no m prefix, and its getter is getOpenAfterInstall rather
     * than isOpenAfterInstall.
     */
    private boolean openAfterInstall;

    public String getCallback() {
        return mCallback;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public Mod getMod() {
        return mMod;
    }

    public ModManifest getModManifest() {
        return mModManifest;
    }

    public boolean getOpenAfterInstall() {
        return openAfterInstall;
    }

    public String getSource() {
        return mSource;
    }

    public String getStorageDir() {
        return mStorageDir;
    }

    public void setCallback(String pCallback) {
        this.mCallback = pCallback;
    }

    public void setErrorMessage(String pErrorMessage) {
        this.mErrorMessage = pErrorMessage;
    }

    public void setMod(Mod pMod) {
        this.mMod = pMod;
    }

    public void setModManifest(ModManifest pModManifest) {
        this.mModManifest = pModManifest;
    }

    public void setOpenAfterInstall(boolean pOpenAfterInstall) {
        this.openAfterInstall = pOpenAfterInstall;
    }

    public void setSource(String pSource) {
        this.mSource = pSource;
    }

    public void setStorageDir(String pStorageDir) {
        this.mStorageDir = pStorageDir;
    }
}
