/*
 * Shows a push-notification popup whose layout, confirm control and image styling are chosen by a
 * string type from "1" to "5". newInstance puts the texts, image URL, listener and manager into
 * public fields, but only the type goes into the arguments bundle, so only the type is still there
 * if the system recreates the fragment. onCreateView picks the layout from the type. onViewCreated
 * then binds the views, wires the clicks and logs an impression. A confirm click logs a click,
 * calls listener.ok() and dismisses; the cancel icon logs a close, calls listener.close() and
 * dismisses only this dialog.
 */
package com.tencent.jooxlite.ui.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.util.ImageHandler;

import java.util.List;

public class DialogNotificationsFragment extends DialogFragment {
    public static final String TAG = "DialogNotificationsFragment";
    private View mContentView;
    public ImageView img;
    public ImageView imgCancel;
    public ImageView imgBtnOk;
    public String title;
    public String message;
    public String type;
    public String imageUrl;
    public Button btnOk;
    public String buttonText;
    public TextView txtHeader ;
    public TextView txtMessage;
    public Context context;
    public DialogsFragment.DialogCallbackListener listener;
    public FragmentManager fragmentManager;

    /**
     * The fields are set directly on the new instance. The bundle carries only "type", which
     * onCreateView reads back when the field is null.
     */
    public static DialogNotificationsFragment newInstance(
            String type,
            Context context,
            FragmentManager fragmentManager,
            String title,
            String message,
            String buttonText,
            String imageUrl,
            DialogsFragment.DialogCallbackListener listener
    ) {
        DialogNotificationsFragment fragment = new DialogNotificationsFragment();
        fragment.type = type;
        fragment.context = context;
        fragment.title = title;
        fragment.message = message;
        fragment.imageUrl = imageUrl;
        fragment.listener = listener;
        fragment.fragmentManager = fragmentManager;
        fragment.buttonText = buttonText;

        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Walks the manager's fragments depth-first. Each DialogNotificationsFragment found is
     * dismissed allowing state loss, and any fragment still added has its child manager searched
     * the same way. Fragments that are not added are logged and their children skipped. Dialogs of
     * other classes are left open.
     */
    public static void dismissAllDialogs(FragmentManager fm) {
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList == null)
            return;

        for (Fragment fragment : fragmentList) {
            if (fragment instanceof DialogNotificationsFragment) ((DialogNotificationsFragment)fragment).dismissAllowingStateLoss();
            if (!fragment.isAdded()) {
                log.e(TAG,"Fragment not attached while dismissing dialogs");
                continue;
            }
            FragmentManager childFM = fragment.getChildFragmentManager();
            if (childFM != null) dismissAllDialogs(childFM);
        }
    }
    /**
     * The anonymous object's public final fields hold the values the fields have at call time. It
     * is the payload for the impression, close and click events, so all three carry the same keys.
     */
    private Object getNotificationEventData() {
        return new Object() {
            public final String className = TAG;
            public final String notificationTitle = title;
            public final String notificationMessage = message;
            public final String notificationImageUrl = imageUrl;
            public final String notificationType = type;
            public final String notificationButtonText = buttonText;
        };
    }

    /**
     * Called once, at the end of onViewCreated, so the impression is logged again each time the
     * view is recreated.
     */
    private void logImpression() {
        Object eventData = getNotificationEventData();

        EventLogEntry logEntry = new EventLogEntry(EventLogEntry.EventType.PUSH_NOTIFICATION_IMPRESSION, eventData);

        EventLogManager.log(logEntry);
    }
    private void logClose() {
        Object eventData = getNotificationEventData();

        EventLogEntry logEntry = new EventLogEntry(EventLogEntry.EventType.PUSH_NOTIFICATION_CLOSE, eventData);

        EventLogManager.log(logEntry);
    }
    private void logClick() {
        Object eventData = getNotificationEventData();

        EventLogEntry logEntry = new EventLogEntry(EventLogEntry.EventType.PUSH_NOTIFICATION_CLICK, eventData);

        EventLogManager.log(logEntry);
    }

