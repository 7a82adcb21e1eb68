/*
 * Runs the launch screen, which decides whether a signed-in user goes straight to the main screen
 * or an anonymous user sees the login options. onCreate copies the launching intent into
 * originalIntent, starts deep-link handling and the login callbacks, and on a normal launch writes
 * default settings and asks for permissions. When permissions are granted, mHideRunnable is posted
 * to run after a delay; it either forwards an authenticated user or reveals the options scene.
 * Every login path (email, register, mobile, Facebook, QR or deep-link URL) first passes the
 * privacy and age-gate checks in userLogin or goes through authManager, then retargets
 * originalIntent at the next activity. Shared state lives in fields such as binding, sharedprefs,
 * the two consent flags and mHideHandler, which onDestroy clears.
 */
package com.tencent.jooxlite.ui.splash;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MarketingActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.ActivitySplashScreenBinding;
import com.tencent.jooxlite.databinding.DialogBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AdManager;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.manager.FacebookLogManager;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;
import com.tencent.jooxlite.service.logging.DeveloperLogService;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.service.logging.EventLogService;
import com.tencent.jooxlite.ui.barcodereader.QrCodeReaderFragment;
import com.tencent.jooxlite.ui.dialogs.DialogsAgeGateFragment;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.dialogs.ToastDialogFragment;
import com.tencent.jooxlite.ui.loading.Loading;
import com.tencent.jooxlite.ui.login.LoginActivity;
import com.tencent.jooxlite.ui.mobilelogin.MobileLogin;
import com.tencent.jooxlite.ui.register.RegisterActivity;
import com.tencent.jooxlite.ui.settings.SettingsWebview;
import com.tencent.jooxlite.util.AnimateConstraintsUtils;
import com.tencent.jooxlite.util.FileUtils;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.util.NetworkUtils;

import app.splash.actions.AgeGateTickListener;
import app.splash.actions.ConfigUpdateTask;
import app.splash.actions.DeepLinkCompleteListener;
import app.splash.actions.DeepLinkFailureListener;
import app.splash.actions.EmailLoginClickListener;
import app.splash.actions.FacebookLoginClickListener;
import app.splash.actions.FacebookLoginFailedToast;
import app.splash.actions.HideActionBarTask;
import app.splash.actions.InitSettingsTask;
import app.splash.actions.LoginFailedToast;
import app.splash.actions.MobileLoginClickListener;
import app.splash.actions.MobileRegisterClickListener;
import app.splash.actions.PermissionPopupAcceptListener;
import app.splash.actions.PermissionPopupConfirmListener;
import app.splash.actions.QrLoginClickListener;
import app.splash.actions.RegisterClickListener;
import app.splash.actions.WechatLoginClickListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Launch activity whose layout switches from a logo scene to a login-options scene through
 * screenToggle; many click listeners live in separate classes that receive this activity and call
 * back into its public members.
 */
public class SplashScreenActivity extends AppCompatActivity {

    private static final String TAG = "SplashScreenActivity";
    private static final String EMAIL = "email";
    /**
     * Preferences file "PreferJooxLite". It is assigned in onCreate's normal branch, in
     * mHideRunnable's reveal step and in showAgeGateDeniedDialog, and must be set before
     * toggleCheckboxAgeGate runs.
     */
    private SharedPreferences sharedprefs;

    private static final int UI_ANIMATION_DELAY = 300;
    /**
     * Created during construction, so it posts to the thread that builds the activity; both
     * delayed runnables go through it, which lets onDestroy cancel them in one call.
     */
    private final Handler mHideHandler = new Handler();
    private static final boolean AUTO_HIDE = true;
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    /**
     * Reassigned in onCreate with the same getInstance() call.
     */
    private AuthManager authManager = AuthManager.getInstance();
    public AppCompatActivity mActivity = this;
    public Context mContext = this;
    private CallbackManager callbackManager;
    public Loading mLoading = new Loading();
    public AnimateConstraintsUtils screenToggle;
    public ActivitySplashScreenBinding binding;
    public PopupWindow popupWindow;
    /**
     * Copy of the launching intent that keeps its action, data and extras. Each navigation below
     * calls setClass on this same object, so deep-link data and extras travel on to the next
     * activity.
     */
    public Intent originalIntent;
    public boolean isPopupShowing = false;

    private static final String LOGIN_TYPE_EMAIL = "email";
    private static final String LOGIN_TYPE_REGISTER = "register";
    private static final String LOGIN_TYPE_MOBILE = "mobilelogin";
    private static final String LOGIN_TYPE_MOBILE_REGISTER = "mobile_register";
    private static final String LOGIN_TYPE_FACEBOOK = "facebook";
    private static final String LOGIN_TYPE_WECHAT = "wechat";
    private static final String LOGIN_TYPE_QR = "qrlogin";
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set only by toggleCheckboxPrivateNotice and never saved, so every new instance starts
     * unchecked and userLogin shows the terms popup again.
     */
    public boolean privacyAgree = false;
    /**
     * Mirrors the AGE_GATE preference; it is reloaded when the options scene is revealed and saved
     * on each toggle.
     */
    public boolean ageGateAgreed = false;
    /**
     * Set once a permission request has been sent, so that closing the permission dialog does not
     * also finish the app.
     */
    public boolean hasRequested;

