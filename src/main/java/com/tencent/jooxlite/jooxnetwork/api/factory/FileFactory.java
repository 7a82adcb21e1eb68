package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.calls.AbstractJsonApiCall;
import com.tencent.jooxlite.jooxnetwork.api.calls.FileCall;
import com.tencent.jooxlite.jooxnetwork.api.model.File;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.JsonApiPaginator;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;

import java.io.IOException;

/**
 * File model factory.
 */
public class FileFactory extends AbstractJsonApiFactory<File> {

    /**
     * A null track throws before any request is made, because its id is read first.
     */
    public PaginatorInterface<File> getByTrack(Track track) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByTrackId(track.getId(), null);
    }

    public PaginatorInterface<File> getByTrackId(String accountId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByTrackId(accountId, null);
    }

    public PaginatorInterface<File> getByTrack(Track track, String[] includePaths) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByTrackId(track.getId(), includePaths);
    }

    /**
     * The pages come from the call, then get populated with the same include paths, so the caller
     * receives populated pages. The parameter named accountId is passed on as the track id.
     */
    public PaginatorInterface<File> getByTrackId(String accountId, String[] includePaths) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        JsonApiPaginator<File, AbstractJsonApiCall<File>> files = getCall().getByTrackId(accountId, includePaths);
        populatePaginated(files, includePaths);

        return files;
    }

    @Override
    public FileCall getCall() {
        return new FileCall();
    }

    /**
     * Files need no extra loading, so this is left empty on purpose.
     */
    @Override
    public void populate(File object, String[] includePaths) {

    }
}
