/*
 * Parses a deep-link Uri into public fields that name the link target and the id to open.
 * Top-level query parameters are read only for a non-empty Uri. When a page parameter is present,
 * what is set to the page and several id parameters are resolved into id; otherwise what falls
 * back to action, then share, then an empty string. getType returns what.
 */
package com.tencent.jooxlite.model;

import android.net.Uri;

import com.tencent.jooxlite.jooxnetwork.api.model.AbstractModel;

import java.io.Serializable;

public class DeepLinkObject extends AbstractModel implements Serializable {
    public static final String TAG = "DeepLinkObject";

    public final Uri uri;
    public final String what;

    public String scheme;
    public boolean isAutoPlay;
    public String from;
    public String page;
    public String id;

    public String action;
    public String share;
    public String parameters;

    public String innerWebUrl;
    public String jId;
    public String songId;
    public String songMid;
    public String wmid;
    public String jlSongId;
    public String jlChartId;
    public String jlPlaylistId;
    public String jlCustomPlaylistId;
    public String jlAlbumId;
    public String jlArtistId;
    public String jlPlaylistTagId;

    public DeepLinkObject(Uri uri) {
        this.uri = uri;
        if (!uri.equals(Uri.EMPTY)) {
            String url = uri.toString();
            // Retrieve the scheme
            int position = url.indexOf("?");
            scheme = url.substring(0, position == -1 ? url.length() : position);

            from = uri.getQueryParameter("from");
            page = uri.getQueryParameter("page");
            action = uri.getQueryParameter("action");
            share = uri.getQueryParameter("share");
            parameters = uri.getQueryParameter("parameters");
        }
        // For Uri.EMPTY none of the parameters were read, so page, action and share are all null
        // here and what becomes "".
        if (page != null) {
            what = page;
            innerWebUrl = uri.getQueryParameter("innerweburl");
            jId = uri.getQueryParameter("id");
            songId = uri.getQueryParameter("songid");
            songMid = uri.getQueryParameter("songMid");
            //通用id取值的优先级
            id = jId;
            // id keeps jId when it is present; otherwise songId is used, then songMid, e.g.
            // songid=9&songMid=x with no id gives id "9".
            if (jId == null && songId != null) {
                id = songId;
            } else if (jId == null && songMid != null) {
                id = songMid;
            }
            // Boolean.valueOf returns true only for a case-insensitive "true"; a missing parameter
            // gives false.
            isAutoPlay = Boolean.valueOf(uri.getQueryParameter("isAutoPlay"));
            wmid = uri.getQueryParameter("wmid");

            /*
            JOOX Lite page routing IDs...
             */
            jlChartId = uri.getQueryParameter("jlChartId");
            // Each JOOX Lite id that is present overwrites id, so the last one checked wins:
            // jlPlaylistTagId beats jlSongId, then jlArtistId, and so on back to jlChartId, and
            // any of them beats the id chosen above. For example id=5&jlAlbumId=7&jlSongId=3 gives
            // id "3".
            if (jlChartId != null) {
                id = jlChartId;
            }
            jlPlaylistId = uri.getQueryParameter("jlPlaylistId");
            if (jlPlaylistId != null) {
                id = jlPlaylistId;
            }
            jlCustomPlaylistId = uri.getQueryParameter("jlCustomPlaylistId");
            if (jlCustomPlaylistId != null) {
                id = jlCustomPlaylistId;
            }
            jlAlbumId = uri.getQueryParameter("jlAlbumId");
            if (jlAlbumId != null) {
                id = jlAlbumId;
            }
            jlArtistId = uri.getQueryParameter("jlArtistId");
            if (jlArtistId != null) {
                id = jlArtistId;
            }
            jlSongId = uri.getQueryParameter("jlSongId");
            if (jlSongId != null) {
                id = jlSongId;
            }
            jlPlaylistTagId = uri.getQueryParameter("jlPlaylistTagId");
            if (jlPlaylistTagId != null) {
                id = jlPlaylistTagId;
            }
        } else {
            if (action != null) {
                what = action;
            } else if (share != null) {
                what = share;
            } else {
                what = "";
            }
        }
    }

    /**
     * This method overrides the AbstractModel's getType method
     *
     * @return the page, action or share target of the link, or an empty string
     */
    @Override
    public String getType() {
        return what;
    }
}
