/*
 * Retrofit calls that take a full URL per request, fetching raw asset bytes or a parsed
 * ManifestObject.
 */
package com.tencent.jooxlite.modinterface;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ManifestService {

    @GET()
    Call<ResponseBody> downloadAssetFromUrl(@Url String url);

    @GET()
    Call<ManifestObject> getManifestFromUrl(@Url String url);
}
