/*
 * Shows a non-cancelable age-gate dialog with two panels in one layout: wrapper for the question
 * and wrapperError for the refusal state. A "num" argument of 2 opens straight on the error panel.
 * When ageGate is non-zero, a tick image flips toggleTick, swaps its own image and the OK button's
 * background, and notifies ageListener. OK proceeds only while toggleTick is true, calling
 * listener.ok() and dismissing; otherwise it switches to the error panel. With ageGate 0 no tick
 * handler is attached, so OK always leads to the error panel.
 */
package com.tencent.jooxlite.ui.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentDialogAgeGateBinding;
import com.tencent.jooxlite.interfaces.DialogAgeGateTickCallbackListener;
import com.tencent.jooxlite.log;

import app.ui.dialog.AgeGateDismissClickListener;
import app.ui.dialog.ExitFailureClickListener;
import app.ui.dialog.ExitSuccessClickListener;

import java.util.List;

public class DialogsAgeGateFragment extends DialogFragment {

    private FragmentDialogAgeGateBinding binding;

    public static final String TAG = "DialogsAgeGateFragment";

    public Context context;
    public String title;

    public String message;
    public Boolean persist;
    public String buttonText;
    public int ageGate;
    public DialogsFragment.DialogCallbackListener listener;
    public FragmentManager fragmentManager;
    public DialogAgeGateTickCallbackListener ageListener;
    /**
     * Starts false, and only the tick click handler changes it. The OK handler reads it to decide
     * between confirming and showing the error panel.
     */
    public Boolean toggleTick = false;

    /**
     * Context, manager, flags, texts and both listeners are stored on fields. Only num goes into
     * the arguments bundle.
     */
    public static DialogsAgeGateFragment newInstance(int num,
                                                     Context context,
                                                     FragmentManager fragmentManager,
                                                     Boolean persist, int ageGate, String title, String message, String buttonText, DialogsFragment.DialogCallbackListener listener,
                                                     DialogAgeGateTickCallbackListener ageListener) {
        DialogsAgeGateFragment fragment = new DialogsAgeGateFragment();
        fragment.context = context;
        fragment.fragmentManager = fragmentManager;
        fragment.persist = persist;
        fragment.ageGate = ageGate;
        fragment.title = title;
        fragment.message = message;
        fragment.buttonText = buttonText;
        fragment.listener = listener;
        fragment.ageListener = ageListener;

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 1: dialog without title
        setStyle(1, R.style.Normal_Dialog);
        // Back presses and outside touches cannot close the dialog, so it leaves only through its
        // buttons.
        setCancelable(false);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentDialogAgeGateBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released when the fragment is destroyed. onViewCreated reads binding, so it depends on
        // onCreateView having inflated it first.
        binding = null;
    }

    /**
     * Same depth-first walk as in the other dialog classes, but only DialogsAgeGateFragment
     * instances are dismissed. Fragments not added are logged and their children skipped.
     */
    public static void dismissAllDialogs(FragmentManager fm) {
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList == null)
            return;

        for (Fragment fragment : fragmentList) {
            if (fragment instanceof DialogsAgeGateFragment) ((DialogsAgeGateFragment)fragment).dismissAllowingStateLoss();
            if (!fragment.isAdded()) {
                log.e(TAG,"Fragment not attached while dismissing dialogs");
                continue;
            }
            FragmentManager childFM = fragment.getChildFragmentManager();
            if (childFM != null) dismissAllDialogs(childFM);
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            int num = getArguments().getInt("num");
            // A num of 2 starts on the error panel. Any other value, or missing arguments, keeps
            // the panel visibility the layout defines.
            if (num == 2) {
                binding.wrapper.setVisibility(View.GONE);
                binding.wrapperError.setVisibility(View.VISIBLE);
            }
        }
        // this line removes the title bar from the dialog box
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding.dialogDescription.setVisibility(View.VISIBLE);
        binding.dialogDescription.setText(this.message);


        // A null or empty buttonText keeps the layout's default OK label.
        if (this.buttonText != null && !this.buttonText.equals("")) {
            binding.btnOk.setText(this.buttonText);
        }

        // The exit and error buttons are handled by listener classes that receive this fragment.
        binding.btnExitNoConsent.setOnClickListener(new ExitSuccessClickListener(this));
        binding.btnExitError.setOnClickListener(new ExitFailureClickListener(this));
        binding.btnOk.setOnClickListener(v -> {
            // Confirms only after the tick. With no fragment manager only this dialog closes;
            // otherwise every age-gate dialog reachable from that manager closes.
            if(toggleTick) {
                if (listener != null) listener.ok();
                if (fragmentManager == null)  dismiss();
                else dismissAllDialogs(fragmentManager);
            } else {
                // An unticked OK hides the question and shows the error panel, and the dialog
                // stays open.
                binding.wrapper.setVisibility(View.GONE);
                binding.wrapperError.setVisibility(View.VISIBLE);
            }
        });

        binding.btnOkError.setOnClickListener(new AgeGateDismissClickListener(this));

        // Only a non-zero ageGate shows the tick and restyles the description to start gravity.
        // The margins (10, 30, 0, 15) and padding (10, 17, 20, 0) are raw pixels, not dp.
        if(this.ageGate != 0) {
            binding.imgTick.setVisibility(View.VISIBLE);
              binding.dialogDescription.setGravity(Gravity.START);
              LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
              params.setMargins(10, 30, 0, 15);
              int left = 10;
              int top = 17;
              int right = 20;
              int bottom = 0;
              binding.dialogDescription.setPadding(left, top, right, bottom);
              binding.dialogDescription.setLayoutParams(params);
            binding.imgTick.setOnClickListener(v -> {
                ageListener.ticked();
                // Taps alternate the state. The first tap sets true with the ticked image and the
                // accent button, and the second sets false with the unticked image and the grey
                // button.
                if(!toggleTick) {
                    toggleTick = true;
                    binding.imgTick.setImageResource(R.drawable.tick_circle_ticked);
                    binding.btnOk.setBackgroundResource(R.drawable.button_accent);
                } else {
                    binding.imgTick.setImageResource(R.drawable.tick_circle_unticked);
                    toggleTick = false;
                    binding.btnOk.setBackgroundResource(R.drawable.button_grey);
                }
                ageListener.ticked();
            });
        }
    }
    // Call this method to show the dialog
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }
    @Override
    public void show(FragmentManager fm, String tag) {
        FragmentTransaction transact = fm.beginTransaction();
        transact.add(this, tag);
        transact.commit();
    }

}
