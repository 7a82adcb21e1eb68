package com.tencent.jooxlite.service.logging;

import static com.tencent.jooxlite.BackgroundSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.jooxlite.BackgroundSupport;
import com.tencent.jooxlite.TestJooxLiteApplication;
import com.tencent.jooxlite.log;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stubserver.MusicApiServer;

/**
 * The event and developer log services: what the app logs is kept (Room for events, memory for
 * developer logs) and sent as NDJSON at each tick of the service's timer.
 */
@RunWith(RobolectricTestRunner.class)
public class LogServicesTest {
    private final MusicApiServer server = TestJooxLiteApplication.server;

    /** What the service's timer does at each tick. */
    private static void tick(AbstractLogService<?> service) {
        service.new LogEmitterTimer(service).run();
    }

    private static EventLogEntry row(String marker) {
        for (EventLogEntry entry : EventLogManager.getEventLogEntries()) {
            if (marker.equals(String.valueOf(entry.getData().get("query")))) return entry;
        }
        return null;
    }

    @Test
    public void eventsAreKeptThenSentGzippedToTheCollector() throws Exception {
        ServiceController<EventLogService> controller = Robolectric.buildService(EventLogService.class).create().startCommand(0, 1);
        String marker = UUID.randomUUID().toString();
        EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.SEARCH_QUERY, Collections.singletonMap("query", marker)));
        await("the event row", () -> row(marker) != null, 5000);

        tick(controller.get());
        await("the event at the collector", () -> server.events().stream().anyMatch(l -> l.contains(marker)), 5000);
        String line = server.events().stream().filter(l -> l.contains(marker)).findFirst().get();
        assertTrue(line, line.contains("\"name\":\"SearchQuery\""));
        List<MusicApiServer.Request> posts = server.received("appz/collectors/events");
        MusicApiServer.Request post = posts.get(posts.size() - 1);
        assertEquals("gzip", post.headers.get("Content-encoding"));
        assertEquals("application/x+ndjson", post.headers.get("Content-type"));
        await("the sent row deleted", () -> row(marker) == null, 5000);
        controller.destroy();
    }

    @Test
    public void developerLogsOfInfoAndAboveAreSent() throws Exception {
        ServiceController<DeveloperLogService> controller = Robolectric.buildService(DeveloperLogService.class).create().startCommand(0, 1);
        String marker = UUID.randomUUID().toString();
        log.d("LogServicesTest", "debug " + marker);
        log.w("LogServicesTest", "warning " + marker);

        tick(controller.get());
        await("the log at the collector", () -> server.logs().stream().anyMatch(l -> l.contains("warning " + marker)), 5000);
        assertTrue(server.logs().stream().noneMatch(l -> l.contains("debug " + marker)));
        controller.destroy();
    }

    @Test
    public void aFailedSendKeepsTheEventsForTheNextTick() throws Exception {
        ServiceController<EventLogService> controller = Robolectric.buildService(EventLogService.class).create().startCommand(0, 1);
        String marker = UUID.randomUUID().toString();
        EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.SEARCH_QUERY, Collections.singletonMap("query", marker)));
        await("the event row", () -> row(marker) != null, 5000);

        BackgroundSupport.remoteConfig("api_base_url", "http://127.0.0.1:9/api/v1/");
        tick(controller.get());
        await("a failure counted", () -> row(marker) != null && row(marker).getFailCount() == 1, 5000);
        assertTrue(server.events().stream().noneMatch(l -> l.contains(marker)));

        BackgroundSupport.remoteConfig("api_base_url", server.baseUrl());
        tick(controller.get());
        await("the event at the collector", () -> server.events().stream().anyMatch(l -> l.contains(marker)), 5000);
        await("the sent row deleted", () -> row(marker) == null, 5000);
        controller.destroy();
    }
}
