/*
 * Runs a password-reset screen. The user types an email, and a text watcher marks the form
 * complete only when the text matches the platform email pattern, restyling the submit button to
 * match. A press then either shows a format error or starts SubmitTask on a worker thread.
 * SubmitTask calls the user factory's forgotPassword and, back on the UI thread, hides the loading
 * dialog and switches to the success layout or shows a failure alert. The isLoading and
 * isFormCompleted flags are shared by the watcher, the click handler and the task callbacks, and
 * each outcome is also written to the event log.
 */
package com.tencent.jooxlite.ui.resetpassword;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.ActivityResetPasswordBinding;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.UserFactory;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.loading.Loading;
import com.tencent.jooxlite.util.ActionBarUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.resetpassword.ResetAnimateRunnable;
import app.ui.resetpassword.ResetBackClickListener;
import app.ui.resetpassword.ResetCancelClickListener;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Activity used to reset password.
 */

public class ResetPasswordActivity extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;
    static final String TAG = ResetPasswordActivity.class.getSimpleName();
    public Context mContext;
    public final Loading mLoading = new Loading();
    /**
     * Set by showLoader and cleared by hideLoader; the submit click ignores presses while it is
     * true, so a second press during a running request starts no new SubmitTask.
     */
    public boolean isLoading = false;
    /**
     * Written only by textWatcher, so it stays false until the first text change and an untouched
     * field counts as incomplete.
     */
    public boolean isFormCompleted = false;
    public ActivityResetPasswordBinding binding;
    private ActionBarUtils actionBarManager;
    private Toolbar toolbar;
    public AppModel appModel;

    private final TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            isFormCompleted = !TextUtils.isEmpty(s);
            if(!Patterns.EMAIL_ADDRESS.matcher(binding.editEmail.getText()).matches()){
                isFormCompleted = false;
            }
            // The accent background with white text marks a submittable form; the main background
            // with gray text matches the initial style set at the end of onCreate.
            if(isFormCompleted){
                binding.resetPasswordButton.setBackgroundResource(R.drawable.button_accent);
                binding.resetPasswordButton.setTextColor((ContextCompat.getColor(mContext, R.color.white)));
            } else{
                binding.resetPasswordButton.setBackgroundResource(R.drawable.button_main);
                binding.resetPasswordButton.setTextColor((ContextCompat.getColor(mContext, R.color.gray)));
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after){}

        public void onTextChanged(CharSequence s, int start, int before, int count){}
    };

    /**
     * Method used to hide the loading screen
     *
     * @see Loading
     * @see #showLoader()
     */
    private void hideLoader() {
        // The flag is cleared before the attachment check, so presses work again even if the
        // dialog was never added; dismissAllowingStateLoss lets this run from a task callback
        // after the activity's state may already be saved.
        isLoading = false;
        if (mLoading.isAdded()) {
            mLoading.dismissAllowingStateLoss();
        }
    }

    /**
     * Method used to show the loading screen
     *
     * @see Loading
     * @see #hideLoader()
     */
    private void showLoader() {
        // The flag is set even when the dialog is already showing, in which case only an error is
        // logged and no second dialog is added.
        isLoading = true;
        if (!mLoading.isAdded()) {
            mLoading.show(getSupportFragmentManager(), null);
        } else {
            log.e(TAG, "loading already added");
        }
    }

    /**
     * Method used to configure activity's UI specifically when
     * an email is successfully sent to the user.
     */
    private void showSuccess() {

        // Swaps the form for the OK button, whose listener is set in onCreate; hiding the email
        // field does not clear it, so the typed address is still read for the success message.
        binding.resetPasswordButton.setVisibility(View.GONE);
        binding.editEmail.setVisibility(View.GONE);
        binding.okButton.setVisibility(View.VISIBLE);

        String message = getString(R.string.reset_password_success, String.valueOf(binding.editEmail.getText()));
        binding.resetPasswordIntro.setText(message);

        // Log password reset success
        try {
            // The anonymous object's public fields carry the email, class and method name as the
            // event payload; any Exception or Error while building or sending it is only logged,
            // so logging cannot stop the success screen from showing.
            EventLogEntry eventLogEntry = new EventLogEntry(
                    EventLogEntry.EventType.RESET_PASSWORD_SUCCESS,
                    new Object() {
                        public final String email = binding.editEmail.getText().toString();
                        public final String className = TAG;
                        public final String functionName = "showSuccess";
                    }
            );
            com.tencent.jooxlite.service.logging.EventLogManager.log(eventLogEntry);
        } catch (Exception e) {
            log.e(TAG, "Exception logging resetpw success. " + e.getMessage());
        } catch (Error e) {
            log.e(TAG, "Error logging resetpw success. " + e.getMessage());
        }

    }

    /**
     * Method called on creation of activity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created before anything else, because every later method reaches its
        // views through it.
        binding = com.tencent.jooxlite.databinding.ActivityResetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Used for the color lookups in textWatcher and below; it is set before the watcher is
        // attached, since the first text change reads it.
        mContext = getBaseContext();

        binding.backButton.setOnClickListener(new ResetBackClickListener(this));

        binding.editEmail.addTextChangedListener(textWatcher);



        binding.resetPasswordButton.setOnClickListener(view -> {
            // Every press is logged, including one that is ignored because a request is already
            // running.
            EventLogManager.log(EventLogEntry.EventType.RESET_PASSWORD, TAG);
            if (!isLoading) {
                if (!isFormCompleted) {
                    // Log password reset user incomplete action
                    showErrorMessage(R.string.alert_error_email_format);
                    try {
                        EventLogEntry eventLogEntry = new EventLogEntry(
                                EventLogEntry.EventType.RESET_PASSWORD_ERROR,
                                new Object() {
                                    public final String email = binding.editEmail.getText().toString();
                                    public final String error = getResources().getString(R.string.alert_error_email_format);
                                    public final String className = TAG;
                                }
                        );
                        com.tencent.jooxlite.service.logging.EventLogManager.log(eventLogEntry);
                    } catch (Exception e) {
                        log.e(TAG, "Exception logging resetpw inc. " + e.getMessage());
                    } catch (Error e) {
                        log.e(TAG, "Error logging resetpw inc. " + e.getMessage());
                    }

                } else {
                    // The loader and isLoading are set before the task starts, so further presses
                    // are ignored; the email is copied into a String so the worker thread never
                    // reads the view.
                    showLoader();
                    new SubmitTask(this, String.valueOf(binding.editEmail.getText())).execute();
                }
            }
        });

        binding.okButton.setOnClickListener(new ResetCancelClickListener(this));

        // Gives the button the incomplete-form style until the watcher sees the first change.
        binding.resetPasswordButton.setBackgroundResource(R.drawable.button_main);
        binding.resetPasswordButton.setTextColor((ContextCompat.getColor(mContext, R.color.gray)));
    }


    /**
     * Method ties back button in actionbar to its parent activity.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home, the toolbar's up arrow, acts like the system back key; every other item is also
        // reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return true;
    }


    /**
     * Class used to perform a submission task in a separate thread
     * from the Main/UI thread, which, in this case, sends an
     * automatic reset password email through this application's backend.
     *
     */
    public static class SubmitTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * A weak reference so a pending task does not keep a destroyed activity in memory; every
         * callback reaches the activity through getActivity.
         */
        private final WeakReference<ResetPasswordActivity> activityReference;
        private final UserFactory userFactory;
        private final String userEmail;

        public SubmitTask(ResetPasswordActivity resetPasswordActivity, String userEmail) {
            this.activityReference = new WeakReference<>(resetPasswordActivity);
            this.userEmail = userEmail;
            userFactory = new UserFactory();
        }

        private ResetPasswordActivity getActivity() {
            ResetPasswordActivity activity = activityReference.get();
            // Returns null both when the activity has been collected and when it is finishing, so
            // callbacks skip UI work in either case.
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            return activity;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // On cancellation only the loader is hidden; no message is shown or logged.
            ResetPasswordActivity activity = getActivity();
            if (activity != null) {
                activity.hideLoader();
            }
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // Returns true only when forgotPassword returns without throwing; the listed network,
            // offline and API-error exceptions are logged and become false, which onPostExecute
            // shows as a failure alert.
            try {
                userFactory.forgotPassword(userEmail);
                return true;
            } catch (IOException | NoInternetException | OfflineModeException e) {
                log.e(TAG, "Exception submit forgotpass. " + e.getMessage());
            } catch (ErrorList e) {
                log.e(TAG, "Error submit forgotpass. " + e.getMessage());
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            ResetPasswordActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // The loader is hidden first, which also clears isLoading, so the user can retry after
            // a failure.
            activity.hideLoader();
            if (!aBoolean) {
                activity.showErrorMessage(R.string.alert_error_reset_password_failed);
                // Log password reset failed
                try {
                    EventLogEntry eventLogEntry = new EventLogEntry(
                            EventLogEntry.EventType.RESET_PASSWORD_ERROR,
                            new Object() {
                                public final String email = userEmail;
                                // The text is read through the activity's resources because this
                                // static class has none of its own.
                                public final String error = activity.getResources().getString(R.string.alert_error_reset_password_failed);
                                public final String className = TAG;
                            }
                    );
                    com.tencent.jooxlite.service.logging.EventLogManager.log(eventLogEntry);
                } catch (Exception e) {
                    log.e(TAG, "Exception forgotpass showErr. " + e.getMessage());
                } catch (Error e) {
                    log.e(TAG, "Error forgotpass showErr. " + e.getMessage());
                }
            } else {
                activity.showSuccess();
            }
        }
    }

    /**
     * Method used to configure the activity's UI specifically
     * when an error occurs during request.
     *
     * @param message The message to be displayed
     */
    public void showErrorMessage(String message) {
        // The alert only appears when the container is hidden: while one alert is showing, a new
        // message neither replaces its text nor posts another timer, though it is still logged
        // below.
        View c = binding.alertContainer.getRoot();
        if (c.getVisibility() == View.GONE) {
            binding.alertContainer.alertTitle.setText(message);
            Animation animFadein = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            c.startAnimation(animFadein);
            c.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            // Passes the container and activity to ResetAnimateRunnable 3000 ms later; the
            // no-argument Handler binds to the calling thread's looper, here the UI thread, since
            // both callers run there.
            handler.postDelayed(new ResetAnimateRunnable(c, this), 3000);
        }
        // Log specific showErrorMessage(String) occurrence
        try {
            // Logging runs on every call, whether or not the alert was shown.
            EventLogEntry eventLogEntry = new EventLogEntry(
                    EventLogEntry.EventType.RESET_PASSWORD_ERROR,
                    new Object() {
                        public final String email = binding.editEmail.getText().toString();
                        public final String error = message;
                        public final String className = TAG;
                    }
            );
            com.tencent.jooxlite.service.logging.EventLogManager.log(eventLogEntry);
        } catch (Exception e) {
            log.e(TAG, "Exception logging resetpw errStr. " + e.getMessage());
        } catch (Error e) {
            log.e(TAG, "Error logging resetpw errStr. " + e.getMessage());
        }
    }

    /**
     * Overloaded method used to configure the activity's UI specifically
     * when an error occurs during request.
     * Uses string values in resources.
     *
     * @param resId The resource id of the string to be displayed
     * @see #showErrorMessage(String)
     */
    public void showErrorMessage(int resId) {
        // Resolves the resource id to text and delegates; because the String overload logs as
        // well, each call writes two RESET_PASSWORD_ERROR entries with the same text.
        String message = getResources().getString(resId);
        showErrorMessage(message);
        // Log specific showErrorMessage(int) occurrence
        try {
            EventLogEntry eventLogEntry = new EventLogEntry(
                    EventLogEntry.EventType.RESET_PASSWORD_ERROR,
                    new Object() {
                        public final String email = binding.editEmail.getText().toString();
                        public final String error = getResources().getString(resId);
                        public final String className = TAG;
                    }
            );
            com.tencent.jooxlite.service.logging.EventLogManager.log(eventLogEntry);
        } catch (Exception e) {
            log.e(TAG, "Exception logging resetpw err. " + e.getMessage());
        } catch (Error e) {
            log.e(TAG, "Error logging resetpw err. " + e.getMessage());
        }
    }

    @Override
    public AssetManager getAssets() {
        // Serves assets from the activity's current Resources instead of going through the base
        // context.
        return getResources().getAssets();
    }
}
