/*
 * Builds the settings screen. onCreateView inflates the view binding, and onActivityCreated, which
 * runs after it, fetches the AppModel, opens the private "PreferJooxLite" preferences and wires
 * each settings row to its listener class. Each listener is given this fragment, so it can reach
 * the public binding, activity and popupWindow fields. toggleButtons ties one switch to a boolean
 * preference and shows a confirmation popup before that setting may be turned on. The popup and
 * the binding are released in onDestroyView, so any code that uses binding must run between
 * onCreateView and that point.
 */
package com.tencent.jooxlite.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSettingsBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;
import app.ui.settings.SettingsAboutClickListener;
import app.ui.settings.SettingsRegisteredClickListener;
import app.ui.settings.SettingsStorageClickListener;
import app.ui.settings.SettingsLogoutListener;
import app.ui.settings.SettingsAudioQualityClickListener;
import app.ui.settings.SettingsClearDataClickListener;
import app.ui.settings.SettingsKeyListener;
import app.ui.settings.SettingsDataUsageClickListener;
import app.ui.settings.SettingsDismissListener;

public class SettingsFragment extends Fragment {

    private static final String TAG = "SettingsFragment";

    /**
     * These are public so that the listener classes created in onActivityCreated can read them;
     * activity is set in onActivityCreated and cleared in onDestroy.
     */
    public FragmentActivity activity;
    public AppModel appModel;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside that span.
     */
    public FragmentSettingsBinding binding;

    /**
     * Opened in onActivityCreated before toggleButtons is called, which matters because
     * toggleButtons reads it straight away.
     */
    private SharedPreferences sharedprefs; // to store a "Yes/No" for Switch

    /**
     * Holds at most one confirmation popup: toggleButtons dismisses the previous one before it
     * creates another, and onDestroyView dismisses and clears it.
     */
    public PopupWindow popupWindow;


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        activity = getActivity();
        appModel = (AppModel) StringHelper.getViewModel(activity, AppModel.class);

