/*
 * Opens the confirm popup for deleting one track from the playlist being edited. It inflates the
 * popup layout, sizes it to the screen width minus 60 pixels, centres it over the fragment's
 * deleteWrapper and dims what lies behind it. It fills in the title and a message ending with the
 * track name. The OK button is wired to DeleteTrackConfirmListener and the dismiss icon to
 * MeDeletePopupDismissListener. The new PopupWindow is stored on the fragment, so both listeners
 * close that same window.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.jooxlite.databinding.FragmentMeEditPlaylistBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.ui.me.EditPlaylistFragment;

import java.util.Objects;

import za.co.telkom.music.R;

public final class TrackDeleteClickListener implements View.OnClickListener {
    public final EditPlaylistFragment.MeDeleteAdapter adapter;
    public final Track track;public final int position;

    public TrackDeleteClickListener(EditPlaylistFragment.MeDeleteAdapter adapter, Track track, int position) {
        this.adapter = adapter;
        this.track = track;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        EditPlaylistFragment.MeDeleteAdapter adapter = this.adapter;
        Track track = this.track;
        int pos = this.position;

        Object tag = v.getTag();
        // The tapped view's tag is taken as the track id and copied onto the OK button, where
        // DeleteTrackConfirmListener reads it back; no tag gives an empty id.
        String trackId = tag != null ? tag.toString() : "";

        Context appContext = adapter.fragment.requireContext().getApplicationContext();
        if (LayoutInflater.from(appContext) != null) {

            LayoutInflater inflater = LayoutInflater.from(adapter.fragment.requireContext());
            View popupView = inflater.inflate(R.layout.fragment_popup, null, false);

            Activity activity = adapter.fragment.getActivity();
            Objects.requireNonNull(activity);
            Display prime_display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            prime_display.getSize(size);

            // For example, a 1080-pixel-wide display gives a 1020-pixel-wide popup, while the
            // height wraps the content.
            int width = size.x - 60;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // The focusable argument true lets the popup take touches and key events, so back
            // closes it.
            adapter.fragment.popupWindow = new PopupWindow(popupView, width, height, true);
            EditPlaylistFragment fragment = adapter.fragment;
            fragment.popupWindow.showAtLocation(((FragmentMeEditPlaylistBinding) fragment.binding).deleteWrapper, Gravity.CENTER, 0, 0);
            adapter.dimBehind(fragment.popupWindow);

            TextView titleTextView = popupView.findViewById(R.id.popHeader);
            titleTextView.setText(R.string.delete_title_track_message);

            TextView descriptionTextView = popupView.findViewById(R.id.popDescription);
            String trackDeleteMessage = adapter.fragment.getResources().getText(R.string.delete_track_message).toString();
            // The text is the resource message, a space, the track name and a question mark.
            String trackDeleteMessageDescription = trackDeleteMessage + " " + track.getName() + "?";
            descriptionTextView.setText(trackDeleteMessageDescription);

            Button buttonOk = popupView.findViewById(R.id.btnOk);
            buttonOk.setTag(trackId);

            // The position captured for this row travels to the confirm listener, which removes
            // that index from the fragment's tracks.
            buttonOk.setOnClickListener(new DeleteTrackConfirmListener(adapter, titleTextView, buttonOk, pos));

            ImageView dismissButton = popupView.findViewById(R.id.dismiss);
            dismissButton.setOnClickListener(new MeDeletePopupDismissListener(adapter));

        }
    }
}
