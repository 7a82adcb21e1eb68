/*
 * Wraps the album section of search results: a tracked header with its text and arrow image, and a
 * RecyclerView for the album list. inflate builds the layout and passes the root to bind. bind
 * looks up four ids in order, so a missing view is reported by its name instead of failing later
 * as a null field.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedConstraintLayout;

public final class FragmentSearchAlbumBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TrackedConstraintLayout header;

    public final TextView headerText;

    public final RecyclerView searchAlbumRv;

    public final ImageView textArrow;

    private FragmentSearchAlbumBinding(ConstraintLayout rootView, TrackedConstraintLayout header,
            TextView headerText, RecyclerView searchAlbumRv, ImageView textArrow) {
        this.rootView = rootView;
        this.header = header;
        this.headerText = headerText;
        this.searchAlbumRv = searchAlbumRv;
        this.textArrow = textArrow;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull FragmentSearchAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the root is added to parent directly, so parent cannot be null in
     * that case.
     */
    public static @NonNull FragmentSearchAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups go header, header_text, search_album_rv, text_arrow. The id saved just before
     * the failing lookup is the one placed in the exception message.
     */
    public static @NonNull FragmentSearchAlbumBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.header;
            TrackedConstraintLayout header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }

            id = R.id.header_text;
            TextView headerText = rootView.findViewById(id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.search_album_rv;
            RecyclerView searchAlbumRv = rootView.findViewById(id);
            if (searchAlbumRv == null) {
                break missingId;
            }

            id = R.id.text_arrow;
            ImageView textArrow = rootView.findViewById(id);
            if (textArrow == null) {
                break missingId;
            }

            // All children have been found here. The remaining cast to ConstraintLayout throws
            // ClassCastException if the layout root is another type.
            return new FragmentSearchAlbumBinding((ConstraintLayout) rootView, header, headerText,
                    searchAlbumRv, textArrow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
