/*
 * Uploads queued log entries in the background on a fixed schedule, leaving storage and transport
 * to subclasses. The first start command creates a Timer whose LogEmitterTimer launches a
 * LogEmitterTask on each tick. The task fetches a batch with getLogEntries, calls markAsSent and
 * then send, falls back to setAllFailed if either throws, and finishes with setAsSuccess. A static
 * processingLogs flag, shared by every subclass, makes a tick that arrives while a batch is still
 * in flight skip instead of overlapping.
 */
package com.tencent.jooxlite.service.logging;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class will send the log files out on an interval
 */
public abstract class AbstractLogService<T> extends Service {
    /*
    0.1 Second  = 100 Milliseconds = 100
    0.2 Second  = 200 Milliseconds = 200
    0.3 Second  = 300 Milliseconds = 300
    0.4 Second  = 400 Milliseconds = 400
    0.5 Second  = 500 Milliseconds = 500
    0.6 Second  = 600 Milliseconds = 600
    0.7 Second  = 700 Millisecond  = 700
    0.8 Second  = 800 Millisecond  = 800
    0.9 Second  = 900 Millisecond  = 900
    1.0 Second  = 1 000 Millisecond = 1 000
    60.0 Second = 1 Minutes = 60 000
    300 Second  = 5 Minutes = 300 000
     */

    public boolean allowRebind;
    /**
     * Delay in milliseconds before the first tick; with UPDATE_TIMER, ticks fall at 6 s, 66 s, 126
     * s and so on after the first start command.
     */
    private static final int START_AFTER = 6000;
    private static final int UPDATE_TIMER = 60000; // Send logs every minute

    private static Boolean processingLogs = false;
    private Timer timer;
    private static String TAG = "AbstractLogService";
    public IBinder binder;
    private boolean enableCompression = true;

    public boolean isCompressionEnabled() {
        return enableCompression;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {

    }

    @Override
    public void onDestroy() {
        log.d(TAG, "onDestroy: Destroying timer to emit log events");
        if (timer != null) timer.cancel();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return allowRebind;
    }

    public class LogEmitterTask extends AsyncTask<AbstractLogService, Void, Void> {

        @Override
        public Void doInBackground(AbstractLogService... params) {
            AbstractLogService service = params[0];
            log.v(TAG, "doInBackground: Background task to send logs.");

            // A batch still being sent from an earlier tick makes this one return at once; its
            // entries wait for a later tick.
            if (processingLogs) {
                log.v(TAG, "doInBackground: Busy processing logs.  Trying again later.");
                return null;
            }

            processingLogs = true;
            List<T> logEntries = service.getLogEntries();
            if (logEntries.size() > 0) {
                log.v(TAG, "doInBackground: GOT some entries");

                try {
                    // markAsSent runs before send, so an exception from either one lands in the
                    // catch and reaches setAllFailed.
                    service.markAsSent(logEntries);
                    service.send(logEntries, service.isCompressionEnabled());
                    log.d(TAG, "doInBackground: Sent logs");
                } catch (Exception e) { // TODO: Handle the different exceptions
                    log.e(TAG, "doInBackground: Exception when sending ", e);
                    service.setAllFailed();
                }
            } else {
                log.v(TAG, "doInBackground: No entries.");
            }

            // Runs on every path: after a successful send, after setAllFailed, and also when no
            // entries were found.
            service.setAsSuccess();
            processingLogs = false;
            return null;
        }
    }

    public class LogEmitterTimer extends TimerTask {
        public final AbstractLogService abstractLogService;

        public LogEmitterTimer(AbstractLogService abstractLogService) {
            this.abstractLogService = abstractLogService;
        }

        @Override
        public void run() {
            // Each tick starts a new AsyncTask, since one AsyncTask instance can only be executed
            // once.
            new LogEmitterTask().execute(abstractLogService);

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // TAG is static, so after this it holds the simple name of whichever subclass most
        // recently received a start command.
        TAG = this.getClass().getSimpleName();

        // Repeated start commands keep the one existing timer; only onDestroy cancels it.
        if(timer == null) {
            // Start the logging events emitter
            log.d(TAG, "onStartCommand: Created timer to emit log events");
            timer = new Timer();
            timer.scheduleAtFixedRate(new LogEmitterTimer(this), START_AFTER, UPDATE_TIMER);
        }else{
            log.d(TAG, "onStartCommand: Timer to emit log events already created");
        }

        // init runs on every start command, not only the first, so subclasses must tolerate
        // repeated calls.
        init();
        // START_STICKY asks the system to recreate the service after it is killed, and the new
        // instance creates a fresh timer.
        return START_STICKY;
    }

    public void setCompressionEnabled(boolean compressionEnabled) {
        this.enableCompression = compressionEnabled;
    }

    public abstract void init();
    public abstract List<T> getLogEntries();
    public abstract void markAsSent(List<T> logEntries);
    public abstract void send(List<T> logEntries, boolean compress) throws IOException, OfflineModeException, NoInternetException,
            ErrorList;
    public abstract void setAllFailed();
    public abstract void setAsSuccess();


}
