/*
 * The email login screen. onCreate inflates the layout, hides the action bar, gets the
 * activity-scoped LoginViewModel and fills the fields from the "PreferJooxLite" preferences. When
 * both stored values exist it logs in at once; otherwise the fields start empty with the keyboard
 * on the username. Text edits feed loginDataChanged, and the button, the keyboard done action and
 * the automatic login all show the loader and call loginViewModel.login. The login-result observer
 * hides the loader and shows an error, or on success opens MarketingActivity in a fresh task and
 * finishes every activity of this affinity.
 */
package com.tencent.jooxlite.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.jooxlite.MarketingActivity;
import com.tencent.jooxlite.databinding.ActivityLoginBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.FacebookLogManager;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.loading.Loading;
import com.tencent.jooxlite.ui.resetpassword.ResetPasswordActivity;
import com.tencent.jooxlite.util.ActionBarUtils;
import com.tencent.jooxlite.util.SoftInputService;

import app.ui.login.listeners.CloseLoginClickListener;
import app.ui.login.listeners.LoginEditorActionListener;
import app.ui.login.listeners.LoginFormStateObserver;
import app.ui.login.listeners.PasswordVisibilityTouchListener;

public class LoginActivity extends AppCompatActivity {

    private final static String TAG = "LoginActivity";

    public static final int DEFAULT_LOGIN_STATE = 0;
    /**
     * The same instance as this activity, used as lifecycle owner and view-model store owner.
     */
    public final AppCompatActivity mActivity = LoginActivity.this;
    /**
     * One dialog instance for the activity's whole life; showLoader and hideLoader both act on it.
     */
    public final Loading mLoading = new Loading();
    public Context mContext;
    public ActivityLoginBinding binding;
    /**
     * Kept so that on success the launching intent, with its extras, is redirected to
     * MarketingActivity rather than replaced.
     */
    public Intent originalIntent;
    private ActionBarUtils actionBarManager;
    private Toolbar toolbar;
    private ConstraintLayout fragmentLayout;
    private LoginViewModel loginViewModel;
    /**
     * Starts as the stored preference value and is overwritten with the typed text on each button
     * or done-action attempt; showLoginFailed puts it in the error log entry.
     */
    private String storedUsername;
    private String storedPassword;

    private void showLoader() {
        // Adding the same fragment twice is refused, so a second request while the dialog is
        // attached is only logged.
        if (!mLoading.isAdded()) {
            mLoading.show(getSupportFragmentManager(), null);
        } else {
            log.e(TAG, "loading already added");
        }
    }

