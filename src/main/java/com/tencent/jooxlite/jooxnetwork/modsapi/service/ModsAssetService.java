/*
 * Retrofit declarations for the mod asset server: one fixed call for the manifest and one for an
 * arbitrary path below the base URL.
 */
package com.tencent.jooxlite.jooxnetwork.modsapi.service;

import com.tencent.jooxlite.jooxnetwork.modsapi.model.ModAssetManifest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ModsAssetService {
    @GET("asset-manifest.json")
    Call<ModAssetManifest> getModAssetManifest();

    /**
     * With encoded set to true, slashes in assetUrl are not escaped, so a value such as
     * "static/js/main.js" is requested as a nested path rather than one escaped segment.
     */
    @GET("{assetUrl}")
    Call<ResponseBody> getAssetAtUrl(@Path(value = "assetUrl", encoded = true) String assetUrl);

}
