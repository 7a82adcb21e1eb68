/*
 * Shows a search feedback form with five fields: keyword, song, artist, album and email.
 * onCreateView inflates the binding. onActivityCreated then gathers the fields into inputFields,
 * attaches one shared TextWatcher that recomputes isFormCompleted and restyles the send button,
 * and wires the button. A click posts the values through SearchFeedbackFactory on a background
 * thread. The thread then returns to the UI thread, where success logs an event, shows an
 * activity-level alert and navigates back, and failure shows an inline message and restores the
 * button. isSubmitting blocks repeat sends, and because onDestroyView nulls binding, deferred UI
 * work checks it first.
 */
package com.tencent.jooxlite.ui.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSearchFeedbackBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.SearchFeedbackFactory;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.util.SoftInputService;

public class SearchFeedbackFragment extends Fragment {

    public static final int INITIAL_STATE = 0;
    private static final String TAG = SearchFeedbackFragment.class.getSimpleName();
    public FragmentActivity mActivity;
    public Context mContext;
    /**
     * Changed only by the text watcher and read by the click handler, so it stays false until the
     * user edits at least one field.
     */
    private boolean isFormCompleted = false;
    /**
     * Set when a send starts and cleared only by the success or error callback on the UI thread.
     */
    private boolean isSubmitting = false;
    private FragmentSearchFeedbackBinding binding;
    /**
     * Filled in onActivityCreated before the watcher is attached, since afterTextChanged iterates
     * over it.
     */
    public EditText[] inputFields;
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Assumes the form is complete, then clears the flag on the first empty field or an
            // email mismatch. For example, five filled fields with the email "abc" give false and
            // a gray button.
            isFormCompleted = true;
            for (EditText inputField : inputFields) {
                if (TextUtils.isEmpty(inputField.getText())) {
                    isFormCompleted = false;
                    break;
                }
            }

            // matches() needs the whole text to fit the pattern, so a trailing space after a valid
            // address also fails.
            if (!android.util.Patterns.EMAIL_ADDRESS.matcher(binding.editEmail.getText()).matches()) {
                isFormCompleted = false;
            }

