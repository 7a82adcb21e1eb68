package com.tencent.jooxlite.ui.settings.downloadViaDataNetwork;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.m.b.BackStackRecord;
import c.m.b.DialogFragment;
import c.m.b.FragmentManager;
import c.m.b.FragmentTransaction;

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
        // The one-letter transaction calls are used as they stand; the value of the final call is
        // returned to the caller.
        transaction.i(0, this, tag, 1);
        return transaction.e();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        BackStackRecord ft = new BackStackRecord(manager);
        // Builds its own BackStackRecord from the manager, so callers need not open a transaction
        // first.
        ft.i(0, this, tag, 1);
        ft.e();
    }
}
