package app.ui.artists;

import android.view.View;

import com.tencent.jooxlite.ui.artists.ArtistFragment;
import com.tencent.jooxlite.util.Navigate;

/**
 * Class ArtistsBackListener
 * click listener class for ArtistFragment
 * */
public final class ArtistsBackListener implements View.OnClickListener {

    public final ArtistFragment fragment;

    /**
     * Instantiates a new ArtistsBackListener.
     *
     * @param fragment fragment
     */
    public ArtistsBackListener(ArtistFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Goes back only when a navigator exists.
     */
    @Override
    public void onClick(View v) {
        Navigate navigate = fragment.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.back();
        }
    }

}
