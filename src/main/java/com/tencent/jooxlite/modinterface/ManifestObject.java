/*
 * Holds a mod manifest as Gson reads it from JSON: a config block and a list of file names. The
 * top-level getters reach through config so callers need not null-check it. If config is missing
 * they return an empty string, while a config that is present but lacks a field yields null.
 * ManifestService returns this type directly from its manifest call.
 */
package com.tencent.jooxlite.modinterface;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ManifestObject implements Serializable {

    /**
     * SerializedName ties each field to its JSON key; Expose only matters when Gson is set to skip
     * fields without it.
     */
    @SerializedName("config")
    @Expose
    private Config config = null;
    @SerializedName("files")
    @Expose
    private ArrayList<String> files = null;

    private static final long serialVersionUID = 1170252719482516279L;

    public Config getConfig() {
        return config;
    }

    /**
     * A null config throws NullPointerException, which the catch turns into an empty string; the
     * same pattern holds in getHomePage, getIcon, getUid and getVersion.
     */
    public String getDisplayName() {
        try {
            return config.displayName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the stored list reference, or null when the JSON had no files key.
     */
    public ArrayList<String> getFiles() {
        return files;
    }

    public String getHomePage() {
        try {
            return config.homePage;
        } catch (Exception e) {
            return "";
        }
    }

    public String getIcon() {
        try {
            return config.icon;
        } catch (Exception e) {
            return "";
        }
    }

    public String getUid() {
        try {
            return config.uid;
        } catch (Exception e) {
            return "";
        }
    }

    public String getVersion() {
        try {
            return config.version;
        } catch (Exception e) {
            return "";
        }
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setFiles(ArrayList<String> files) {
        this.files = files;
    }

    public static class Config implements Serializable {

        @SerializedName("uid")
        @Expose
        private String uid;
        /**
         * The JSON key display_name maps to displayName, and home_page maps to homePage below.
         */
        @SerializedName("display_name")
        @Expose
        private String displayName;
        @SerializedName("version")
        @Expose
        private String version;
        @SerializedName("home_page")
        @Expose
        private String homePage;
        @SerializedName("icon")
        @Expose
        private String icon;

        private static final long serialVersionUID = -8185411982557706683L;

        public String getDisplayName() {
            return displayName;
        }

        public String getHomePage() {
            return homePage;
        }

        public String getIcon() {
            return icon;
        }

        public String getUid() {
            return uid;
        }

        public String getVersion() {
            return version;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setHomePage(String homePage) {
            this.homePage = homePage;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
