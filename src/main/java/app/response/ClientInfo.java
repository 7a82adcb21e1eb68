/*
 * Immutable value set only in the constructor; toString gives a readable form such as
 * Client(id=abc, isHost=true).
 */
package app.response;

/**
 * A party connected to a TV cast channel: its id and whether it is the TV (the host).
 */
public class ClientInfo {
    public final String id;
    public final boolean isHost;

    public ClientInfo(String id, boolean isHost) {
        this.id = id;
        this.isHost = isHost;
    }

    @Override
    public String toString() {
        return "Client(id=" + id + ", isHost=" + isHost + ")";
    }
}
