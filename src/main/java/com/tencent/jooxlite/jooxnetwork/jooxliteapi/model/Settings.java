/*
 * Holds the user's stored preferences: a row id, whether downloads may use mobile data, and a data
 * limit.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.model;

public class Settings {
    private long id;
    /**
     * Boxed Integer rather than boolean, so null can stand for a setting that was never stored,
     * separate from any value that was.
     */
    private Integer download_with_mobile_data;
    /**
     * The data limit stays a raw string; nothing here parses or checks it, so any conversion to a
     * number happens in the caller.
     */
    private String data_limit;

    public String getData_limit() {
        return data_limit;
    }

    public Integer getDownload_with_mobile_data() {
        return download_with_mobile_data;
    }

    public long getId() {
        return id;
    }

    public void setData_limit(String data_limit) {
        this.data_limit = data_limit;
    }

    public void setDownload_with_mobile_data(Integer download_with_mobile_data) {
        this.download_with_mobile_data = download_with_mobile_data;
    }

    public void setId(long id) {
        this.id = id;
    }
}
