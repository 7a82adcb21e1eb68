/*
 * Click listener that reads the clicked view's tag as an int and passes it to the app manager's
 * playlistClickHandler together with null and Integer.MAX_VALUE.
 */
package app.handlers;

import android.view.View;

import com.tencent.jooxlite.TestFragment;

import java.util.Objects;

public final class PlaylistClickListener implements View.OnClickListener {
    public final TestFragment fragment;

    public PlaylistClickListener(TestFragment testFragment) {
        this.fragment = testFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TestFragment testFragment = this.fragment;
        Objects.requireNonNull(testFragment);
        // A view without a tag throws NullPointerException here, and a tag whose text is not an
        // integer throws NumberFormatException.
        testFragment.appModel.appManager.playlistClickHandler(Integer.parseInt(view.getTag().toString()), null, Integer.MAX_VALUE);
    }
}
