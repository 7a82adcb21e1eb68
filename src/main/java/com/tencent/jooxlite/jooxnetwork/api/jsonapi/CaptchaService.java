package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.Captcha;

import f.d.a.a.c_2;

import java.util.ArrayList;

import k.b0;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit interface for captchas.
 */
public interface CaptchaService {
    /**
     * Fetches a captcha from a full url.
     */
    @GET
    Call<c_2<Captcha>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<c_2<ArrayList<Captcha>>> getMultipleFromUrl(@Url String url, @Query("include") String include);

    /**
     * Submits a captcha. Only the response status matters.
     */
    @POST("captchas")
    Call<Void> post(@Body b0 body);
}