    /**
     * Requested together with request code 1, which onRequestPermissionsResult matches.
     */
    public final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Holds the first sentence of each denied permission's system description, which
     * showPermissionDeniedDialog lists as bullets.
     */
    public ArrayList<String> deniedPermissions = new ArrayList<>(DEFAULT_VALUE);
    /**
     * Runs after the splash delay. For an authenticated user it opens MarketingActivity with the
     * carried intent, logs the auth event when user details exist, and ends the task. Otherwise it
     * reveals the login options.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (authManager.isAuthed()) {
                Intent intent = originalIntent;
                if (intent != null) {
                    // setClass keeps the action, data and extras copied in onCreate and only
                    // changes the target component.
                    intent.setClass(JooxLiteApplication.getAppContext(), MarketingActivity.class);
                } else {
                    intent = new Intent(JooxLiteApplication.getAppContext(), MarketingActivity.class);
                }
                startActivity(intent);
                User user = authManager.getUserDetails();
                if (user != null) {
                    authManager.logAuth(user, authManager.getLoginMethod());
                    authManager.setUpFireBase();
                }
                // finishAffinity also removes this splash activity, so Back from MarketingActivity
                // does not return to it.
                closeApplication();
            }else{
                hide();
                // Guards against toggling twice: if the options scene is already shown, a second
                // run only repeats the network check.
                if (!screenToggle.isSceneTwo) {
                    screenToggle.toggleView();
                    binding.logo.setImageResource(R.drawable.primary_logo);

                    sharedprefs = getSharedPreferences("PreferJooxLite", MODE_PRIVATE);
                    // Restores the stored age-gate choice so the checkbox matches what was saved
                    // before, defaulting to unchecked.
                    ageGateAgreed = sharedprefs.getBoolean("AGE_GATE", false);
                    if (ageGateAgreed) {
                        binding.checkboxAgeGate.setImageResource(R.drawable.checked_grey);
                    } else {
                        binding.checkboxAgeGate.setImageResource(R.drawable.checkbox_normal);
                    }


                    // Each login button pair is hidden only when its remote-config flag is false;
                    // when the flag is true the layout's visibility stays as it is.
                    boolean showWeChat = RemoteConfigHelper.getBoolean("show_wechat_login_button");
                    if (!showWeChat) {
                        binding.btnWeChat.setVisibility(View.GONE);
                        binding.txtWeChat.setVisibility(View.GONE);
                    }
                    boolean showFacebook = RemoteConfigHelper.getBoolean("show_facebook_login_button");
                    if (!showFacebook) {
                        binding.btnFacebook.setVisibility(View.GONE);
                        binding.txtFacebook.setVisibility(View.GONE);
                    }

                    boolean showEmail = RemoteConfigHelper.getBoolean("show_email_login_button");
                    if (!showEmail) {
                        binding.btnRegister.setVisibility(View.GONE);
                        binding.btnLogin3.setVisibility(View.GONE);
                    }

                }

                // Offline users still see the options, with an error toast dialog on top.
                if (!NetworkUtils.isConnectionAvailable()) {

                    ToastDialogFragment toastDialogFragment = ToastDialogFragment.newInstance(3,
                            getString(R.string.network_error_full), R.drawable.ic_error_red_24dp);

                    // A fragment created just above is not yet added, so this check normally
                    // passes.
                    if (!toastDialogFragment.isAdded()) {
                        toastDialogFragment.show(getSupportFragmentManager(), "toastDialogFragment");
                    } else {
                        log.e(TAG, "dialog already added");
                    }

                }
            }

        }
    };
    /**
     * Hides the action bar after the short UI delay that hide() schedules.
     */
    private final Runnable mShowUIRunnable = new HideActionBarTask(this);

