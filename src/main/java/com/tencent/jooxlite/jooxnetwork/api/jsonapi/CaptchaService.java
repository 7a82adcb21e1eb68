/*
 * Fetches captcha documents from caller-supplied URLs and posts a captcha body to the captchas
 * endpoint.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Captcha;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CaptchaService {
    /**
     * Parses the response at the given URL as a single captcha.
     */
    @GET
    Call<JSONAPIDocument<Captcha>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<ArrayList<Captcha>>> getMultipleFromUrl(@Url String url, @Query("include") String include);

    /**
     * Returns Call<Void>, so any response body is discarded and only the status tells whether the
     * post succeeded.
     */
    @POST("captchas")
    Call<Void> post(@Body RequestBody body);
}
