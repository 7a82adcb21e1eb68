package com.tencent.jooxlite.ui.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.ActivityDataLimitDialogBinding;
import com.tencent.jooxlite.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Blocking dialog shown when data use nears or passes the limit. Outside taps and back presses are
 * ignored, so only the two buttons close it.
 */
public class DataLimitDialogActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 1001;
    public static final String EXTRA_LIMIT_TYPE = "limit_type";
    public int limitType;
    public SharedPreferences sharedPrefs;
    public ActivityDataLimitDialogBinding binding;

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDataLimitDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setFinishOnTouchOutside(false);

        // Any value other than 50 is treated as "limit reached", and a missing extra defaults to
        // 100.
        limitType = getIntent().getIntExtra(EXTRA_LIMIT_TYPE, 100);

        sharedPrefs = getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);

        String dataLimitString;
        if (limitType == 50) {
            dataLimitString = getString(R.string.alert_data_limit_nearby,
                    sharedPrefs.getString("SETTINGS_DATA_LIMIT", getString(R.string.limit_250)));
        } else {
            dataLimitString = getString(R.string.alert_data_limit_reached,
                    sharedPrefs.getString("SETTINGS_DATA_LIMIT", getString(R.string.limit_250)));
        }

        binding.title.setText(dataLimitString);

        binding.btnCancel.setOnClickListener(v -> {
            setActioned();
            setResult(RESULT_CANCELED);
            finish();
        });

        binding.btnOffline.setOnClickListener(v -> {
            setActioned();
            // NetworkStatsHistoryService starts this dialog in a new task, not for a result, so
            // MainActivity never gets REQUEST_CODE back: the choice is applied here.
            NetworkUtils.setOfflineMode(this, true);
            setResult(RESULT_OK);
            finish();
        });

    }

    /**
     * Records the month of the choice as "yyyyMM", for example 202405. The English locale keeps
     * the digits ASCII.
     */
    private void setActioned() {
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putString("DATA_LIMIT_DATE", new SimpleDateFormat("yyyyMM", Locale.ENGLISH).format(Long.valueOf(new Date().getTime())));
        // Only the "reached" case (100) writes OVER_DATA_LIMIT = 200. The first apply commits that
        // edit early, and the second apply commits the date either way.
        if (limitType == 100) {
            edit.putInt("OVER_DATA_LIMIT", 200).apply();
        }
        edit.apply();
    }

    @Override
    public void onBackPressed() {
        //disable back
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
