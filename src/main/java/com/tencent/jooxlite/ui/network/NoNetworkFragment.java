/*
 * Screen shown when there is no network connection. It inflates its layout, fetches the
 * activity-scoped AppModel and passes itself to the listener on its back button.
 */
package com.tencent.jooxlite.ui.network;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.jooxlite.databinding.FragmentNoNetworkBinding;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.network.listeners.NoNetworkStartListener;

public class NoNetworkFragment extends Fragment {

    private static final String TAG = "NoNetworkFragment";
    public AppModel appModel;
   public FragmentNoNetworkBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNoNetworkBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The same AppModel instance as the other fragments of this activity, because the provider
        // is scoped to the activity.
        appModel = new ViewModelProvider(getActivity()).get(AppModel.class);

        // The listener receives this fragment after appModel is assigned just above.
        binding.backButton.setOnClickListener(new NoNetworkStartListener(this));

    }

}
