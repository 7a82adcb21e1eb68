/*
 * Shows the config's audio quality options in a RecyclerView, tracks the tapped option in
 * selectedQuality, and writes it to preferences only when save is pressed. onViewCreated loads the
 * preference and the options and wires the adapter; the adapter reads trackQualities and
 * selectedQuality straight from the dialog, and each tap rebinds every row so the selection mark
 * moves.
 */
package com.tencent.jooxlite.ui.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentAudioQualityDialogBinding;
import com.tencent.jooxlite.databinding.LayoutItemAudioQualityBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.TrackQuality;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.service.ConfigService;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;

import java.util.ArrayList;

/**
 * First-run picker of the mobile data audio quality, shown by Discover until SETTINGS_QUALITY_DATA
 * is saved. The options come from the config, like the audio quality settings screen (non-VIP
 * users do not get the "High" option), the stored one (or the default) starts selected, and save
 * stores the pick under the same key and in the same form as that screen.
 */
public class QualityPickerDialog extends DialogFragment {
    private static final String TAG = "QualityPickerDialog";
    private static final String SETTING = "SETTINGS_QUALITY_DATA";

    private FragmentAudioQualityDialogBinding binding;
    /**
     * Filled in onViewCreated and read by the adapter; cleared before each fill so a recreated
     * view does not list options twice.
     */
    public final ArrayList<TrackQuality> trackQualities = new ArrayList<>();
    /**
     * Holds a TrackQuality name, not its display name; it survives view recreation because
     * onViewCreated only reads the preference while it is null.
     */
    public String selectedQuality;

    public QualityPickerDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 1: dialog without title
        setStyle(1, R.style.Normal_Dialog);
        // Closes only through save, so a quality is always stored.
        setCancelable(false);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentAudioQualityDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, since the next onViewCreated inflates a new binding.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // this line removes the title bar from the dialog box
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final Context context = requireContext();
        final SharedPreferences sharedprefs = JooxLiteApplication.getSharedPreferences();
        // A pick made before the view was recreated is kept; otherwise the stored setting, or the
        // data default, starts selected.
        if (selectedQuality == null)
            selectedQuality = sharedprefs.getString(SETTING, JooxLiteApplication.DEFAULT_QUALITY.get("data"));

        final boolean isUserVip = AuthManager.getInstance().isUserVip();
        trackQualities.clear();
        // A failure while reading the config is only logged: the options added before it stay,
        // possibly none, and save then stores the initial selection.
        try {
            for (TrackQuality quality : new ConfigService(context).getLocalConfig().getTrackQualities()) {
                // Options are filtered by display name, so only an option shown as "High" is
                // hidden. Example: Low, Medium, High for a non-VIP user leaves two rows.
                if (!isUserVip && quality.getDisplayName().equals("High"))
                    continue;
                trackQualities.add(quality);
            }
        } catch (Exception e) {
            log.e(TAG, "Exception getting track qualities. " + e.getMessage());
        }

        binding.audioQualityName.setText(R.string.data_network_quality_title);
        binding.audioQualityRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        binding.audioQualityRv.setAdapter(new QualityAdapter());

        // The lambda keeps the preferences read here, so save writes to the same instance that
        // supplied the initial selection.
        binding.save.setOnClickListener(v -> save(sharedprefs));
    }

    /**
     * Stores the selected option name under SETTINGS_QUALITY_DATA, logs the change like the
     * settings screen does, and closes the picker.
     */
    public void save(SharedPreferences sharedprefs) {
        final String settingValue = selectedQuality;
        // apply updates the in-memory preferences at once and writes to disk in the background.
        sharedprefs.edit().putString(SETTING, settingValue).apply();
        log.d(TAG, "Quality Setting Data Saved: " + SETTING + " " + settingValue);
        try {
            // A failure to log the event is caught so it never stops the picker from closing.
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PROFILE_SETTINGS_AUDIO_QUALITY, new Object() {
                public final String setting = SETTING;
                public final String value = settingValue;
                public final String className = TAG;
            }));
        } catch (Exception e) {
            log.e(TAG, "Exception logging quality picked. " + e.getMessage());
        }
        // Allows state loss, so a save that lands after the activity saved its state still closes
        // the picker instead of throwing.
        dismissAllowingStateLoss();
    }

    public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.QualityViewHolder> {

        @Override
        public int getItemCount() {
            return trackQualities.size();
        }

        @NonNull
        @Override
        public QualityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new QualityViewHolder(LayoutItemAudioQualityBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull QualityViewHolder holder, int position) {
            // Positions outside trackQualities are skipped, leaving that row as it was last bound.
            if (position == RecyclerView.NO_POSITION || trackQualities.size() <= position)
                return;
            final TrackQuality quality = trackQualities.get(position);
            holder.binding.name.setText(quality.getDisplayName());
            holder.binding.description.setText(quality.getDescription());
            // TextUtils.equals compares the option name with selectedQuality and treats two nulls
            // as equal.
            holder.binding.selectedIcon.setVisibility(
                    TextUtils.equals(quality.getName(), selectedQuality) ? View.VISIBLE : View.INVISIBLE);
            // "High" is the VIP-only option.
            holder.binding.vipIcon.setVisibility(
                    quality.getDisplayName().equals("High") ? View.VISIBLE : View.GONE);
            // Each row captures its own TrackQuality; a tap only changes the selection in memory,
            // and notifyDataSetChanged rebinds all rows so one check icon shows when names are
            // unique.
            holder.binding.getRoot().setOnClickListener(v -> {
                selectedQuality = quality.getName();
                notifyDataSetChanged();
            });
        }

        public class QualityViewHolder extends RecyclerView.ViewHolder {
            public final LayoutItemAudioQualityBinding binding;

            public QualityViewHolder(LayoutItemAudioQualityBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
