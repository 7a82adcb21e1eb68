/*
 * A dialog fragment whose content comes from public fields set by the constructor, not from
 * arguments, so an instance rebuilt through the empty constructor has no text, icon or listener.
 * onCreateView inflates the binding, onViewCreated fills it and wires a tap to
 * SmallDialogOkClickListener, and onDestroy drops it. A cancel reports close to the listener, and
 * the dismissal that follows reports onDismiss, so a cancelled dialog produces both calls.
 * dismissAllDialogs walks a whole FragmentManager tree and dismisses every instance of this type
 * it finds.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentPopupSmallBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.util.ImageHandler;

import app.ui.dialog.SmallDialogOkClickListener;

import java.util.List;

/**
 * Small one-line prompt (icon, text and an arrow); tapping it is the OK action, cancelling it
 * (back or a touch outside) is the close action. Text and icon appear only when set.
 */
public class SmallDialogsFragment extends DialogFragment {
    public static final String TAG = "SmallDialogsFragment";
    public Context context;
    public String title;
    public String message;
    public int imageId;
    /**
     * This may be null; both onCancel and onDismiss check for that before calling it.
     */
    public DialogsFragment.DialogCallbackListener listener;
    public FragmentManager fragmentManager;

    private FragmentPopupSmallBinding binding;

    public SmallDialogsFragment() {

    }

    /**
     * A null fragmentManager makes OK close only this dialog; otherwise OK dismisses every small
     * dialog the manager holds.
     */
    public SmallDialogsFragment(Context context, FragmentManager fragmentManager, String title,
                                String message, int imageId,
                                DialogsFragment.DialogCallbackListener listener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.title = title;
        this.message = message;
        this.imageId = imageId;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 1: dialog without title
        setStyle(1, R.style.SmallDialog);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The view is inflated without attaching to the container; the dialog's window adds the
        // root itself.
        binding = FragmentPopupSmallBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the destroyed fragment keeps no views; binding is only valid between
        // onCreateView and this point.
        binding = null;
    }

    /**
     * This is a depth-first walk that dismisses each fragment of this type and then searches its
     * child manager. The search is skipped for fragments no longer added, because
     * getChildFragmentManager throws on a fragment that is not attached.
     */
    public static void dismissAllDialogs(FragmentManager fm) {
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList == null)
            return;

        for (Fragment fragment : fragmentList) {
            // Allowing state loss lets this run after the host has saved its state without
            // throwing.
            if (fragment instanceof SmallDialogsFragment) ((SmallDialogsFragment)fragment).dismissAllowingStateLoss();
            if (!fragment.isAdded()) {
                log.e(TAG,"Fragment not attached while dismissing dialogs");
                continue;
            }
            FragmentManager childFM = fragment.getChildFragmentManager();
            if (childFM != null) dismissAllDialogs(childFM);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only the close callback fires here; the dismissal that follows a cancel also calls
        // onDismiss.
        if (listener != null)
            listener.close();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null)
            listener.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // this line removes the title bar from the dialog box
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The popup has one line of text: the message, or the title when there is no message.
        if (this.message != null && !this.message.equals(""))
            binding.smallPopupText.setText(this.message);
        else if (this.title != null && !this.title.equals(""))
            binding.smallPopupText.setText(this.title);

        // 0 is never a valid resource id, so it means no icon and the layout's default image
        // stays.
        if (this.imageId != 0)
            binding.smallPopupIcon.setImageResource(this.imageId);

        // A tap anywhere on the popup row is the OK action.
        binding.smallPopup.setOnClickListener(new SmallDialogOkClickListener(this));
    }
}
