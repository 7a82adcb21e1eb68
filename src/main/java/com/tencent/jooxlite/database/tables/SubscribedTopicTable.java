/*
 * Mutable row holder for an id, a topic name and an expiry date, with no checks of its own.
 */
package com.tencent.jooxlite.database.tables;

import java.util.Date;

/**
 * A messaging topic this install is subscribed to, kept until its expires date so the
 * subscription can be renewed or dropped later. topicName is unique in the table.
 */
public class SubscribedTopicTable {

    private int id;
    private String topicName;
    /**
     * Null until set. This class never compares it with the current time.
     */
    private Date expires;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public Date getExpires() {
        return expires;
    }

    public void setExpires(Date expires) {
        this.expires = expires;
    }
}
