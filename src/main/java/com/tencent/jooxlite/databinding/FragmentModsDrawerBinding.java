/*
 * Binds the fragment_mods_drawer layout, whose RelativeLayout root holds seven actions (exit,
 * feedback, rate, refresh, report, shortcut, uninstall). Each action is an image view paired with
 * a text view. inflate creates the tree without letting the inflater attach it, optionally adds it
 * to a parent, and passes the root to bind. bind checks all fourteen children in declaration
 * order, image before text for each action, and throws on the first one that is missing. Only
 * after every lookup succeeds does the private constructor run, so every public field of a built
 * binding is non-null and getRoot returns the RelativeLayout root.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

/**
 * The binding holds no state besides these final view references, which are fixed for its whole
 * lifetime.
 */
public final class FragmentModsDrawerBinding implements ViewBinding {
    /**
     * The fields come in pairs of one TrackedImageView and one TrackedTextView per action. The
     * shortcut pair uses the suffixes Iv and Tv instead of Img and Txt, and bind looks it up by
     * the IDs shortcut_iv and shortcut_tv.
     */
    public final TrackedImageView exitmodImg;
    public final TrackedTextView exitmodTxt;
    public final TrackedImageView feedbackImg;
    public final TrackedTextView feedbackTxt;
    public final TrackedImageView rateImg;
    public final TrackedTextView rateTxt;
    public final TrackedImageView refreshImg;
    public final TrackedTextView refreshTxt;
    public final TrackedImageView reportImg;
    public final TrackedTextView reportTxt;
    /**
     * This root is a RelativeLayout, unlike the ConstraintLayout roots of the other bindings, and
     * getRoot returns it with that type.
     */
    private final RelativeLayout rootView;
    public final TrackedImageView shortcutIv;
    public final TrackedTextView shortcutTv;
    public final TrackedImageView uninstallImg;
    public final TrackedTextView uninstallTxt;

    /**
     * The constructor is private and takes its fourteen child arguments in the same alternating
     * image/text order as the fields. Since the arguments alternate between two types, swapping
     * two arguments of the same type would compile and put a view in the wrong field.
     */
    private FragmentModsDrawerBinding(RelativeLayout rootView, TrackedImageView exitmodImg, TrackedTextView exitmodTxt, TrackedImageView feedbackImg, TrackedTextView feedbackTxt, TrackedImageView rateImg, TrackedTextView rateTxt, TrackedImageView refreshImg, TrackedTextView refreshTxt, TrackedImageView reportImg, TrackedTextView reportTxt, TrackedImageView shortcutIv, TrackedTextView shortcutTv, TrackedImageView uninstallImg, TrackedTextView uninstallTxt) {
        this.rootView = rootView;
        this.exitmodImg = exitmodImg;
        this.exitmodTxt = exitmodTxt;
        this.feedbackImg = feedbackImg;
        this.feedbackTxt = feedbackTxt;
        this.rateImg = rateImg;
        this.rateTxt = rateTxt;
        this.refreshImg = refreshImg;
        this.refreshTxt = refreshTxt;
        this.reportImg = reportImg;
        this.reportTxt = reportTxt;
        this.shortcutIv = shortcutIv;
        this.shortcutTv = shortcutTv;
        this.uninstallImg = uninstallImg;
        this.uninstallTxt = uninstallTxt;
    }

