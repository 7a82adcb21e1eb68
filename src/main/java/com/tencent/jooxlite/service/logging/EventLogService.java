/*
 * Connects the generic log-sending hooks of AbstractLogService to event entries: entries are read,
 * and their status updated, through the static EventLogManager, while delivery goes through a new
 * LogFactory on each send call.
 */
package com.tencent.jooxlite.service.logging;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.LogFactory;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;

import java.io.IOException;
import java.util.List;

public class EventLogService extends AbstractLogService<EventLogEntry> {
    @Override
    public void init() {

    }

    @Override
    public List<EventLogEntry> getLogEntries() {
        return EventLogManager.getEventLogEntries();
    }

    @Override
    public void markAsSent(List<EventLogEntry> entries) {
        EventLogManager.markAsSending(entries);
    }

    @Override
    public void send(List<EventLogEntry> eventLogEntries, boolean async) throws IOException, OfflineModeException, NoInternetException, ErrorList {
        new LogFactory().sendEventLog(eventLogEntries, async);
    }

    @Override
    public void setAllFailed() {
        EventLogManager.updateAllFailed();
    }

    @Override
    public void setAsSuccess() {
        EventLogManager.deleteSending();
    }
}
