package app.playlists.views;

import android.graphics.PorterDuff;

import androidx.core.content.ContextCompat;

import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

import za.co.telkom.music.R;

/**
 * Update the download button to the current download state
 */
public final class DownloadStateRunnable implements Runnable {

    /**
     * The playlist view fragment incoming handler
     */
    public final PlaylistViewFragment.IncomingHandler fragment;

    /**
     * The number of downloaded songs
     */
    public final int position;

    /**
     * Style the download button as downloaded once all songs are downloaded,
     * otherwise as not downloaded, then hide the download progress
     */
    @Override
    public final void run() {
        PlaylistViewFragment playlistFragment = this.fragment.fragment;
        // Counts at or above the total show as downloaded; with a total of 0, any count of 0 or
        // more shows as downloaded.
        if (this.position >= playlistFragment.songsTotal) {
            // MULTIPLY tints the icon with the accent color.
            playlistFragment.binding.downloadButton.setColorFilter(
                ContextCompat.getColor(this.fragment.fragment.mContext, R.color.color_accent),
                PorterDuff.Mode.MULTIPLY);
            this.fragment.fragment.binding.downloadText.setTextColor(
                ContextCompat.getColor(this.fragment.fragment.mContext, R.color.text_color_accent));
            this.fragment.fragment.binding.downloadText.setText(R.string.downloaded);
        } else {
            // Resets both the icon and the text to the default color, so a previous downloaded
            // state is undone.
            playlistFragment.binding.downloadButton.setColorFilter(
                ContextCompat.getColor(this.fragment.fragment.mContext, R.color.playlist_text_color),
                PorterDuff.Mode.MULTIPLY);
            this.fragment.fragment.binding.downloadText.setTextColor(
                ContextCompat.getColor(this.fragment.fragment.mContext, R.color.playlist_text_color));
            this.fragment.fragment.binding.downloadText.setText(R.string.download);
        }
        // The progress is hidden in both branches, after the button state is set.
        this.fragment.fragment.downloadHide();
    }

    /**
     * Create a new DownloadStateRunnable
     * @param fragment The playlist view fragment incoming handler
     * @param position The number of downloaded songs
     */
    public DownloadStateRunnable(
        PlaylistViewFragment.IncomingHandler fragment,
        int position
    ) {
        this.fragment   = fragment;
        this.position   = position;
    }

}
