/*
 * Declares the storage operations for subscribed topic rows: two list queries, one keyed by a
 * string id, plus insert returning a long, update, delete and delete-all.
 */
package com.tencent.jooxlite.database;

import com.tencent.jooxlite.database.tables.SubscribedTopicTable;

import java.util.List;

public interface SubscribedTopicDao {

    List<SubscribedTopicTable> getAllVersions(String subId);

    List<SubscribedTopicTable> getAllActive();

    long insert(SubscribedTopicTable subscribedTopicTable);

    void update(SubscribedTopicTable subscribedTopicTable);

    void delete(SubscribedTopicTable subscribedTopicTable);

    void deleteAll();
}
