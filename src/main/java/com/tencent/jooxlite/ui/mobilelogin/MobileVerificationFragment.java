/*
 * Verifies a six-character code sent to the number held in MobileLoginData and signs the user in
 * with it. On start the screen shows the number, posts a code request on a background thread and
 * runs a 180-second countdown on the next button. Six single-character fields move focus forward
 * on entry and back on deletion. Filling the sixth field runs validate, which joins the code into
 * MobileLoginData and calls AuthManager.auth. The auth callback hands its result to the UI thread
 * through runOnUIThread. Success logs events and restarts into MarketingActivity on a cleared
 * task, while failure shows the error and re-enables retry.
 */
package com.tencent.jooxlite.ui.mobilelogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.appsflyer.AppsFlyerLib;
import com.tencent.jooxlite.MarketingActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentMobileVerificationBinding;
import com.tencent.jooxlite.interfaces.MobileLoginCallbackListener;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.manager.FacebookLogManager;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;

import app.util.StringHelper;
import app.ui.mobilelogin.listeners.CaptchaPostRunnable;
import app.ui.mobilelogin.listeners.PhoneNumberCaptchaRunnable;
import app.ui.mobilelogin.listeners.VerificationClearClickListener;

import java.util.HashMap;

public class MobileVerificationFragment extends Fragment {
    private static final String TAG = "MobileVerificationFrag";

    public FragmentMobileVerificationBinding binding;
    /**
     * Decides whether success is logged as a completed registration or as a login.
     */
    private boolean isSigningUp;
    public MobileLoginData mobileLoginData;

    /**
     * Holds the host activity's launching intent, which is reused on success so its extras carry
     * over to the next screen.
     */
    public Intent originalIntent;

    /**
     * Cancelled on a resend click, in validate and in loginMobile.
     */
    public CountDownTimer timer;

    public Handler handler;
    /**
     * Both values are in seconds and are multiplied by 1000 when the timer is built, giving 180000
     * ms total with 1000 ms ticks.
     */
    public final long totalSeconds = 180;
    public final long intervalSeconds = 1;

    /**
     * Written by the auth failure callback before it posts to the UI thread, then read by
     * onMobileFailure.
     */
    public String errorMessage;

    public MobileLoginCallbackListener listener;

    /**
     * Like the other mobile screens, this sets plain fields, so the flag stays false and the data
     * stays null on any instance not built here.
     */
    public static MobileVerificationFragment newInstance(MobileLoginData mobileLoginData, MobileLoginCallbackListener tracker, boolean isSigningUp) {
        MobileVerificationFragment fragment = new MobileVerificationFragment();
        fragment.listener = tracker;
        fragment.mobileLoginData = mobileLoginData;
        fragment.isSigningUp = isSigningUp;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentMobileVerificationBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper, so anything posted to it runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        log.d(TAG, "onActivityCreated");

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            this.originalIntent = intent;
        }

        // With no login data there is no number to verify, so the flow steps back and none of the
        // screen is wired.
        if (mobileLoginData == null) {
            if (this.listener != null) {
                this.listener.back();
            }
            return;
        }

        this.binding.mobileLoginEnterMessage.setText(getResources().getString(R.string.mobile_login_verifcation_message) + " " + mobileLoginData.getCountryCodeAndMobileNumber());

        // The code request runs off the UI thread and is sent once each time onActivityCreated
        // runs.
        Thread captchaThread = new Thread(new CaptchaPostRunnable(this));
        captchaThread.start();

        this.timer = new CountDownTimer(totalSeconds * 1000, intervalSeconds * 1000) {
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                try {

                    // Integer division drops the remainder, so 179500 ms left shows as "179",
                    // giving the retry label followed by " (179)".
                    String secondsStr = millisUntilFinished / 1000 + "";
                    String resendText = getResources().getString(R.string.mobile_login_retry) + " (" + secondsStr + ")";
                    binding.btnNext.setText(resendText);

                } catch (Exception e) {
                    StringHelper.logException(e, StringHelper.builderOf("Exception countdown tick. "), TAG);
                }
            }

