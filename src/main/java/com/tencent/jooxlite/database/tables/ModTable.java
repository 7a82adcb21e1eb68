/*
 * Holds one stored mod row as plain fields with getters and setters and no logic. Location,
 * version, dates, icon and config are raw strings that this class neither parses nor validates;
 * rating is a boxed Float and the two flags are primitive booleans.
 */
package com.tencent.jooxlite.database.tables;

public class ModTable {

    /**
     * String id, unlike the int ids of the other rows; starts null until set.
     */
    private String id;
    private String baseUrl;
    private String indexFile;
    private String version;
    /**
     * Both dates are kept as text; no Date conversion happens here.
     */
    private String loadDate;
    private String installDate;
    private String icon;
    private String storageDir;
    /**
     * Stored as one opaque string; nothing here reads any structure from it.
     */
    private String config;
    private String name;
    /**
     * Boxed, so it can be null when no rating is stored; unboxing a null into a float throws
     * NullPointerException.
     */
    private Float rating;
    /**
     * Both flags start false until their setters run, and nothing here links them, so a row can be
     * active while not downloaded.
     */
    private boolean downloaded;
    private boolean active;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndexFile() {
        return indexFile;
    }

    public void setIndexFile(String indexFile) {
        this.indexFile = indexFile;
    }

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public String getLoadDate() {
        return loadDate;
    }

    public void setLoadDate(String loadDate) {
        this.loadDate = loadDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public String getStorageDir() {
        return storageDir;
    }

    public void setStorageDir(String storageDir) {
        this.storageDir = storageDir;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
