/*
 * Holds the values gathered across the mobile login pages in one lazily created, process-wide
 * instance. Helpers join the country code with the phone number or with the locale.
 */
package com.tencent.jooxlite.ui.mobilelogin;

import com.tencent.jooxlite.service.logging.EventLogEntry;

public class MobileLoginData {
    /**
     * Static, so values last beyond one login flow until they are overwritten or the process ends.
     */
    private static MobileLoginData dataObject;
    /**
     * This initial value tells getCountryCodeAndMobileNumber that setCountryCode has not been
     * given another value.
     */
    private int countryCode = 99999999;
    private String locale;
    private String phoneNumber;
    private String captcha;
    private String nickname;
    private EventLogEntry.EventType eventType;

    private MobileLoginData() {
    }

    public static MobileLoginData getInstance() {
        if (dataObject == null)
            dataObject = new MobileLoginData();
        return dataObject;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCodeAndMobileNumber() {
        // For example, code 65 and number "81234567" give "+6581234567". While the initial code is
        // still set, the number is returned without a prefix.
        if (countryCode == 99999999) return phoneNumber;
        else return "+" + countryCode + phoneNumber;
    }

    public EventLogEntry.EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventLogEntry.EventType eventType) {
        this.eventType = eventType;
    }

    public String getFormatedCode() {
        // For example, locale "SG" and code 65 give "SG  +65", with two spaces. An unset locale
        // appears as "null".
        return locale + "  " + "+" + countryCode;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
