/*
 * Completion handler for a topic unsubscription that only logs success or failure. It does not
 * touch AuthManager.alreadySubscribedTopics or any other shared state.
 */
package app.async.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.tencent.jooxlite.log;

public final class UnsubscribeTopicListener implements OnCompleteListener {
    public final String topic;

    public UnsubscribeTopicListener(String topic) {
        this.topic = topic;
    }

    @Override
    public void onComplete(Task task) {
        String msg = "Unsubscribed to topic " + topic;
        if (!task.isSuccessful()) {
            msg = "Unsubscribe Failed to topic" + topic;
        }
        log.d("AuthManager", msg);
    }
}
