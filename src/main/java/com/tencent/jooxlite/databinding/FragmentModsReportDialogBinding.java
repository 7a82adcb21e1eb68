/*
 * Holds typed references to the mods report dialog's button, header text and message input, rooted
 * at a LinearLayout. inflate produces the view and delegates to bind, which looks up each child in
 * a fixed order and builds the binding only when all three are present.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;

public final class FragmentModsReportDialogBinding implements ViewBinding {
    public final TrackedButton btnOk;
    public final TextView header;
    private final LinearLayout rootView;
    public final EditText txtMessage;

    private FragmentModsReportDialogBinding(LinearLayout rootView, TrackedButton btnOk, TextView header, EditText txtMessage) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.header = header;
        this.txtMessage = txtMessage;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentModsReportDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If parent is null and attachToParent is false, the root gets no layout params from a parent.
     * Passing a parent with false keeps those params without attaching the view.
     */
    public static FragmentModsReportDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mods_report_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run btnOk, header, txtMessage, with id updated before each, so the thrown
     * NullPointerException names the first one that is missing. The root cast to LinearLayout
     * throws ClassCastException if the layout's root is another type.
     */
    public static FragmentModsReportDialogBinding bind(View rootView) {
        int id = R.id.btnOk;
        TrackedButton btnOk = (TrackedButton) rootView.findViewById(R.id.btnOk);
        if (btnOk != null) {
            id = R.id.header;
            TextView header = (TextView) rootView.findViewById(R.id.header);
            if (header != null) {
                id = R.id.txtMessage;
                EditText txtMessage = (EditText) rootView.findViewById(R.id.txtMessage);
                if (txtMessage != null) {
                    return new FragmentModsReportDialogBinding((LinearLayout) rootView, btnOk, header, txtMessage);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
