package app.ui.artist;

import android.view.View;

import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.util.Navigate;

/**
 * Class ArtistViewBackListener
 * click listener class for ArtistViewFragment
 * */
public final class ArtistViewBackListener implements View.OnClickListener {

    public final ArtistViewFragment fragment;

    /**
     * Instantiates a new ArtistViewBackListener.
     *
     * @param fragment fragment
     */
    public ArtistViewBackListener(ArtistViewFragment fragment) {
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
