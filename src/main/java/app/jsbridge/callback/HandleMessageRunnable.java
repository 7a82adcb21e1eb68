/*
 * Wraps one call of handleMessage on a callable with a fixed Message. The pairing can then be
 * posted as a Runnable to another thread or handler and delivered later.
 */
package app.jsbridge.callback;

import android.os.Message;

import com.tencent.jooxlite.modinterface.callables.BaseJavascriptCallable;

public final class HandleMessageRunnable implements Runnable {
    /**
     * The callable receives the message when run() is called. The message is captured at
     * construction and is never changed.
     */
    public final BaseJavascriptCallable.BaseCallable callable;
    public final Message message;

    public HandleMessageRunnable(final BaseJavascriptCallable.BaseCallable callable, final Message message) {
        super();
        this.callable = callable;
        this.message = message;
    }

    @Override
    public void run() {this.callable.handleMessage(this.message);}
}
