package app.ui.artists;

import android.view.View;

import com.tencent.jooxlite.ui.artists.RecommendedArtists;

/**
 * Class RecommendedArtistsCategoryClickListener
 * click listener class for RecommendedArtists
 * */
public final class RecommendedArtistsCategoryClickListener implements View.OnClickListener {

    public final RecommendedArtists fragment;

    /**
     * Instantiates a new RecommendedArtistsCategoryClickListener.
     *
     * @param fragment fragment
     */
    public RecommendedArtistsCategoryClickListener(RecommendedArtists fragment) {
        this.fragment = fragment;
    }

    /**
     * Same handler as the category button listener.
     */
    @Override
    public void onClick(View v) {
        fragment.appModel.appManager.categoryButtonClickHandler();
    }

}