    public DialogNotificationsFragment() {
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays -1 when the type matches no case, which falls to the default layout below.
        int pushType = -1;

        // After recreation the type field is null, so it is restored from the arguments written by
        // newInstance.
        if (type == null && getArguments() != null) type = getArguments().getString("type");
        // The type is mapped to a reversed code. For example, "2" gives 3, and the next switch
        // turns 3 into fragment_dialog_2.
        switch(type) {
            case "1":
                pushType = 4;
                break;
            case "2":
                pushType = 3;
                break;
            case "3":
                pushType = 2;
                break;
            case "4":
                pushType = 1;
                break;
            case "5":
                pushType = 0;
                break;
        }

        // Together the two switches inflate fragment_dialog_N for type "N". Type "1" (code 4) and
        // any unknown type (code -1) both reach the default and get fragment_dialog_1.
        switch (pushType) {

            case 1:
                mContentView = inflater.inflate(R.layout.fragment_dialog_4, container, false);
                break;
            case 0:
                mContentView = inflater.inflate(R.layout.fragment_dialog_5, container, false);
                break;
            case 2:
                mContentView = inflater.inflate(R.layout.fragment_dialog_3, container, false);
                break;
            case 3:
                mContentView = inflater.inflate(R.layout.fragment_dialog_2, container, false);
                break;
            default:
                mContentView = inflater.inflate(R.layout.fragment_dialog_1, container, false);
                break;
        }

        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        mContentView = null;
    }


    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No title bar and a transparent window background, so only the inflated layout's own
        // shape is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        img = view.findViewById(R.id.dialogImage);
        // For type 5, btnOk is an ImageView, and ImageHandler.createImage builds its picture from
        // buttonText. With no fragment manager only this dialog closes; with one, every
        // notification dialog reachable from it closes.
        if (type.equals("5")) {
            imgBtnOk = view.findViewById(R.id.btnOk);
            ImageHandler.createImage(buttonText).into(imgBtnOk);
            imgBtnOk.setOnClickListener(v -> {
                logClick();
                if (listener != null) listener.ok();
                if (fragmentManager == null)  dismiss();
                else dismissAllDialogs(fragmentManager);
            });
        } else if (type.equals("2")) {
            // For type 2, the image itself is the confirm target, and no button is looked up.
            img.setOnClickListener(v -> {
                logClick();
                if (listener != null) listener.ok();
                if (fragmentManager == null)  dismiss();
                else dismissAllDialogs(fragmentManager);
            });
        } else {
            // For the other types, btnOk is a Button. A null or empty buttonText keeps the label
            // the layout defines.
            btnOk = view.findViewById(R.id.btnOk);
            if (!TextUtils.isEmpty(buttonText)) btnOk.setText(buttonText);
            btnOk.setOnClickListener(v -> {
                logClick();
                if (listener != null) listener.ok();
                if (fragmentManager == null)  dismiss();
                else dismissAllDialogs(fragmentManager);
            });
        }

        // Cancel always dismisses only this dialog, even when a fragment manager was supplied.
        imgCancel = view.findViewById(R.id.dismiss);
        imgCancel.setOnClickListener(v -> {
            logClose();
            if (listener != null) listener.close();
            dismiss();
        });

        // The type 3 layout gets no header or description text set.
        if (!type.equals("3")) {
            txtHeader = view.findViewById(R.id.dialogHeader);
            txtHeader.setText(title);
            txtMessage = view.findViewById(R.id.dialogDescription);
            txtMessage.setText(message);
        }
        // With a null or empty imageUrl nothing is loaded, and img keeps the visibility the layout
        // gives it.
        if (!TextUtils.isEmpty(imageUrl)) {
            // Types 4 and 3 load through RoundedTransformation with different argument sets, while
            // the other types load the image unchanged.
            if (type.equals("4")) {
                Picasso.get().load(imageUrl).transform(new RoundedTransformation(25, 0, true, false)).into(img);
            } else if (type.equals("3")) {
                Picasso.get().load(imageUrl).transform(new RoundedTransformation(25, 0)).into(img);
            } else {
                Picasso.get().load(imageUrl).into(img);
            }
            img.setVisibility(View.VISIBLE);
        }

        logImpression();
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
        // commit() runs asynchronously, so the dialog appears when the manager executes pending
        // transactions. Committing after the host has saved its state throws
        // IllegalStateException.
        FragmentTransaction transact = fm.beginTransaction();
        transact.add(this, tag);
        transact.commit();
    }

}
