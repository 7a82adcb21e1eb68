/*
 * Connects the generic log uploader to DeveloperLogManager's static queues and sends each batch
 * through LogFactory.sendDeveloperLog.
 */
package com.tencent.jooxlite.service.logging;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.LogFactory;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;

import java.io.IOException;
import java.util.List;

public class DeveloperLogService extends AbstractLogService<DeveloperLogEntry>  {
    @Override
    public void init() {
        // Safe to call on every start command, since initialize returns early once the lists
        // exist.
        DeveloperLogManager.initialize();
    }

    @Override
    public List<DeveloperLogEntry> getLogEntries() {
        // Entries are returned as a copy of the head of the shared queue, which markAsSent then
        // takes them out of.
        return DeveloperLogManager.getEventLogEntries();
    }

    @Override
    public void markAsSent(List<DeveloperLogEntry> logEntries) {
        // Moves the batch from the pending queue to the sending list, from which setAllFailed can
        // put it back at the front of the queue.
        DeveloperLogManager.markAsSending(logEntries);
    }

    @Override
    public void send(List<DeveloperLogEntry> logEntries, boolean compress) throws IOException, OfflineModeException, NoInternetException, ErrorList {
        new LogFactory().sendDeveloperLog(logEntries, compress);
    }

    @Override
    public void setAllFailed() {
        DeveloperLogManager.updateAllFailed();
    }

    @Override
    public void setAsSuccess() {
        // Clears the sending list; after a failure it is already empty.
        DeveloperLogManager.deleteSending();
    }
}
