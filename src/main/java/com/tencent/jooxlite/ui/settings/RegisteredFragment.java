/*
 * Settings screen that lists the stored accounts in a RecyclerView. onCreateView inflates the
 * binding. onActivityCreated attaches CustomAdapter, which reads the shared accounts field. If
 * accounts is still null, they are loaded from the database on a worker thread, and the fragment
 * is then handed to RegisteredShowAccountsRunnable on the UI thread. Otherwise showAccounts
 * refreshes the list at once. The accounts list is held by the fragment instance rather than the
 * view, so a rebuilt view reuses the list and skips the database query.
 */
package com.tencent.jooxlite.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.database.tables.AccountTable;
import com.tencent.jooxlite.databinding.FragmentSettingsRegisteredBinding;
import com.tencent.jooxlite.databinding.FragmentSettingsRegisteredItemBinding;

import app.util.StringHelper;
import app.ui.settings.RegisteredShowAccountsRunnable;

import java.util.List;

public class RegisteredFragment extends Fragment {
    private static final String TAG = "RegisteredFragment";

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only usable while the view
     * exists.
     */
    public FragmentSettingsRegisteredBinding binding;
    public Context mContext;

    private CustomAdapter mAdapter;
    public FragmentActivity mActivity;
    /**
     * Null until the database load finishes. It is written by the worker thread and read by the
     * adapter on the UI thread.
     */
    private List<AccountTable> accounts;

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        public FragmentSettingsRegisteredItemBinding binding;
        public CustomViewHolder(FragmentSettingsRegisteredItemBinding settingsRegisteredItemBinding) {
            super(settingsRegisteredItemBinding.getRoot());
            binding = settingsRegisteredItemBinding;
        }
    }

    public class CustomAdapter extends RecyclerView.Adapter<CustomViewHolder> {

        @Override
        public int getItemCount() {
            // Reports an empty list while the accounts are not yet loaded, or if the load failed.
            return accounts == null ? 0 : accounts.size();
        }

        @Override
        public void onBindViewHolder(RegisteredFragment.CustomViewHolder viewHolder, final int position) {
            // -1 is RecyclerView's no-position value. The size check guards against a list shorter
            // than the position being bound.
            if (position != -1 && accounts.size() > position) {
                AccountTable account = accounts.get(position);
                String t = account.getType();
                // Capitalises only the first character, e.g. "google" becomes "Google". The type
                // must be non-null and at least one character long, or substring throws.
                String accountType = t.substring(0, 1).toUpperCase() + t.substring(1);
                viewHolder.binding.placeholderTextviewLeft.setText(accountType);
                viewHolder.binding.placeholderTextviewRight.setText(account.getProvider_id());
                // The account at index 0 is the one marked as logged in.
                if (position==0)
                    viewHolder.binding.loggedInTextviewRight.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public RegisteredFragment.CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            return new RegisteredFragment.CustomViewHolder(FragmentSettingsRegisteredItemBinding.inflate(getLayoutInflater(),viewGroup, false));
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // Get a handle on the activity and context
        mActivity = getActivity();
        mContext = getContext();

        // Setup RecyclerView
        binding.registeredRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CustomAdapter();
        binding.registeredRv.setAdapter(mAdapter);


        // A non-null list means this fragment instance already loaded the accounts, for example
        // when its view is recreated.
        if (accounts==null) {
            new Thread(() -> {
                try {
                    // The database query runs off the UI thread. If it throws, the exception is
                    // logged, accounts stays null, and the UI callback below is still posted.
                    accounts = JooxLiteApplication.getDatabase(mContext).getAccountDao().getAll();
                } catch (Exception e){
                    StringHelper.logException(e, StringHelper.newBuilder("Exception accounts from DB. "), TAG);
                }

                // Call method back on android thread
                Activity activity = getActivity();
                // getActivity returns null once the fragment has been detached, and then the UI
                // update is skipped.
                if (activity != null) {
                    // Inside the lambda, this is still the fragment, so the runnable receives the
                    // fragment itself.
                    activity.runOnUiThread(new RegisteredShowAccountsRunnable(this));
                }
            }).start();
        } else {
            showAccounts();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingsRegisteredBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view hierarchy is not kept alive.
        binding = null;
        mAdapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is written to the bundle, so the loaded accounts survive only as long as this
        // fragment instance.
        super.onSaveInstanceState(outState);
    }

    public void showAccounts() {
        // An empty or missing list leaves the adapter untouched. The adapter must exist, so this
        // is only valid between onActivityCreated and onDestroyView.
        if (accounts != null && accounts.size() > 0) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
