/*
 * Request body carrying feedback text and an email under data.attributes, with data.type fixed to
 * "feedback"; both values come only from the constructor.
 */
package com.tencent.jooxlite.jooxnetwork.api.body;

public class PostFeedback {

    private final Data data;

    {
        this.data = new Data();
    }

    public static class Data {

        private final String type;

        private final Attributes attributes;

        {
            this.type = "feedback";
            this.attributes = new Attributes();
        }

        public static class Attributes {

            private String email;

            private String feedback;
        }
    }

    /**
     * Either argument may be null; nothing here checks them.
     */
    public PostFeedback(String feedback, String email) {
        this.data.attributes.feedback = feedback;
        this.data.attributes.email = email;
    }
}
