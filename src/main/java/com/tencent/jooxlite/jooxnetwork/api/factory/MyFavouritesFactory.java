package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.body.GenericBody;
import com.tencent.jooxlite.jooxnetwork.api.calls.TrackCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Favourite tracks factory.
 */
public class MyFavouritesFactory extends AbstractJsonApiFactory<Track> {

    private static final String TAG = "MyFavouritesFactory";
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * A single id is wrapped in a list so single and bulk adds share one request path.
     */
    public void addTrackByIdToMyFavourites(String trackId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> idArray = new ArrayList<>();
        idArray.add(trackId);

        addTrackByIdsToMyFavourites(idArray);
    }

    /**
     * Each id is added under the "tracks" relation, and all of them go in one request. An empty
     * list still sends a request, with no ids.
     */
    public void addTrackByIdsToMyFavourites(ArrayList<String> trackIds) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        GenericBody body = new GenericBody();
        String relation = "tracks";
        for (String id: trackIds) {
            body.add(relation, id);
        }
        getCall().addTrackToMyFavourites(body);
    }

    public void addTrackToMyFavourites(Track track) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        addTrackByIdToMyFavourites(track.getId());
    }

    /**
     * Ids are collected in list order; a null track in the list throws before anything is sent.
     */
    public void addTrackToMyFavourites(ArrayList<Track> track) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> idArray = new ArrayList<>();
        for (Track t: track) {
            idArray.add(t.getId());
        }

        addTrackByIdsToMyFavourites(idArray);
    }

    /**
     * The answer is whatever the call returns, and is not cached here.
     */
    public Boolean isTrackInFavourites(String trackId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        Boolean isFavourite = getCall().isTrackInMyFavourites(trackId);

        return isFavourite;
    }

    public Boolean isTrackInFavourites(Track track) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return isTrackInFavourites(track.getId());
    }

    public void removeTrackByIdFromMyFavourites(String trackId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> idArray = new ArrayList<>();
        idArray.add(trackId);

        removeTrackByIdsFromMyFavourites(idArray);
    }

    /**
     * This mirrors the add path: the ids go under "tracks" in one body and are removed in a single
     * request.
     */
    public void removeTrackByIdsFromMyFavourites(ArrayList<String> trackIds) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        GenericBody body = new GenericBody();
        String relation = "tracks";
        for (String id: trackIds) {
            body.add(relation, id);
        }

        getCall().removeTrackFromMyFavourites(body);
    }

    public void removeTrackFromMyFavourites(Track track) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        removeTrackByIdFromMyFavourites(track.getId());
    }

    public void removeTrackFromMyFavourites(ArrayList<Track> track) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ArrayList<String> idArray = new ArrayList<>();
        for (Track t: track) {
            idArray.add(t.getId());
        }

        removeTrackByIdsFromMyFavourites(idArray);
    }

    @Override
    public void populate(Track object, String[] includePaths) {

    }


    @Override
    public TrackCall getCall() {
        return new TrackCall();
    }
}
