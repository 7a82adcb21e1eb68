// Stand-in for AndroidAsync's AsyncHttpResponse (com.koushikdutta.async), the HTTP client the TV
// cast SDK pieces in app.response were built on (the shrunk name was f.g.a.f0.l_2; the library is
// not on the class path). Only the members the app calls.
package com.koushikdutta.async.http;

public interface AsyncHttpResponse {

    int code();

    String message();
}
