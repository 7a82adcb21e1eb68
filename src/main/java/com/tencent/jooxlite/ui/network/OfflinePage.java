/*
 * Offline page fragment. Its back button and the hardware back key both call navigateBack, which
 * asks Navigate to stop this page and then go back. All other keys are handed to the app manager's
 * central key listener. Three views get listeners that receive this fragment, and goToOffline
 * opens OfflineFragment through the same Navigate object.
 */
package com.tencent.jooxlite.ui.network;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.jooxlite.databinding.FragmentOfflinePageBinding;
import com.tencent.jooxlite.ui.me.OfflineFragment;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;
import app.ui.network.listeners.OfflineBannerListener;
import app.ui.network.listeners.OfflineLinkListener;
import app.ui.network.listeners.OfflineRetryListener;

public class OfflinePage extends Fragment {

    private static final String TAG = "OfflinePage";
    public AppModel appModel;
    public FragmentOfflinePageBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOfflinePageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        appModel = (AppModel) StringHelper.obtainViewModel(activity, AppModel.class);

        binding.backButton.setOnClickListener(v -> {
            navigateBack();
        });

        // Key listeners are only called on the focused view, so the root must take focus for back
        // presses to reach the listener below.
        binding.getRoot().requestFocus();
        binding.getRoot().setOnKeyListener((v, keyCode, event) -> {
            // Acting only on ACTION_UP stops one press from navigating
            // back twice. All other keys go to the app's central key listener.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                navigateBack();
                // Consumed even when navigate is null and navigateBack does nothing.
                return true;
            }
            // The central listener's return value decides whether the event counts as consumed.
            return appModel.appManager.centralKeyListener(v, keyCode, event);
        });

        binding.dataSaver.setOnClickListener(new OfflineBannerListener(this));

        binding.offlineTitle.setOnClickListener(new OfflineRetryListener(this));

        binding.offlineDescription.setOnClickListener(new OfflineLinkListener(this));


    }

    /**
     * Stops this page by class name before going back. Both steps are skipped when navigate is
     * null.
     */
    private void navigateBack() {
        Navigate navigate = this.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.stop(OfflinePage.class.getName());
            this.appModel.appManager.navigate.back();
        }
    }

    /**
     * Does nothing when navigate is null.
     */
    public void goToOffline() {
        Navigate navigate = this.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.page(OfflineFragment.class.getName());
        }
    }

}
