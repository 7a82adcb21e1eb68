/*
 * Binds the feedback screen layout to typed fields under a ConstraintLayout root: a send button,
 * email and feedback inputs, a linear container, a nav bar host and a text view. Both inflate
 * paths end in bind, which resolves six children in declared order. It throws NullPointerException
 * naming the first one that is absent. After a successful bind, callers read the public final
 * fields, and nothing is looked up again.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentFeedbackBinding implements ViewBinding {
    public final TrackedTextView btnSend;
    public final EditText editEmail;
    public final EditText editFeedback;
    public final LinearLayout linearLayout;
    public final FragmentContainerView navBar;
    private final ConstraintLayout rootView;
    public final TextView tvWmid;

    /**
     * The constructor arguments follow the same order as bind's lookups. Swapping the two EditText
     * parameters would still compile but would bind email to feedback and the other way round,
     * since both have the same type.
     */
    private FragmentFeedbackBinding(ConstraintLayout constraintLayout, TrackedTextView trackedTextView, EditText editText, EditText editText2, LinearLayout linearLayout, FragmentContainerView fragmentContainerView, TextView textView) {
        this.rootView = constraintLayout;
        this.btnSend = trackedTextView;
        this.editEmail = editText;
        this.editFeedback = editText2;
        this.linearLayout = linearLayout;
        this.navBar = fragmentContainerView;
        this.tvWmid = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentFeedbackBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is used only for layout parameters during inflation. The view is added to it
     * separately when z is true, so z set to true requires a non-null viewGroup.
     */
    public static FragmentFeedbackBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_feedback, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentFeedbackBinding bind(View view) {
        // missingId starts at the first ID and is overwritten just before each later lookup. For
        // example, with btnSend and edit_email present but edit_feedback absent, it holds
        // edit_feedback when the throw runs.
        int missingId = R.id.btnSend;
        TrackedTextView trackedTextView = (TrackedTextView) view.findViewById(R.id.btnSend);
        if (trackedTextView != null) {
            missingId = R.id.edit_email;
            EditText editText = (EditText) view.findViewById(R.id.edit_email);
            if (editText != null) {
                missingId = R.id.edit_feedback;
                EditText editText2 = (EditText) view.findViewById(R.id.edit_feedback);
                if (editText2 != null) {
                    missingId = R.id.linearLayout;
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
                    if (linearLayout != null) {
                        missingId = R.id.nav_bar;
                        FragmentContainerView fragmentContainerView = (FragmentContainerView) view.findViewById(R.id.nav_bar);
                        if (fragmentContainerView != null) {
                            missingId = R.id.tvWmid;
                            TextView textView = (TextView) view.findViewById(R.id.tvWmid);
                            if (textView != null) {
                                // All six lookups have succeeded here. The root must be a
                                // ConstraintLayout or the cast throws.
                                return new FragmentFeedbackBinding((ConstraintLayout) view, trackedTextView, editText, editText2, linearLayout, fragmentContainerView, textView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
