/*
 * Wraps the mod asset service with blocking calls that fetch the asset manifest or a single asset
 * and turn failed responses into exceptions. Each call runs synchronously through Retrofit's
 * execute, then passes the response to assertResponse, which either returns quietly or throws, so
 * a returned body is never null.
 */
package com.tencent.jooxlite.jooxnetwork.modsapi.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.jooxlite.jooxnetwork.api.UrlTypeAdapter;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.modsapi.model.ModAssetManifest;
import com.tencent.jooxlite.jooxnetwork.modsapi.service.ModsAssetService;

import java.io.IOException;
import java.net.URL;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ModsAssetFactory {

    /**
     * A separate Gson instance with a null-safe URL adapter, used only to read error bodies into
     * ErrorList.
     */
    public static final Gson errorSerializer = (new
            GsonBuilder())
                    .registerTypeAdapter(URL.class, new
                            UrlTypeAdapter().nullSafe()).serializeNulls().create();
    private final ModsAssetService assetService;

    public ModsAssetFactory(final ModsAssetService assetService) {
        this.assetService = assetService;
    }

    /**
     * Any response carrying an error body counts as a failure: the body is parsed into ErrorList,
     * which is itself thrown. If parsing throws or yields null, a generic IOException is thrown
     * instead. A response without an error body but with a null body also raises IOException, so
     * callers never receive null.
     */
    private void assertResponse(final Response response) throws IOException, ErrorList {
        if (response.errorBody() == null) {
            if (response.body() == null) {
                throw new IOException("Asset manifest missing");
            }
            return;
        }
        ErrorList errorList;
        try {
            errorList =
                    errorSerializer.fromJson(response.errorBody().charStream(), ErrorList.class);
        } catch (Exception ex) {
            throw new IOException("Could not convert Error body.  Something bad happened to the API probably");
        }
        if (errorList == null) {
            throw new IOException("Could not convert Error body.  Something bad happened to the API probably");
        }
        throw errorList;
    }

    /**
     * Blocks the calling thread, so it must not run on the Android main thread. The returned
     * ResponseBody holds an open connection that the caller should close once read.
     */
    public ResponseBody getAssetAtUrl(String assetUrl) throws IOException, ErrorList {
        Call<ResponseBody> assetCall = this.assetService.getAssetAtUrl(assetUrl);
        Response<ResponseBody> response = assetCall.execute();
        assertResponse(response);
        return response.body();
    }

    /**
     * Fetches and parses asset-manifest.json relative to the client's base URL; a missing body or
     * an error response throws rather than returning null.
     */
    public ModAssetManifest getManifest() throws IOException, ErrorList, IllegalStateException {
        Call<ModAssetManifest> assetCall = this.assetService.getModAssetManifest();
        Response<ModAssetManifest> response = assetCall.execute();
        assertResponse(response);
        return response.body();
    }
}
