/*
 * Runs the monthly data-limit settings screen, with six fixed-size limit buttons, the stored
 * limit, and the date the limit next resets. onCreateView inflates the binding. onActivityCreated
 * then observes network usage, reads the stored limit from the "PreferJooxLite" preferences, wires
 * and highlights the matching button, and logs a landing event. A button tap goes to setFocus,
 * which updates the label, fades out the notification row, reselects buttons, logs the choice and
 * writes the new limit. onDestroyView nulls binding, so any callback that may fire later checks it
 * first.
 */
package com.tencent.jooxlite.ui.settings.manageDataUsage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSettingsDataUsageBinding;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.NetworkStatsFactory;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.viewmodel.AppModel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.ui.settings.datausage.DataUsageKeyListener;
import app.ui.settings.datausage.DataUsageObserver;
import app.ui.settings.datausage.ManageDataUsageBackClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ManageDataUsageFragment extends Fragment {

    private static final String TAG = "ManageDataUsageFragment";
    public FragmentActivity activity;
    public FragmentSettingsDataUsageBinding binding;
    public AppModel appModel;
    /**
     * Filled in onActivityCreated by index from btn_id, so the two arrays share order and length;
     * setFocus loops over btn_id.length while indexing btn, and would overrun if the lengths
     * differed.
     */
    private final Button[] btn = new Button[6];
    private final int[] btn_id = {
            R.id.btn250mb,
            R.id.btn500mb,
            R.id.btn750mb,
            R.id.btn1gb,
            R.id.btn2gb,
            R.id.btn3gb,
    };

    private SharedPreferences sharedprefs;
    private Animation aniFade;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingsDataUsageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Scoped to the activity, so the same AppModel instance is shared with other fragments of
        // that activity.
        appModel = new ViewModelProvider(activity).get(AppModel.class);
        NetworkStatsFactory networkStatsFactory = new NetworkStatsFactory();
        // Bound to the view lifecycle owner, so the observer stops receiving updates once the view
        // is destroyed.
        networkStatsFactory.getLiveDeltaTotal().observe(getViewLifecycleOwner(), new DataUsageObserver(this));
        activity = getActivity();
        sharedprefs = activity.getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);
        binding.rvDataLimitNotification.setContentDescription("dataLimitNotification");
        aniFade = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        aniFade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade can finish after onDestroyView has cleared binding, so the row is
                // hidden only while a view still exists.
                if (binding != null) {
                    binding.rvDataLimitNotification.setVisibility(View.INVISIBLE);
                }
            }
        });

        // With no stored value, the limit_250 string resource is shown and used for button
        // matching.
        String sizeLimit = sharedprefs.getString(
                "SETTINGS_DATA_LIMIT",
                getString(R.string.limit_250)
        );
        binding.txtDataLimit.setText(sizeLimit);

        for (int i = 0; i < btn.length; i++) {
            btn[i] = (Button) binding.getRoot().findViewById(btn_id[i]);
            btn[i].setContentDescription(btn[i].getText().toString());
            // Calling findViewById with the clicked view's own id returns that view itself, so
            // thisBtn is the tapped button.
            btn[i].setOnClickListener(view -> {
                try {
                    Button thisBtn = view.findViewById(view.getId());
                    setFocus(thisBtn);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            });

            // Matching is by substring: every button whose label contains the stored limit text is
            // marked pressed with the selected background, and all others get the plain
            // background.
            if (btn[i].getText().toString().contains(sizeLimit + "")) {
                btn[i].setPressed(true);
                btn[i].setBackgroundResource(R.drawable.button_main_selected);
            } else {
                btn[i].setBackgroundResource(R.drawable.button_main);
            }
        }

        // The limit resets on the first day of next month
        Calendar rightNow = Calendar.getInstance();
        // Calendar clamps the day when adding a month, and the next line then forces day 1. On 31
        // January this gives 28 February, then 1 February, shown as "1 February".
        rightNow.add(Calendar.MONTH, 1);
        rightNow.set(Calendar.DAY_OF_MONTH, 1);
        // Month names follow the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("d MMMM");

        String text = getResources().getString(R.string.limit_reset) + " " + sdf.format(rightNow.getTime());
        binding.txtDataReset.setText(text);

        binding.backButton.setOnClickListener(new ManageDataUsageBackClickListener(this));

        binding.getRoot().setOnKeyListener(new DataUsageKeyListener(this));

        // The event body is an anonymous object with only a className field. Both Exception and
        // Error are caught, so a logging failure cannot abort screen setup.
        try {
            @SuppressWarnings("unused")
            Object body = new Object() {
                public final String className = TAG;
            };
            EventLogEntry eventLogEntry = new EventLogEntry(EventLogEntry.EventType.PROFILE_SETTINGS_MANAGE_DATA_USAGE , body);
            EventLogManager.log(eventLogEntry);
        } catch (Exception e) {
            log.e(TAG, "Exception logging landing. " + e.getMessage());
        } catch (Error e) {
            log.e(TAG, "Error logging landing. " + e.getMessage());
        }
    }

    /**
     * Takes the tapped button's label as the new limit and persists it. The button is matched
     * against the array by view id rather than by reference.
     */
    private void setFocus(Button btn) {
        final String limit_size = btn.getText().toString();
        binding.txtDataLimit.setText(limit_size);
        binding.rvDataLimitNotification.startAnimation(aniFade);

        for (int i = 0; i < btn_id.length; i++) {
            if (this.btn[i].getId() == btn.getId()) {
                this.btn[i].setPressed(true);
                this.btn[i].setBackgroundResource(R.drawable.button_main_selected);
                try {
                    @SuppressWarnings("unused")
                    Object body = new Object() {
                        public final String limitSize = limit_size;
                        public final String className = TAG;
                    };
                    EventLogEntry eventLogEntry = new EventLogEntry(EventLogEntry.EventType.PROFILE_SETTINGS_MANAGE_DATA_SET_LIMIT , body);
                    EventLogManager.log(eventLogEntry);
                } catch (Exception e) {
                    log.e(TAG, "Exception logging setFocus. " + e.getMessage());
                } catch (Error e) {
                    log.e(TAG, "Error logging setFocus. " + e.getMessage());
                }
            } else {
                this.btn[i].setPressed(false);
                this.btn[i].setBackgroundResource(R.drawable.button_main);
            }
        }

        // One apply writes the new limit, an empty DATA_LIMIT_DATE and -1 for OVER_DATA_LIMIT
        // together. The change takes effect in memory at once and reaches disk in the background.
        SharedPreferences.Editor editor = sharedprefs.edit();
        editor.putString("SETTINGS_DATA_LIMIT", limit_size);
        editor.putString("DATA_LIMIT_DATE","");
        editor.putInt("OVER_DATA_LIMIT", -1);
        editor.apply();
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
}
