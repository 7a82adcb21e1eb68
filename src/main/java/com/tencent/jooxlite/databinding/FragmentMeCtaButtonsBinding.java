/*
 * Binds the call-to-action block of the "me" screen under a ConstraintLayout root: three tracked
 * frame layouts, three tracked play-icon images, three count text views and an icon. It is reached
 * either through its own inflate or from FragmentMeBinding.bind, which passes the cta_buttons
 * child straight to bind. bind resolves all ten children in a fixed order and builds an instance
 * only when every lookup succeeds. Otherwise it throws, naming the first ID it could not find.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedFrameLayout;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

/**
 * The fields are public final and assigned once in the constructor, so holders read them directly
 * instead of calling findViewById again.
 */
public final class FragmentMeCtaButtonsBinding implements ViewBinding {
    public final TrackedImageView btnPlayIconFavourite;
    public final TrackedImageView btnPlayIconOnline;
    public final TrackedImageView btnPlayIconRecent;
    public final TrackedFrameLayout favouriteButton;
    public final TrackedFrameLayout offlineButton;
    public final TrackedFrameLayout recentButton;
    private final ConstraintLayout rootView;
    public final TextView searchSongCount;
    public final TextView searchSongCountFavourite;
    public final ImageView searchSongCountIcon;
    public final TextView searchSongCountRecent;

    /**
     * The argument order is three images (favourite, online, recent), three frames (favourite,
     * offline, recent), then the count text, favourite count text, icon and recent count text.
     * Several arguments share a type, so a reordering would compile but swap views.
     */
    private FragmentMeCtaButtonsBinding(ConstraintLayout constraintLayout, TrackedImageView trackedImageView, TrackedImageView trackedImageView2, TrackedImageView trackedImageView3, TrackedFrameLayout trackedFrameLayout, TrackedFrameLayout trackedFrameLayout2, TrackedFrameLayout trackedFrameLayout3, TextView textView, TextView textView2, ImageView imageView, TextView textView3) {
        this.rootView = constraintLayout;
        this.btnPlayIconFavourite = trackedImageView;
        this.btnPlayIconOnline = trackedImageView2;
        this.btnPlayIconRecent = trackedImageView3;
        this.favouriteButton = trackedFrameLayout;
        this.offlineButton = trackedFrameLayout2;
        this.recentButton = trackedFrameLayout3;
        this.searchSongCount = textView;
        this.searchSongCountFavourite = textView2;
        this.searchSongCountIcon = imageView;
        this.searchSongCountRecent = textView3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentMeCtaButtonsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is used only to build layout parameters during inflation. The view is attached by
     * addView only when z is true, and then viewGroup must be non-null.
     */
    public static FragmentMeCtaButtonsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_me_cta_buttons, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentMeCtaButtonsBinding bind(View view) {
        // missingId tracks the lookup in progress. For example, if the three icons and
        // favourite_button are found but offline_button is missing, the throw reports
        // offline_button after four successful lookups.
        int missingId = R.id.btn_play_icon_favourite;
        TrackedImageView trackedImageView = (TrackedImageView) view.findViewById(R.id.btn_play_icon_favourite);
        if (trackedImageView != null) {
            missingId = R.id.btn_play_icon_online;
            TrackedImageView trackedImageView2 = (TrackedImageView) view.findViewById(R.id.btn_play_icon_online);
            if (trackedImageView2 != null) {
                missingId = R.id.btn_play_icon_recent;
                TrackedImageView trackedImageView3 = (TrackedImageView) view.findViewById(R.id.btn_play_icon_recent);
                if (trackedImageView3 != null) {
                    missingId = R.id.favourite_button;
                    TrackedFrameLayout trackedFrameLayout = (TrackedFrameLayout) view.findViewById(R.id.favourite_button);
                    if (trackedFrameLayout != null) {
                        missingId = R.id.offline_button;
                        TrackedFrameLayout trackedFrameLayout2 = (TrackedFrameLayout) view.findViewById(R.id.offline_button);
                        if (trackedFrameLayout2 != null) {
                            missingId = R.id.recent_button;
                            TrackedFrameLayout trackedFrameLayout3 = (TrackedFrameLayout) view.findViewById(R.id.recent_button);
                            if (trackedFrameLayout3 != null) {
                                missingId = R.id.search_song_count;
                                TextView textView = (TextView) view.findViewById(R.id.search_song_count);
                                if (textView != null) {
                                    missingId = R.id.search_song_count_favourite;
                                    TextView textView2 = (TextView) view.findViewById(R.id.search_song_count_favourite);
                                    if (textView2 != null) {
                                        missingId = R.id.search_song_count_icon;
                                        // This is the only plain ImageView among the lookups. If
                                        // the layout gives search_song_count_icon another view
                                        // type, the cast throws ClassCastException rather than the
                                        // missing-ID message.
                                        ImageView imageView = (ImageView) view.findViewById(R.id.search_song_count_icon);
                                        if (imageView != null) {
                                            missingId = R.id.search_song_count_recent;
                                            TextView textView3 = (TextView) view.findViewById(R.id.search_song_count_recent);
                                            if (textView3 != null) {
                                                // When called from FragmentMeBinding, the view
                                                // passed in is the cta_buttons child, so that child
                                                // itself must be a ConstraintLayout for this cast to
                                                // succeed.
                                                return new FragmentMeCtaButtonsBinding((ConstraintLayout) view, trackedImageView, trackedImageView2, trackedImageView3, trackedFrameLayout, trackedFrameLayout2, trackedFrameLayout3, textView, textView2, imageView, textView3);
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
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
