// Stand-in for the TV cast SDK's client (lib.tv.sdk, a library that exists only as references in
// this code), written from its callers: a connected party of a cast application.
package lib.tv.sdk;

public class CastClient {

    private final String id;

    public CastClient(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CastClient(id=" + id + ")";
    }
}
