/*
 * Shows a failure screen from its view binding and wires its openStore button to
 * StoreOpenClickListener.
 */
package com.tencent.jooxlite.ui.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.jooxlite.databinding.ActivityCriticalFailureBinding;

import app.splash.actions.StoreOpenClickListener;

public class CriticalFailureActivity extends AppCompatActivity {
    private ActivityCriticalFailureBinding binding;

    private void setOnClickListener() {
        binding.openStore.setOnClickListener(
                new StoreOpenClickListener(
                        this
                )
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding has to be inflated and set as content before setOnClickListener runs,
        // because that method reads binding.openStore.
        this.binding = ActivityCriticalFailureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setOnClickListener();
    }
}
