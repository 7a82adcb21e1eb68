/*
 * Submits a captcha solution to the API. The call returns nothing, so success is signalled only by
 * the absence of an exception.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.body.PostCaptcha;
import com.tencent.jooxlite.jooxnetwork.api.calls.CaptchaCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Captcha;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;

import java.io.IOException;

public class CaptchaFactory extends AbstractJsonApiFactory<Captcha> {
    private static final String TAG = "CaptchaFactory";
    public static final String TYPE = "captchas";
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * The solution string is wrapped in a PostCaptcha body; any API error arrives as an ErrorList
     * exception.
     */
    public void post(String solution) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        CaptchaCall call = getCall();
        PostCaptcha body = new PostCaptcha(solution);

        call.post(body);
    }

    @Override
    public CaptchaCall getCall() {
        return new CaptchaCall();
    }

    /**
     * No relations to load for a captcha.
     */
    @Override
    public void populate(Captcha model, String[] includes) {

    }

}