    private void hideLoader() {
        // Allowing state loss keeps the dismissal from failing when a result arrives after the
        // activity has saved its state.
        mLoading.dismissAllowingStateLoss();
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLoginBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        mContext = getApplicationContext();

        final Intent oIntent = mActivity.getIntent();
        if (oIntent != null) {
            originalIntent = oIntent;
        }

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        binding.backButton.setOnClickListener(new CloseLoginClickListener(LoginActivity.this));

        // Scoped to this activity, so the same view model, with its handler thread, survives
        // configuration changes.
        loginViewModel = new ViewModelProvider(mActivity, new LoginViewModelFactory()).get(LoginViewModel.class);

        SharedPreferences sharedPreferences = getSharedPreferences("PreferJooxLite", MODE_PRIVATE);

        final EditText usernameEditText = binding.username;
        final EditText passwordEditText = binding.password;
        final Button loginButton = binding.login;

        // Both keys default to null, and credentials only count as stored when both are present.
        storedUsername = sharedPreferences.getString("username", null);
        storedPassword = sharedPreferences.getString("password", null);

        boolean useStoredCredentials = false;

        if (storedUsername != null && storedPassword != null) {
            usernameEditText.setText(storedUsername);
            passwordEditText.setText(storedPassword);

            // Deferred so the automatic login runs at the end of onCreate, after every observer
            // and listener is attached.
            useStoredCredentials = true;
        } else {
            usernameEditText.setText("");
            passwordEditText.setText("");

            showSoftKeyboard(usernameEditText);
        }

        // Enabled whatever the current field contents are; LoginFormStateObserver receives the
        // later validation states.
        loginButton.setEnabled(true);


        loginViewModel.getLoginFormState().observe(mActivity, new LoginFormStateObserver(this, loginButton, usernameEditText, passwordEditText));

        binding.imagepassword.setOnTouchListener(new PasswordVisibilityTouchListener(passwordEditText));

        loginViewModel.getLoginResult().observe(mActivity, loginResult -> {
            // LiveData can hold null, so an empty value is ignored.
            if (loginResult == null) {
                return;
            }

            // Each LoginResult built by the view model carries one of the three values, so a
            // result takes at most one of these branches.
            if (loginResult.getErrorString() != null) {
                showLoginFailed(loginResult.getErrorString());
                hideLoader();
            }

            if (loginResult.getError() != null) {
                showLoginFailed(loginResult.getError());
                hideLoader();
            }

            if (loginResult.getSuccess() != null) {
                updateUiWithUser(loginResult.getSuccess());
                FacebookLogManager.logLogin(this);

                // The launching intent is reused when there is one, with its target class changed
                // to MarketingActivity.
                Intent targetIntent = originalIntent;
                if (targetIntent != null) {
                    targetIntent.setClass(mContext, MarketingActivity.class);
                } else
                    targetIntent = new Intent(mContext, MarketingActivity.class);

                // setFlags replaces any flags the launching intent carried before NEW_TASK and
                // CLEAR_TASK are added, so MarketingActivity starts as the root of a cleared task.
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(targetIntent);
                // Finishes this activity and those below it in the same affinity so back does not
                // return to the login screen.
                finishAffinity();
            }
        });

        // One watcher serves both fields; any edit revalidates both current values through
        // loginDataChanged.
        final TextWatcher afterTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                loginViewModel.loginDataChanged(usernameEditText.getText().toString(), passwordEditText.getText().toString());
            }
        };

        usernameEditText.addTextChangedListener(afterTextChangedListener);
        passwordEditText.addTextChangedListener(afterTextChangedListener);

        passwordEditText.setOnEditorActionListener(new LoginEditorActionListener(this, usernameEditText, passwordEditText));

        // An empty field only triggers revalidation so the form shows its error; no login request
        // is sent in that case.
        loginButton.setOnClickListener(v -> {
            EventLogManager.log(EventLogEntry.EventType.LOGIN_EMAIL, "LoginActivity");
            storedUsername = usernameEditText.getText().toString();
            storedPassword = passwordEditText.getText().toString();

            if (storedUsername.isEmpty() || storedPassword.isEmpty()) {
                loginViewModel.loginDataChanged(usernameEditText.getText().toString(), passwordEditText.getText().toString());
            } else {
                showLoader();

                loginViewModel.login(usernameEditText.getText().toString(), passwordEditText.getText().toString());
            }
        });

        // The fields are checked again because the stored preference values may be empty strings.
        if (useStoredCredentials && !usernameEditText.getText().toString().isEmpty() && !passwordEditText.getText().toString().isEmpty()) {
            showLoader();
            loginViewModel.login(usernameEditText.getText().toString(), passwordEditText.getText().toString());
        }

    }

    /**
     * Takes a View so it can act as a click handler; the view itself is not used.
     */
    public void resetPassword(View oView) {
        Intent oIntent = new Intent(mContext, ResetPasswordActivity.class);
        startActivity(oIntent);
    }

    /**
     * To show soft keyboard and focus on given view
     */
    public void showSoftKeyboard(View view) {
        SoftInputService softInputService = new SoftInputService(mContext, view);
        softInputService.show();
    }

    /**
     * To hide soft keyboard of given view
     */
    public void hideSoftKeyboard(View view) {
        SoftInputService.hide(mContext, view.getWindowToken());
    }

    private void updateUiWithUser(LoggedInUserView model) {
    }

    /**
     * Takes a string resource id. After the toast, the password field is focused and fully
     * selected so typing replaces it, and the keyboard is shown.
     */
    private void showLoginFailed(@StringRes Integer errorString) {
        Toast.makeText(mContext, errorString, Toast.LENGTH_SHORT).show();
        binding.password.requestFocus();
        binding.password.selectAll();
        showSoftKeyboard(binding.password);

        try {
            // The anonymous object's public fields carry the email, the resolved message, the
            // class and the method. Both Exception and Error are caught so a logging failure never
            // breaks the error display.
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_ERROR, new Object() {
                public final String email = storedUsername;
                public final String error = getResources().getString(errorString);
                public final String className = TAG;
                public final String method = "email";
            }));
        } catch (Exception e) {
            log.d(TAG, "Exception res logging login error. " + e.getMessage());
        } catch (Error e) {
            log.d(TAG, "Error res logging login error. " + e.getMessage());
        }
    }

    /**
     * Takes a message already in text form, such as an exception message from the server; unlike
     * the resource-id overload it does not move focus to the password field.
     */
    private void showLoginFailed(String errorString) {
        Toast.makeText(mContext, errorString, Toast.LENGTH_SHORT).show();

        try {
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_ERROR, new Object() {
                public final String email = storedUsername;
                public final String error = errorString;
                public final String className = TAG;
                public final String method = "email";
            }));
        } catch (Exception e) {
            log.d(TAG, "Exception str logging login error. " + e.getMessage());
        } catch (Error e) {
            log.d(TAG, "Error str logging login error. " + e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled; only the home item does anything, by acting as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Only the keyboard's done action starts a login, and it records the typed credentials for
     * later error logging. Returning false leaves the event unconsumed.
     */
    public boolean onEditorAction(EditText usernameEditText, EditText passwordEditText, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            showLoader();

            storedUsername = usernameEditText.getText().toString();
            storedPassword = passwordEditText.getText().toString();

            loginViewModel.login(usernameEditText.getText().toString(), passwordEditText.getText().toString());
        }

        return false;
    }
}
