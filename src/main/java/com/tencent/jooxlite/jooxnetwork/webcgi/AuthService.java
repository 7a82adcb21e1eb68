package com.tencent.jooxlite.jooxnetwork.webcgi;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AuthService {
    /**
     * The placeholders ":username" and ":password" are literal text in the path, not Retrofit
     * parameters, so nothing is substituted.
     */
    @GET("/web_wmauth?country=za&lang=eng&authtype=2&wxopenid=:username&password=:password&callback=")
    Call<AuthResponse> getJSON();
}
