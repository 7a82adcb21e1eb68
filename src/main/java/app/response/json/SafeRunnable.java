/*
 * Runnable that, when run, hands its wrapped task to UiThreads.post instead of running it
 * directly.
 */
package app.response.json;

public final class SafeRunnable implements Runnable {
    public final Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiThreads.post(task);
    }
}
