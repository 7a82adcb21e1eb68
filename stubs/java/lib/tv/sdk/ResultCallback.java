// Stand-in for the TV cast SDK's result callback (lib.tv.sdk, a library that exists only as
// references in this code), written from its callers: one of the two is called per request.
package lib.tv.sdk;

import app.response.ApiError;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onError(ApiError error);
}
