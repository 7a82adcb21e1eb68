/*
 * Gson target for the asset manifest: two string-to-string maps read from the "files" and "hashes"
 * keys. Either map is null when its key is absent.
 */
package com.tencent.jooxlite.jooxnetwork.modsapi.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ModAssetManifest {
    @SerializedName("files")
    public HashMap<String, String> files;

    @SerializedName("hashes")
    public HashMap<String, String> hashes;

}
