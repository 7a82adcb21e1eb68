/*
 * Gson target holding a single list of strings read from the "main" key, null when the key is
 * absent.
 */
package com.tencent.jooxlite.jooxnetwork.modsapi.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModAssetManifestEntrypoint {
    @SerializedName("main")
    public ArrayList<String> main;
}
