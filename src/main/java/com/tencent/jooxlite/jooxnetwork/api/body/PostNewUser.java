/*
 * Email sign-up body holding email, password and nickname as plain strings under data.attributes,
 * with data.type fixed to "email-registrations".
 */
package com.tencent.jooxlite.jooxnetwork.api.body;

public class PostNewUser {

    public static final String TAG = "PostNewUser";

    final private Data data;

    {
        this.data = new Data();
    }

    public static class Data {

        private final String type;

        private final Attributes attributes;

        {
            this.type = "email-registrations";
            this.attributes = new Attributes();
        }

        public static class Attributes {

            /**
             * The address is stored as a flat string here, unlike PostForgotPassword, which nests
             * it in an email object.
             */
            private String email;

            private String nickname;

            private String password;

            public class Email {

                private String address;
            }
        }
    }

    /**
     * Takes email, password, nickname in that order.
     */
    public PostNewUser(String email, String password, String nickname) {
        this.data.attributes.email = email;
        this.data.attributes.password = password;
        this.data.attributes.nickname = nickname;
    }
}
