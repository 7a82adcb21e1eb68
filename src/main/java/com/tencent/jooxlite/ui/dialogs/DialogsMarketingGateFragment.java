/*
 * Shows a two-step, non-cancelable marketing consent dialog built from two panels in one layout.
 * The first panel, wrapper, offers Agree and Disagree. Disagree swaps to wrapperSecondDialog,
 * where Back returns to the first panel and Next confirms the refusal. Agree dismisses and calls
 * ok() on the listener, Next dismisses and calls close(), and panel switches alone never dismiss.
 */
package com.tencent.jooxlite.ui.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentDialogMarketingGateBinding;

public class DialogsMarketingGateFragment extends DialogFragment {

    private FragmentDialogMarketingGateBinding binding;

    final static private String TAG = "DialogsMarketingGateFra";

    public Context context;

    public DialogsFragment.DialogCallbackListener mListener;

    public DialogsMarketingGateFragment() {
    }

    public FragmentManager fragmentManager;


    public static DialogsMarketingGateFragment newInstance(Context context,
                                                           FragmentManager fragmentManager,
                                                           DialogsFragment.DialogCallbackListener listener) {
        DialogsMarketingGateFragment fragment = new DialogsMarketingGateFragment();
        fragment.context = context;
        fragment.fragmentManager = fragmentManager;
        fragment.mListener = listener;

        Bundle args = new Bundle();
        // The arguments bundle is empty. Context, manager and listener live only in fields.
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 1: dialog without title
        setStyle(1, R.style.Normal_Dialog);
        // Back presses and outside touches cannot close the dialog, so it leaves only through
        // Agree or Next.
        setCancelable(false);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentDialogMarketingGateBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // this line removes the title bar from the dialog box
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 30, 0, 15);

        // Both panels are hidden before dismiss(), and the listener is called after it, while the
        // dismissal is still pending.
        binding.btnAgree.setOnClickListener(v -> {
        binding.wrapper.setVisibility(View.GONE);
        binding.wrapperSecondDialog.setVisibility(View.GONE);
        dismiss();
        if (mListener != null) mListener.ok();
        });

        // Returns from the refusal panel to the first panel without notifying the listener.
        binding.btnBack.setOnClickListener(v -> {
            binding.wrapperSecondDialog.setVisibility(View.GONE);
            binding.wrapper.setVisibility(View.VISIBLE);
        });

        // Disagree only switches panels. The decline is reported later, by Next.
        binding.btnDisagree.setOnClickListener(v -> {
            binding.wrapper.setVisibility(View.GONE);
            binding.wrapperSecondDialog.setVisibility(View.VISIBLE);
        });

        // Confirms the decline: dismisses, then calls close() on the listener if one was given.
        binding.btnNext.setOnClickListener(v -> {
        binding.wrapper.setVisibility(View.GONE);
        binding.wrapperSecondDialog.setVisibility(View.GONE);
        dismiss();
        if (mListener != null) mListener.close();
        });

    }

    // Call this method to show the dialog
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Adds this fragment under the tag and commits. The returned int is the commit's
        // back-stack identifier, which is negative when the transaction was not added to the back
        // stack.
        transaction.add(this, tag);
        return transaction.commit();
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // commit() runs asynchronously, and committing after the host has saved its state throws
        // IllegalStateException.
        FragmentTransaction transact = fm.beginTransaction();
        transact.add(this, tag);
        transact.commit();
    }
}
