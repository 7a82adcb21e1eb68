/*
 * A full-screen dialog that shows an optional title and an image spinning forever, used as a
 * blocking progress indicator. Both show overloads go through fullShow, which picks attach, add,
 * show or detach-then-attach from the fragment's current state and then commits. The view binding
 * exists only between onCreateView and onDestroyView, and onActivityCreated relies on it already
 * having been inflated.
 */
package com.tencent.jooxlite.ui.loading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentLoadingBinding;
import com.tencent.jooxlite.log;

public class Loading extends DialogFragment {

    private static final String TAG = "Loading";

    /**
     * Non-null only while the fragment has a view; it is set in onCreateView and cleared in
     * onDestroyView.
     */
    private FragmentLoadingBinding binding;

    public Loading() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bnd = getArguments();
        // The title argument is optional; without it the layout's own message text is kept.
        if (bnd != null && bnd.containsKey("title")) {
            String title = getArguments().getString("title");
            binding.txtLoadingMessage.setText(title);
        }


        // A pivot of 0.5 relative to the view itself spins the image about its centre, one full
        // turn every 900 ms with no end.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(900);
        rotate.setRepeatCount(Animation.INFINITE);
        binding.imgLoading.startAnimation(rotate);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentLoadingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not kept alive by this fragment.
        binding = null;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return fullShow(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        fullShow(manager.beginTransaction(), tag);
    }

    /**
     * Detached is tested before isAdded so a detached instance is attached again rather than added
     * a second time. The last branch detaches and re-attaches a visible dialog, which rebuilds its
     * view, so the title is read again and the spin restarts. Returns the commit identifier.
     */
    public int fullShow(FragmentTransaction transaction, String tag) {
        if (isDetached()) {
            log.d(TAG, "attaching");
            transaction.attach(this);
        } else if (!isAdded()) {
            log.d(TAG, "adding");
            transaction.add(this, tag);
        } else if (!isVisible()) {
            log.d(TAG, "showing");
            transaction.show(this);
        } else {
            log.d(TAG, "already showing. detach/attach");
            transaction.detach(this);
            transaction.attach(this);
        }

        return transaction.commit();

    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_NoActionBar_FullScreenDialog;
    }
}
