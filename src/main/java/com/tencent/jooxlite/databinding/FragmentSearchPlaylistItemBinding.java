/*
 * Wraps the inflated search playlist item layout in an object that holds typed references to its
 * views, so callers reach each child through a field instead of repeated lookups. Both inflate
 * methods create the view tree and end in bind. Callers can also pass an already inflated view
 * straight to bind. Each field is set once in the private constructor and never reassigned.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedLinearLayout;

public final class FragmentSearchPlaylistItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as searchPlaylistLayout, because bind passes the
     * root view for both constructor arguments.
     */
    private final TrackedLinearLayout rootView;
    public final ImageView blueStarTick;
    public final TextView searchDownloadCount;
    public final ImageView searchPlaylistDownloadIcon;
    public final ImageView searchPlaylistImage;
    /**
     * Not looked up by ID: bind assigns the root view here, so this field and getRoot refer to one
     * view.
     */
    public final TrackedLinearLayout searchPlaylistLayout;
    public final TextView searchPlaylistName;
    public final TextView searchSongCount;
    public final ImageView searchSongCountIcon;

    private FragmentSearchPlaylistItemBinding(TrackedLinearLayout rootView, ImageView blueStarTick, TextView searchDownloadCount, ImageView searchPlaylistDownloadIcon, ImageView searchPlaylistImage, TrackedLinearLayout searchPlaylistLayout, TextView searchPlaylistName, TextView searchSongCount, ImageView searchSongCountIcon) {
        this.rootView = rootView;
        this.blueStarTick = blueStarTick;
        this.searchDownloadCount = searchDownloadCount;
        this.searchPlaylistDownloadIcon = searchPlaylistDownloadIcon;
        this.searchPlaylistImage = searchPlaylistImage;
        this.searchPlaylistLayout = searchPlaylistLayout;
        this.searchPlaylistName = searchPlaylistName;
        this.searchSongCount = searchSongCount;
        this.searchSongCountIcon = searchSongCountIcon;
    }

    public TrackedLinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSearchPlaylistItemBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSearchPlaylistItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false even when attaching is requested. The parent therefore only
        // supplies layout parameters, the addView below does the attaching, and the returned view
        // is always the layout root rather than the parent.
        View inflate = layoutInflater.inflate(R.layout.fragment_search_playlist_item, viewGroup, false);
        // Passing true requires a non-null parent, since addView is called on it.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentSearchPlaylistItemBinding bind(View view) {
        // i always holds the ID of the view being looked up, so when a check fails the exception
        // below names that exact view.
        int i = R.id.blue_star_tick;
        ImageView imageView = (ImageView) view.findViewById(R.id.blue_star_tick);
        if (imageView != null) {
            i = R.id.search_download_count;
            TextView textView = (TextView) view.findViewById(R.id.search_download_count);
            if (textView != null) {
                i = R.id.search_playlist_download_icon;
                ImageView imageView2 = (ImageView) view.findViewById(R.id.search_playlist_download_icon);
                if (imageView2 != null) {
                    i = R.id.search_playlist_image;
                    ImageView imageView3 = (ImageView) view.findViewById(R.id.search_playlist_image);
                    if (imageView3 != null) {
                        // The root is cast only after the first four lookups succeed. A root of
                        // another type gives a ClassCastException rather than the missing-view
                        // exception.
                        TrackedLinearLayout trackedLinearLayout = (TrackedLinearLayout) view;
                        i = R.id.search_playlist_name;
                        TextView textView2 = (TextView) view.findViewById(R.id.search_playlist_name);
                        if (textView2 != null) {
                            i = R.id.search_song_count;
                            TextView textView3 = (TextView) view.findViewById(R.id.search_song_count);
                            if (textView3 != null) {
                                i = R.id.search_song_count_icon;
                                ImageView imageView4 = (ImageView) view.findViewById(R.id.search_song_count_icon);
                                if (imageView4 != null) {
                                    return new FragmentSearchPlaylistItemBinding(trackedLinearLayout, imageView, textView, imageView2, imageView3, trackedLinearLayout, textView2, textView3, imageView4);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if search_song_count is
        // absent, i was last set to that ID and the message ends with its full resource name in
        // package:id/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
