/*
 * Plain mutable row holder with one getter and setter per column. Nothing here validates values or
 * ties fields together, so the code that fills it must set displayed, active and created itself.
 */
package com.tencent.jooxlite.database.tables;

import android.net.Uri;

import java.util.Date;
import java.util.Map;

/**
 * A push message kept for the notifications inbox. The fields follow the received message and its
 * data payload; displayed and active track what the user has seen and dismissed.
 */
public class NotificationTable {

    /**
     * Row id. The primitive int stays 0 until it is set.
     */
    private int id;
    private String messageId;
    private String messageType;
    /**
     * Stored as a plain int; no range is enforced here.
     */
    private int priority;
    /**
     * The setter stores the given map itself, so later changes to that map show up here too.
     */
    private Map<String, String> data;
    /**
     * Every Date field defaults to null, and null is accepted by each setter.
     */
    private Date sentTime;
    private String body;
    private String channelId;
    private String clickAction;
    private Date eventTime;
    /**
     * A Uri rather than a String, so storing it needs a string converter such as UriConverter; the
     * same holds for link.
     */
    private Uri imageUrl;
    private String icon;
    private Uri link;
    private String sound;
    private String title;
    private String tag;
    /**
     * Both flags start false on a new object.
     */
    private boolean displayed;
    private boolean active;
    private Date created;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * Keeps the caller's map reference as it is; no copy is made.
     */
    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public Date getSentTime() {
        return sentTime;
    }

    public void setSentTime(Date sentTime) {
        this.sentTime = sentTime;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(Uri imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Uri getLink() {
        return link;
    }

    public void setLink(Uri link) {
        this.link = link;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
}
