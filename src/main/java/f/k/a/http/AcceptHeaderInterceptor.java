package f.k.a.http;

import java.io.IOException;

import k.a0;
import k.c0;
import k.g0.g.f_2;
import k.u;

public final class AcceptHeaderInterceptor implements
        u {

    public static final AcceptHeaderInterceptor INSTANCE =
            new AcceptHeaderInterceptor();

    // Asks the server for JSON:API formatted responses.
    @Override
    public final c0 intercept(u.a chain) throws IOException {
        f_2 chainEntity = (f_2) chain;
        a0 request = chainEntity.f_4;
        // A copy of the request is built with the header added, and the copy goes on down the
        // chain.
        a0.a newRequest = new a0.a(request);
        newRequest.c.a("Accept", "application/vnd.api+json");
        return chainEntity.a(newRequest.a());
    }

}
