/*
 * Declares the Retrofit GET that fetches one song's info by songid, with country, language and an
 * empty callback fixed.
 */
package com.tencent.jooxlite.jooxnetwork.webcgi;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetSongService {
    @GET("/web-fcgi-bin/web_get_songinfo?country=za&lang=en&callback=")
    Call<SongResponse> getJSON(@Query("songid") String path);
}
