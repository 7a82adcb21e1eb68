/*
 * Opens the confirmation popup for deleting one playlist from the delete list. It sizes a popup to
 * the screen width, centres it over the list wrapper, dims what lies behind and fills in the title
 * and message. Its OK button gets the playlist id as tag and a ConfirmDeleteClickListener with the
 * same adapter and row position; its dismiss button gets a DeletePlaylistDismissClickListener. The
 * popup is stored on the fragment, where the OK handler later closes it.
 */
package app.ui.listeners;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.jooxlite.databinding.FragmentPopupBinding;
import com.tencent.jooxlite.ui.me.DeletePlaylistFragment;

import java.util.Objects;

import za.co.telkom.music.R;

public final class DeleteConfirmClickListener implements View.OnClickListener {
    public final DeletePlaylistFragment.MeDeleteAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        DeletePlaylistFragment.MeDeleteAdapter meDeleteAdapter = this.adapter;
        int position = this.position;
        Objects.requireNonNull(meDeleteAdapter);
        Object tag = view.getTag();
        String playlistId = tag != null ? tag.toString() : "";
        // The popup is built only when the application context yields an inflater; otherwise the
        // click does nothing.
        if (LayoutInflater.from(meDeleteAdapter.fragment.mContext.getApplicationContext()) != null) {
            Activity activity = meDeleteAdapter.fragment.getActivity();
            Objects.requireNonNull(activity);
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int width = point.x;
            FragmentPopupBinding binding = FragmentPopupBinding.inflate(LayoutInflater.from(meDeleteAdapter.fragment.mContext));
            // Width is the screen width less 60 pixels, height -2 is WRAP_CONTENT, and true makes
            // the popup focusable; on a 1080 px wide display the popup is 1020 px wide.
            meDeleteAdapter.fragment.popupWindow = new PopupWindow(binding.getRoot(), width - 60, -2, true);
            // Gravity 17 is Gravity.CENTER, so the popup sits in the middle of the window with no
            // offset.
            meDeleteAdapter.fragment.popupWindow.showAtLocation(meDeleteAdapter.fragment.binding.deleteWrapper, 17, 0, 0);
            meDeleteAdapter.dimBehind(meDeleteAdapter.fragment.popupWindow);
            binding.popHeader.setText(R.string.delete_title_playlist_message);
            binding.popDescription.setText(R.string.delete_playlist_message);
            binding.btnOk.setTag(playlistId);
            binding.btnOk.setOnClickListener(new ConfirmDeleteClickListener(meDeleteAdapter, position));
            binding.dismiss.setOnClickListener(new DeletePlaylistDismissClickListener(meDeleteAdapter));
        }
    }

    public DeleteConfirmClickListener(DeletePlaylistFragment.MeDeleteAdapter meDeleteAdapter, int position) {
        this.adapter = meDeleteAdapter;
        this.position = position;
    }
}
