/*
 * newInstance stores the message and image in the arguments, and onCreate reads them back.
 * onViewCreated styles the window, fills the view and posts a delayed dismiss on the main looper.
 * onDestroyView removes that post before the binding is cleared, so a pending dismiss never fires
 * against a fragment whose view is gone. Dismissing with state loss allowed lets the timer close
 * the toast even after the host has saved its state.
 */
package com.tencent.jooxlite.ui.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentDialogToastBinding;
import com.tencent.jooxlite.log;

/**
 * Short message shown like a toast: the text with a tick (or the given image) near the bottom of
 * the screen, closing by itself after a short time. Touches outside it go on to the screen below.
 */
public class ToastDialogFragment extends DialogFragment {
    public static final String TAG = "ToastDialogFragment";
    // How long the message stays on screen, in milliseconds.
    private static final long DISPLAY_TIME = 2500;

    public String message;
    public int imageId;

    private FragmentDialogToastBinding binding;
    /**
     * This is bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable is kept in a field so that removeCallbacks can match the exact object that
     * was posted.
     */
    private final Runnable dismissRunnable = this::dismissAllowingStateLoss;

    public ToastDialogFragment() {

    }

    /**
     * Passes 0 as the image, so the default tick is shown.
     */
    public static ToastDialogFragment newInstance(int num, String message) {
        return newInstance(num, message, 0);
    }

    /**
     * imageId replaces the default tick; 0 keeps the tick. Every value is kept in the arguments,
     * so a recreated toast shows the same message.
     */
    public static ToastDialogFragment newInstance(int num, String message, int imageId) {
        ToastDialogFragment f = new ToastDialogFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);
        args.putString("message", message);
        args.putInt("imageId", imageId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 1: dialog without title
        setStyle(1, R.style.Normal_Dialog);
        Bundle args = getArguments();
        // Without arguments, message stays null and imageId stays 0, so the toast shows empty text
        // with the tick.
        if (args != null) {
            message = args.getString("message");
            imageId = args.getInt("imageId");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentDialogToastBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = requireDialog().getWindow();
        // When getWindow returns null, the window styling is skipped, but the text and timer still
        // work.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // Like a toast: no dimming, and touches outside reach the screen below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }

        binding.dialogDescription.setText(message);
        binding.tick.setImageResource(imageId != 0 ? imageId : R.drawable.ic_check_circle_green_24dp);

        log.d(TAG, "Showing toast: " + message);
        // Each new view posts its own dismiss for 2500 ms; a recreated view restarts the timer
        // because onDestroyView removed the old post.
        handler.postDelayed(dismissRunnable, DISPLAY_TIME);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(dismissRunnable);
        super.onDestroyView();
        binding = null;
    }
}
