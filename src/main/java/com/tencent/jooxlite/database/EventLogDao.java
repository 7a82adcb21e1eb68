/*
 * Describes the send cycle of queued events. getEntries picks a batch and setAsSending marks it.
 * Then deleteSending removes the batch on success, or UpdateFailed and UpdateAllFailed put it back
 * with a higher failure count.
 */
package com.tencent.jooxlite.database;

import com.tencent.jooxlite.service.logging.EventLogEntry;

import java.util.List;

/**
 * Data access for the queue of analytics events waiting to be sent.
 */
public interface EventLogDao {
    /**
     * Returns at most limit entries that have failed no more than three times, newest first.
     */
    List<EventLogEntry> getEntries(Integer limit);

    /**
     * Takes varargs, so one call can queue several entries.
     */
    long[] insert(EventLogEntry... eventLogEntry);

    void update(EventLogEntry... eventLogEntry);

    void delete(EventLogEntry eventLogEntry);

    /**
     * Marks the listed entries as being sent.
     */
    void setAsSending(List<Integer> idList);

    /**
     * Removes the entries marked as being sent, once the upload has succeeded.
     */
    void deleteSending();

    /**
     * Puts the listed entries back in the queue and counts one more failure for each.
     */
    void UpdateFailed(List<Integer> idList);

    /**
     * Puts every entry being sent back in the queue and counts one more failure for each.
     */
    void UpdateAllFailed();
}
