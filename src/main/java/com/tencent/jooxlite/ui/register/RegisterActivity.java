/*
 * Email sign-up screen. onCreate inflates the layout, keeps the launching intent and wires the
 * listeners. Text watchers re-check all three fields on each edit to recolour the sign-up button.
 * signUp validates the fields with visible error marks, shows the loader and runs RegisterTask,
 * which creates the account off the UI thread. On success the task calls loginUser with the same
 * credentials, and the AuthManager result sends the user on to MarketingActivity or LoginActivity
 * while closing this task. The shared isLoading flag keeps a second tap from starting another
 * request, and each outcome is logged through EventLogManager with logging failures caught.
 */
package com.tencent.jooxlite.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.tencent.jooxlite.MarketingActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.ActivityRegisterBinding;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.exceptions.TooManyRequestsException;
import com.tencent.jooxlite.jooxnetwork.api.factory.UserFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.loading.Loading;
import com.tencent.jooxlite.ui.login.LoginActivity;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.util.SoftInputService;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class RegisterActivity extends AppCompatActivity {
	private static final String TAG = RegisterActivity.class.getSimpleName();
  public static final int DEFAULT_INT = 0;
  private ActivityRegisterBinding binding;
  public final Loading mLoading = new Loading();
  public Intent originalIntent;
  /**
   * Set by showLoader and cleared by hideLoader; signUp reads it, so taps made while a request is
   * running do nothing.
   */
  public boolean isLoading = false;

  private final TextView.OnEditorActionListener mEditorActionListener = (textView, actionId, keyEvent) -> false;

  /**
   * The state-loss variant lets the loader be dismissed even after the activity has saved its
   * state, which can happen when the task finishes while the screen is in the background.
   */
  private void hideLoader() {
    isLoading = false;
    mLoading.dismissAllowingStateLoss();
  }

  /**
   * Signs in the account that was just registered. AuthManager reports back through callbacks, and
   * runOnUiThread moves each navigation step onto the main thread if it is not already there.
   */
  private void loginUser(String email, String password) {
    AuthManager.getInstance().auth(new AuthManager.Email(email, password), new AuthManager.AuthRequestCallback() {
      @Override
      public void onFailure(Exception exception) {
        runOnUiThread(()-> onLoginFailure());
      }

      @Override
      public void onSuccess(User _user) {
        // A null user counts as a failure: a REGISTER_ERROR event is logged and the login-failure
        // path runs.
        if(null != _user) {
          EventLogManager.setUser(_user);
          EventLogManager.setLoginMethod("email");
          try {
            // The public field of this local class becomes the analytics payload. Both Exception
            // and Error are caught, so a failure in logging cannot stop the navigation below.
            class LoginAnalytics {
              public final String userId = _user.getId();
            }

            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_SUCCESS, new LoginAnalytics()));
          }
          catch (Exception e) {
            log.e(TAG, "loginUserNotNull: " + e.getMessage());
          }
          catch (Error e) {
            log.e(TAG, "loginUserNotNullErr: " + e.getMessage());
          }
          // A finishing activity skips navigation so it does not start a new screen.
          if (isFinishing()) {
            return;
          }
          runOnUiThread(()-> onLoginSuccess());
        }
        else {
          log.e(TAG, "User is null during registration");
          try {
            class LoginAnalytics {
              public final String error = "User is null during registration";
              public final String className = TAG;
              public final String functionName = "RegisterTask onSuccess";
            }
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.REGISTER_ERROR, new LoginAnalytics()));
          }
          catch (Exception e) {
            log.e(TAG, "loginUserNull: " + e.getMessage());
          }
          catch (Error e) {
            log.e(TAG, "loginUserNullErr: " + e.getMessage());
          }

          runOnUiThread(()-> onLoginFailure());
        }
      }
    });
  }

  private void onLoginFailure() {
    // Reuses the launching intent when there is one, so its extras travel on, but retargets it at
    // LoginActivity.
    Intent intent = originalIntent != null ? originalIntent : new Intent(this, LoginActivity.class);
    intent.setClass(this, LoginActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
    try {
      class LoginAnalytics {}
      EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_ERROR, new LoginAnalytics()));
    } catch (Exception e) {
      log.e(TAG, "onLoginFailureExc: " + e.getMessage());
    } catch (Error e) {
      log.e(TAG, "onLoginFailureErr: " + e.getMessage());
    }
    // finishAffinity closes this activity and the ones beneath it in the task, so Back cannot
    // return to registration.
    finishAffinity();
  }

  private void onLoginSuccess() {
    // Same as the failure path, but retargets the launching intent at MarketingActivity, and no
    // analytics event is logged here.
    Intent intent = originalIntent != null ? originalIntent : new Intent(this, MarketingActivity.class);
    intent.setClass(this, MarketingActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
    finishAffinity();
  }

  // shows the password text while the field is pressed
  public boolean togglePasswordVisibility(View view, MotionEvent event) {
    // ACTION_DOWN shows the password as plain text and ACTION_UP restores the password input type.
    // Other actions leave the input type unchanged.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        binding.inputPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        break;
      case MotionEvent.ACTION_UP:
        binding.inputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        break;
    }
    // Returning true for every event consumes the gesture, which is what makes the matching
    // ACTION_UP reach this listener.
    return true;
  }

  private void showLoader() {
    isLoading = true;
    // The isAdded check stops the same loader fragment from being shown twice.
    if(!mLoading.isAdded()) {
      mLoading.show(getSupportFragmentManager(),null);
    }else{
      log.e(TAG,"loading already added");
    }
  }

  @Override
  public AssetManager getAssets() { return getResources().getAssets(); }

  public void hideSoftKeyboard(View v) {
    SoftInputService.hide(this,v.getWindowToken());
  }

  @Override
  public void onBackPressed() {
    // Only finishes this screen. The back button and the toolbar home item both come here.
    finish();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityRegisterBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // keep the launching intent
    if(null != getIntent()) {
      // Kept so that its extras can be passed on to the next screen by onLoginSuccess or
      // onLoginFailure.
      originalIntent = getIntent();
    }
    // binding viewListeners
    binding.backButton.setOnClickListener(view -> onBackPressed());
    setViewListeners();
    // set focus to email field
    showSoftKeyboard(binding.inputEmail);
    binding.imagepassword.setOnTouchListener(this::togglePasswordVisibility);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
    }
    return true;
  }

  /**
   * Only "ERROR" and "NORMAL" change the background, and any other string does nothing. A null
   * state throws inside the try, so it ends up as a toast, like a failure to load a drawable.
   */
  public void setInputError(String state, TextView input) {
    Resources res = getResources();
    try {
      switch (state) {
        case "ERROR":
          input.setBackground(res.getDrawable(R.drawable.edittext_error));
          break;
        case "NORMAL":
          input.setBackground(res.getDrawable(R.drawable.edittext_normal));
          break;
        default:
          break;
      }
    }
    catch (Exception e) {
      Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Each watcher resets its own field to the normal background before the text changes. After the
   * change it re-runs the soft checks on all three fields. Example: email "a@b", username "bob"
   * and an 8-character password give the accent button, while a 17-character password falls back
   * to the plain one.
   */
  public void setViewListeners() {
    // signup button listener
    binding.btnSignUp.setOnClickListener(view -> signUp());
    // set edittext listeners to check input while typing
    binding.inputEmail.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { setInputError("NORMAL", binding.inputEmail); }
      @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }
      @Override
      public void afterTextChanged(Editable editable) {
        if(softValidateInput("EMAIL") && softValidateInput("USERNAME") && softValidateInput("PASSWORD")) {
          binding.btnSignUp.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_cta_accent));
        }else{
          binding.btnSignUp.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_cta));
        }
      }
    });
    binding.inputUsername.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { setInputError("NORMAL", binding.inputUsername); }
      @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }
      @Override
      public void afterTextChanged(Editable editable) {
        if(softValidateInput("EMAIL") && softValidateInput("USERNAME") && softValidateInput("PASSWORD")) {
          binding.btnSignUp.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_cta_accent));
        }else{
          binding.btnSignUp.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_cta));
        }
      }
    });
    binding.inputPassword.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { setInputError("NORMAL", binding.inputPassword); }
      @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }
      @Override
      public void afterTextChanged(Editable editable) {
        if(softValidateInput("EMAIL") && softValidateInput("USERNAME") && softValidateInput("PASSWORD")) {
          binding.btnSignUp.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_cta_accent));
        }else{
          binding.btnSignUp.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_cta));
        }
      }
    });
  }

  public void showErrorMessage(int id) {
    // Resolves the string resource and hands it to the String overload, which shows the banner and
    // logs the error.
    showErrorMessage(getResources().getString(id));

  }

  public void showSoftKeyboard(View view) {
    new SoftInputService(this,view).show();
  }

  public void signUp() {
    // The REGISTER_EMAIL event is logged on every tap, even when the input turns out to be
    // invalid.
    EventLogManager.log(EventLogEntry.EventType.REGISTER_EMAIL ,TAG);
    // Each field is validated in its own statement rather than in one short-circuit condition, so
    // every invalid field is marked at once.
    boolean emailValid = validateInput("EMAIL");
    boolean usernameValid = validateInput("USERNAME");
    boolean passwordValid = validateInput("PASSWORD");
    if(emailValid && usernameValid && passwordValid) {
      if(!isLoading) {
        showLoader();
        new RegisterTask(
            this,
            String.valueOf(binding.inputEmail.getText()),
            String.valueOf(binding.inputPassword.getText()),
            String.valueOf(binding.inputUsername.getText())
        ).execute();
      }
    }
  }

  /**
   * Applies the same length rules as validateInput without touching the UI: email and username
   * need at least 3 characters, and the password needs 8 to 16 inclusive, so 16 passes and 17
   * fails. An unknown type returns true.
   */
  public boolean softValidateInput(String type) {
    boolean result = true;
    switch (type) {
      case "EMAIL":
        // min
        if(binding.inputEmail.getText().length() < 3) { result = false; }
        break;
      case "USERNAME":
        if(binding.inputUsername.getText().length() < 3) { result = false; }
        break;
      case "PASSWORD":
        // min
        if(binding.inputPassword.getText().length() < 8) { result = false; }
        // max
        if(binding.inputPassword.getText().length() > 16) { result = false; }
        break;
    }
    return result;
  }

  /**
   * Resets the field to the normal look first, then marks it with the error background and an
   * inline error when a length rule fails. Returns false for any failed rule, and true for an
   * unknown type.
   */
  public boolean validateInput(String type) {
    boolean result = true;
    switch (type) {
      case "EMAIL":
        setInputError("NORMAL", binding.inputEmail);
        if(binding.inputEmail.getText().length() < 3) {
          result = false;
          setInputError("ERROR", binding.inputEmail);
          binding.inputEmail.setError(getResources().getString(R.string.alert_error_email_format));
        }
        break;
      case "USERNAME":
        setInputError("NORMAL", binding.inputUsername);
        if(binding.inputUsername.getText().length() < 3) {
          result = false;
          setInputError("ERROR", binding.inputUsername);
          binding.inputUsername.setError(getResources().getString(R.string.alert_error_username_min_length));
        }
        break;
      case "PASSWORD":
        // min
        setInputError("NORMAL", binding.inputPassword);
        if(binding.inputPassword.getText().length() < 8) {
          result = false;
          setInputError("ERROR", binding.inputPassword);
          binding.inputPassword.setError(getResources().getString(R.string.alert_error_password_min_length));
        }
        // max
        if(binding.inputPassword.getText().length() > 16) {
          result = false;
          setInputError("ERROR", binding.inputPassword);
          binding.inputPassword.setError(getResources().getString(R.string.alert_error_password_min_length));
        }
        break;
    }
    return result;
  }

  public void showErrorMessage(final String msg) {
    // A new message is only displayed while the banner is hidden. While it is visible, later
    // messages are not shown but are still logged below.
    if(binding.alertContainer.getRoot().getVisibility() == View.GONE) {
      binding.alertContainer.alertTitle.setText(msg);
      binding.alertContainer.getRoot().startAnimation(AnimationUtils.loadAnimation(this,android.R.anim.fade_in));
      binding.alertContainer.getRoot().setVisibility(View.VISIBLE);
      final Activity parent = this;
      // new Handler() binds to the calling thread's Looper, so this method must run on the UI
      // thread. The banner fades out after 4000 ms.
      Handler handler = new Handler();
      handler.postDelayed(() -> {
        binding.alertContainer.getRoot().startAnimation(AnimationUtils.loadAnimation(parent,android.R.anim.fade_out));
        binding.alertContainer.getRoot().setVisibility(View.GONE);
      }, 4000L);
    }
    try {
      class RegisterErrorAnalytics {
        public final String error = msg;
        public final String className = TAG;
        public final String functionName = "showErrorMessage";
      }
      EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.REGISTER_ERROR, new RegisterErrorAnalytics()));
    }
    catch (Exception e) {
      log.e(TAG, "Exception logging register error. " + e.getMessage());
    }
    catch (Error e) {
      log.e(TAG, "Error logging register error. " + e.getMessage());
    }
  }

  /**
   * A static nested task that holds the activity only through a WeakReference, so a running
   * request does not keep a destroyed screen alive.
   */
  public static class RegisterTask extends AsyncTask<Void,Void,User> {
    private final UserFactory userFactory;
    private final WeakReference<RegisterActivity> activityReference;
    private final String email;
    private final String password;
    private final String username;
    /**
     * Set in doInBackground and read in onPostExecute to choose which error message to show.
     */
    private Exception exceptionToBeThrown;

    public RegisterTask(RegisterActivity context, String _email, String _password, String _username) {
      activityReference = new WeakReference<>(context);
      email = _email;
      password = _password;
      username = _username;
      userFactory = new UserFactory();
    }

    private RegisterActivity getActivity() {
      RegisterActivity activity = activityReference.get();
      // Returns null once the activity has been collected or is finishing, and each callback then
      // skips its UI work.
      return (activity == null || activity.isFinishing()) ? null : activity;
    }

    @Override
    public User doInBackground(Void... voids) {
      try {
        User result = userFactory.create(email, password, username);
        // A returned user with an empty id is treated the same as a failure, by returning null.
        return !TextUtils.isEmpty(result.getId()) ? result : null;
      } catch (IOException | NoInternetException | OfflineModeException | ErrorList e) {
        exceptionToBeThrown = e;
        log.e(TAG, "RegisterTaskExc: " + e.getMessage());
      } catch (Error e) {
        // A caught Error leaves exceptionToBeThrown unset, so the user sees the generic failure
        // message.
        log.e(TAG, "RegisterTaskErr: " + e.getMessage());
      }
      return null;
    }

    @Override
    public void onCancelled(User user) {
      // Only hides the loader. No message is shown and no login is attempted.
      super.onCancelled();
      RegisterActivity context = getActivity();
      if(null != context) {
        context.hideLoader();
      }
    }

    @Override
    public void onPostExecute(User user) {
      super.onPostExecute(user);
      RegisterActivity context = getActivity();
      if(context == null) {
        return;
      }
      // Checked before the result, so when no connection is available this branch wins whatever
      // doInBackground returned.
      if (!NetworkUtils.isConnectionAvailable()) {
        context.hideLoader();
        context.showErrorMessage("Network error. Please check and try again.");
        return;
      }
      if(null == user) {
        context.hideLoader();
        try {
          class RegisterFailureAnalytics {
            public final String error = context.getResources().getString(R.string.alert_error_registration_failed);
          }
          EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.REGISTER_ERROR, new RegisterFailureAnalytics()));
        }
        catch (Exception e) {
          log.e(TAG, "RegisterTaskPostExc: " + e.getMessage());
        }
        catch (Error e) {
          log.e(TAG, "RegisterTaskPostErr: " + e.getMessage());
        }
        // Rate limiting is tested first and gets its own message. An ErrorList shows the text from
        // that exception. Any other case, including no stored exception, gets the generic
        // registration failure message.
        if ((null != exceptionToBeThrown) && (exceptionToBeThrown instanceof TooManyRequestsException)) {
          context.showErrorMessage(R.string.too_many_requests);
        }
        else if (exceptionToBeThrown instanceof ErrorList) {
          context.showErrorMessage(exceptionToBeThrown.getMessage());
        }
        else {
          context.showErrorMessage(R.string.alert_error_registration_failed);
        }
      }
      else {
        // The loader is left showing while loginUser runs, and the navigation that follows
        // finishes this screen.
        class RegisterSuccessAnalytics {
          public final String userId = user.getId();
        }
        EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.REGISTER_SUCCESS, new RegisterSuccessAnalytics()));
        context.loginUser(email, password);
      }
    }
  }
}
