/*
 * Collects log entries in an in-memory queue and moves them in batches into a separate in-flight
 * list for a background task, which puts them back in the queue when that task reports failure or
 * is cancelled. Both lists are shared static state. log adds to messages. runTimer moves up to ten
 * entries from messages into sendingMessages. The task's callbacks then either clear
 * sendingMessages or return its entries to the queue. LogMessage stamps each entry with its
 * creation time and the application's correlation id and renders it as a small JSON object.
 */
package com.tencent.jooxlite.manager;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class LogManager {

    private static final String TAG = "LogManager";
    private static final Gson gson = new Gson();
    /**
     * Entries taken out of messages for the current send; while this list is non-empty a batch
     * counts as in flight and runTimer returns early.
     */
    private static final ArrayList<LogMessage> sendingMessages = new ArrayList<>();
    private static final ArrayList<LogMessage> messages = new ArrayList<>();
    /**
     * Interval in milliseconds: 60 * 1000 = 60000, one minute; START_AFTER holds the same value.
     */
    private static final Integer UPDATE_TIMER = 60 * 1000;
    private static final Integer START_AFTER = UPDATE_TIMER;
    private static final Integer MAX_MESSAGES_TO_SEND = 10;
    private static Timer logTimer;

    public static void destroy() {
        if (logTimer != null) {
            logTimer.cancel();
        }
    }

    /**
     * Queues one entry without a message text; nothing is sent here, the entry waits in messages
     * until runTimer takes it.
     */
    public static <T> void log(String type, String key, T data) {
        LogMessage item = new LogMessage<T>(type, key, data);
        messages.add(item);
    }

    private static void runTimer() {

        log.d(TAG, "runTimer: " + "Current queue size: " + messages.size());

        if (messages.size() == 0) log.d(TAG, "runTimer: " + "No messages.  Ignoring.");

        // Only one batch at a time, so a new batch never mixes with entries that may still be put
        // back into the queue.
        if (sendingMessages.size() != 0) {
            log.d(TAG, "runTimer: Already trying to send");
            return;
        }

        List<LogMessage> remove;

        // subList throws when the queue holds fewer than ten entries, and the catch then takes the
        // whole queue; e.g. with 4 queued, subList(0, 10) fails and subList(0, 4) is used, while
        // an empty queue gives an empty batch.
        try {
            remove = messages.subList(0, MAX_MESSAGES_TO_SEND);
        } catch (IndexOutOfBoundsException e1) {
            remove = messages.subList(0, messages.size());
        }

        // The sublist is a view backed by messages, so its entries are copied into sendingMessages
        // before removeAll drops them from the queue.
        sendingMessages.addAll(remove);
        messages.removeAll(remove);

        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            // Puts the in-flight batch back at the end of the queue for a later run, behind any
            // entries logged in the meantime, and empties the in-flight list so the next run is
            // not blocked.
            private void resetMessage() {
                messages.addAll(sendingMessages);
                sendingMessages.clear();
            }

            @Override
            public void onCancelled() {
                resetMessage();
                super.onCancelled();
            }

            @Override
            public Boolean doInBackground(Void... voids) {
                return false;
            }

            @Override
            public void onPostExecute(Boolean success) {
                // False means the batch was not delivered, so it is re-queued; true discards it.
                if (!success) {
                    resetMessage();
                } else {
                    sendingMessages.clear();
                }
                super.onPostExecute(success);
            }
        };

        task.execute();
    }

    public static void setup() {
        if (logTimer != null) log.d(TAG, "setup: timer already initialized.  Ignoring");
    }

    public static <T> void log(String type, String key, String message, T data) {
        LogMessage<T> item = new LogMessage<>(type, key, message, data);
        messages.add(item);
    }

    public static class Type {
        public static final Integer GPS = 5318008;
        public static final Integer GENERIC = 0x000000;
    }

    public static class LogMessage<T> {
        /**
         * Set when the entry is created, in milliseconds since the epoch.
         */
        private final long time = new Date().getTime();
        private final String correlationId;
        private final T data;
        private final String key;
        private String message;
        private String type;

        public LogMessage(String type, String key, T data) {
            this.key = key;
            this.data = data;
            this.correlationId = JooxLiteApplication.getCorrelationId();
        }

        public LogMessage(String type, String key, String message, T data) {
            this.key = key;
            this.message = message;
            this.data = data;
            this.correlationId = JooxLiteApplication.getCorrelationId();
        }

        /**
         * Builds JSON with key, time and value, plus message only when it is non-empty; value
         * comes from data.toString(), so data must not be null.
         */
        @Override
        public String toString() {
            final JsonObject json = new JsonObject();

            json.addProperty("key", this.key);
            json.addProperty("time", this.time);

            if (message != null && !message.isEmpty()) json.addProperty("message", message);
            json.addProperty("value", data.toString());

            return json.toString();
        }
    }

}
