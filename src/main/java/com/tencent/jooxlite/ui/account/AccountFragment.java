/*
 * Shows the account hub: data usage, the profile header, links to details, settings, subscription
 * and feedback, and an offline-mode switch. onCreateView inflates the binding first, then
 * onActivityCreated wires observers and listeners that each receive this fragment and fills the
 * header from AuthManager's current user. When AuthManager has no instance, user details are
 * loaded on a background thread instead. The binding is cleared in onDestroyView, and the context
 * and activity in onDestroy.
 */
package com.tencent.jooxlite.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.jooxlite.databinding.FragmentAccountBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.NetworkStatsFactory;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;
import app.ui.account.AccountDetailsClickListener;
import app.ui.account.AccountFeedbackClickListener;
import app.ui.account.AccountSubscriptionClickListener;
import app.ui.account.CentralKeyListener;
import app.ui.account.LoadUserDetailsRunnable;
import app.ui.account.LoaderClickListener;
import app.ui.account.NoOpClickListener;
import app.ui.account.OfflineModeCheckedListener;
import app.ui.account.SettingsClickListener;
import app.ui.account.UsedDataObserver;

public class AccountFragment extends Fragment {
    private static final String TAG = "AccountFragment";
    private static final String offlineModeKey = "SETTINGS_OFFLINE_MODE";
    public FragmentActivity activity;
    public Context mContext;
    public final static int DEFAULT_CODE = 0;
    public FragmentAccountBinding binding;
    public AppModel appModel;
    public User userDetails;

    public AccountFragment() {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        appModel = (AppModel) StringHelper.getViewModel(activity, AppModel.class);

        mContext = getContext();

        // Observed with the view's lifecycle owner, so the observer is removed when the view is
        // destroyed even if the fragment itself survives.
        new NetworkStatsFactory().getLiveDeltaTotal().observe(getViewLifecycleOwner(), new UsedDataObserver(this));

        binding.profilePic.setOnClickListener(new AccountDetailsClickListener(this));
        binding.rvDataLimitNotification.setContentDescription("offline Mode");
        binding.settingsButton.setOnClickListener(new SettingsClickListener(this));
        binding.subscription.setOnClickListener(new AccountSubscriptionClickListener(this));
        binding.feedback.setOnClickListener(new AccountFeedbackClickListener(this));

        final boolean isOffline = NetworkUtils.isOffline(mContext);
        // The switch state is set before its listener is attached, so this initial value does not
        // trigger OfflineModeCheckedListener.
        binding.subsDataSaver.setChecked(isOffline);
        binding.subsDataSaver.setOnCheckedChangeListener(new OfflineModeCheckedListener(this));
        binding.button3.setOnClickListener(new LoaderClickListener(this));
        binding.getRoot().setOnKeyListener(new CentralKeyListener(this));
        binding.accountContainer.setOnClickListener(NoOpClickListener.instance);

        final AuthManager authManager = AuthManager.getInstance();
        if (authManager != null) {
            final User currentUser = authManager.getUserDetails();
            if (currentUser != null) {
                final User.Benefits benefits = currentUser.getBenefits();
                // Here the ID prefix is the fixed text "ID: " rather than a string resource, so id
                // 42 is shown as "ID: 42".
                binding.jooxId.setText(StringHelper.builderOf("ID: ").append(currentUser.getId()).toString());
                // Exactly one badge is shown: the coloured VIP logo for an active VIP benefit,
                // otherwise the gray one, which also covers a null benefits object.
                if (benefits != null && benefits.getVip().getActive()) {
                    binding.vipLogo.setVisibility(View.VISIBLE);
                }
                else {
                    binding.vipLogoGray.setVisibility(View.VISIBLE);
                }

                binding.jooxIdWrapper.setVisibility(View.VISIBLE);

                if (currentUser.getNickname() != null) {
                    binding.username.setText(currentUser.getNickname());
                }

                if (currentUser.getImages() != null) {
                    ImageHandler.createImageCircle(currentUser.getImages()).into(binding.profilePic);
                }
            } else {
                log.e(TAG, "Current user null");
            }
        }
        else {
            // Reached only when AuthManager has no instance; during this call the header fields
            // stay as laid out.
            new Thread(new LoadUserDetailsRunnable(this)).start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are cleared in onDestroy rather than onDestroyView, so they remain set while the
        // fragment survives a rebuild of its view.
        mContext = null;
        activity = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountBinding.inflate(inflater, container, false);
        final View view = binding.getRoot();

        return view;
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
}
