/*
 * Builds login requests for several sign-in providers and sends each through a fresh AuthCall,
 * returning the resulting Auth. getInstance lazily creates one shared instance, reading the client
 * id from remote config once. Every body after that carries that id with the fixed "joox"
 * provider.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.body.PostLogin;
import com.tencent.jooxlite.jooxnetwork.api.calls.AuthCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Auth;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;

import java.io.IOException;

public class AuthFactory {
    private static final String PROVIDER = "joox";
    private static final String TAG = "AuthFactory";
    /**
     * volatile, together with the synchronized getter, makes the published instance and its client
     * id visible to all threads.
     */
    private static volatile AuthFactory authFactory = null;
    private final String clientId;

    private AuthFactory(String clientId) {
        this.clientId = clientId;
    }

    /**
     * The client id is read only on first use. Because the instance is cached and clientId is
     * final, later remote config changes are not picked up.
     */
    public static synchronized AuthFactory getInstance() {
        if (authFactory == null) {

            String clientId = RemoteConfigHelper.getString("client_id");
            authFactory = new AuthFactory(clientId);
        }

        return authFactory;
    }

    public Auth byEmail(String username, String password) throws IOException, OfflineModeException, NoInternetException, ErrorList {
        PostLogin body = new PostLogin(
                "password",
                "user",
                clientId,
                PROVIDER,
                "email",
                username + ":" + password
        );

        return getCall().auth(body);
    }

    public Auth byFacebook(String userId, String token) throws IOException, OfflineModeException, NoInternetException, ErrorList {
        String credential = userId + ":" + token;
        PostLogin body = new PostLogin(
                "password",
                "user",
                clientId,
                PROVIDER,
                "facebook",
                credential
        );

        return getCall().auth(body);
    }

    public Auth byMobile(String username, String password) throws IOException, OfflineModeException, NoInternetException, ErrorList {
        PostLogin body = new PostLogin(
                "password",
                "user",
                clientId,
                PROVIDER,
                "mobile",
                username + ":" + password
        );

        return getCall().auth(body);
    }

    public Auth byUrl(String url) throws IOException, OfflineModeException, NoInternetException, ErrorList {
        return getCall().authByUrl(url);
    }

    /**
     * WeChat sends the token alone, with no id prefix, unlike Facebook's "userId:token".
     */
    public Auth byWeChat(String token) throws IOException, OfflineModeException, NoInternetException, ErrorList {
        PostLogin body = new PostLogin(
            "password",
            "user",
            clientId,
            PROVIDER,
            "wechat",
            token
        );

        return getCall().auth(body);
    }

    public AuthCall getCall() {
        return new AuthCall();
    }
}
