package com.tencent.jooxlite.jooxnetwork.webcgi;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AuthService {
    /**
     * Country, language and auth type are fixed; callers pass the username and password.
     */
    @GET("/web_wmauth?country=za&lang=eng&authtype=2&callback=")
    Call<AuthResponse> getJSON(@Query("wxopenid") String username, @Query("password") String password);
}
