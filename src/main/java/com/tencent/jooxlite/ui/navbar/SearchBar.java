/*
 * Search bar fragment that inflates its layout, obtains the activity's AppModel through
 * StringHelper.obtainViewModel and hands itself to two click listeners. One listener handles the
 * search field and the other the QR scan button.
 */
package com.tencent.jooxlite.ui.navbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.jooxlite.databinding.FragmentNavigateSearchBarBinding;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;
import app.ui.navbar.listeners.ScanClickListener;
import app.ui.navbar.listeners.SearchBarClickListener;

public class SearchBar extends Fragment {

    private static final String TAG = "SearchBarFragment";
    public FragmentActivity activity;
    public AppModel appModel;
    public FragmentNavigateSearchBarBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNavigateSearchBarBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            activity = getActivity();
            appModel = (AppModel) StringHelper.obtainViewModel(activity, AppModel.class);

        // Both listeners receive this fragment after activity and appModel are assigned above, so
        // these fields are set by the time a click can arrive.
        binding.searchbar.setOnClickListener(new SearchBarClickListener(this));

        binding.scanQrButton.setOnClickListener(new ScanClickListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone. binding is null until onCreateView runs
        // again.
        binding = null;
    }
}
