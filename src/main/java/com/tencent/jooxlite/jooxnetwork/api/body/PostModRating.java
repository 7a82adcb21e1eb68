/*
 * Request body with one rating under data.attributes and data.type fixed to "mod-reviews", the
 * same type PostModRatingReview uses.
 */
package com.tencent.jooxlite.jooxnetwork.api.body;

public class PostModRating {

    final private Data data;

    {
        this.data = new Data();
    }

    public static class Data {

        private final String type;

        private final Attributes attributes;

        {
            this.type = "mod-reviews";
            this.attributes = new Attributes();
        }

        public static class Attributes {

            /**
             * A boxed Float, so a null rating can be passed.
             */
            private Float rating;
        }
    }

    public PostModRating(Float rating) {
        this.data.attributes.rating = rating;
    }
}
