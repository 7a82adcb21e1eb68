/*
 * Handles the OK tap in the delete-track popup. It records the OK button's tag as a deleted track
 * id, drops the row at the stored position from the fragment's track list, refreshes the adapter
 * and closes the popup. Nothing is sent to the server here; the recorded ids are what
 * EditPlaylistSaveTask reads when it deletes tracks.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.jooxlite.ui.me.EditPlaylistFragment;

import java.util.Objects;

import za.co.telkom.music.R;

public final class DeleteTrackConfirmListener implements View.OnClickListener {
    public final EditPlaylistFragment.MeDeleteAdapter adapter;public final TextView titleView;
    public final Button button;
    public final int position;

    public DeleteTrackConfirmListener(EditPlaylistFragment.MeDeleteAdapter adapter, TextView titleView, Button button, int position) {
        this.adapter = adapter;
        this.titleView = titleView;
        this.button = button;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        EditPlaylistFragment.MeDeleteAdapter adapter = this.adapter;
        TextView titleView = this.titleView;
        Button button = this.button;
        int position = this.position;
        Objects.requireNonNull(adapter);

        Object tag = view.getTag();
        // The tag is the track id that TrackDeleteClickListener put on the OK button; a missing
        // tag records an empty id.
        String trackId = tag != null ? tag.toString() : "";

        titleView.setText(R.string.deleting_title_track_message);
        button.setVisibility(View.GONE);

        adapter.fragment.deletedTracks.add(trackId);
        // position is the row index captured when the popup opened, and remove(int) removes by
        // index, so it must still be within tracks when OK is tapped.
        adapter.fragment.tracks.remove(position);
        adapter.notifyDataSetChanged();

        button.setVisibility(View.VISIBLE);
        adapter.fragment.popupWindow.dismiss();
    }
}
