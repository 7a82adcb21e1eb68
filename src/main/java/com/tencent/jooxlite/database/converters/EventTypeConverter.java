/*
 * Converts an event type to its integer value and back for storage, passing null through unchanged
 * in each direction.
 */
package com.tencent.jooxlite.database.converters;

import com.tencent.jooxlite.service.logging.EventLogEntry;

public class EventTypeConverter {
    public static EventLogEntry.EventType fromEventType(Integer event) {
        return event == null ? null : EventLogEntry.EventType.valueOf(event);
    }

    public static Integer toEventType(EventLogEntry.EventType event) {
        return event == null ? null : event.getValue();
    }
}
