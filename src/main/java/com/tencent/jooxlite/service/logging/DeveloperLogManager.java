package com.tencent.jooxlite.service.logging;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.util.OsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Static holder for developer log entries; entries is the pending queue and sending holds the
 * batch in flight.
 */
public class DeveloperLogManager {
    private static final String TAG = "DeveloperLogManager";

    private static Boolean isInitialized = false;
    private static final Integer MAX_ENTRIES = 50;

    private static String userId;
    private static List<DeveloperLogEntry> entries;
    private static List<DeveloperLogEntry> sending;
    /**
     * Always true, so the check in log never returns early.
     */
    private static final Boolean enabled = true;

    /**
     * Throws NullPointerException if initialize has not run.
     */
    public static void deleteSending() {
        log.v(TAG, "deleteSending: ");
        sending.clear();
    }

    public static List<DeveloperLogEntry> getEventLogEntries() {
        log.v(TAG, "getEventLogEntries: ");

        // Returns a copy of at most 50 entries; for 120 queued entries, items 0 to 49 are returned
        // and the remaining 70 wait for later ticks. A copy, because markAsSending removes the
        // batch from entries before it is sent.
        synchronized (entries) {
            if(entries.size() > MAX_ENTRIES) {
                return new ArrayList<>(entries.subList(0, MAX_ENTRIES));
            }

            return new ArrayList<>(entries);
        }
    }

    public static void initialize() {
        // Not synchronized; two threads calling first at once can each create new lists.
        if(isInitialized) return;

        entries = Collections.synchronizedList(new ArrayList<DeveloperLogEntry>());
        sending = Collections.synchronizedList(new ArrayList<DeveloperLogEntry>());

        isInitialized = true;
    }

    public static void log(DeveloperLogEntry logEntry) {
        initialize();

        if (!enabled) {
            return;
        }

        // DEBUG and VERBOSE entries are dropped; INFO and above continue.
        if (logEntry.getLevel() <= DeveloperLogEntry.VERBOSE) {
            return;
        }

        logEntry.setDate(new Date());
        logEntry.setCorrelationId(JooxLiteApplication.getCorrelationId());
        logEntry.setDeviceId(OsUtils.getAndroidId());
        // Entry fields are stamped here, then the entry joins the queue DeveloperLogService
        // uploads.
        logEntry.setUserId(userId);
        entries.add(logEntry);
    }

    public static void markAsSending(List<DeveloperLogEntry> sendingData) {
        log.d(TAG, "markAsSending: ");
        // Must add to sending before removing from entries, so the batch is never in neither list.
        sending.addAll(sendingData);
        // removeAll drops every equal entry, including duplicates beyond the batch.
        entries.removeAll(sendingData);
    }

    public static void setUserId(String userId) {
        log.v(TAG, "setUserId: UserId set as " + userId);
        DeveloperLogManager.userId = userId;
    }

    public static void updateAllFailed() {
        log.d(TAG, "updateAllFailed: ");

        // Put the sending items back in to the queue to retry
        entries.addAll(0, sending);
        sending.clear();

        // TODO: This should have a max amount of retries so that it does not overwhelm the service
        // TODO: Should this also have a limit of a certain amount of log items?
    }

    /**
     * Only logs; statuses is not used.
     */
    public static void updateFailed(ArrayList<Integer> statuses) {
        log.d(TAG, "updateFailed: ");
    }
}
