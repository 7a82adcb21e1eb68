/*
 * Holds one developer log record: a numeric level, tag, message, optional data map, creation date
 * and device id, plus correlation and user ids that only the setters fill. Both constructors stamp
 * the date with the current time and take the device id from OsUtils.
 */
package com.tencent.jooxlite.service.logging;

import com.tencent.jooxlite.jooxnetwork.api.serializer.DeveloperLogSerializer;
import com.tencent.jooxlite.util.OsUtils;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.Map;

/**
 * Jackson writes this class to JSON through DeveloperLogSerializer instead of its default bean
 * handling.
 */
@JsonSerialize(using = DeveloperLogSerializer.class)
public class DeveloperLogEntry {

    /**
     * DeveloperLogManager drops any entry whose level is VERBOSE (200) or lower, so DEBUG and
     * VERBOSE entries are never queued.
     */
    public static final int DEBUG = 100;
    public static final int VERBOSE = 200;
    public static final int INFO = 300;
    public static final int WARNING = 400;
    public static final int ERROR = 500;
    public static final int CRITICAL = 600;
    private int level;
    private String tag;
    private String message;
    private Date date;
    private String correlationId;
    private String deviceId;
    private String userId;
    private Map<String, Object> data;

    public DeveloperLogEntry(int level, String tag, String message, Map<String, Object> data) {
        this.level = level;
        this.data = data;
        this.tag = tag;
        this.message = message;
        this.deviceId = OsUtils.getAndroidId();
        this.date = new Date();
    }

    /**
     * Leaves data null, so callers of getData must handle a missing map.
     */
    public DeveloperLogEntry(int level, String tag, String message) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.deviceId = OsUtils.getAndroidId();
        this.date = new Date();
    }

    /**
     * Null until setCorrelationId; DeveloperLogManager.log sets it along with the user id, device
     * id and a fresh date.
     */
    public String getCorrelationId() {
        return correlationId;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public Date getDate() {
        return date;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public String getTag() {
        return tag;
    }

    public String getUserId() {
        return userId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
