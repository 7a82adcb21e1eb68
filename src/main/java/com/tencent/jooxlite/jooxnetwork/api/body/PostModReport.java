/*
 * Report body with the reason under data.attributes and an optional postId under data.meta;
 * data.type is fixed to "mod-reports".
 */
package com.tencent.jooxlite.jooxnetwork.api.body;

public class PostModReport {

    private final Data data;

    {
        this.data = new Data();
    }

    public static class Data {

        private final String type;

        private final Attributes attributes;

        private final Meta meta;

        {
            this.type = "mod-reports";
            this.attributes = new Attributes();
            // Meta is created even when no postId is given, so data.meta is never null; only its
            // postId may be.
            this.meta = new Meta();
        }

        public static class Meta {

            private String postId;
        }

        public static class Attributes {

            private String reason;
        }
    }

    public PostModReport(String reason) {
        this.data.attributes.reason = reason;
    }

    public PostModReport(String reason, String postId) {
        this.data.attributes.reason = reason;
        this.data.meta.postId = postId;
    }
}
