/*
 * Builds a request body that nests the mobile number under data.attributes, with data.type fixed
 * to "captchas" by the initializer.
 */
package com.tencent.jooxlite.jooxnetwork.api.body;

public class PostCaptcha {

    private final Data data;

    {
        this.data = new Data();
    }

    public static class Data {

        private final String type;

        private final Attributes attributes;

        {
            this.type = "captchas";
            this.attributes = new Attributes();
        }

        public static class Attributes {

            private String mobile;
        }
    }

    public PostCaptcha(String mobile) {
        // Instance initializers run before this body, so data and attributes already exist here.
        this.data.attributes.mobile = mobile;
    }
}
