/*
 * Holds an ad response. Both getters read through data, so they throw NullPointerException when
 * data is absent.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

public class Ad {

    private Data data;
    private String status;

    public String getAdUrl() {
        return data.ad_url;
    }

    public String getImpressionId() {
        return data.impression_id;
    }

    public static class Data {
        private String impression_id;
        private String ad_url;
    }

}
