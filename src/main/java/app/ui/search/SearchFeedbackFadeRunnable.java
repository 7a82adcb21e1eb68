/*
 * Fades the given view out with the platform fade-out animation and then sets it to View.GONE, so
 * it no longer takes layout space.
 */
package app.ui.search;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.tencent.jooxlite.ui.search.SearchFeedbackFragment;

public final class SearchFeedbackFadeRunnable implements Runnable {
    public final Context context;
    public final View view;

    public SearchFeedbackFadeRunnable(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public final void run() {
        Context context = this.context;
        View view = this.view;
        // Reading the static field makes sure SearchFeedbackFragment is initialized
        int i = SearchFeedbackFragment.INITIAL_STATE;
        // A null context or view makes the run a no-op, because loading the animation needs the
        // context.
        if (context != null && view != null) {
            view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
            view.setVisibility(View.GONE);
        }
    }
}