            public void onFinish() {
                log.d(TAG, "Time is up!");
            }
        }.start();

        this.binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown stops before a new code request starts on its own thread.
                timer.cancel();
                
                Thread captchaThread = new Thread(new PhoneNumberCaptchaRunnable(MobileVerificationFragment.this));
                captchaThread.start();
            }
        });
        
        this.binding.backButton.setOnClickListener(new VerificationClearClickListener(this));

        // In each field, afterTextChanged at length 1 moves focus to the next field, and
        // beforeTextChanged with after < count (a deletion) moves focus back one field.
        this.binding.txtOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The first field has no earlier field, so a deletion keeps focus and the cursor
                // in it.
                if (after < count) {
                    binding.txtOne.requestFocus();
                    binding.txtOne.setCursorVisible(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    binding.txtOne.clearFocus();
                    binding.txtTwo.requestFocus();
                    binding.txtTwo.setCursorVisible(true);
                }
            }
        });

        this.binding.txtTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (after < count) {
                    binding.txtTwo.clearFocus();
                    // The earlier field is re-enabled because validate disables the fields once a
                    // full code is submitted.
                    binding.txtOne.setEnabled(true);
                    binding.txtOne.requestFocus();
                    binding.txtOne.setCursorVisible(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    binding.txtTwo.clearFocus();
                    binding.txtThree.requestFocus();
                    binding.txtThree.setCursorVisible(true);
                }
            }
        });

        this.binding.txtThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (after < count) {
                    binding.txtThree.clearFocus();
                    binding.txtTwo.setEnabled(true);
                    binding.txtTwo.requestFocus();
                    binding.txtTwo.setCursorVisible(true);
                }

                // From the third field on, beforeTextChanged runs on every edit and not only on
                // deletions, so any change hides a shown verification error.
                clearValidation();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    binding.txtThree.clearFocus();
                    // The fourth field is enabled explicitly before it takes focus.
                    binding.txtFour.setEnabled(true);
                    binding.txtFour.requestFocus();
                    binding.txtFour.setCursorVisible(true);
                }
            }
        });

        this.binding.txtFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (after < count) {
                    binding.txtFour.clearFocus();
                    binding.txtThree.setEnabled(true);
                    binding.txtThree.requestFocus();
                    binding.txtThree.setCursorVisible(true);
                }

                clearValidation();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    binding.txtFour.clearFocus();
                    binding.txtFive.requestFocus();
                    binding.txtFive.setCursorVisible(true);
                }
            }
        });

        this.binding.txtFive.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (after < count) {
                    binding.txtFive.clearFocus();
                    binding.txtFour.setEnabled(true);
                    binding.txtFour.requestFocus();
                    binding.txtFour.setCursorVisible(true);
                }

                clearValidation();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    binding.txtFive.clearFocus();
                    binding.txtSix.requestFocus();
                    binding.txtSix.setCursorVisible(true);
                }
            }
        });

        this.binding.txtSix.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (after < count) {
                    binding.txtSix.clearFocus();
                    binding.txtFive.setEnabled(true);
                    binding.txtFive.requestFocus();
                    binding.txtFive.setCursorVisible(true);
                }

                clearValidation();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    // The last field submits the code instead of moving focus.
                    validate();
                }
            }
        });

    }

    public void clearValidation() {
        this.binding.tvVerificationError.setText("");
        // INVISIBLE keeps the error view's space in the layout, so the code fields do not shift
        // when it hides.
        this.binding.tvVerificationError.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads all six fields and either reports that one is empty or submits their joined text as
     * the code.
     */
    public void validate() {
        String textOne = binding.txtOne.getText().toString();
        String TextTwo = binding.txtTwo.getText().toString();
        String TextThree = binding.txtThree.getText().toString();
        String txtFour = binding.txtFour.getText().toString();
        String txtFive = binding.txtFive.getText().toString();
        String txtSix = binding.txtSix.getText().toString();

        // If any field is empty, only the error text is set and nothing is sent.
        if (TextUtils.isEmpty(textOne) ||
                TextUtils.isEmpty(TextTwo) ||
                TextUtils.isEmpty(TextThree) ||
                TextUtils.isEmpty(txtFour) ||
                TextUtils.isEmpty(txtFive) ||
                TextUtils.isEmpty(txtSix)) {
            binding.tvVerificationError.setText("Error");
        } else {
            // Fields holding "1", "2", "3", "4", "5", "6" in order give "123456".
            String finalCode = textOne + TextTwo + TextThree + txtFour + txtFive + txtSix;
            timer.cancel();
            this.mobileLoginData.setCaptcha(finalCode);

            // The first five fields are locked while the request is in flight; the back-deletion
            // handlers above re-enable them.
            binding.txtOne.setEnabled(false);
            binding.txtTwo.setEnabled(false);
            binding.txtThree.setEnabled(false);
            binding.txtFour.setEnabled(false);
            binding.txtFive.setEnabled(false);

            // The phone number is the one the number screen stored in the shared data.
            loginMobile(this.mobileLoginData.getPhoneNumber(), this.mobileLoginData.getCaptcha());
        }
    }


    /**
     * Stops the countdown, shows a disabled loading button and starts the auth request. The
     * callback may arrive off the main thread, so every UI change goes through runOnUIThread.
     */
    private void loginMobile(String phoneNumber, String verificationCode) {
        this.timer.cancel();

        this.binding.btnNext.setEnabled(false);
        this.binding.btnNext.setText(R.string.loading);

        AuthManager authManager = AuthManager.getInstance();
        authManager.auth(new AuthManager.Mobile(phoneNumber, verificationCode), new AuthManager.AuthRequestCallback() {
            @Override
            public void onSuccess(User user) {
                // A successful call that yields a null user is still treated as a failure.
                if (user != null) {

                    // Analytics errors are caught so they cannot stop the event log or the move to
                    // the next screen.
                    try {
                        if (isSigningUp) {
                            // after sign up
                            AppsFlyerLib.getInstance().logEvent(getContext(), "af_complete_registration", new HashMap<>());
                        } else {
                            // after login
                            AppsFlyerLib.getInstance().logEvent(getContext(), "af_login", new HashMap<>());
                        }

                        // after login or register
                        FacebookLogManager.logEvent(getContext(), "LoginAndRegisterMobile");
                        AppsFlyerLib.getInstance().logEvent(getContext(), "af_custom_login_and_register", new HashMap<>());
                    } catch (Exception e) {
                        log.e(TAG, StringHelper.builderOf("Exception logging login onSuccess. ").append(e.getMessage()).toString(), e);
                    }

                    // Each payload is an anonymous Object whose public final fields carry the
                    // entry's data.
                    EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_AND_REGISTER_MOBILE, new Object() {
                            public final String className = TAG;
                    }));
                    // The user and login method are set before the typed event is logged at 601.
                    EventLogManager.setUser(user);
                    EventLogManager.setLoginMethod("mobile");
                    try {
                        Object userloginData = new Object() {
                            public final String userId = user.getId();
                            public final String className = TAG;
                            public final String method = "mobile";
                        };
                        // The event type comes from MobileLoginData, so the number screen's flow
                        // decides whether this counts as a login or a sign-up.
                        EventLogManager.log(new EventLogEntry(mobileLoginData.getEventType(), userloginData));
                    } catch (Exception e) {
                        StringHelper.logException(e, StringHelper.builderOf("Exception logging login onSuccess. "), TAG);
                    } catch (Error e) {
                        StringHelper.logError(e, StringHelper.builderOf("Error logging login onSuccess. "), TAG);
                    }

                    runOnUIThread(() -> onLoginSuccess());
                } else {
                    log.e(TAG, "User is null during registration");
                    try {
                        Object error = new Object() {
                            public final String error = "User is null during mobile registration"; // user is null
                            public final String className = TAG;
                            public final String functionName = "RegisterTask onSuccess";
                        };
                        EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.REGISTER_ERROR, error));
                    } catch (Exception e) {
                        StringHelper.logException(e, StringHelper.builderOf("Exception logging login usernull. "), TAG);
                    } catch (Error e) {
                        StringHelper.logError(e, StringHelper.builderOf("Error logging login usernull. "), TAG);
                    }

                    runOnUIThread(() -> onMobileFailure());
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The message is stored before posting so that onMobileFailure can append it under
                // the fixed error text.
                errorMessage = e.getMessage();
                runOnUIThread(() -> onMobileFailure());
            }
        });
    }

    private void onLoginFailure() {
        Activity activity = this.getActivity();

        activity.finishAffinity();
    }

    /**
     * Shows a success toast, retargets the original intent (or a new one) to MarketingActivity,
     * starts it, then finishes this activity and any below it in the task that share its affinity.
     */
    private void onLoginSuccess() {
        Toast.makeText(getActivity(), R.string.mobile_success, Toast.LENGTH_LONG).show();

        Activity activity = this.getActivity();

        Intent intent;
        if (this.originalIntent != null) {
            intent = this.originalIntent;
            intent.setClass(getContext(), MarketingActivity.class);
        } else {
            intent = new Intent(getContext(), MarketingActivity.class);
        }
        // setFlags replaces any flags the reused intent carried, and the two additions start
        // MarketingActivity as the root of a cleared task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // start new activity
        startActivity(intent);

        if (activity == null) {
            return;
        }

        // finish activity
        activity.finishAffinity();
    }

    private void onMobileFailure() {
        // The text is the localized incorrect-code string, a newline, then the stored error
        // message.
        String errorMsg = StringHelper.concatBuilder(getResources().getString(R.string.incorrect_validation_code), "\n").append(this.errorMessage).toString();
        binding.tvVerificationError.setText(errorMsg);
        binding.tvVerificationError.setVisibility(View.VISIBLE);
        binding.btnNext.setEnabled(true);
        // With the button re-enabled and relabelled, its click listener can request a new code.
        binding.btnNext.setText(R.string.mobile_login_retry);

        try {
            Object error = new Object() {
                public final String message = getResources().getString(R.string.incorrect_validation_code);
                public final String className = TAG;
            };
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.REGISTER_ERROR, error));
        } catch (Exception e) {
            StringHelper.logException(e, StringHelper.builderOf("Exception logging onMobileFailure. "), TAG);
        } catch (Error e) {
            StringHelper.logError(e, StringHelper.builderOf("Error logging onMobileFailure. "), TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        log.d(TAG, "onResume");
    }

    /**
     * Posts to the UI thread only while the host activity exists and is not finishing, so a late
     * auth result is dropped instead of touching a view that is gone.
     */
    private void runOnUIThread(Runnable runnable) {
        Activity activity = this.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(runnable);
    }

}
