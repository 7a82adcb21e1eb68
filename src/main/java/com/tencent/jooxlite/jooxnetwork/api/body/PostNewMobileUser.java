/*
 * Mobile sign-up body: the mobile number, captcha and nickname sit under data.attributes, and
 * data.type is fixed to "mobile-registrations".
 */
package com.tencent.jooxlite.jooxnetwork.api.body;

public class PostNewMobileUser {

    final private PostNewMobileUser.Data data;

    {
        this.data = new PostNewMobileUser.Data();
    }

    public static class Data {

        private final String type;

        private final PostNewMobileUser.Data.Attributes attributes;

        {
            this.type = "mobile-registrations";
            this.attributes = new PostNewMobileUser.Data.Attributes();
        }

        public static class Attributes {

            private String captcha;

            private String mobile;

            private String nickname;
        }
    }

    /**
     * The argument order (mobile, captcha, nickname) differs from the field order, so callers must
     * follow the parameters, not the fields.
     */
    public PostNewMobileUser(String mobile, String captcha, String nickname) {
        this.data.attributes.mobile = mobile;
        this.data.attributes.captcha = captcha;
        this.data.attributes.nickname = nickname;
    }
}
