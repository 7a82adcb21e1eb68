/*
 * A base fragment that saves its host FragmentActivity in a public field once the activity is
 * created, so the field stays null until onActivityCreated has run.
 */
package com.tencent.jooxlite.ui.popup;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class PopupFragment extends Fragment {

    private static final String TAG = "PopupFragment";

    public FragmentActivity activity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }
}
