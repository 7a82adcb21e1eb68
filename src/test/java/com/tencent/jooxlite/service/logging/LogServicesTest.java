/*
 * Tests the event and developer log services end to end. Helpers find the service instance the
 * splash asked the platform to start, and run one tick of its emitter timer by hand. Events are
 * tagged with a random marker so the test can find its own row in the event store and its own line
 * at the stub collector. The first test covers the whole path: log, store, tick, post, delete. The
 * second shows that a failed post keeps the row for the next tick.
 */
package com.tencent.jooxlite.service.logging;

import static com.tencent.jooxlite.BackgroundSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.jooxlite.BackgroundSupport;
import com.tencent.jooxlite.TestJooxLiteApplication;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.MusicApiServer;

/**
 * The event and developer log services the splash starts: what the app logs is kept (Room for
 * events, memory for developer logs) and sent as NDJSON at each tick of the service's timer.
 */
@RunWith(RobolectricTestRunner.class)
public class LogServicesTest {
    private final MusicApiServer server = TestJooxLiteApplication.server;

    /** Creates the service the splash started, as the platform would. */
    private static <T extends AbstractLogService<?>> T startedBySplash(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** What the service's timer does at each tick. */
    private static void tick(AbstractLogService<?> service) {
        // The timer is an inner class, so it is built on the service instance; running it directly
        // sends at once instead of waiting for the real timer.
        service.new LogEmitterTimer(service).run();
    }

    /**
     * Scans every stored event for one whose data holds this marker under "query"; null means the
     * row is not stored yet, or has already been sent and deleted.
     */
    private static EventLogEntry row(String marker) {
        for (EventLogEntry entry : EventLogManager.getEventLogEntries()) {
            if (marker.equals(String.valueOf(entry.getData().get("query")))) return entry;
        }
        return null;
    }

    private static String logEvent() throws InterruptedException {
        // A random marker keeps this event apart from rows left by other tests in the shared
        // store.
        String marker = UUID.randomUUID().toString();
        EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.SEARCH_QUERY, Collections.singletonMap("query", marker)));
        // The test waits for the row because storing happens off the calling thread.
        await("the event row", () -> row(marker) != null, 10000);
        return marker;
    }

    @Test
    public void theSplashStartsBothServicesWhichSendWhatWasLogged() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        EventLogService events = startedBySplash(EventLogService.class);
        String marker = logEvent();
        tick(events);
        await("the event at the collector", () -> server.events().stream().anyMatch(l -> l.contains(marker)), 10000);
        String line = server.events().stream().filter(l -> l.contains(marker)).findFirst().get();
        assertTrue(line, line.contains("\"name\":\"SearchQuery\""));
        List<MusicApiServer.Request> posts = server.received("appz/collectors/events");
        // The newest post to the events path is the one this tick made.
        MusicApiServer.Request post = posts.get(posts.size() - 1);
        assertEquals("gzip", post.headers.get("Content-encoding"));
        assertEquals("application/x+ndjson", post.headers.get("Content-type"));
        // A row is removed once its send succeeds, so the same event is not sent twice.
        await("the sent row deleted", () -> row(marker) == null, 10000);

        DeveloperLogService logs = startedBySplash(DeveloperLogService.class);
        log.d("LogServicesTest", "debug " + marker);
        log.w("LogServicesTest", "warning " + marker);
        tick(logs);
        await("the log at the collector", () -> server.logs().stream().anyMatch(l -> l.contains("warning " + marker)), 10000);
        // Checked only after the warning has arrived, so the debug line would have come in the
        // same batch; its absence shows debug logs are not sent.
        assertTrue(server.logs().stream().noneMatch(l -> l.contains("debug " + marker)));
    }

    @Test
    public void aFailedSendKeepsTheEventsForTheNextTick() throws Exception {
        // Started directly rather than through the splash, so no splash intents have to be
        // drained.
        EventLogService events = Robolectric.buildService(EventLogService.class).create().startCommand(0, 1).get();
        String marker = logEvent();

        // Points the API at a base URL the post fails against, so this tick's send cannot reach
        // the collector.
        BackgroundSupport.remoteConfig("api_base_url", "http://127.0.0.1:9/api/v1/");
        tick(events);
        // A failed send keeps the row and raises its fail count from 0 to 1.
        await("a failure counted", () -> row(marker) != null && row(marker).getFailCount() == 1, 10000);
        assertTrue(server.events().stream().noneMatch(l -> l.contains(marker)));

        BackgroundSupport.remoteConfig("api_base_url", server.baseUrl());
        tick(events);
        await("the event at the collector", () -> server.events().stream().anyMatch(l -> l.contains(marker)), 10000);
        await("the sent row deleted", () -> row(marker) == null, 10000);
    }
}
