/*
 * Updates the download area of a playlist screen for a multi-track download, on the main thread
 * because it changes views directly. It sets the progress bar, tints the button with the accent
 * colour, relabels it as cancel, writes an "n out of m" line and then calls downloadDisplay.
 */
package app.playlists.views;

import android.graphics.PorterDuff;

import androidx.core.content.ContextCompat;

import com.tencent.jooxlite.model.FetchDataObject;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

import za.co.telkom.music.R;

public final class DownloadProgressTask implements Runnable {
    public final PlaylistViewFragment.IncomingHandler handler;
    public final FetchDataObject fetchData;
    public final int downloadedCount;

    public DownloadProgressTask(PlaylistViewFragment.IncomingHandler handler, FetchDataObject fetchData, int downloadedCount) {
        this.handler = handler;
        this.fetchData = fetchData;
        this.downloadedCount = downloadedCount;
    }

    @Override
    public void run() {
        FetchDataObject fetchData = this.fetchData;
        int downloadedCount = this.downloadedCount;

        // Only selections of more than one track are handled; with one or none selected the task
        // does nothing.
        if (fetchData.amountSelected > 1) {
            // The percentage uses songsTotal, the item's full track count, while the text below
            // uses amountSelected; for example, 3 downloaded of 12 gives 3 / 12 * 100 = 25.
            int progress = (int) ((float) downloadedCount / handler.fragment.songsTotal * 100.0F);
            handler.fragment.binding.downloadingProgress.setProgress(progress);
            handler.fragment.binding.downloadButton.setColorFilter(ContextCompat.getColor(handler.fragment.mContext, R.color.color_accent), PorterDuff.Mode.MULTIPLY);
            handler.fragment.binding.downloadText.setTextColor(ContextCompat.getColor(handler.fragment.mContext, R.color.text_color_accent));
            handler.fragment.binding.downloadText.setText(R.string.cancel);
            String downloadedText = handler.fragment.resources.getString(R.string.downloaded);
            String out_of = handler.fragment.resources.getString(R.string.out_of);
            handler.fragment.binding.downloadingText.setText(downloadedText + " " + downloadedCount + " " + out_of + " "
                    + fetchData.amountSelected);
            handler.fragment.downloadDisplay();
        }
    }
}
