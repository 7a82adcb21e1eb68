package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.AddSongFragment;

/**
 * Posted task that calls setLoadingView(View.VISIBLE) on the app manager for the add-song screen.
 */
public final class AddSongLoadingRunnable implements Runnable {
    public final AddSongFragment fragment;

    public AddSongLoadingRunnable(AddSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.appModel.appManager.setLoadingView(View.VISIBLE);
    }
}
