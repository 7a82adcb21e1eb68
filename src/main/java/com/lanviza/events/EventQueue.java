/*
 * Bounded FIFO of events shared by everything that records into a session. Every method locks the
 * queue itself, so adds from network threads and serializing for a report never see the deque
 * half-changed.
 */
package com.lanviza.events;

import org.json.JSONArray;

import java.util.ArrayDeque;

/**
 * The latest events of a session, oldest dropped first once the queue is full. Events come from
 * any thread (network events from the HTTP client's threads).
 */
public class EventQueue {
    private static final int MAX_EVENTS = 200;
    private final ArrayDeque<Event> events = new ArrayDeque<>();

    public synchronized void addEvent(Event event) {
        // With 200 events held, adding the 201st first drops the oldest, so size never exceeds
        // MAX_EVENTS.
        if (events.size() >= MAX_EVENTS) {
            events.removeFirst();
        }
        events.addLast(event);
    }

    public synchronized int size() {
        return events.size();
    }

    public synchronized JSONArray toJson() {
        JSONArray array = new JSONArray();
        for (Event event : events) {
            // Each event is serialized while the lock is held, so adds wait until the whole array
            // is built.
            array.put(event.toJson());
        }
        return array;
    }
}
