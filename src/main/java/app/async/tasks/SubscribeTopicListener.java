/*
 * Completion handler for a topic subscription. On success it adds the topic to the static
 * AuthManager.alreadySubscribedTopics, and on failure it leaves the topic out so it is not marked
 * subscribed. Either outcome is logged under the AuthManager tag.
 */
package app.async.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;

public final class SubscribeTopicListener implements OnCompleteListener {
    public final String topic;

    public SubscribeTopicListener(String topic) {
        this.topic = topic;
    }

    @Override
    public void onComplete(Task task) {
        String msg = "Subscribed to topic " + topic;
        if (task.isSuccessful()) {
            AuthManager.alreadySubscribedTopics.add(topic);
        } else {
            msg = "Subscribe Failed to topic" + topic;
        }
        log.d("AuthManager", msg);
    }
}
