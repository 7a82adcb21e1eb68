/*
 * Retrofit endpoints for the signed-in user's account: profile, subscriptions, sign-up, password
 * reset, email verification and verification records looked up by id. Bodies are passed in as
 * prebuilt RequestBody objects. Void calls report success only through the HTTP status.
 */
package com.tencent.jooxlite.jooxnetwork.api.jsonapi;

import com.tencent.jooxlite.jooxnetwork.api.model.ModUserVerification;
import com.tencent.jooxlite.jooxnetwork.api.model.Subscription;
import com.tencent.jooxlite.jooxnetwork.api.model.User;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserService {

    @GET("users/me/subscriptions")
    Call<JSONAPIDocument<ArrayList<Subscription>>> getSubscriptions(@Query("include") String include);

    @POST("users/forgotten-passwords")
    Call<Void> forgotPassword(@Body RequestBody body);

    @GET("users/me")
    Call<JSONAPIDocument<User>> getMe(@Query("include") String include);

    /**
     * Sends a PUT to the current user with no body parameter and expects the updated user document
     * in return.
     */
    @PUT("users/me")
    Call<JSONAPIDocument<User>> forceProfileUpdate();

    @POST("users")
    Call<JSONAPIDocument<User>> create(@Body RequestBody body);

    @GET
    Call<JSONAPIDocument<User>> getFromUrl(@Url String url, @Query("include") String include);

    @GET
    Call<JSONAPIDocument<ArrayList<User>>> getMultipleFromUrl(@Url String url, @Query("include") String include);

    /**
     * The path placeholder is modId, but its value comes from the Java parameter named id.
     */
    @GET("appz/user-verification/{modId}")
    Call<JSONAPIDocument<ModUserVerification>> getVerifications(@Path("modId") String id);

    @POST("_app/verify-email")
    Call<Void> resendEmailVerification();
}