            // Only the button's look changes here; the click handler decides whether to send based
            // on isFormCompleted.
            if (isFormCompleted) {
                binding.btnSend.setBackgroundResource(R.drawable.button_accent);
                binding.btnSend.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                binding.btnSend.setBackgroundResource(R.drawable.button_main);
                binding.btnSend.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            }
        }
    };

    /**
     * A null value is rejected, text containing "@" must fully match the email pattern, and any
     * other non-blank text is accepted.
     */
    private boolean isValidEmail(String email) {
        if (email == null)
            return false;
        else if (email.contains("@"))
            return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
        else
            return !email.trim().isEmpty();
    }

    /**
     * Restores the ready (accent) look because the form was complete when it was sent, and clears
     * isSubmitting so a new click sends again.
     */
    private void onSubmitErrorCallback() {
        showErrorMessage(getString(R.string.alert_error_submit_feedback));
        isSubmitting = false;
        binding.btnSend.setBackgroundResource(R.drawable.button_accent);
        binding.btnSend.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        binding.btnSend.setText(R.string.btn_submit);
    }

    private void onSubmitSuccessCallback() {
        try {
            // The event payload is an anonymous object whose public fields hold the field texts as
            // they read when this callback runs.
            Object eventData = new Object() {
                @SuppressWarnings("unused")
                public final String keyword = binding.editKeyword.getText().toString();
                @SuppressWarnings("unused")
                public final String song = binding.editSong.getText().toString();
                @SuppressWarnings("unused")
                public final String artist = binding.editArtist.getText().toString();
                @SuppressWarnings("unused")
                public final String album = binding.editAlbum.getText().toString();
                @SuppressWarnings("unused")
                public final String email = binding.editEmail.getText().toString();
                @SuppressWarnings("unused")
                public final String className = TAG;
            };
            EventLogEntry eventlog = new EventLogEntry(EventLogEntry.EventType.SEARCH_FEEDBACK_FORM, eventData);
            EventLogManager.log(eventlog);


        } catch (Exception e) {
            log.e(TAG, "Exception logging submitSuccessCallback. " + e.getMessage());
        } catch (Error e) {
            log.e(TAG, "Error logging submitSuccessCallback. " + e.getMessage());
        }
        isSubmitting = false;
        showSuccessAlert(getString(R.string.alert_success_search_feedback));
        // The success alert lives in the activity's layout, so it can stay visible after this
        // screen is left.
        mActivity.onBackPressed();
    }

    public void hideSoftKeyboard(View view) {
        SoftInputService.hide(mContext, view.getWindowToken());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = getActivity();
        mContext = getContext();

        // The order matches the form's fields. The watcher needs all five to be non-empty before
        // it marks the form complete.
        inputFields = new EditText[]{
                binding.editKeyword,
                binding.editSong,
                binding.editArtist,
                binding.editAlbum,
                binding.editEmail};

        for (EditText inputField : inputFields) {
            inputField.addTextChangedListener(textWatcher);
        }

        // A click does one of three things: it reports that a send is in progress, asks for all
        // fields to be filled, or starts a send.
        binding.btnSend.setOnClickListener(v -> {
            if (isSubmitting) {
                Toast.makeText(getContext(), R.string.loading, Toast.LENGTH_SHORT).show();
            } else if (!isFormCompleted) {
                Toast.makeText(getContext(), R.string.validation_enter_all_fields, Toast.LENGTH_SHORT).show();
            } else {
                isSubmitting = true;
                // The button is grayed and relabeled while the request runs, and the error
                // callback undoes this.
                binding.btnSend.setBackgroundResource(R.drawable.button_main);
                binding.btnSend.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                binding.btnSend.setText(R.string.loading);
                // The texts are read on the UI thread before the worker starts, so the worker
                // never touches views.
                String keyword = binding.editKeyword.getText().toString();
                String song = binding.editSong.getText().toString();
                String artist = binding.editArtist.getText().toString();
                String album = binding.editAlbum.getText().toString();
                String email = binding.editEmail.getText().toString();

                // Success is true only if post returns without throwing. ErrorList and any other
                // Exception both leave it false and are only logged.
                Thread lookupThread = new Thread(() -> {

                    boolean success = false;
                    try {

                        (new SearchFeedbackFactory()).post(keyword, song, artist, album, email);

                        success = true;
                    } catch (ErrorList errorList) {
                        log.e(TAG, "doInBackground: Feedback submit error", errorList);
                    } catch (Exception e) {
                        log.e(TAG, "Exception feedback submit. " + e.getMessage());
                    }

                    // If the fragment has left its activity by the time the post ends, no callback
                    // runs and the result is dropped.
                    Activity activity = getActivity();
                    if (activity != null) {
                        boolean finalSuccess = success;
                        activity.runOnUiThread(() -> {
                            // binding is null after onDestroyView, and both callbacks use it, so
                            // they are skipped once the view is gone.
                            if (binding != null) {
                                if (finalSuccess) {
                                    onSubmitSuccessCallback();
                                } else {
                                    onSubmitErrorCallback();
                                }
                            }
                        });
                    }
                });

                lookupThread.start();

            }

        });

        // Logs a screen-view event each time onActivityCreated runs, separate from the form-submit
        // event logged on success.
        try {
            Object eventData = new Object() {
                @SuppressWarnings("unused")
                public final String className = TAG;
            };

            EventLogEntry eventlog = new EventLogEntry(EventLogEntry.EventType.SEARCH_FEEDBACK, eventData);
            EventLogManager.log(eventlog);
        } catch (Exception e) {
            log.e(TAG, "Exception logging searchFeedback. " + e.getMessage());
        } catch (Error e) {
            log.e(TAG, "Error logging searchFeedback. " + e.getMessage());
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentSearchFeedbackBinding.inflate(inflater, container, false);

        // This resize mode lasts only until onStart, which switches the window to pan mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Pan mode and the keyboard on the keyword field apply while the screen is started. onStop
        // hides the keyboard and sets the window to keep it hidden.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        showSoftKeyboard(binding.editKeyword);
        binding.editKeyword.requestFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideSoftKeyboard(binding.editKeyword);

        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Finds the shared alert container from the activity's root view. If the alert is already
     * showing, only the background and icon change, and the message and hide timer stay as they
     * were.
     */
    public void showAlert(final String message, boolean isError) {
        View alertView = mActivity.getWindow().getDecorView().getRootView().findViewById(R.id.alert_container);
        alertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_overlay_darker));

        if (isError) {
            ((ImageView) alertView.findViewById(R.id.alert_icon)).setImageResource(android.R.drawable.ic_delete);
        } else {
            ((ImageView) alertView.findViewById(R.id.alert_icon)).setImageResource(R.drawable.ic_check_circle_green_24dp);
        }

        // Only a hidden alert gets the new text, a fade-in and a five-second hide.
        if (alertView.getVisibility() == View.GONE) {

            Context context = mContext;
            TextView labelView = alertView.findViewById(R.id.alert_title);
            labelView.setText(message);

            Animation animation1 = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            alertView.startAnimation(animation1);
            alertView.setVisibility(View.VISIBLE);

            // fade the alert out again after five seconds
            new Handler().postDelayed(() -> {
                alertView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
                alertView.setVisibility(View.GONE);
            }, 5000L);
        }
    }

    public void showErrorAlert(String message) {
        showAlert(message, true);
    }

    /**
     * Uses the alert inside this fragment's own layout instead of the activity's. Like showAlert,
     * it does nothing while that alert is already visible.
     */
    public void showErrorMessage(String message) {
        if (binding.alertSearchFeedback.getRoot().getVisibility() == View.GONE) {

            TextView labelView = binding.alertSearchFeedback.getRoot().findViewById(R.id.alert_title);

            Context context = mContext;
            labelView.setText(message);

            Animation animation1 = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            binding.alertSearchFeedback.getRoot().startAnimation(animation1);
            binding.alertSearchFeedback.getRoot().setVisibility(View.VISIBLE);
            // Posted on the alert view itself, and checks binding because the view may be
            // destroyed within the 5000 ms delay.
            binding.alertSearchFeedback.getRoot().postDelayed(() -> {
                if (binding != null) {
                    Animation animation2 = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
                    binding.alertSearchFeedback.getRoot().startAnimation(animation2);
                    binding.alertSearchFeedback.getRoot().setVisibility(View.GONE);
                }
            }, 5000L);
        }
    }

    /**
     * The keyboard is shown for the given view through SoftInputService, using the context saved
     * in onActivityCreated.
     */
    public void showSoftKeyboard(View view) {
        (new SoftInputService(mContext, view)).show();
    }

    public void showSuccessAlert(String message) {
        showAlert(message, false);
    }

}
