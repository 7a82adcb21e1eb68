package app.ui.artists;

import android.view.View;

import com.tencent.jooxlite.ui.artists.RecommendedArtists;

/**
 * Class RecommendedArtistsCategoryButtonListener
 * click listener class for RecommendedArtists
 * */
public final class RecommendedArtistsCategoryButtonListener implements View.OnClickListener {

    public final RecommendedArtists fragment;

    /**
     * Instantiates a new RecommendedArtistsCategoryButtonListener.
     *
     * @param fragment fragment
     */
    public RecommendedArtistsCategoryButtonListener(RecommendedArtists fragment) {
        this.fragment = fragment;
    }

    /**
     * Forwards to the app manager's category button handler.
     */
    @Override
    public void onClick(View v) {
        fragment.appModel.appManager.categoryButtonClickHandler();
    }

}
