/*
 * Shows a feedback form with message and email fields, checks it when send is tapped, posts it on
 * a background thread through FeedbackFactory and reports the outcome with an in-window alert. The
 * text watcher keeps isFormCompleted current. isSubmitting blocks repeat sends until a success,
 * error or validation callback clears it. Results go back to the UI thread and are dropped once
 * onDestroyView has released the binding. When the arguments carry an app_name, the hint names
 * that app and success returns through the app manager instead of a back press.
 */
package com.tencent.jooxlite.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentFeedbackBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.FeedbackFactory;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.util.SoftInputService;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.account.HideViewRunnable;

public class FeedbackFragment extends Fragment {

    final static String TAG = FeedbackFragment.class.getSimpleName();

    /**
     * Error code from the feedback post that shows the validation message instead of the generic
     * submit error.
     */
    public static final String FEEDBACK_VALIDATION_CODE = "422";
    public AppModel appModel;
    public Context mContext;
    public FragmentActivity mActivity;

    public FragmentFeedbackBinding binding;

    /**
     * Recomputed by the text watcher after each edit. While false, send only shows the
     * enter-all-fields toast.
     */
    private boolean isFormCompleted = false;
    /**
     * Set just before the background post starts and cleared by the result callbacks. While true,
     * further taps only show the loading toast.
     */
    private boolean isSubmitting = false;
    /**
     * True when opened with an app_name argument. It decides where a successful send navigates.
     */
    private boolean fromMods = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = getActivity();
        mContext = getContext();
        binding.editFeedback.addTextChangedListener(textWatcher);
        binding.editEmail.addTextChangedListener(textWatcher);

        String wmid = AuthManager.getInstance().getUserDetails().getId();
        binding.tvWmid.setText("wmid:"+wmid);

