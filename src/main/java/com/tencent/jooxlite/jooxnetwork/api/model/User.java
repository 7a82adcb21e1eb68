/*
 * Models the "users" resource: profile details, linked accounts, images and a benefits block from
 * which a subscription tier is derived. getBenefitTier ranks the user as none, free, VIP or VVIP
 * from the id and the nested Benefit entries, and isVip builds on that rank. The benefit getters
 * create an empty Benefits on first use, so a missing benefits block reads as inactive rather than
 * null.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.github.jasminb.jsonapi.annotations.Type;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.tencent.jooxlite.jooxnetwork.api.serializer.UserSerializer;
import com.tencent.jooxlite.log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

@Type(value = "users")
@JsonSerialize(using = UserSerializer.class)
public class User extends AbstractModel {

    private static final String TAG = "User";
    /**
     * Tiers are ordered numerically so isVip can compare with >=; VVIP (300) also counts as VIP.
     */
    public static final int TIER_NONE = 0;
    public static final int TIER_FREE = 100;
    public static final int TIER_VIP = 200;
    public static final int TIER_VVIP = 300;

    @SerializedName("benefits")
    private Benefits benefits;

    @SerializedName("captcha")
    private String captcha;

    @SerializedName("country")
    private String country;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("wechat")
    private LinkedAccount wechat;

    @SerializedName("email")
    private EmailLinkedAccount email;

    @SerializedName("facebook")
    private LinkedAccount facebook;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("images")
    private ArrayList<Image> images;

    private Date lastLogin;

    public int getBenefitTier() {
        // A user without an id is TIER_NONE before any benefit is looked at.
        if (TextUtils.isEmpty(this.getId())) {
            return TIER_NONE;
        }

        // An active VVIP benefit wins without any expiry check.
        if (this.getVvipBenefit() != null && this.getVvipBenefit().getActive()) {
            return TIER_VVIP;
        } else {
            Benefits.Benefit vipBenefit = this.getVipBenefit();
            if (vipBenefit != null && vipBenefit.getActive()) {
                // VIP also needs expiresAt to lie in the future. The 'Z' is matched as literal
                // text, so the time is read in the device's default time zone.
                final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.ENGLISH);
                try {
                    Date date = dateFormat.parse(vipBenefit.getExpiresAt());
                    if (new Date().before(date)) {
                        return TIER_VIP;
                    }
                } catch (Exception e) {
                    log.e(TAG, "Exception parsing date. " +e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        // Reached by a user with an id whose VIP benefit is inactive, expired or unreadable.
        return TIER_FREE;
    }

    public Benefits getBenefits() {
        return benefits;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getCountry() {
        return country;
    }

    public EmailLinkedAccount getEmail() {
        return email;
    }

    public LinkedAccount getFacebook() {
        return facebook;
    }

    @Override
    public String getId() {
        return id;
    }

    public ArrayList<Image> getImages() {
        return this.images;
    }

    public Date getLastLogin() {
        return lastLogin;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Lazily creates an empty Benefits on this user, so a missing block yields an inactive benefit
     * instead of a null pointer.
     */
    public Benefits.Benefit getVipBenefit() {
        if (this.benefits == null) {
            this.benefits = new Benefits();
        }

        return this.benefits.vip;
    }

    public Benefits.Benefit getVvipBenefit() {
        if (this.benefits == null) {
            this.benefits = new Benefits();
        }

        return this.benefits.vvip;
    }

    public LinkedAccount getWechat() {
        return wechat;
    }

    public boolean isVip() {
        // True for both TIER_VIP and TIER_VVIP.
        return getBenefitTier() >= TIER_VIP;
    }

    public void setLastLogin(Date lastLogin) {
        this.lastLogin = lastLogin;
    }

    @Override
    public String getType() {
        return "users";
    }

    public void primeData(HashMap<String, HashMap<String, JsonObject>> loadedObjects) {
    }

    public static class Benefits {
        /**
         * Built at construction, so every Benefits object starts with both a vip and a vvip entry.
         */
        private final Benefit vip = new Benefit();
        private final Benefit vvip = new Benefit();

        public Benefit getVip() {
            return vip;
        }

        public Benefit getVvip() {
            return vvip;
        }

        public static class Benefit {
            /**
             * Starts as FALSE so a benefit absent from the payload reads as inactive.
             */
            private Boolean active = Boolean.FALSE;
            private String expiresAt;

            public Boolean getActive() {
                return this.active;
            }

            public String getExpiresAt() {
                return this.expiresAt;
            }

            public void setActive(Boolean active) {
                this.active = active;
            }
        }
    }

    public static class EmailLinkedAccount {
        private String address;
        private Boolean verified;

        public String getAddress() {
            return address;
        }

        public Boolean isLinked() {
            return Boolean.FALSE;
        }

        public Boolean isVerified() {
            // A null verified value counts as not verified.
            return Boolean.TRUE.equals(verified);
        }
    }

    public static class LinkedAccount {
        private Boolean linked;

        public Boolean getLinked() {
            return linked;
        }
    }
}
