/*
 * Immutable value of one received message; toString prints all three fields, with data shown
 * through its own toString and any null field shown as "null".
 */
package app.response;

/**
 * A message received on a TV cast channel: the event name, its data and the id of the sender.
 */
public class CastMessage {
    public final String event;
    public final Object data;
    public final String from;

    public CastMessage(String event, Object data, String from) {
        this.event = event;
        this.data = data;
        this.from = from;
    }

    @Override
    public String toString() {
        return "Message(event=" + event + ", data=" + data + ", from=" + from + ")";
    }
}
