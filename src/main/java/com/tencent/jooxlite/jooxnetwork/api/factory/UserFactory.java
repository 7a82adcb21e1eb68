/*
 * Wraps user account requests: reading the current user, registering, resending email
 * verification, requesting a password reset, reading a user's verification record and forcing a
 * profile update. Each method builds a new UserCall through getCall, or a ModUserVerificationCall
 * for verification, wraps any input in a request body, and returns or discards the result.
 * populate does nothing, so no related data is loaded for users.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.body.PostForgotPassword;
import com.tencent.jooxlite.jooxnetwork.api.body.PostNewUser;
import com.tencent.jooxlite.jooxnetwork.api.calls.ModUserVerificationCall;
import com.tencent.jooxlite.jooxnetwork.api.calls.UserCall;
import com.tencent.jooxlite.jooxnetwork.api.model.ModUserVerification;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;

import java.io.IOException;

public class UserFactory extends AbstractJsonApiFactory<User>{

    public static String API_TYPE_REGISTER = "user-registrations";
    public static final String API_TYPE_MOBILE_REGISTER = "mobile-registrations";
    public static final String API_TYPE_EMAIL_REGISTER = "email-registrations";
    public static final String API_TYPE_FORGOT_PASSWORD = "forgotten-passwords";

    private static final String TAG = "UserFactory";
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    @Override
    public UserCall getCall() {
        // A new call object per request; unlike TrackFactory there is no shared instance here.
        return new UserCall();
    }

    @Override
    public void populate(User model, String[] includes) {

    }


    public User getDetails() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Requests the current user with null includes, then passes it through the empty populate.
        User user = getCall().getMe(null);
        this.populate(user, null);
        return user;
    }

    public User create(String email, String mobileNumber, String password) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // The three values go into one registration body; the created user comes back straight
        // from the call without populate.
        PostNewUser newUser = new PostNewUser(email, mobileNumber, password);
        return getCall().create(newUser);
    }

    public void resendEmailVerification() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        getCall().resendEmailVerification();
    }

    public void forgotPassword(String email) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        PostForgotPassword postBody = new PostForgotPassword(email);
        // No result is returned; success is the absence of a thrown exception.
        getCall().forgotPassword(postBody);

    }

    public ModUserVerification getUserVerification(String userId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        // Verification uses its own call class rather than getCall, built fresh for each lookup.
        ModUserVerificationCall modUserVerificationCall = new ModUserVerificationCall();
        return modUserVerificationCall.getUserVerification(userId);
    }

    public User forceProfileUpdate() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getCall().forceProfileUpdate();
    }
}
