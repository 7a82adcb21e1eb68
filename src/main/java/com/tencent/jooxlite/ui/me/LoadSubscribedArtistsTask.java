package com.tencent.jooxlite.ui.me;

import android.os.AsyncTask;
import android.util.Pair;

import com.tencent.jooxlite.databinding.FragmentMeBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.ArtistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.base.BindingAwareTask;
import com.tencent.jooxlite.ui.base.TaskResultListener;
import com.tencent.jooxlite.ui.base.ViewBindingFragment;

import java.util.ArrayList;

/**
 * Loads the subscribed artists and their total count on the shared thread pool. It starts as soon
 * as it is constructed.
 */
public class LoadSubscribedArtistsTask extends BindingAwareTask<LoadSubscribedArtistsTask.SubscribedArtistsResponse> {

    public String TAG = "LoadSubscribedArtistsTask";

    private final ArtistFactory artistFactory;

    public static class SubscribedArtistsResponse {



        public final ArrayList<Artist> artists;
        /**
         * This is the server total, which may exceed the size of the artists list.
         */
        public final int totalArtists;

        public SubscribedArtistsResponse(ArrayList<Artist> artists, int totalArtists) {
            this.artists = artists;
            this.totalArtists = totalArtists;
        }
    }

    /**
     * Creates and starts a task that loads the subscribed artists, binding the
     * specified {@link ViewBindingFragment} to prevent out of context errors.
     *
     * @param fragment           The fragment to check for context availability.
     * @param artistFactory      The factory used to fetch the subscribed artists.
     * @param taskResultListener The listener to receive results from the executed task.
     */
    public LoadSubscribedArtistsTask(ViewBindingFragment<FragmentMeBinding> fragment, ArtistFactory artistFactory, TaskResultListener<SubscribedArtistsResponse> taskResultListener) {
        super(fragment, taskResultListener);

        this.artistFactory = artistFactory;

        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public Pair<SubscribedArtistsResponse, Exception> doInBackground(Void... voids) {
        log.d(TAG, "populateSubscribedArtists started");
        try {
            // Every failure, including paginator errors, is caught below and returned as the error
            // half of the pair instead of being thrown.
            PaginatorInterface<Artist> subscribedArtistsPaginator = artistFactory.getSubscribedArtists();

            ArrayList<Artist> artists = subscribedArtistsPaginator.get();

            // Return the response.
            SubscribedArtistsResponse response = new SubscribedArtistsResponse(artists, subscribedArtistsPaginator.getTotalCount());


            return new Pair<>(response, null);
        } catch (Exception ke) {
            log.e(TAG, "doInBackground: Exception trying to get subscribed artist", ke);

            return new Pair<>(null, ke);
        }
    }
}
