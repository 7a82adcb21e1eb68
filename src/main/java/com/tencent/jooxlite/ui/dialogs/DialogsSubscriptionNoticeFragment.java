/*
 * Dialog fragment that shows the subscription notice and hands its two buttons to click listeners
 * that receive the fragment itself, while every dismissal, by button or otherwise, is forwarded to
 * the DialogCallbackListener. It must be built through newInstance, since the context, fragment
 * manager and listener are set only on fields there and are not part of the arguments Bundle.
 */
package com.tencent.jooxlite.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentDialogSubscriptionNoticeBinding;

import app.ui.dialog.SubscriptionCloseClickListener;
import app.ui.dialog.SubscriptionOkClickListener;

/**
 * Notice shown before a subscription is bought: next confirms (listener ok), back declines
 * (listener close). Both buttons dismiss the notice first.
 */
public class DialogsSubscriptionNoticeFragment extends DialogFragment {

    private FragmentDialogSubscriptionNoticeBinding binding;

    final static private String TAG = "DialogsSubscriptionNoti";

    public Context context;

    /**
     * Null when the fragment was built with the no-argument constructor, as happens when the
     * system recreates it; onDismiss checks for that before calling it.
     */
    public DialogsFragment.DialogCallbackListener mListener;

    public FragmentManager fragmentManager;

    public DialogsSubscriptionNoticeFragment() {
    }

    public static DialogsSubscriptionNoticeFragment newInstance(Context context,
                                                                FragmentManager fragmentManager,
                                                                DialogsFragment.DialogCallbackListener listener) {
        DialogsSubscriptionNoticeFragment fragment = new DialogsSubscriptionNoticeFragment();
        // These assignments bypass the arguments Bundle, so they do not survive the fragment being
        // recreated from saved state.
        fragment.context = context;
        fragment.fragmentManager = fragmentManager;
        fragment.mListener = listener;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 1: dialog without title
        setStyle(1, R.style.Normal_Dialog);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Kept in a field so onViewCreated can reach the description and the two buttons.
        binding = FragmentDialogSubscriptionNoticeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy; the binding is only read in onViewCreated, between inflation and
        // this point.
        binding = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called for every dismissal, including those the button listeners trigger, after the
        // DialogFragment handling in super.
        if (mListener != null)
            mListener.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // this line removes the title bar from the dialog box
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding.dialogDescription.setText(R.string.subscription_notice_message);
        binding.dialogDescription.setVisibility(View.VISIBLE);

        binding.btnNext.setOnClickListener(new SubscriptionOkClickListener(this));
        binding.btnBack.setOnClickListener(new SubscriptionCloseClickListener(this));
    }
}
