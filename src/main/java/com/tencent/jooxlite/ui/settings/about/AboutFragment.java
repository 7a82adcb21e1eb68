/*
 * Shows the about settings screen: the app version, store buttons, legal page links and a
 * crash-reporting switch. onCreateView inflates the binding, and onActivityCreated fills it in,
 * logs a screen event and wires the listeners. Each legal link calls goToUrl, which passes a title
 * resource id and URL in a Bundle to the navigator held by the activity-scoped AppModel, then logs
 * which page was opened; logging failures are caught. The switch reads a boolean that defaults to
 * true, and each tap stores the switch state and sets Crashlytics collection to match.
 */
package com.tencent.jooxlite.ui.settings.about;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSettingsAboutBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.settings.SettingsWebview;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.viewmodel.AppModel;
import app.ui.settings.about.AboutOpenStoreClickListener;
import app.ui.settings.about.AboutStoreClickListener;

public class AboutFragment extends Fragment {
    private static final String TAG = "AboutFragment";
    public AppModel appModel;
    public Context mContext;
    public FragmentActivity activity;
    public FragmentSettingsAboutBinding binding;
    private SharedPreferences sharedprefs;
    /**
     * Public preference key for the crash-reporting flag. A missing value is read as enabled.
     */
    public static final String crashReportingKey = "enableCrashReports";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        mContext = getContext();
        // The AppModel is scoped to the activity, so it is shared with other fragments hosted by
        // the same activity.
        appModel = new ViewModelProvider(activity).get(AppModel.class);
        sharedprefs = activity.getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);

        String version = "";
        final PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo;
        // If the package lookup fails, the error is logged and the version text keeps whatever the
        // layout sets.
        try {
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            version = packageInfo.versionName;
            binding.jooxVersion.setText( "v" + version );
        } catch (Exception e) {
            log.e(TAG, "Error getting version name: " + e.getMessage());
        }

        EventLogManager.log(EventLogEntry.EventType.PROFILE_SETTINGS_ABOUT_JOOX, TAG);

        // Both store listeners receive this fragment so they can reach its context and state.
        binding.update.setOnClickListener( new AboutOpenStoreClickListener(this) );
        binding.rate.setOnClickListener( new AboutStoreClickListener(this) );
        // Navigation happens first, and logging errors are caught separately, so a failed log does
        // not cancel opening the page. The other three links follow the same pattern with their
        // own setting names.
        binding.aboutTerms.setOnClickListener( view -> {
            goToUrl("https://static.music.example/docs/terms-of-service.html", R.string.about_terms );
            try {
                EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PROFILE_SETTINGS_ABOUT_JOOX, new Object() {
                    public final String className = TAG;
                    public final String setting = "terms-of-service";
                }));
            } catch (Exception ex) {
                log.e(TAG, "Exception logging jooxTermsClick. " + ex.getMessage());
            } catch (Error err) {
                log.e(TAG, "Error logging jooxTermsClick. " + err.getMessage());
            }
        });
        binding.aboutPrivate.setOnClickListener( view -> {
            goToUrl("https://static.music.example/docs/privacy-policy.html", R.string.about_private_policy );
            try {
                EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PROFILE_SETTINGS_ABOUT_JOOX, new Object() {
                    public final String className = TAG;
                    public final String setting = "privacy-policy";
                }));
            } catch (Exception ex) {
                log.e(TAG, "Exception logging privacyClick. " + ex.getMessage());
            } catch (Error err) {
                log.e(TAG, "Error logging privacyClick. " + err.getMessage());
            }
        });
        binding.aboutUserTerms.setOnClickListener( view -> {
            goToUrl("https://static.music.example/docs/user-terms.html", R.string.about_user_terms );
            try {
                EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PROFILE_SETTINGS_ABOUT_JOOX, new Object() {
                    public final String className = TAG;
                    public final String setting = "user-terms";
                }));
            } catch (Exception ex) {
                log.e(TAG, "Exception logging userTermsClick. " + ex.getMessage());
            } catch (Error err) {
                log.e(TAG, "Error logging userTermsClick. " + err.getMessage());
            }
        });
        binding.aboutTakedown.setOnClickListener( view -> {
            goToUrl("https://static.music.example/docs/take-down-policy.html", R.string.about_take_down );
            try {
                EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PROFILE_SETTINGS_ABOUT_JOOX, new Object() {
                    public final String className = TAG;
                    public final String setting = "take-down-policy";
                }));
            } catch (Exception ex) {
                log.e(TAG, "Exception logging takedownClick. " + ex.getMessage());
            } catch (Error err) {
                log.e(TAG, "Error logging takedownClick. " + err.getMessage());
            }
        });

        // Defaults to true, which matches the read of the same key above.
        boolean crashReporting = sharedprefs.getBoolean(crashReportingKey, true);
        binding.settingsCrashReportSwitch.setChecked(crashReporting);
        // A click listener runs after the switch has toggled, so isChecked() is the new state. The
        // preference and the Crashlytics setting are updated together, so the switch shown on the
        // next visit matches what was applied.
        binding.settingsCrashReportSwitch.setOnClickListener( view -> {
            SharedPreferences.Editor editor = sharedprefs.edit();
            if (((SwitchCompat)view).isChecked()){
                log.i(TAG, "Enabling crash reporting");
                editor.putBoolean(crashReportingKey, true);
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            }else{
                log.i(TAG, "Disabling crash reporting");
                editor.putBoolean(crashReportingKey, false);
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
            }
            editor.apply();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingsAboutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * title is a string resource id, not text. AppModel is fetched again from the activity; if it
     * holds no navigator the tap does nothing.
     */
    private void goToUrl(String url, int title){
        Bundle data = new Bundle();
        data.putInt("title", title);
        data.putString("url", url);

        appModel = new ViewModelProvider(activity).get(AppModel.class);
        Navigate navigate = appModel.appManager.navigate;
        if (navigate != null){
            // The destination page is identified by the SettingsWebview class name, and the Bundle
            // carries the "title" and "url" keys.
            navigate.page(SettingsWebview.class.getName(), data);
        }
    }

}
