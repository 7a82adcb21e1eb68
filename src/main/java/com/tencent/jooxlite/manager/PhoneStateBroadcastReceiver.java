/*
 * Pauses playback when a call starts ringing and resumes it when the phone returns to idle, by
 * sending commands to AppService through a Messenger. The first broadcast received registers a
 * call-state listener with TelephonyManager and binds to AppService; later broadcasts do nothing
 * once setup has succeeded. Messages sent before the binding completes wait in a static queue,
 * which onServiceConnected flushes. The call-state history, the playing flag and the service
 * messenger are static, so they outlive the separate receiver instances the system creates for
 * each broadcast.
 */
package com.tencent.jooxlite.manager;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.AppService;

import java.util.ArrayList;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "PhoneStateBroadcastReceiver";

    /**
     * Set only on RINGING, from MediaPlayerManager.isPlaying(), and reset to false on every IDLE,
     * so a resume is sent only for calls that began ringing while playback was on; an outgoing
     * call (IDLE then OFFHOOK) leaves it false.
     */
    private static boolean wasMediaPlayerPlaying = false;
    /**
     * Last call state seen by the listener; it starts at 0, which TelephonyManager defines as
     * CALL_STATE_IDLE.
     */
    private static int prev_state;
    public static Context mContext;
    /**
     * Holds messages built while mServiceMessenger is null; sendMessageToService creates it on
     * first use and onServiceConnected empties it after the flush.
     */
    public static ArrayList<Message> unsentMessages;
    public static boolean mSetup = false;
    public static boolean mBound = false;
    public static JooxLiteCustomPhoneStateListener customPhoneListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Setup only once
        if (!mSetup) {
            log.d(TAG, "onReceive: Setting up receiver ");
            customPhoneListener = new JooxLiteCustomPhoneStateListener();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From here on the listener, not this receiver, reacts to call-state changes; it is an
            // inner class, so its sendMessageToService calls go through the receiver instance that
            // created it.
            telephonyManager.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);

            mContext = context;
            // Try to bind, sendMessageToService method of PhoneStateBroadcastReceiver will deal with no-binding
            if (!mBound) {
                Intent appServiceIntent = new Intent(mContext, AppService.class);
                try {
                    // Bound on the application context because a receiver's own context refuses
                    // bindService; BIND_AUTO_CREATE starts AppService if it is not already
                    // running.
                    mContext.getApplicationContext().bindService(appServiceIntent, serviceConnection,
                                                                 Context.BIND_AUTO_CREATE);
                } catch (SecurityException e) {
                    log.e(TAG, "Exception when listening for phone state", e);
                    // Returning here skips setting mSetup, so the next broadcast runs the whole
                    // setup again.
                    return;
                }
            }
        }
        mSetup = true;
    }

    public static class IncomingHandler extends Handler {
        public IncomingHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    }

    /**
     * Set as replyTo on every message built by sendMessageToService, so replies from the service
     * arrive on the main looper through incomingHandler.
     */
    public final IncomingHandler incomingHandler = new IncomingHandler();
    public final Messenger mMessenger = new Messenger(incomingHandler);
    /**
     * Static, so sends from any receiver instance share one connection; it is null until
     * onServiceConnected and again after onServiceDisconnected, and while it is null sends go into
     * the queue.
     */
    private static Messenger mServiceMessenger;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            log.d(TAG, "AppService connected");
            // Only an in-process AppService.LocalBinder is accepted; with any other binder mBound
            // stays false and messages keep queuing.
            if (!(service instanceof AppService.LocalBinder)) {
                log.d(TAG, "Failed to connect AppService");
                return;
            }
            IBinder binder = ((AppService.LocalBinder) service).getBinder();
            mBound = true;
            mServiceMessenger = new Messenger(binder);
            // Sent before the queue is flushed, so this message reaches the service ahead of
            // anything queued earlier.
            sendMessageToService(1, 0, 0, null);
            if (unsentMessages != null && !unsentMessages.isEmpty()) {
                // Queued messages are sent oldest first, in the order they were queued.
                for (int i = 0; i < unsentMessages.size(); i++) {
                    try {
                        // Attempt to resend the message
                        log.d(TAG, "Attempting resend of unsent message " + unsentMessages.get(i).what);
                        mServiceMessenger.send(unsentMessages.get(i));
                    } catch (RemoteException e) {
                        log.e(TAG, "ServiceMessage error on " + unsentMessages.get(i).what + ": " +
                                                                      e.getMessage());
                    }
                }
                // Cleared whether or not each send succeeded, so a failed message is dropped, not
                // retried.
                unsentMessages.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            log.d(TAG, "AppService disconnected");
            mBound = false;
            mServiceMessenger = null;
        }
    };

    public void sendMessageToService(int what, int arg1, int arg2, Object obj) {
        // Message.obtain takes a pooled Message; the target Handler is null because a Messenger
        // delivers it, not a post to a Handler.
        Message messageToService = Message.obtain(null, what);
        messageToService.replyTo = mMessenger;
        messageToService.arg1 = arg1;
        messageToService.arg2 = arg2;
        messageToService.obj = obj;
        if (mServiceMessenger == null) {
            // Not connected to the service yet, queue the message for sending once connected
            log.w(TAG, "mServiceMessenger null add unsent message " + what);
            if (unsentMessages == null) {
                unsentMessages = new ArrayList<Message>(1);
            }
            // The queue has no cap and keeps call order, e.g. a ring and then an idle before
            // binding completes queue (19,2) and then (19,1), which are sent in that order.
            unsentMessages.add(messageToService);
        } else {
            try {
                mServiceMessenger.send(messageToService);
            } catch (RemoteException e) {
                // A failed send is logged and dropped, not queued for retry.
                log.d(TAG, "ServiceMessage error on " + what + ": " + e.getMessage());
            }
        }
    }

    public class JooxLiteCustomPhoneStateListener extends PhoneStateListener {
        private static final String TAG = "JooxLiteCustomPhoneStateListener";

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    log.d(TAG, "CALL_STATE_IDLE");
                    // The call was answered and has ended: RINGING, then OFFHOOK, then IDLE.
                    // Updating prev_state first makes the RINGING check below false, so only one
                    // resume is sent.
                    if (prev_state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        prev_state = state;
                        if (wasMediaPlayerPlaying) {
                            // Attempt to resume playing if it was playing before call
                            log.d(TAG, "onCallStateChanged: Attempting to play again");
                            sendMessageToService(19, 1, 0,
                                                 null);
                        }
                    }

                    // The call went from RINGING straight to IDLE, as when it is missed or
                    // rejected.
                    if (prev_state == TelephonyManager.CALL_STATE_RINGING) {
                        prev_state = state;
                        if (wasMediaPlayerPlaying) {
                            // Attempt to resume playing if it was playing before call
                            log.d(TAG, "onCallStateChanged: Attempting to play again");
                            sendMessageToService(19, 1, 0,
                                                 null);
                        }
                    }
                    wasMediaPlayerPlaying = false;

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    log.d(TAG, "CALL_STATE_OFFHOOK");
                    prev_state = state;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    log.d(TAG, "CALL_STATE_RINGING");
                    // Captures playback state at ring time, before the pause below, so the IDLE
                    // branch knows whether to resume.
                    wasMediaPlayerPlaying = MediaPlayerManager.isPlaying();
                    log.d(TAG, "onCallStateChanged: Playing state " + wasMediaPlayerPlaying);
                    // The prev_state check keeps a repeated RINGING report from sending a second
                    // pause.
                    if (wasMediaPlayerPlaying && prev_state != state) {
                        // Pause audio when there is incoming call
                        log.d(TAG, "onCallStateChanged: Pausing audio");
                        sendMessageToService(19, 2, 0, null);
                    }
                    prev_state = state;
                    break;
            }
        }
    }

}
