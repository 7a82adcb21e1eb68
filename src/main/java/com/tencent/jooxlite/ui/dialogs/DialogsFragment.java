/*
 * Shows a general-purpose popup whose content comes from setter-filled fields. Every newInstance
 * overload starts from the three-argument factory, which sets the context, manager and listener.
 * The overloads then fill different subsets of title, message, button text, image id and persist,
 * and put "num" into the arguments. onViewCreated logs a popup event, makes the dialog
 * non-cancelable when persist is set, and shows the header, description and image only when each
 * has a value. OK and close clicks go to external listener classes, and onDismiss forwards every
 * dismissal to the callback. The nested DialogCallbackListener is the callback type the other
 * dialog classes in this package also take.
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

import androidx.fragment.app.Fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentDialogBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.util.ImageHandler;

import app.ui.dialog.DialogCloseClickListener;
import app.ui.dialog.DialogOkClickListener;

import java.util.List;

public class DialogsFragment extends DialogFragment {
    public static final String TAG = "DialogsFragment";
    public String title;
    public Context context;
    public String message;
    /**
     * Zero means no image. onViewCreated loads one only when this is non-zero.
     */
    public int imageId;
    public int messageID;
    public int mStackLevel;
    /**
     * Must not be null, because onViewCreated unboxes it in its if test.
     */
    public Boolean persist = false;
    public String buttonText;
    public DialogCallbackListener listener;

    private FragmentDialogBinding binding;

    public FragmentManager fragmentManager;

    public DialogsFragment() {

    }
    /**
     * Create a new instance of DialogsFragment, providing "num" as input.
     */

    public static DialogsFragment newInstance(int num, Context context, FragmentManager fragmentManager, String title, String message, int imageId, DialogCallbackListener listener) {
        // Sets title, message and image but no button text, so the OK label keeps the layout
        // default.
        DialogsFragment f = newInstance(context, fragmentManager, listener);
        f.setTitle(title);
        f.setMessage(message);
        f.setImageId(imageId);
        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);

        return f;
    }

    /**
     * Create a new instance of DialogsFragment, providing "num" as input.
     */

    public static DialogsFragment newInstance(int num,
                                              Context context,
                                              FragmentManager fragmentManager,
                                              String title, String message, String buttonText, int imageId, DialogCallbackListener listener) {
        DialogsFragment f = newInstance(context, fragmentManager, listener);
        f.setButtonText(buttonText);
        f.setTitle(title);
        f.setMessage(message);
        f.setImageId(imageId);
        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);

        return f;
    }

    /**
     * Create a new instance of DialogsFragment, providing "num" as input.
     */

    public static DialogsFragment newInstance(int num,
                                              Context context,
                                              FragmentManager fragmentManager,
                                              String message, String buttonText, DialogCallbackListener listener) {
        // Sets only message and button text. The title stays null, so the header keeps the
        // visibility the layout gives it.
        DialogsFragment f = newInstance(context, fragmentManager, listener);
        f.setMessage(message);
        f.setButtonText(buttonText);
        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);

        return f;
    }

    /**
     * Create a new instance of DialogsFragment, providing "num" as input.
     */

    public static DialogsFragment newInstance(int num,
                                              Context context,
                                              FragmentManager fragmentManager,
                                              Boolean persist, String title, String message, String buttonText, DialogCallbackListener listener) {
        // The only overload that sets persist. Passing true makes the dialog non-cancelable with
        // its close icon hidden.
        DialogsFragment f = newInstance(context, fragmentManager, listener);
        f.setTitle(title);
        f.setMessage(message);
        f.setButtonText(buttonText);
        f.setPersist(persist);
        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);

        return f;
    }
    /**
     * Base factory the other overloads build on. It sets no arguments bundle, which those
     * overloads add themselves.
     */
    public static DialogsFragment newInstance(Context context, FragmentManager fragmentManager, DialogCallbackListener listener) {
        DialogsFragment f = new DialogsFragment();
        f.context = context;
        f.listener = listener;
        f.fragmentManager = fragmentManager;
        return f;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setPersist(Boolean persist) {
        this.persist = persist;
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
        binding = FragmentDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    /**
     * Depth-first walk that dismisses only DialogsFragment instances, allowing state loss.
     * Fragments that are not added are logged and their child managers skipped.
     */
    public static void dismissAllDialogs(FragmentManager fm) {
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList == null)
            return;

        for (Fragment fragment : fragmentList) {
            if (fragment instanceof DialogsFragment) ((DialogsFragment)fragment).dismissAllowingStateLoss();
            if (!fragment.isAdded()) {
                log.e(TAG,"Fragment not attached while dismissing dialogs");
                continue;
            }
            FragmentManager childFM = fragment.getChildFragmentManager();
            if (childFM != null) dismissAllDialogs(childFM);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for any dismissal, whether from a button, a back press or a dismissAllDialogs walk,
        // so listener.onDismiss sees all of them.
        super.onDismiss(dialog);
        if (listener != null)
            listener.onDismiss(dialog);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // this line removes the title bar from the dialog box
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The event payload carries only the title and message fields as they stand when the view
        // is created.
        Object eventData = new Object() {
            public final String popupTitle = title;
            public final String popupMessage = message;
        };

        EventLogEntry logEntry = new EventLogEntry(EventLogEntry.EventType.POPUP, eventData);

        EventLogManager.log(logEntry);
        // When persist is true, back presses and outside touches are ignored and the close icon is
        // hidden.
        if (persist) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            binding.dismiss.setVisibility(View.GONE);
        }

        // A null or empty buttonText keeps the layout's default OK label.
        if (this.buttonText != null && !this.buttonText.equals(""))
            binding.btnOk.setText(this.buttonText);

        binding.btnOk.setOnClickListener(new DialogOkClickListener(this));
        binding.dismiss.setOnClickListener(new DialogCloseClickListener(this));

        // Header and description are made visible only for non-empty text. Otherwise they keep the
        // layout's own visibility.
        if (this.title != null && !this.title.equals("")) {
            binding.dialogHeader.setText(this.title);
            binding.dialogHeader.setVisibility(View.VISIBLE);
        }
        if (this.message != null && !this.message.equals("")) {
            binding.dialogDescription.setVisibility(View.VISIBLE);
            binding.dialogDescription.setText(this.message);
        }
        // The image is built by ImageHandler from the resource id and shown only for a non-zero
        // id.
        if (this.imageId != 0) {
            ImageHandler.createImage(this.imageId).into(binding.dialogImage);
            binding.dialogImage.setVisibility(View.VISIBLE);
        }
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
        FragmentTransaction transact = fm.beginTransaction();
        transact.add(this, tag);
        transact.commit();
    }

    /**
     * ok() and close() are called by the dialogs' confirm and cancel paths. onDismiss is invoked
     * from DialogsFragment.onDismiss.
     */
    public interface DialogCallbackListener{
        void ok();
        void close();
        void onDismiss(DialogInterface dialog);
    }

}