    /**
     * Hides the action bar now and reschedules mShowUIRunnable for 300 ms later; removing it first
     * keeps repeated calls from queuing duplicates.
     */
    private void hide() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        mHideHandler.removeCallbacks(mShowUIRunnable);
        mHideHandler.postDelayed(mShowUIRunnable, UI_ANIMATION_DELAY);
    }

    /**
     * Schedules mHideRunnable in delay milliseconds, canceling any
     * previously scheduled calls.
     */
    private void delayedHide(int delayMillis) {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Crashlytics breadcrumbs record the start and the installer package, which can be null
        // for side-loaded installs.
        super.onCreate(savedInstanceState);
        log.d(TAG, "onCreate: -----------------------------------");
        FirebaseCrashlytics.getInstance().log(TAG + ": on create");

        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        FirebaseCrashlytics.getInstance().log("Installer: " + installer);

        // The drawable check runs only when remote config enables check_bundle; on failure it
        // finishes this activity and opens a failure screen.
        if (RemoteConfigHelper.getBoolean("check_bundle")) {
            ensureDrawablesValid(this);
        }

        authManager = AuthManager.getInstance();
        AdManager.initialize(getApplicationContext());
        FacebookLogManager.logInstall(this);

        boolean skipSplashScreen = false;

        // The binding must exist before handleDynamicLink, setOnClickListeners and screenToggle,
        // which all reach views through it.
        binding = ActivitySplashScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        hasRequested = false;

        Intent intent = mActivity.getIntent();
        if (intent != null) {
            // The component set here is overwritten by setClass before each use of originalIntent,
            // so only action, data and extras matter.
            originalIntent = new Intent(mContext, intent.getClass());
            originalIntent.setAction(intent.getAction());
            originalIntent.setData(intent.getData());
            originalIntent.putExtras(intent);

            // A launch whose action is "noSplash" skips the splash and permission flow:
            // delayedHide(0) runs mHideRunnable on the next handler turn.
            if (TextUtils.equals(intent.getAction(), "noSplash")) {
                skipSplashScreen = true;
            }
        }

        // The link lookup is asynchronous, so its result may arrive after the options scene is
        // already visible.
        handleDynamicLink();


        // setupFacebook must run before any Facebook login and before onActivityResult, which
        // reads callbackManager.
        setupFacebook();
        setOnClickListeners();

        // screenToggle must be set before mHideRunnable runs, since that runnable reads
        // isSceneTwo; posting through the handler ensures onCreate has finished first.
        screenToggle = new AnimateConstraintsUtils(mContext, binding.scrollChild, (R.layout.activity_splash_screen),
                (R.layout.activity_splash_screen_options));


        if (skipSplashScreen) {
            delayedHide(0);

        } else {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setId(10101010);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            binding.fragmentSwitchingContainer.addView(frameLayout, params);

            // The two log services start in separate try blocks, so a failure to start one still
            // lets the other start.
            try {
                Intent eventLog = new Intent(mContext, EventLogService.class);
                startService(eventLog);

            } catch (Exception e) {
                log.e(TAG, "Exception starting event log service. ", e);
            }
            try {
                Intent devLog = new Intent(mContext, DeveloperLogService.class);
                startService(devLog);

            } catch (Exception e) {
                log.e(TAG, "Exception starting developer log service. ", e);
            }

            // Settings setup and the config refresh each run on their own background thread,
            // without waiting for the UI.
            Thread initThread = new Thread(new InitSettingsTask(this));
            initThread.start();

            updateConfig();

            PropertyValuesHolder pvScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.02f);
            PropertyValuesHolder pvScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.02f);

            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.scrollChild, pvScaleX, pvScaleY);
            objectAnimator.setDuration(810);
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);


            sharedprefs = getSharedPreferences("PreferJooxLite", MODE_PRIVATE);
            // Defaults are written only on the first launch, detected by the missing SETTINGS key;
            // later launches keep the user's values. For example, a private directory
            // "/data/files" is stored as "/data/files/" with a trailing slash.
            if (!sharedprefs.contains("SETTINGS")) {
                SharedPreferences.Editor editor = sharedprefs.edit();
                editor.putBoolean("SETTINGS", true);
                editor.putBoolean("AGE_GATE", false);
                editor.putString("SETTINGS_DATA_LIMIT", getString(R.string.limit_250));
                String path = FileUtils.getPrivateStorageDir();
                if (!path.endsWith("/")) {
                    path = path + "/";
                }
                log.d(TAG, "setting default storage path to : " + path);
                editor.putString("SETTINGS_MUSIC_LOCATION", path);
                editor.putBoolean("SETTINGS_DOWNLOAD_VIA_MOBILE_DATA", false);
                editor.apply();
            }

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }

            // checkAppPermissions returns true when any permission is still missing, which shows
            // the request dialog; otherwise the splash advances after AUTO_HIDE_DELAY_MILLIS.
            if (checkAppPermissions()) {
                showPermissionRequestDialog();
            } else {
                startTransitionToScreen2();
            }

        }
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    /**
     * Reads any Firebase dynamic link in the launch intent. An anonymous user whose link contains
     * "auth" is logged in from the link and sees the loader. Any other link is saved under
     * "pending_link" in the preferences.
     */
    private void handleDynamicLink() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(pendingDynamicLinkData -> {
                    log.d("firebase deeplink", "onSuccess");
                    if (pendingDynamicLinkData != null) {

                        Uri link = pendingDynamicLinkData.getLink();

                        if (link != null) {
                            if (!authManager.isAuthed() && link.toString().contains("auth")) {
                                loginWithURL(link.toString());
                                showLoader();
                            } else {
                                getSharedPreferences("PreferJooxLite", MODE_PRIVATE).edit().putString("pending_link", link.toString()).apply();
                            }
                        }
                    }
                })
                .addOnFailureListener(DeepLinkFailureListener.INSTANCE)
                .addOnCompleteListener(DeepLinkCompleteListener.INSTANCE);
    }

    /**
     * Flips the age-gate consent, updates its checkbox image and saves the new value under
     * AGE_GATE.
     */
    public void toggleCheckboxAgeGate(View view) {
        ageGateAgreed = !ageGateAgreed;
        if (ageGateAgreed) {
            binding.checkboxAgeGate.setImageResource(R.drawable.checked_grey);
        } else {
            binding.checkboxAgeGate.setImageResource(R.drawable.checkbox_normal);
        }
        SharedPreferences.Editor editor = sharedprefs.edit();
        editor.putBoolean("AGE_GATE", ageGateAgreed);
        editor.apply();
    }

    /**
     * Toggles privacy-notice consent in memory only; userLogin reads privacyAgree before any login
     * proceeds.
     */
    public void toggleCheckboxPrivateNotice(View view) {
        if (!privacyAgree) {
            privacyAgree = true;
            binding.checkboxPc.setImageResource(R.drawable.checked_grey);
        } else {
            privacyAgree = false;
            binding.checkboxPc.setImageResource(R.drawable.checkbox_normal);
        }
    }


    /**
     * Offers the support portal. ok opens it in a browser and shows a toast if no browser exists;
     * closing or dismissing the dialog finishes the whole task.
     */
    public void showSupportMessage() {
        DialogsFragment closeDialog = DialogsFragment.newInstance(2, mActivity, null, true, getString(R.string.support_dialog_title),
                getString(R.string.support_dialog_message), getString(R.string.support_dialog_button_text), new DialogsFragment.DialogCallbackListener() {
                    @Override
                    public void ok() {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.dialog_support_portal)));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            log.e(TAG, "Unable to open a browser activity", anfe);
                            Toast.makeText(JooxLiteApplication.getAppContext(), "Unable to find a browser. Please install one to continue", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void close() {
                        closeApplication();
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeApplication();
                    }

                });

        if (!closeDialog.isAdded()) {
            closeDialog.show(getSupportFragmentManager(), "dialog");
        } else {
            log.e(TAG, "dialog already added");
        }
    }

    /**
     * Entry point for every login button. Privacy consent is checked first, then the age gate, and
     * only then does loginType choose the flow; an unknown type does nothing.
     */
    public void userLogin(final String loginType) {

        if (!privacyAgree) {
            // While a popup reference exists, further taps return without opening a second popup.
            if (popupWindow != null) {
                return;
            }
            log.d(TAG, "Display Dialog Box");

            DialogBinding dialogBinding = DialogBinding.inflate(getLayoutInflater(), binding.frameLayout, false);

            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int width = point.x;

            // The popup spans the screen width minus 60 px, e.g. 1080 px wide gives 1020 px, with
            // height fitted to its content.
            popupWindow = new PopupWindow(dialogBinding.getRoot(), width - 60, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // setElevation exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                popupWindow.setElevation(5.0f);
            }
            popupWindow.showAtLocation(binding.frameLayout, Gravity.CENTER, 0, 0);
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.ACTION_REQUIRED_POPUP, new Object()));
            dialogBinding.txtDialogMessage.setText(R.string.popup_accept_terms_message);
            dialogBinding.txtDialogTitle.setVisibility(View.VISIBLE);
            dialogBinding.txtDialogTitle.setText(R.string.popup_accept_terms_title);
            dialogBinding.btnOk.setOnClickListener(new PermissionPopupConfirmListener(this));
            dialogBinding.dismiss.setOnClickListener(new PermissionPopupAcceptListener(this));

            return;
        }

        // Without age-gate consent the age-gate dialog is shown and no login starts on this tap.
        if (!ageGateAgreed) {
            showAgeGateDeniedDialog();
            return;
        }

        switch (loginType) {
            case LOGIN_TYPE_EMAIL: {
                // Retargets the shared originalIntent, so deep-link data reaches the login screen;
                // the object is changed in place for later calls too.
                Intent intent = originalIntent;
                if (intent != null) {
                    intent.setClass(mContext, LoginActivity.class);
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                }
                startActivity(intent);
                break;
            }

            case LOGIN_TYPE_REGISTER: {
                Intent intent = originalIntent;
                if (intent != null) {
                    intent.setClass(mContext, RegisterActivity.class);
                } else {
                    intent = new Intent(mContext, RegisterActivity.class);
                }
                startActivity(intent);
                break;
            }
            case LOGIN_TYPE_MOBILE_REGISTER: {
                Intent intent = originalIntent;
                if (intent != null) {
                    intent.setClass(mContext, MobileLogin.class);
                } else {
                    intent = new Intent(mContext, MobileLogin.class);
                }
                EventLogEntry.EventType type = EventLogEntry.EventType.REGISTER_MOBILE;
                // MobileLogin receives login_type 123 for registration and 125 for login in the
                // next branch; these two values are the only difference between the branches.
                intent.putExtra("login_type", 123);
                startActivity(intent);
                break;
            }
            case LOGIN_TYPE_MOBILE: {
                Intent intent = originalIntent;
                if (intent != null) {
                    intent.setClass(mContext, MobileLogin.class);
                } else {
                    intent = new Intent(mContext, MobileLogin.class);
                }
                EventLogEntry.EventType type = EventLogEntry.EventType.LOGIN_MOBILE;
                intent.putExtra("login_type", 125);
                startActivity(intent);
                break;
            }
            case LOGIN_TYPE_FACEBOOK: {
                // Logging out first clears any earlier Facebook session, so the login dialog
                // always runs. Its result returns through onActivityResult to the callback set in
                // setupFacebook.
                LoginManager.getInstance().logOut();
                printKeyHash();
                List<String> list = Collections.singletonList(EMAIL);

                LoginManager.getInstance().logInWithReadPermissions(mActivity, list);
                EventLogManager.log(EventLogEntry.EventType.LOGIN_FB, TAG);
                break;
            }
            case LOGIN_TYPE_WECHAT:
                wechatLogin();
                break;

            case LOGIN_TYPE_QR:

                // The container must be visible for the scanner fragment to appear.
                binding.fragmentSwitchingContainer.setVisibility(View.VISIBLE);

                FragmentManager fManager = getSupportFragmentManager();

                FragmentTransaction transaction = fManager.beginTransaction();

                transaction.replace(R.id.fragment_switching_container, new QrCodeReaderFragment(new QrCodeReaderFragment.ScanListener() {
                    @Override
                    public void success(String rawText) {
                        getURLAndLogin(rawText);

                        FragmentManager fManager = getSupportFragmentManager();

                        // Flag 1 is POP_BACK_STACK_INCLUSIVE, which pops the scanner entry itself
                        // along with anything above it.
                        fManager.popBackStack(QrCodeReaderFragment.class.getName(), 1);
                    }
                }));
                transaction.addToBackStack(QrCodeReaderFragment.class.getName());
                // Allowing state loss means the commit does not throw if the activity state has
                // already been saved.
                transaction.commitAllowingStateLoss();
                break;


        }

    }

    /**
     * Exchanges an auth URL for a user through authManager. Failure hides the loader, logs a
     * LOGIN_ERROR event and shows a failure toast on the UI thread. A non-null user opens
     * MarketingActivity and logs LOGIN_SUCCESS; a null user leads to no action.
     */
    public void loginWithURL(String url) {
        authManager.authUrl(url, new AuthManager.AuthRequestCallback() {
            @Override
            public void onFailure(Exception e) {
                hideLoader();
                try {
                    // The anonymous object's public fields carry the error message, type and
                    // method into the event entry.
                    Object errorData = new Object() {
                        public final String error = e.getMessage();
                        public final String type = "Failure";
                        public final String method = "url";
                    };
                    EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_ERROR, errorData));
                } catch (Exception exe) {
                    log.e(TAG, "Exception onFailure urlLogin. ", exe);
                } catch (Error exeError) {
                    log.e(TAG, "Error onFailure urlLogin. ", exeError);
                }

                // The toast runnable is posted to the UI thread, because this callback is not
                // required to run there.
                SplashScreenActivity.this.runOnUiThread(LoginFailedToast.INSTANCE);
            }

            @Override
            public void onSuccess(User user) {
                if (user != null) {
                    EventLogManager.setUser(user);
                    EventLogManager.setLoginMethod("url");

                    Intent loginIntent = originalIntent;
                    if (loginIntent != null) {
                        loginIntent.setClass(JooxLiteApplication.getAppContext(), MarketingActivity.class);
                    } else {
                        loginIntent = new Intent(JooxLiteApplication.getAppContext(), MarketingActivity.class);
                    }


                    startActivity(loginIntent);
                    try {
                        Object successLog = new Object() {
                            public final String userId = user.getId();
                        };
                        EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_SUCCESS, successLog));
                    } catch (Exception exe) {
                        log.e(TAG, "loginUserNotNull: ", exe);
                    } catch (Error exeError) {
                        log.e(TAG, "loginUserNotNullErr: ", exeError);
                    }


                }


            }
        });

    }

    /**
     * Treats scanned QR text as a dynamic link. A resolved link is passed to loginWithURL with the
     * loader still showing. A missing link or lookup failure hides the loader and shows an
     * invalid-QR or login-failed toast.
     */
    private void getURLAndLogin(String rawText) {
        showLoader();
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(Uri.parse(rawText))
                .addOnSuccessListener(pendingDynamicLinkData -> {
                    if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null) {

                        String url = pendingDynamicLinkData.getLink().toString();
                        loginWithURL(url);
                    } else {
                        hideLoader();
                        Toast.makeText(JooxLiteApplication.getAppContext(), R.string.login_invalid_qr, Toast.LENGTH_LONG).show();

                    }
                })
                .addOnFailureListener(e -> {
                    hideLoader();
                    Toast.makeText(JooxLiteApplication.getAppContext(), R.string.login_failed, Toast.LENGTH_LONG).show();
                });
    }

    /**
     * Finds the case-insensitive span of a substring resource inside a longer resource. For
     * example, "Read our Privacy Policy" with " privacy policy " trimmed gives start 9 and end
     * min(9+14, 23) = 23. When no match exists, start is -1, so first is clamped to 0 and second
     * becomes length - 1.
     */
    private Pair<Integer, Integer> findSubstring(int longTextID, int substringID) {
        String longText = this.getResources().getString(longTextID);
        String subString = this.getResources().getString(substringID).trim();
        int start = longText.toLowerCase().indexOf(subString.toLowerCase());

        return new Pair<>(Math.max(DEFAULT_VALUE, start), Math.min(start + subString.length(), longText.length()));
    }

    /**
     * Builds a clickable span that opens the URL in the in-app web page, drawn underlined in the
     * policy-link colour.
     */
    private ClickableSpan onTermsClick(final String url, final int title) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                goToUrl(url, title);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(getResources().getColor(R.color.text_color_policy_link));
            }
        };
    }

    /**
     * Logs the Base64 SHA digest of each signing certificate of the hard-coded package at debug
     * level; a missing package or algorithm is only logged.
     */
    private void printKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.tencent.jooxlite",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String sign = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                log.d(TAG, "Key hash: " + sign);
            }
        } catch (PackageManager.NameNotFoundException e) {
            log.e(TAG, "Key hash: " + e.toString());
        } catch (NoSuchAlgorithmException e) {
            log.e(TAG, "Key hash: " + e.toString());
        }

    }

    /**
     * Calls closeApplication, which ends the task.
     */
    public void wechatLogin() {
        closeApplication();
    }

    /**
     * Creates the callback manager and registers the login callback. On success the Facebook
     * access token is exchanged with authManager, while cancel and error paths only log or toast.
     */
    private void setupFacebook() {

        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                showLoader();
                log.d(TAG, "Facebook granted permissions:" + loginResult.getRecentlyGrantedPermissions());
                log.d(TAG, "Facebook denied permissions:" + loginResult.getRecentlyDeniedPermissions());
                authManager.auth(loginResult.getAccessToken(), new AuthManager.AuthRequestCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        hideLoader();
                        try {
                            Object errorData = new Object() {
                                public final String error = e.getMessage();
                                public final String type = "Failure";
                                public final String method = LOGIN_TYPE_FACEBOOK;
                            };
                            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_ERROR, errorData));
                        } catch (Exception exe) {
                            log.e(TAG, "Exception onFailure setupFacebook. ", exe);
                        } catch (Error exeError) {
                            log.e(TAG, "Error onFailure setupFacebook. ", exeError);
                        }
                        runOnUiThread(FacebookLoginFailedToast.INSTANCE);
                    }

                    @Override
                    public void onSuccess(User user) {
                        // The task is ended after a successful exchange even when the user is
                        // null; the main screen opens only for a non-null user.
                        hideLoader();
                        if (user != null) {
                            Intent intent = originalIntent;
                            if (intent != null) {
                                intent.setClass(JooxLiteApplication.getAppContext(), MarketingActivity.class);
                            } else {
                                intent = new Intent(JooxLiteApplication.getAppContext(), MarketingActivity.class);
                            }
                            startActivity(intent);
                        } else {
                            log.e(TAG, "User is null during facebook auth");
                        }
                        Object successLog = new Object() {
                            public final String method = LOGIN_TYPE_FACEBOOK;
                        };
                        EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_SUCCESS, successLog));
                        closeApplication();
                    }
                });
            }

            @Override
            public void onCancel() {
                log.d(TAG, "Facebook onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                log.d(TAG, "Facebook onError:" + exception.toString());
                try {
                    Object errorData = new Object() {
                        public final String error = exception.getMessage();
                        public final String type = "Error";
                        public final String method = LOGIN_TYPE_FACEBOOK;
                    };
                    EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.LOGIN_ERROR, errorData));
                } catch (Exception exe) {
                    log.e(TAG, "Exception onError setupFacebook. ", exe);
                } catch (Error exeError) {
                    log.e(TAG, "Error onError setupFacebook. ", exeError);
                }
                Toast.makeText(JooxLiteApplication.getAppContext(), "Could not log into facebook", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results to the Facebook SDK first so the registered callback sees login results;
        // callbackManager must already exist from setupFacebook.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Explains the permission request. Offline, the title and message change but the button stays
     * the same. Both ok and close send the request with code 1, and a dismissal before either one
     * finishes the app.
     */
    public void showPermissionRequestDialog() {

        String title = getResources().getString(R.string.permissions_popup_title);
        String message = getResources().getString(R.string.permissions_popup_new_message);
        String buttonTxt = getResources().getString(R.string.permissions_popup_action);

        if (!NetworkUtils.isConnectionAvailable()) {
            title = getResources().getString(R.string.first_start_requires_internet);
            message = getResources().getString(R.string.no_internet_connection);
        }

        DialogsFragment permissionsDialog = DialogsFragment.newInstance(2, mActivity, null, true, title,
                message, buttonTxt, new DialogsFragment.DialogCallbackListener() {
                    @Override
                    public void ok() {
                        ActivityCompat.requestPermissions(mActivity, permissions, 1);
                        hasRequested = true;
                    }

                    @Override
                    public void close() {
                        ActivityCompat.requestPermissions(mActivity, permissions, 1);
                        hasRequested = true;
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!hasRequested) {
                            closeApplication();
                        }
                    }
                });

        if (!permissionsDialog.isAdded()) {
            permissionsDialog.show(getSupportFragmentManager(), "dialog");
        } else {
            log.e(TAG, "dialog already added");
        }
    }

    /**
     * Lists the denied permissions and finishes the app through every path. With descriptions
     * "storage access" and "location" the message is top, a blank line, "• storage access", "•
     * location", then bottom, with each bullet followed by a blank line. An empty list uses the
     * error message.
     */
    public void showPermissionDeniedDialog() {

        String title = getResources().getString(R.string.permissions_denied_popup_title);
        String messageTop = getResources().getString(R.string.permissions_denied_popup_message_top);
        String messageBottom = getResources().getString(R.string.permissions_denied_popup_message_bottom);
        String buttonTxt = getResources().getString(R.string.permissions_denied_popup_action);
        StringBuilder sb = null;

        if (deniedPermissions.size() > 0) {
            sb = new StringBuilder(messageTop);
            sb.append("\n \n");
            for (String s : deniedPermissions) {
                sb.append("\u2022 ").append(s).append("\n \n");
            }
            sb.append(messageBottom);
        }

        String message = sb != null ? sb.toString() : getResources().getString(R.string.permissions_denied_popup_message_error);

        DialogsFragment permissionsDialog = DialogsFragment.newInstance(3, mActivity, null, true, title,
                message, buttonTxt, new DialogsFragment.DialogCallbackListener() {
                    @Override
                    public void ok() {
                        closeApplication();
                    }

                    @Override
                    public void close() {
                        closeApplication();
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeApplication();
                    }
                });

        if (!permissionsDialog.isAdded()) {
            permissionsDialog.show(mActivity.getSupportFragmentManager(), "dialog");
        } else {
            log.e(TAG, "dialog already added");
        }
    }

    /**
     * Returns null when the permission name is unknown; callers must handle that.
     */
    public PermissionInfo getPermissionInfo(String permissionName) {
        PackageManager pm = mContext.getPackageManager();
        PermissionInfo permissionInfo = null;
        try {
            permissionInfo = pm.getPermissionInfo(permissionName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return permissionInfo;
    }

    /**
     * Returns true when at least one requested permission is not granted, meaning the request
     * dialog is needed; every entry is checked without stopping early.
     */
    private boolean checkAppPermissions() {
        boolean hasPermissions = false;
        for (String check : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, check) != PackageManager.PERMISSION_GRANTED) {
                //if it finds any resource that is denied, it returns true to show request permission dialog
                hasPermissions = true;
            }
        }
        return hasPermissions;
    }

    /**
     * Runs havePermissions (empty) and then schedules mHideRunnable after AUTO_HIDE_DELAY_MILLIS,
     * 3000 ms.
     */
    private void startTransitionToScreen2() {
        havePermissions();
        delayedHide(AUTO_HIDE_DELAY_MILLIS);
    }

    private void havePermissions() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens the web page fragment with a title resource id, the URL and type "splash", then shows
     * the container; closeWebview hides it again.
     */
    private void goToUrl(final String url, final int title) {

        Bundle bundle = new Bundle();

        bundle.putInt("title", title);
        bundle.putString("url", url);
        bundle.putString("type", "splash");
        FragmentManager fm = getSupportFragmentManager();

        new Navigate(fm).page(SettingsWebview.class.getName(), bundle);

        binding.fragmentSwitchingContainer.setVisibility(View.VISIBLE);

    }

    public void closeWebview() {
        binding.fragmentSwitchingContainer.setVisibility(View.GONE);
    }

    /**
     * Wires each login button to its listener class and turns three parts of the privacy message
     * into links.
     */
    private void setOnClickListeners() {
        binding.btnFacebook.setOnClickListener(new FacebookLoginClickListener(this));
        binding.btnWeChat.setOnClickListener(new WechatLoginClickListener(this));
        binding.btnLogin3.setOnClickListener(new EmailLoginClickListener(this));
        binding.btnRegister.setOnClickListener(new RegisterClickListener(this));
        binding.mobileLogin.setOnClickListener(new MobileLoginClickListener(this));
        binding.btnRegisterMobile.setOnClickListener(new MobileRegisterClickListener(this));
        binding.qrLogin.setOnClickListener(new QrLoginClickListener(this));

        final Resources resources = getResources();
        final String message = resources.getString(R.string.login_privacy_message);

        final SpannableString spannableString = new SpannableString(message);
        final Pair<Integer, Integer> title = findSubstring(R.string.login_privacy_message, R.string.login_agree_tc);
        final Pair<Integer, Integer> userTerms = findSubstring(R.string.login_privacy_message, R.string.login_user_terms);
        final Pair<Integer, Integer> privacy = findSubstring(R.string.login_privacy_message, R.string.login_privacy);

        // Each span covers the range findSubstring returned for its phrase, and flag 41 is passed
        // unchanged to all three spans.
        spannableString.setSpan(onTermsClick("https://static.musicservice.example/docs/terms-of-service.html", R.string.about_terms), title.first, title.second, 41);
        spannableString.setSpan(onTermsClick("https://static.musicservice.example/docs/user-terms.html", R.string.about_user_terms), userTerms.first, userTerms.second, 41);
        spannableString.setSpan(onTermsClick("https://static.musicservice.example/docs/privacy-policy.html", R.string.about_private_policy), privacy.first, privacy.second, 41);

        binding.tvAcknowledge.setText(spannableString);
        // LinkMovementMethod is needed for the ClickableSpan handlers to receive taps.
        binding.tvAcknowledge.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAcknowledge.setHighlightColor(resources.getColor(R.color.text_color_policy_link));


    }

    /**
     * Shows the age-gate dialog when consent is missing. ok only writes AGE_GATE=true to the
     * preferences, while close and dismiss do nothing.
     */
    public void showAgeGateDeniedDialog() {

        String title = getResources().getString(R.string.age_gate_welcome_title);
        String message = getResources().getString(R.string.age_gate_welcome_message);
        String buttonTxt = getResources().getString(R.string.age_gate_button_next);
        sharedprefs = getSharedPreferences("PreferJooxLite", MODE_PRIVATE);

        DialogsAgeGateFragment errorDialog = DialogsAgeGateFragment.newInstance(2, mActivity, null, true, 1,
                title, message, buttonTxt, new DialogsFragment.DialogCallbackListener() {
                    @Override
                    public void ok() {

                        SharedPreferences.Editor editor = sharedprefs.edit();
                        editor.putBoolean("AGE_GATE", true);
                        editor.apply();

                    }

                    @Override
                    public void close() {
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                }, AgeGateTickListener.INSTANCE);

        if (!errorDialog.isAdded()) {
            errorDialog.show(getSupportFragmentManager(), "dialog");
        } else {
            log.e(TAG, "dialog already added");
        }

    }
    @Override
    public void onDestroy() {
        // hideLoader runs before mLoading is cleared, because it returns early once mLoading is
        // null.
        super.onDestroy();
        hideLoader();
        binding = null;
        mActivity = null;
        mContext = null;
        mLoading = null;
        // Removing every queued callback stops mHideRunnable and mShowUIRunnable from running
        // after binding has been cleared.
        mHideHandler.removeCallbacksAndMessages(null);
        if(popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Handles request code 1: each denied permission adds its description and clears allGranted.
     * For example, results [granted, denied, granted] add one description and open the denied
     * dialog, while all grants advance the splash.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissionsArr, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                boolean allGranted = true;
                String splitStr = ".";
                for (int i = 0, len = permissionsArr.length;
                     i < len; i++) {
                    String permission = permissionsArr[i];

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        try {
                            Context context = mContext;
                            PermissionInfo perInfo = getPermissionInfo(permission);
                            // The description is cut at its first period. A null info or a
                            // description without a period throws here, is caught and logged, and
                            // that permission is left out of the list.
                            CharSequence cs = perInfo.loadDescription(context.getPackageManager());
                            CharSequence su = TextUtils.substring(cs, 0, cs.toString().indexOf(splitStr));
                            deniedPermissions.add(su.toString());
                        } catch (Exception e) {
                            log.e(TAG, "Exception getting permission description. ", e);
                        }

                        // shouldShowRequestPermissionRationale returning false after a denial on
                        // API 23+ means "never ask again" was chosen; both cases are only logged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permission)) {
                            // The user denied it and checked never ask again.
                            log.d(TAG, "User denied and checked never ask again. " + permission);
                        } else {
                            log.d(TAG, "User denied. " + permission);
                        }
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    startTransitionToScreen2();
                } else {
                    showPermissionDeniedDialog();
                }
            }
            break;

            default:
                super.onRequestPermissionsResult(requestCode, permissionsArr, grantResults);
                break;
        }
    }

    private void updateConfig() {
        // ConfigUpdateTask runs off the UI thread and is not awaited.
        Thread initThread = new Thread(new ConfigUpdateTask(this));
        initThread.start();
    }

    public void closeApplication() {
        log.d(TAG, "Closing application");
        // finishAffinity finishes this activity and those below it in the task that share its
        // affinity.
        finishAffinity();
    }

    /**
     * The isAdded check avoids showing the same dialog fragment twice.
     */
    private void showLoader() {
        // Check that dialog isn't already added
        if (!mLoading.isAdded()) {
            mLoading.show(getSupportFragmentManager(), null);
        } else {
            log.e(TAG, "loading already added");
        }
    }

    private void hideLoader() {
        if(mLoading == null) {
            return;
        }
        // Check that dialog isn't already removed
        if (mLoading.isAdded()) {
            // Dismissing with state loss avoids an exception when the loader is hidden after the
            // activity state has been saved.
            mLoading.dismissAllowingStateLoss();
        }
    }

    static {
        // Runs once when the class loads, letting AppCompat load vector drawables referenced from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }




    /**
     * On API 21 and higher, loads the main logo as a probe; a missing resource logs "corrupted
     * bundle", finishes the activity and opens CriticalFailureActivity. Lower API levels skip the
     * probe.
     */
    public static void ensureDrawablesValid(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                activity.getDrawable(R.drawable.primary_logo);
            }
        } catch (Resources.NotFoundException e) {
            FirebaseCrashlytics.getInstance().log("corrupted bundle");
            activity.finish();
            Intent intent = new Intent(activity, CriticalFailureActivity.class);
            activity.startActivity(intent);
        }
    }
}
