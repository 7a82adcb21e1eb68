/*
 * Holds one stored account row: provider id, account type, name, and first and last login dates,
 * as plain fields behind getters and setters. The constructor fills both dates from one value, so
 * a new row starts with equal dates until setLast_login changes them.
 */
package com.tencent.jooxlite.database.tables;

import java.util.Date;

public class AccountTable {

    /**
     * Named values for type; the constructor and setType accept any string without checking it
     * against these.
     */
    public static final String TYPE_EMAIL = "email",
                                TYPE_FACEBOOK = "facebook",
                                TYPE_MOBILE = "mobile",
                                TYPE_URL = "url",
                                TYPE_WECHAT = "weChat";

    private int id;
    private String name;
    private String provider_id;
    private String type;
    private Date initial_date;
    private Date last_login;

    /**
     * last_login gets the same Date instance as initial_date, not a copy, so mutating that Date
     * through one getter also changes the other. id stays 0 and name stays null until set.
     */
    public AccountTable(String provider_id, String type, Date initial_date) {
        this.provider_id = provider_id;
        this.type = type;
        this.initial_date = initial_date;
        this.last_login = this.initial_date;
    }

    public int getId() {
        return id;
    }

    public Date getInitial_date() {
        return initial_date;
    }

    public Date getLast_login() {
        return last_login;
    }

    public String getName() {
        return name;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public String getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInitial_date(Date initial_date) {
        this.initial_date = initial_date;
    }

    public void setLast_login(Date last_login) {
        this.last_login = last_login;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
