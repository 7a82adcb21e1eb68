/*
 * Posts captcha data as JSON through a CaptchaService created from the shared JSON:API Retrofit
 * instance, and offers a raw multi-resource fetch by url. The include list, the single url lookup
 * and the paginated url lookup all answer null without sending any request. Only post and
 * getRawByUrl reach the network.
 */
package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.body.PostCaptcha;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.CaptchaService;
import com.tencent.jooxlite.jooxnetwork.api.model.Captcha;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;

import com.github.jasminb.jsonapi.JSONAPIDocument;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CaptchaCall extends AbstractJsonApiCall<Captcha> {

    /**
     * Captcha data does not need included data
     *
     * @return null
     */
    @Override
    public ArrayList<String> getValidIncludesItems() {
        // Returns null rather than the empty list that classes such as ChartCall return.
        return null;
    }

    @Override
    public Captcha getByUrl(String url, String[] includes) {
        // Returns null for any url and includes; no request is sent.
        return null;
    }

    @Override
    public JsonApiPaginator<Captcha, AbstractJsonApiCall<Captcha>> getPaginatorByUrl(String url, String[] includes) {
        // Also returns null for every input without contacting the service.
        return null;
    }

    /**
     * Get raw response from url
     *
     * @param url full url
     * @return the raw response
     * @throws IOException i/o exception
     */
    @Override
    public JSONAPIDocument<ArrayList<Captcha>> getRawByUrl(String url) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Includes are passed as null directly, so getValidIncludes is not called here.
        return send(getService().getMultipleFromUrl(url, null));
    }

    /**
     * Post a captcha
     *
     * @param postCaptcha post captcha body request
     * @throws IOException i/o exception
     */
    public void post(PostCaptcha postCaptcha)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        // The inherited gson serialises the captcha body into JSON text for an application/json
        // request body.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                gson.toJson(postCaptcha)
        );
        // Nothing is returned; failures surface only as the exceptions sendAndCreateVoid throws.
        sendAndCreateVoid(getService().post(requestBody));
    }

    @Override
    public CaptchaService getService() {
        return Client.getJsonApiRetrofitInstance().create(CaptchaService.class);
    }
}
