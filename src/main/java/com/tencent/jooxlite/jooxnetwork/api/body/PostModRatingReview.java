/*
 * Same "mod-reviews" body as PostModRating, with a review text added beside the rating under
 * data.attributes.
 */
package com.tencent.jooxlite.jooxnetwork.api.body;

public class PostModRatingReview {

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

            private Float rating;

            private String review;
        }
    }

    /**
     * The rating is a boxed Float and may be null, as may the review.
     */
    public PostModRatingReview(Float rating, String review) {
        this.data.attributes.rating = rating;
        this.data.attributes.review = review;
    }
}