        // The provider is scoped to the activity, so this is the same AppModel instance the
        // activity's other fragments get.
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);

        Bundle bundle = getArguments();
        if(bundle != null) {
            // "unset" is the fallback default, so a missing key and an explicit "unset" both keep
            // the generic hint and leave fromMods false.
            String appName = bundle.getString("app_name", "unset");
            if(!appName.equals("unset")) {
                binding.editFeedback.setHint("Share your feedback and help us improve " + appName);
                fromMods = true;
            }
        }

        // Checks run in order: a send already running, an incomplete form, then the email format.
        // The first failing check shows its toast and stops the tap.
        binding.btnSend.setOnClickListener(v -> {
            if (isSubmitting) {
                Toast.makeText(getContext(), R.string.loading, Toast.LENGTH_SHORT).show();
                return;
            }

            if (!isFormCompleted) {
                Toast.makeText(getContext(), R.string.validation_enter_all_fields, Toast.LENGTH_SHORT).show();
                return;
            }

            if (!Patterns.EMAIL_ADDRESS.matcher(binding.editEmail.getText()).matches()){
                Toast.makeText(getContext(), R.string.alert_error_email_format, Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(getContext(), R.string.loading, Toast.LENGTH_SHORT).show();
            // The flag is set on the UI thread before the worker starts, so a second tap is
            // refused straight away.
            isSubmitting = true;

            // Field text is copied into locals here because the worker thread does not read the
            // views.
            final String message = binding.editFeedback.getText().toString();
            final String email = binding.editEmail.getText().toString();

            // The post blocks, so it runs off the main thread. Views are touched again only inside
            // runOnUiThread.
            new Thread(() -> {
                boolean success = true;
                try{
                    final FeedbackFactory mFeedbackFactory = new FeedbackFactory();
                    mFeedbackFactory.post(message, email);
                }
                catch (final ErrorList error){
                    Log.d(TAG, "Exception posting feedback." + error.getMessage());
                    success = false;
                    // An ErrorList with no code falls through to the generic error callback.
                    if (error.errorCode() != null && error.errorCode().equals(FEEDBACK_VALIDATION_CODE)){
                        mActivity.runOnUiThread(() -> {
                            // binding is null once onDestroyView has run, so a result that arrives
                            // after leaving the screen is ignored.
                            if (binding != null) {
                                showValidationError();
                            }
                        });
                        return;
                    }
                }
                catch (final Exception e){
                    Log.e(TAG, "Exception posting feedback. " + e.getMessage());
                    success = false;
                }
                if (mActivity != null) {
                    // Copied into an effectively final local so the lambda can capture it.
                    final boolean finalSuccess = success;
                    mActivity.runOnUiThread(() -> {
                        if (binding != null) {
                            if (finalSuccess) {
                                onSubmitSuccessCallback();
                            } else {
                                onSubmitErrorCallback();
                            }
                        }
                    });
                }
            }).start();

            // The event records the submitted email and message. It is logged right after the
            // worker starts, whether or not the post later succeeds.
            final String _email = binding.editEmail.getText().toString();
            final String _message = binding.editFeedback.getText().toString();
            try {
                EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PROFILE_FEEDBACK_FORM, new Object() {
                    public final String email = _email;
                    public final String message = _message;
                    public final String className = FeedbackFragment.TAG;
                    public final String functionName = "onActivityCreated";
                }));
            } catch (final Exception error) {
                Log.e(TAG, "Exc logging feedback form. " + error.getMessage());
            }
            catch (final Error error) {
                Log.e(TAG, "Err logging feedback form. " + error.getMessage());
            }



        });

        try {
            // Logs one PROFILE_FEEDBACK event each time the view is set up.
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PROFILE_FEEDBACK, new Object() {
                public final String className = FeedbackFragment.TAG;
                public final String functionName = "onActivityCreated";
            }));
        } catch (final Exception error) {
            Log.e(TAG, "Exc logging feedback. " + error.getMessage());
        }
        catch (final Error error) {
            Log.e(TAG, "Err logging feedback. " + error.getMessage());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentFeedbackBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the view hierarchy can be collected. The background callbacks check for null
        // before touching it.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // ADJUST_PAN pans the window to keep the focused field above the keyboard instead of
        // resizing the layout. onStop switches the mode back.
        mActivity.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The keyboard is requested through the email field, then focus moves to the feedback
        // field.
        showSoftKeyboard(binding.editEmail);
        binding.editFeedback.requestFocus();
    }

    @Override
    public void onStop() {
        super.onStop();

        hideSoftKeyboard(binding.editEmail);

        // Switched back so the keyboard stays hidden on the screen that follows.
        mActivity.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void hideSoftKeyboard(View view) {
        SoftInputService.hide(mContext, view.getWindowToken());
    }

    /**
     * One watcher is shared by both inputs. Only afterTextChanged does work, recomputing
     * isFormCompleted from the current text of the two fields.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            isFormCompleted = !(TextUtils.isEmpty(binding.editFeedback.getText()) &&
                    TextUtils.isEmpty(binding.editEmail.getText()));
        }
    };

    /**
     * Clears isSubmitting so the user can retry, and keeps the typed text.
     */
    private void onSubmitErrorCallback() {
        isSubmitting = false;
        showErrorAlert(getString(R.string.alert_error_submit_feedback));
    }

    /**
     * Clears both fields, unlocks sending, shows the success alert, then leaves the screen.
     */
    private void onSubmitSuccessCallback() {

        binding.editFeedback.setText("");
        binding.editEmail.setText("");

        isSubmitting = false;
        showSuccessAlert(getString(R.string.alert_success_feedback));
        // When opened from mods, it steps back through the app navigator and then calls
        // modsReturn. Otherwise it acts as a system back press.
        if(fromMods) {
            appModel.appManager.navigate.back();
            appModel.appManager.modsReturn();
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * Uses the shared alert_container found in the activity window, not a view of this fragment.
     * Background and icon change on every call. Title, fade-in and the scheduled hide happen only
     * when the alert is GONE, so a call while an alert is showing keeps the old text.
     */
    public void showAlert(String message, boolean isError) {
        View alert = mActivity.getWindow().getDecorView().getRootView()
                .findViewById(R.id.alert_container);
        alert.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_overlay_darker));

        if (isError) {
            ((ImageView) alert.findViewById(R.id.alert_icon)).setImageResource(android.R.drawable.ic_delete);
        } else {
            ((ImageView) alert.findViewById(R.id.alert_icon)).setImageResource(R.drawable.ic_check_circle_green_24dp);
        }

        if (alert.getVisibility() == View.GONE) {

            final Context context = mContext;

            ((TextView) alert.findViewById(R.id.alert_title)).setText(message);

            Animation slideUp = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            alert.startAnimation(slideUp);
            alert.setVisibility(View.VISIBLE);

            // Handler() binds to the calling thread's looper. The callers run on the UI thread, so
            // HideViewRunnable runs there 5000 ms later.
            new Handler().postDelayed(new HideViewRunnable(context, alert),
                    5000L
            );
        }
    }

    public void showErrorAlert(String message) {
        showAlert(message, true);
    }

    /**
     * Works like the error callback but shows the validation message. The form text is kept for
     * correction.
     */
    private void showValidationError() {
        isSubmitting = false;
        showErrorAlert(getString(R.string.feedback_validation_error));
    }

    public void showSoftKeyboard(View view) {
        (new SoftInputService(mContext, view)).show();
    }

    public void showSuccessAlert(String message) {
        showAlert(message, false);
    }

}
