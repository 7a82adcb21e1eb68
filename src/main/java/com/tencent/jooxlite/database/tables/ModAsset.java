/*
 * Holds one file entry tied to a mod: the mod id, a file hash and a file name, kept as plain
 * strings with no checks.
 */
package com.tencent.jooxlite.database.tables;

/**
 * No constructor; all three fields start null until their setters run.
 */
public class ModAsset {
    private String mod_id;
    private String file_hash;
    private String file_name;

    public String getMod_id() {
        return mod_id;
    }

    public void setMod_id(String mod_id) {
        this.mod_id = mod_id;
    }

    public String getFile_hash() {
        return file_hash;
    }

    public void setFile_hash(String file_hash) {
        this.file_hash = file_hash;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