        // MODE_PRIVATE makes the preference file readable only by this app.
        sharedprefs = activity.getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE );

        // turn off the darkening of background.
        binding.flSettings.getForeground().setAlpha(0);

        // registered joox account clicked
        binding.settingsRegisteredAcc.setOnClickListener(new SettingsRegisteredClickListener(this));

        // clear data clicked
        binding.settingsClearData.setOnClickListener(new SettingsClearDataClickListener(this));

        // manage data usage clicked
        binding.settingsManageDataUsage.setOnClickListener(new SettingsDataUsageClickListener(this));


        // music storage location clicked
        binding.settingsMusicStorageLocation.setOnClickListener(new SettingsStorageClickListener(this));

          // download via data network clicked
        toggleButtons(R.layout.popup_download_via_data_network, "Download via data network", binding.settingsDataSwitch, "SETTINGS_DOWNLOAD_VIA_MOBILE_DATA", false);

        // About this app clicked
        binding.settingsAbout.setOnClickListener(new SettingsAboutClickListener(this));

        // Audio quality clicked
        binding.settingsAudioQuality.setOnClickListener(new SettingsAudioQualityClickListener(this));

        // Logout button clicked
        binding.settingsLogout.setOnClickListener(new SettingsLogoutListener(this));

        // Logging has its own try, and both Exception and Error are only logged, so a logging
        // failure cannot stop the hardware key listener below from being attached.
        try{
            // Log the visit to the settings page.
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PROFILE_SETTINGS, new Object() {
                    // The anonymous object's public field carries the class name as the event
                    // payload.
                    public final String className = TAG;
            }));
        }
        catch(Exception e){
            StringHelper.logException(e, StringHelper.startMessage("Exception logging landed. "), TAG);
        }
        catch(Error e){
            StringHelper.logError(e, StringHelper.startMessage("Error logging landed. "), TAG);
        }

        // for hardware keys.
        binding.getRoot().setOnKeyListener(new SettingsKeyListener(this));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
        log.d(TAG, "onDestroy");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup is dismissed before binding is cleared, so no popup window stays on screen
        // after the view it was shown over is gone.
        if(popupWindow != null){
            popupWindow.dismiss();
            popupWindow = null;
        }
        // From here until the next onCreateView, binding is null.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStart() {
        super.onStart();
        log.d(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        log.d(TAG, "onStop");
    }


    /**
     * Ties switch s to the boolean preference keyed by SETTINGS_DOWNLOAD_USING, and that key also
     * becomes the switch's content description. buttonChecked is the switch state shown when the
     * preference is not true. With buttonChecked false, as in onActivityCreated, a stored true
     * shows the switch on, and a missing or false value shows it off. layout is the popup to
     * inflate and also picks the event type that is logged; titleString goes into the popup event.
     */
    public void toggleButtons(int layout, String titleString, SwitchCompat s, String SETTINGS_DOWNLOAD_USING, boolean buttonChecked){
        s.setContentDescription(SETTINGS_DOWNLOAD_USING); // put label to the switch

        // set it on/off according to user's previous selection.
        if(sharedprefs.getBoolean(SETTINGS_DOWNLOAD_USING, false)){
            s.setChecked(!buttonChecked);
        }
        else{
            s.setChecked(buttonChecked);
        }

        // react when the user toggles the switch
        s.setOnCheckedChangeListener((button, val)->{

            // only user presses count; the popup shows until the user has agreed
            if (s.isPressed()){
                // isPressed is true only while the user is touching the switch, so the setChecked
                // calls in this method do not reach this branch. While the preference is not yet
                // true, a press shows the popup and nothing is saved until OK is tapped. Once it
                // is true, a press saves false directly, without a popup.
                if (!sharedprefs.getBoolean(SETTINGS_DOWNLOAD_USING, false)) {
                    // Inflate the custom layout/view
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View customView =  inflater.inflate(layout,null);

                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;

                    if(popupWindow!=null) popupWindow.dismiss();
                    // The width leaves 30 pixels each side when centred; for example, a display
                    // 1080 pixels wide gives a popup 1020 pixels wide.
                    popupWindow = new PopupWindow(customView, width - 60, ViewGroup.LayoutParams.WRAP_CONTENT);


                    // setElevation exists only from API 21, so older devices show the popup
                    // without a shadow.
                    if(Build.VERSION.SDK_INT>=21){
                        popupWindow.setElevation(5.0f);
                    }

                    try{
                        // Logs that the popup was shown, with the title passed to toggleButtons.
                        EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.POPUP, new SettingsPopupEvent(this, titleString)));
                    }
                    catch(IncompatibleClassChangeError e){
                        Log.e(TAG, "Error trying to log event: "+e);
                    }

                    // Apply dimming effect to the background
                    binding.flSettings.getForeground().setAlpha(255);

                    // Set dismiss listener
                    popupWindow.setOnDismissListener(new SettingsDismissListener(this));

                    // Show a popup window on app
                    popupWindow.showAtLocation(binding.rl, Gravity.CENTER,0,0);


                    // Tapping OK saves true, so later presses take the else branch below and the
                    // switch stays as the user set it.
                    Button btnOk = customView.findViewById(R.id.btnOk);

                    btnOk.setOnClickListener(v->{
                        // Save the decision in SharedPreference for future use.
                        SharedPreferences.Editor editor = sharedprefs.edit(); // get editor
                        editor.putBoolean(SETTINGS_DOWNLOAD_USING, true);
                        // apply updates the in-memory value at once and writes to disk in the
                        // background, so the next getBoolean already returns true.
                        editor.apply();

                        if(popupWindow!=null) popupWindow.dismiss();
                    });

                    // Dismissed: restore the switch to the stored state.
                    ImageView dismissImage = customView.findViewById(R.id.dismiss);

                    // The close icon saves nothing. It resets the switch from the stored value,
                    // which is still not true at this point, and that undoes the toggle the user
                    // just made. Because the switch is not pressed here, this setChecked does not
                    // reopen the popup.
                    dismissImage.setOnClickListener(v->{
                        log.d(TAG, ""+sharedprefs.getBoolean(SETTINGS_DOWNLOAD_USING, false));
                        if(sharedprefs.getBoolean(SETTINGS_DOWNLOAD_USING, false)){
                            s.setChecked(!buttonChecked);
                        }
                        else{
                            s.setChecked(buttonChecked);
                        }
                        if(popupWindow!=null) popupWindow.dismiss();
                    });

                }
                else{
                    // Save the decision in SharedPreference for future use.
                    SharedPreferences.Editor editor = sharedprefs.edit(); // get editor
                    // Turning the setting off needs no confirmation; saving false means the next
                    // press shows the popup again.
                    editor.putBoolean(SETTINGS_DOWNLOAD_USING, false);
                    editor.apply();
                }
                try {
                    // val is the switch's new checked state. It is logged on every press, whether
                    // or not the popup is later confirmed.
                    SettingsSwitchEvent settingEvent = new SettingsSwitchEvent(this, val);
                    // Only the two layouts tested here map to an event type; any other layout logs
                    // nothing.
                    if (layout == R.layout.popup_download_via_data_network) {
                        EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PROFILE_SETTINGS_ALLOW_MOBILE_DATA, settingEvent));
                    }
                    else if (layout == R.layout.popup_auto_cache__recently_played_fragement) {
                        EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PROFILE_SETTINGS_AUTO_CACHE_RECENTLY_PLAYED, settingEvent));
                    }
                }
                catch(Exception e){
                    log.d(TAG, "Exception logging toggleButtons. "+e.getMessage());
                }
                catch(Error e){
                    StringHelper.logError(e, StringHelper.startMessage("Error logging toggleButtons . "), TAG);
                }


            }
        });
    }


}
