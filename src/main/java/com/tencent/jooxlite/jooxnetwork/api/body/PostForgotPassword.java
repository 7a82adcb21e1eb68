/*
 * Request body that puts the email one level deeper than the others, at
 * data.attributes.email.address, with data.type fixed to "forgotten-passwords".
 */
package com.tencent.jooxlite.jooxnetwork.api.body;

public class PostForgotPassword {

    private final Data data;

    {
        this.data = new Data();
    }

    public static class Data {

        private final String type;

        private final Attributes attributes;

        {
            this.type = "forgotten-passwords";
            this.attributes = new Attributes();
        }

        public static class Attributes {

            private final Email email;

            {
                this.email = new Email();
            }

            /**
             * As a non-static inner class, each Email belongs to the Attributes whose initializer
             * created it.
             */
            public class Email {

                private String address;
            }
        }
    }

    public PostForgotPassword(String email) {
        this.data.attributes.email.address = email;
    }
}
