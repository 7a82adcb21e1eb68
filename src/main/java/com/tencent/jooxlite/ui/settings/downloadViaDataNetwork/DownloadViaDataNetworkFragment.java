package com.tencent.jooxlite.ui.settings.downloadViaDataNetwork;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.jooxlite.R;

/**
 * Popup dialog that shows the layout for downloading over a data network; both show overloads
 * queue it through a transaction.
 */
public class DownloadViaDataNetworkFragment extends DialogFragment {

    private static final String TAG = "DownloadViaData";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popup_download_via_data_network, parent, false);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // The dialog is added without a container; the back stack id from commit is returned to
        // the caller.
        transaction.add(0, this, tag);
        return transaction.commit();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // Opens its own transaction from the manager, so callers need not open a transaction
        // first.
        ft.add(0, this, tag);
        ft.commit();
    }
}
