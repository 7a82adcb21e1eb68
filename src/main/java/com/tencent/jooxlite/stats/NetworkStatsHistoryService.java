/*
 * Tracks the app's cumulative network traffic on a timer, saves per-interval usage through
 * NetworkStatsFactory, and warns the user once per month when usage nears or passes a configured
 * data limit. Start, stop and notify requests arrive as intent actions or Messenger messages, and
 * all of them are handled by IncomingHandler on one background HandlerThread. start creates a
 * session and a Timer; each tick calls storeStats, which advances the shared previousNetworkStats
 * snapshot, and then checkLimit, which compares that snapshot with the limit. The "PreferJooxLite"
 * keys DATA_LIMIT_DATE and OVER_DATA_LIMIT record which warning was given in which month, and
 * notifyLimit reads them to choose between an in-app dialog and a system notification.
 */
package com.tencent.jooxlite.stats;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.NetworkStatsFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.NetworkStats;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.NetworkStatsSession;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.stats.valueobject.NetworkStatsValueObject;
import com.tencent.jooxlite.ui.network.DataLimitDialogActivity;
import com.tencent.jooxlite.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkStatsHistoryService extends Service {

    /**
     * Intent actions accepted by onStartCommand; each maps to the TOPIC_ message with the same
     * purpose.
     */
    public static final String ACTION_START_SERVICE = "start";
    public static final String ACTION_STOP_SERVICE = "stop";
    public static final String ACTION_NOTIFY_LIMIT = "notify";
    public static final String ACTION_NOTIFY_LIMIT_NEARBY = "notify_nearby";

    /**
     * Message.what codes handled by IncomingHandler; TOPIC_STOP's value is also the floor for
     * startId in onCreate.
     */
    public static final int TOPIC_START = 1;
    public static final int TOPIC_STOP = 2;
    public static final int TOPIC_NOTIFY_LIMIT = 3;
    public static final int TOPIC_NOTIFY_NEARBY = 4;

    private static final String TAG = "NetworkStatsHistoryServ";
    /**
     * Initial timer delay in ms; zero runs the first tick at once.
     */
    private static final int START_AFTER = 0;

    public int startId;
    /**
     * Reset to zero on every storeStats call.
     */
    public static long sDownloadedSinceLastSync = 0;

    /**
     * These are static, so the timer, session and baseline snapshot are shared by every instance
     * of this service in the process; start checks timer for null before creating another.
     */
    private static Timer timer;
    private static NetworkStatsSession networkStatsSession;
    /**
     * Cumulative counters from the last successful read; null until the first storeStats, which
     * then records only a baseline.
     */
    private static NetworkStatsValueObject previousNetworkStats = null;
    /**
     * Decremented for each background notification, so every PendingIntent gets its own request
     * code: 0, -1, -2 and so on.
     */
    private int lastPendingIntentCode = 0;

    private final IBinder binder = new LocalBinder();
    public Messenger mMessenger;

    /**
     * Runs on the HandlerThread created in onCreate, so requests are handled one at a time in
     * arrival order.
     */
    public class IncomingHandler extends Handler {
        public IncomingHandler(Looper looper) { super(looper); }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TOPIC_START:
                    start();
                    break;
                case TOPIC_STOP:
                    stop();
                    break;
                // The marker is written first so that notifyLimit sees 100 or 50 and does not
                // return early; storeStats in between refreshes the stored totals.
                case TOPIC_NOTIFY_LIMIT:
                    writeLimit(100);
                    storeStats();
                    notifyLimit();
                    break;
                case TOPIC_NOTIFY_NEARBY:
                    writeLimit(50);
                    storeStats();
                    notifyLimit();
                    break;
                default:
                    log.d(TAG, "Uncaught message");
            }
        }
    }

    public NetworkStatsHistoryService() { }

    /**
     * Lets a bound client reach the instance directly, or get the Messenger binder to post TOPIC_
     * messages.
     */
    public class LocalBinder extends Binder {
        public NetworkStatsHistoryService getService() {
            log.d(TAG, "getService");
            return NetworkStatsHistoryService.this;
        }

        public IBinder getBinder() {
            // Valid only after onCreate has created mMessenger.
            return mMessenger.getBinder();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        log.d(TAG, "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log.d(TAG, "onCreate");
        // Messages run on this thread at background priority, not on the main thread.
        HandlerThread thread = new HandlerThread("NetworkStatsHistoryServiceHandlerThread",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        Looper looper = thread.getLooper();
        mMessenger = new Messenger(new IncomingHandler(looper));
        if(startId < TOPIC_STOP) {
            startId = TOPIC_STOP;
        }
    }

    @Override
    public void onDestroy() {
        log.d(TAG, "onDestroy");
        super.onDestroy();
        // The stop request is queued to the handler thread, so the timer is cancelled and the
        // final stats are stored after onDestroy returns.
        sendMessageToSelf(TOPIC_STOP, null);
        stopSelf(startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        log.d(TAG, "onStartCommand");
        this.startId = startId;

        // START_STICKY lets the system restart the service with a null intent; that case and a
        // null action do nothing.
        if(intent != null) {
            String action = intent.getAction();
            if(action != null) {
                switch (action) {
                    case NetworkStatsHistoryService.ACTION_STOP_SERVICE:
                        log.d(TAG, "Intent Stop Action");
                        sendMessageToSelf(TOPIC_STOP, null);
                        break;
                    case NetworkStatsHistoryService.ACTION_START_SERVICE:
                        log.d(TAG, "Intent Start Action");
                        sendMessageToSelf(TOPIC_START, null);
                        break;
                    case NetworkStatsHistoryService.ACTION_NOTIFY_LIMIT_NEARBY:
                        log.d(TAG, "Intent Notify Limit Nearby");
                        // The extras travel as msg.obj, but handleMessage does not read them.
                        sendMessageToSelf(TOPIC_NOTIFY_NEARBY, intent.getExtras());
                        break;
                    case NetworkStatsHistoryService.ACTION_NOTIFY_LIMIT:
                        log.d(TAG, "Intent Notify Limit Nearby");
                        sendMessageToSelf(TOPIC_NOTIFY_LIMIT, intent.getExtras());
                        break;
                    default:
                        log.e(TAG, "Intent uncaught: " + action);
                        break;
                }
            }
        }

        return START_STICKY;
    }

    private void sendMessageToSelf(int message, Object object) {

        // The Message has no target handler of its own; Messenger.send delivers it to
        // IncomingHandler. A RemoteException is only logged, and the request is dropped.
        Message _message = Message.obtain(null, message, object);
        try {
            mMessenger.send(_message);
        } catch (RemoteException e) {
            log.e(TAG, "Error sending self message: " + e.getMessage());
        }
    }

    public void start() {
        log.d(TAG, "Starting network timer service");

        // A non-null timer means ticks are already running, so a repeated start is ignored.
        if(timer == null) {
            // Session creation and timer setup run on the AsyncTask thread pool rather than on the
            // handler thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    networkStatsSession = new NetworkStatsFactory().createSession();

                    log.d(TAG, "start: Creating network stats timer");
                    timer = new Timer();
                    // Each tick first saves the interval's usage and then checks the limit against
                    // the snapshot it just stored. The period comes from getUpdateTimer when the
                    // task is scheduled.
                    timer.schedule(new TimerTask() {
                        public void run() {
                            storeStats();
                            checkLimit();

                            try {
                                TimerTask task = (TimerTask) this.clone();
                                timer.schedule(task, START_AFTER, getUpdateTimer());
                            } catch (CloneNotSupportedException ignored) {
                            }
                        }
                    }, START_AFTER, getUpdateTimer());
                }
            });
        }
        else {
            log.d(TAG, "start: Timer already started");
        }
    }

    /**
     * Cancelling stops future ticks, and a last storeStats records usage since the previous tick.
     * Resetting timer to null lets a later start create a new timer and session.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            storeStats();
        }
        timer = null;
    }

    private void storeStats() {
        sDownloadedSinceLastSync = 0;
        try {
            // The counters are cumulative, so an interval's usage is the difference from the
            // previous snapshot: a previous rx of 1,000 and a latest rx of 4,500 give deltaRx
            // 3,500.
            NetworkStatsValueObject networkStatsValueObject = NetworkStatsHelper.getLatestNetworkStats();
            if(previousNetworkStats != null) {
                long deltaRx = networkStatsValueObject.getRxBytes() - previousNetworkStats.getRxBytes();
                long deltaTx = networkStatsValueObject.getTxBytes() - previousNetworkStats.getTxBytes();
                long deltaTotal = networkStatsValueObject.getTotalBytes() - previousNetworkStats.getTotalBytes();
                // Two-digit month, for example "03".
                String month = (String) DateFormat.format("MM", new Date());

                NetworkStats networkStats = new NetworkStats();
                networkStats.setDeltaRx(deltaRx);
                networkStats.setDeltaTx(deltaTx);
                networkStats.setDeltaTotal(deltaTotal);
                networkStats.setTotalRx(networkStatsValueObject.getRxBytes());
                networkStats.setTotalTx(networkStatsValueObject.getTxBytes());
                networkStats.setTotal(networkStatsValueObject.getTotalBytes());
                networkStats.setMonth(month);
                networkStats.setTimestamp(new Date());
                networkStats.setNetworkStatsSession(networkStatsSession);

                new NetworkStatsFactory().insert(networkStats);
            }
            // Updated even on the first call, when nothing is inserted, so the next call has a
            // baseline. If the read or the insert throws, the old snapshot stays, and the next
            // delta covers both intervals.
            previousNetworkStats = networkStatsValueObject;
        } catch (Exception e) {
            log.e(TAG, "storeStats: Could not get network stats ", e);
        }
    }

    /**
     * Stores the current year and month as yyyyMM together with the warning level (100 for over,
     * 50 for near); checkLimit and notifyLimit read the same keys.
     */
    private void writeLimit(int limit) {
        SharedPreferences.Editor editor = getSharedPreferences(
                "PreferJooxLite", Context.MODE_PRIVATE).edit();
        String date_key = "DATA_LIMIT_DATE";
        String dateString = new SimpleDateFormat("yyyyMM", Locale.ENGLISH).format(
                new Date().getTime()
        );
        editor.putString(date_key, dateString);
        editor.putInt("OVER_DATA_LIMIT", limit);
        editor.apply();
    }

    private void checkLimit() {
        // Without a snapshot there is no usage total to compare.
        if(previousNetworkStats == null)
            return;

        SharedPreferences preferences = getSharedPreferences(
                "PreferJooxLite", Context.MODE_PRIVATE);
        String limitMbString = preferences.getString("SETTINGS_DATA_LIMIT",
                getString(R.string.limit_250));
        int limitMbInt = NetworkStatsHelper.getMbForLimit(limitMbString);
        // Uses decimal megabytes: a 250 MB setting gives 250,000,000 bytes and a near-limit
        // threshold at 85%, which is 212,500,000 bytes.
        long limitLong = limitMbInt * 1000000L;
        long nearByLimitLong = (long) (limitLong * .85);

        boolean alreadyNotified = false;
        String currentDateString = new SimpleDateFormat("yyyyMM", Locale.ENGLISH).format(
                new Date().getTime()
        );
        String notifiedDateString = preferences.getString("DATA_LIMIT_DATE", "");

        int notifiedLimit = preferences.getInt("OVER_DATA_LIMIT", -1);

        long totalBytes = previousNetworkStats.getTotalBytes();

        // A marker of 200 for the current month silences all warnings. A marker from an earlier
        // month never matches the current date, so warnings start again each month.
        if (currentDateString.equals(notifiedDateString) && notifiedLimit == 200) {
            alreadyNotified = true;
        }

        if (alreadyNotified == true) { // Already Notified
            Log.d(TAG, "checkLimit: Already notified");
        } else if (totalBytes > nearByLimitLong && totalBytes < limitLong) {
            Log.d(TAG, "checkLimit: User nearby data limit");

            // Only a near-limit marker from this month stops a repeat; with a marker of 100 from
            // this month, a total in this range warns again and replaces the marker with 50.
            if (currentDateString.equals(notifiedDateString) && notifiedLimit == 50) {
                Log.d(TAG, "checkLimit: Already notified");

            } else {
                Log.d(TAG, "checkLimit: Notifying user that they're close to their data limit");
                SharedPreferences.Editor editor = preferences.edit();
                // The marker is written together with the current month, so the month check above
                // matches on later ticks in the same month.
                editor.putString("DATA_LIMIT_DATE", currentDateString);
                editor.putInt("OVER_DATA_LIMIT", 50);
                editor.apply();
                notifyLimit();
            }
        } else if (currentDateString.equals(notifiedDateString) && notifiedLimit == 100) {
            Log.d(TAG, "checkLimit: User over limit, but already notified");

        } else if (totalBytes > limitLong) {
            Log.d(TAG, "checkLimit: User over limit, notifying");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("DATA_LIMIT_DATE", currentDateString);
            editor.putInt("OVER_DATA_LIMIT", 100);
            editor.apply();
            notifyLimit();
        }

    }

    /**
     * Shows the warning named by the stored marker: 50 means near the limit and 100 means over it.
     */
    private void notifyLimit() {

        SharedPreferences preferences = getSharedPreferences(
                "PreferJooxLite", Context.MODE_PRIVATE);
        int overLimitSettingInt = preferences.getInt(
                "OVER_DATA_LIMIT",
                -1
        );

        if(overLimitSettingInt != 100 && overLimitSettingInt != 50) { // Haven't checked yet
            return;
        }

        // Warnings appear only while the device is on mobile data; the stored marker is left as it
        // is.
        if(!NetworkUtils.isOnMobileData()) { // Don't Notify
            return;
        }

        JooxLiteApplication application = (JooxLiteApplication) getApplication();

        // In the foreground the user gets DataLimitDialogActivity; otherwise a system notification
        // opens MainActivity.
        if (JooxLiteApplication.isForeground) {
            showDataLimitDialog(overLimitSettingInt);

        } else {

            Context context = getApplicationContext();
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // A new request code per call keeps FLAG_CANCEL_CURRENT from matching and cancelling
            // the PendingIntents of earlier notifications.
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    lastPendingIntentCode--, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            String remoteViewText = getResources().getString(R.string.monthly_data_limit_reached);
            if(overLimitSettingInt == 50) {
                remoteViewText = getResources().getString(R.string.monthly_data_limit_approaching);
                log.d(TAG, "Start Notification (near-limit)");
            } else {
                log.d(TAG, "Start Notification (over-limit)");
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "NetworkServiceChannel");
            builder.setSmallIcon(R.drawable.notification_logo);
            builder.setTicker(remoteViewText);
            builder.setContentTitle(getResources().getString(R.string.data_limit_warning));
            builder.setContentText(remoteViewText);
            builder.setContentIntent(contentIntent);
            builder.setAutoCancel(true);

            Notification notification = builder.build();

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // The id is the clock truncated to int, so each warning is posted as a separate
            // notification instead of replacing the last one.
            notificationManager.notify((int) System.currentTimeMillis(), notification);
        }
    }

    /**
     * Tick period in ms: 15,000 while the app is in the foreground and 60,000 otherwise, read when
     * a task is scheduled.
     */
    public static int getUpdateTimer() {
        if(JooxLiteApplication.isForeground) {
            return 15 * 1000;
        }
        else {
            return 60 * 1000;
        }
    }

    public void showDataLimitDialog(int overLimitSettingInt) {
        // 200 is the marker that silences warnings, so no dialog is shown for it.
        if(overLimitSettingInt == 200)
        {
            return;
        }
        Intent dialogIntent = new Intent(this, DataLimitDialogActivity.class);
        dialogIntent.putExtra("limit_type", overLimitSettingInt);
        // NEW_TASK is required because the activity is started from the application context,
        // outside any activity task.
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        JooxLiteApplication application = (JooxLiteApplication) getApplication();
        try {
            Log.d(TAG, "showDataLimitDialog: Start DataLimitDialogActivity (" + overLimitSettingInt + ")");
            // If the launch fails, the error is logged and no notification is posted in its place.
            application.startActivity(dialogIntent);
        } catch (Exception e) {
            Log.e(TAG, "showDataLimitDialog: Unable to start DataLimitDialogActivity (" + overLimitSettingInt + "): " + e.getMessage());
        }
    }

}
