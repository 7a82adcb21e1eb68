// Stand-in for the TV cast SDK's service (lib.tv.sdk, a library that exists only as references in
// this code), written from its callers: a TV found on the network, with its name and type.
package lib.tv.sdk;

public class CastService {

    public final String name;
    public final String type;

    public CastService(String name, String type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() {
        return "CastService(name=" + name + ", type=" + type + ")";
    }
}
