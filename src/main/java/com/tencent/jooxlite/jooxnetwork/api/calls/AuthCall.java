package com.tencent.jooxlite.jooxnetwork.api.calls;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.Client;
import com.tencent.jooxlite.jooxnetwork.api.body.PostLogin;
import com.tencent.jooxlite.jooxnetwork.api.exceptions.CantRegisterAccountException;
import com.tencent.jooxlite.jooxnetwork.api.exceptions.InvalidLoginException;
import com.tencent.jooxlite.jooxnetwork.api.exceptions.MobileNumberAlreadyRegisteredException;
import com.tencent.jooxlite.jooxnetwork.api.jsonapi.AuthService;
import com.tencent.jooxlite.jooxnetwork.api.model.Auth;
import com.tencent.jooxlite.jooxnetwork.api.model.Errors;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;

import com.github.jasminb.jsonapi.exceptions.ResourceParseException;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Login calls go through the plain Retrofit instance, not the JSON:API one, so they keep their own
 * response checking instead of using AbstractJsonApiCall.
 */
public class AuthCall {

    /**
     * HTML escaping is disabled so characters such as < or = inside values are written as they
     * are.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();


    /**
     * Check if the server sent a successful response
     *
     * @param response retrofit Response raw
     * @throws IOException when the response is an error
     */
    public void assertSuccessfulResponse(Response<Auth> response) throws IOException, OfflineModeException, NoInternetException {

        // Codes 601 and 602 are not HTTP statuses; they are checked before isSuccessful so offline
        // and no-network states raise their own exceptions.
        if (response.code() == 601) {
            throw new OfflineModeException();
        } else if (response.code() == 602) {
            throw new NoInternetException();
        } else if (response.isSuccessful()) {
            return;
        }

        List<com.tencent.jooxlite.jooxnetwork.api.model.Error> errors = null;

        ObjectMapper mapper = new ObjectMapper();
        // Reads the error body as an Errors document; a body that cannot be parsed makes Jackson
        // throw, which leaves this method as that IOException.
        Errors errorsBody = mapper.readValue(response.errorBody().bytes(), Errors.class);
        if (errorsBody != null)
            errors = errorsBody.getErrors();

        // A missing or empty errors field is reported as a generic invalid response.
        if (errors == null || errors.isEmpty())
            throw new IOException("Invalid error response");

        // Only the first error is looked at, because every branch throws.
        for (com.tencent.jooxlite.jooxnetwork.api.model.Error e : errors) {
            try {
                switch (e.getCode()) {
                    case "jx:-11":
                        throw new CantRegisterAccountException();
                    case "jx:-20103":
                        throw new MobileNumberAlreadyRegisteredException();
                    case "jx:-20034":
                        throw new InvalidLoginException();
                    default:
                        throw new IOException(e.getTitle());
                }
            } catch (IOException mapped) {
                throw mapped;
            } catch (Exception eo) {
                throw new IOException("Invalid error response");
            }
        }

    }

    /**
     * Authenticate (login) with the given login body
     *
     * @param postLogin post login body request
     * @return auth
     * @throws IOException i/o exception
     */
    public Auth auth(PostLogin postLogin)
            throws IOException, OfflineModeException, NoInternetException, ErrorList {
        // The login body is sent form-encoded, using PostLogin.toString() as the encoded text.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded"), postLogin.toString()
        );
        return sendAndCreate(getService().auth(requestBody));
    }

    /**
     * Authenticate with the given url
     *
     * @param url target url
     * @return auth
     * @throws IOException i/o exception
     */
    public Auth authByUrl(String url)
            throws IOException, OfflineModeException, NoInternetException, ErrorList {
        return sendAndCreate(getService().authByUrl(url));
    }

    /**
     * Return the service for this call
     *
     * @return The auth service
     */
    public AuthService getService() {
        return Client.getRetrofitInstance().create(AuthService.class);
    }

    /**
     * Send the call and return the response body
     *
     * @param call the raw Call
     * @return the mapped response
     * @throws IOException i/o exception
     */
    public Auth sendAndCreate(Call<Auth> call)
            throws IOException, ErrorList, OfflineModeException,
            NoInternetException {
        Response<Auth> response;

        // A ResourceParseException raised while executing or checking is rethrown as an IOException
        // carrying its message.
        try {
            response = call.execute();
            // fetch errors
            assertSuccessfulResponse(response);
        } catch (ResourceParseException e) {
            throw new IOException(e.getMessage());
        }

        // Reached only after assertSuccessfulResponse passed; the body may still be null if the
        // server sent none.
        return response.body();
    }
}
