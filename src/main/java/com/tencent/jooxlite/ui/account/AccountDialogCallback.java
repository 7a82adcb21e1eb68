/*
 * Dialog callback that holds an AccountFragment and whose ok, close and dismiss handlers all do
 * nothing.
 */
package com.tencent.jooxlite.ui.account;

import android.content.DialogInterface;

import com.tencent.jooxlite.ui.dialogs.DialogsFragment;

public class AccountDialogCallback implements DialogsFragment.DialogCallbackListener {
    public final AccountFragment fragment;

    public AccountDialogCallback(final AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ok() {}

    @Override
    public void close() {}

    @Override
    public void onDismiss(DialogInterface dialogInterface) {}
}
