/*
 * Wraps the recent-items drawer layout, which has a RelativeLayout root and four tracked children:
 * an image and a text for selecting songs, and an image and a text for sharing. inflate builds the
 * layout and passes the root to bind. bind looks up the four ids in a fixed order and throws
 * naming the first one missing, so a built binding has all four fields set.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentRecentDrawerBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TrackedImageView selectSongsButtonImg;

    public final TrackedTextView selectSongsButtonTxt;

    public final TrackedImageView shareButtonImg;

    public final TrackedTextView shareButtonTxt;

    private FragmentRecentDrawerBinding(RelativeLayout rootView,
            TrackedImageView selectSongsButtonImg, TrackedTextView selectSongsButtonTxt,
            TrackedImageView shareButtonImg, TrackedTextView shareButtonTxt) {
        this.rootView = rootView;
        this.selectSongsButtonImg = selectSongsButtonImg;
        this.selectSongsButtonTxt = selectSongsButtonTxt;
        this.shareButtonImg = shareButtonImg;
        this.shareButtonTxt = shareButtonTxt;
    }

    @Override
    public @NonNull RelativeLayout getRoot() {
        return rootView;
    }

    public static @NonNull FragmentRecentDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true means parent.addView runs, so parent must be non-null then. Passing
     * parent to the inflater gives the root layout params even when it is not attached.
     */
    public static @NonNull FragmentRecentDrawerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_recent_drawer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is select_songs_button_img, select_songs_button_txt, share_button_img,
     * share_button_txt. If only the share views are missing, the message names share_button_img.
     */
    public static @NonNull FragmentRecentDrawerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.select_songs_button_img;
            TrackedImageView selectSongsButtonImg = rootView.findViewById(id);
            if (selectSongsButtonImg == null) {
                break missingId;
            }

            id = R.id.select_songs_button_txt;
            TrackedTextView selectSongsButtonTxt = rootView.findViewById(id);
            if (selectSongsButtonTxt == null) {
                break missingId;
            }

            id = R.id.share_button_img;
            TrackedImageView shareButtonImg = rootView.findViewById(id);
            if (shareButtonImg == null) {
                break missingId;
            }

            id = R.id.share_button_txt;
            TrackedTextView shareButtonTxt = rootView.findViewById(id);
            if (shareButtonTxt == null) {
                break missingId;
            }

            // The RelativeLayout cast is the last check. A root of another type throws
            // ClassCastException only after all four lookups succeed.
            return new FragmentRecentDrawerBinding((RelativeLayout) rootView, selectSongsButtonImg,
                    selectSongsButtonTxt, shareButtonImg, shareButtonTxt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