    /**
     * getRoot narrows the ViewBinding root type to RelativeLayout, so callers can use
     * RelativeLayout methods without a cast.
     */
    @Override // c.d0.a
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Equivalent to inflating with no parent and no attaching, so the drawer root comes back
     * detached and without parent layout parameters.
     */
    public static FragmentModsDrawerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, because addView is called on it without
     * a check.
     */
    public static FragmentModsDrawerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Because false is passed, the inflater returns the drawer root itself, and the parent is
        // used only to create its layout parameters. Attaching is done by hand on the next line
        // when requested.
        View inflate = inflater.inflate(R.layout.fragment_mods_drawer, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentModsDrawerBinding bind(View rootView) {
        // i is updated before every lookup to the ID in question. When a check fails, control
        // skips every remaining lookup and reaches the error with i naming the view that failed.
        int i = R.id.exitmod_img;
        TrackedImageView trackedImageView = (TrackedImageView) rootView.findViewById(R.id.exitmod_img);
        if (trackedImageView != null) {
            i = R.id.exitmod_txt;
            TrackedTextView trackedTextView = (TrackedTextView) rootView.findViewById(R.id.exitmod_txt);
            if (trackedTextView != null) {
                i = R.id.feedback_img;
                TrackedImageView trackedImageView2 = (TrackedImageView) rootView.findViewById(R.id.feedback_img);
                if (trackedImageView2 != null) {
                    i = R.id.feedback_txt;
                    TrackedTextView trackedTextView2 = (TrackedTextView) rootView.findViewById(R.id.feedback_txt);
                    if (trackedTextView2 != null) {
                        i = R.id.rate_img;
                        TrackedImageView trackedImageView3 = (TrackedImageView) rootView.findViewById(R.id.rate_img);
                        if (trackedImageView3 != null) {
                            i = R.id.rate_txt;
                            TrackedTextView trackedTextView3 = (TrackedTextView) rootView.findViewById(R.id.rate_txt);
                            if (trackedTextView3 != null) {
                                i = R.id.refresh_img;
                                // The refresh pair is checked only after the exit, feedback and
                                // rate pairs. Example: if both refresh_txt and report_img are
                                // missing, refresh_txt is reported, because report_img is never
                                // looked up.
                                TrackedImageView trackedImageView4 = (TrackedImageView) rootView.findViewById(R.id.refresh_img);
                                if (trackedImageView4 != null) {
                                    i = R.id.refresh_txt;
                                    TrackedTextView trackedTextView4 = (TrackedTextView) rootView.findViewById(R.id.refresh_txt);
                                    if (trackedTextView4 != null) {
                                        i = R.id.report_img;
                                        TrackedImageView trackedImageView5 = (TrackedImageView) rootView.findViewById(R.id.report_img);
                                        if (trackedImageView5 != null) {
                                            i = R.id.report_txt;
                                            TrackedTextView trackedTextView5 = (TrackedTextView) rootView.findViewById(R.id.report_txt);
                                            if (trackedTextView5 != null) {
                                                i = R.id.shortcut_iv;
                                                TrackedImageView trackedImageView6 = (TrackedImageView) rootView.findViewById(R.id.shortcut_iv);
                                                if (trackedImageView6 != null) {
                                                    i = R.id.shortcut_tv;
                                                    TrackedTextView trackedTextView6 = (TrackedTextView) rootView.findViewById(R.id.shortcut_tv);
                                                    if (trackedTextView6 != null) {
                                                        i = R.id.uninstall_img;
                                                        TrackedImageView trackedImageView7 = (TrackedImageView) rootView.findViewById(R.id.uninstall_img);
                                                        if (trackedImageView7 != null) {
                                                            i = R.id.uninstall_txt;
                                                            TrackedTextView trackedTextView7 = (TrackedTextView) rootView.findViewById(R.id.uninstall_txt);
                                                            if (trackedTextView7 != null) {
                                                                // The root is cast inline to RelativeLayout, so a
                                                                // layout with a different top-level type throws
                                                                // ClassCastException here even though all fourteen
                                                                // children were found.
                                                                return new FragmentModsDrawerBinding((RelativeLayout) rootView, trackedImageView, trackedTextView, trackedImageView2, trackedTextView2, trackedImageView3, trackedTextView3, trackedImageView4, trackedTextView4, trackedImageView5, trackedTextView5, trackedImageView6, trackedTextView6, trackedImageView7, trackedTextView7);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full name of the missing ID, of the form package:id/entry, for
        // the exception message. Only one view is ever named, even when several are missing.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
