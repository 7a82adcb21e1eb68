/*
 * Declares access to notification rows: a LiveData list of active ones, lookups of one row, an
 * insert returning a long, update, delete, and two setters by id.
 */
package com.tencent.jooxlite.database;

import androidx.lifecycle.LiveData;

import com.tencent.jooxlite.database.tables.NotificationTable;

import java.util.List;

public interface NotificationDao {
    LiveData<List<NotificationTable>> getAllActive();

    NotificationTable getFirstActive();

    NotificationTable getById(long id);

    long insert(NotificationTable notification);

    void update(NotificationTable notification);

    void delete(NotificationTable notification);

    void setDisabled(long id);

    void setDisplayed(long id);
}
