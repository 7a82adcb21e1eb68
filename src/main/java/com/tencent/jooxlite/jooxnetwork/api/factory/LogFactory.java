package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.calls.EventLogCall;
import com.tencent.jooxlite.jooxnetwork.api.calls.LogCall;
import com.tencent.jooxlite.jooxnetwork.api.calls.LogInterface;
import com.tencent.jooxlite.jooxnetwork.api.model.Empty;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.DeveloperLogEntry;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.util.CompressionTools;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

/**
 * Log entry factory.
 */
public class LogFactory extends AbstractJsonApiFactory<Empty> {

    private static final String TAG = "LogFactory";
    private static final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Each entry becomes one serialized line ending in a newline, so the body is
     * newline-delimited. If compression fails, including running out of memory, the data is sent
     * uncompressed instead of the send failing. Always returns null.
     */
    private <T> Iterable<?> send(List<T> data, LogInterface logCall, Boolean shouldCompress) throws IOException, OfflineModeException, NoInternetException, ErrorList {
        StringBuffer dataBuilder = new StringBuffer();

        for (T entry : data) {
            dataBuilder.append(objectMapper.writeValueAsString(entry));
            dataBuilder.append("\n");
        }

        // getBytes() uses the platform default charset.
        byte[] streamData =  dataBuilder.toString().getBytes();

        int initialSize = streamData.length;
        // Logs the whole uncompressed body at debug level, which may be large.
        log.d(TAG, "send: Uncompressed data: " + dataBuilder.toString());

        if (shouldCompress) {
            try {
                streamData = CompressionTools.getCompressed(streamData);
            } catch (Exception e) {
                shouldCompress = false;
                log.e(TAG, "send: Could not compress body", e);
            } catch (OutOfMemoryError e) {
                shouldCompress = false;
                log.e(TAG, "send: Not enough memory to compress body", e);
            }
        }

        JSONAPIDocument<Empty> response;
        // The "gzip" overload is used only when compression actually succeeded; otherwise the raw
        // bytes go out without that marker.
        if (shouldCompress) {
            response = logCall.post(streamData, "gzip");
        } else {
            response = logCall.post(streamData);
        }

        return null;
    }

    public Iterable<?> sendDeveloperLog(List<DeveloperLogEntry> data, Boolean shouldCompress) throws IOException, OfflineModeException, NoInternetException, ErrorList {
        return send(data, new LogCall(), shouldCompress);
    }

    public Iterable<?> sendEventLog(List<EventLogEntry> data, Boolean shouldCompress) throws IOException, OfflineModeException, NoInternetException, ErrorList {
        return send(data, new EventLogCall(), shouldCompress);
    }

    @Override
    public void populate(Empty object, String[] includePaths) {

    }

    /**
     * The default call is the event log call; developer logs pass a LogCall to send instead.
     */
    @Override
    public EventLogCall getCall() {
        return new EventLogCall();
    }
}
