package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.body.PostModRating;
import com.tencent.jooxlite.jooxnetwork.api.body.PostModRatingReview;
import com.tencent.jooxlite.jooxnetwork.api.body.PostModReport;
import com.tencent.jooxlite.jooxnetwork.api.calls.ModCall;
import com.tencent.jooxlite.jooxnetwork.api.calls.ModManifestCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Mod;
import com.tencent.jooxlite.jooxnetwork.api.model.ModManifest;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;

import java.io.IOException;

public class ModFactory extends AbstractJsonApiFactory<Mod> {
    public ModFactory() { }

    /**
     * Without include paths, the mod is fetched with no related resources.
     */
    public Mod getByModId(String modId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        return getByModId(modId, null);
    }

    /**
     * The manifest comes from its own call type, not from getCall(), and is not populated.
     */
    public ModManifest getManifestByModId(String modId) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ModManifestCall call = new ModManifestCall();
        return call.getManifestById(modId, null);
    }

    /**
     * A rating without review text uses the same review endpoint as a rating with review.
     */
    public void sendRating(String modId, Float rating) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        PostModRating data = new PostModRating(rating);
        getCall().sendReview(modId, data);
    }

    public void sendReport(String modId, String reason) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        PostModReport data = new PostModReport(reason);
        getCall().sendReport(modId, data);
    }


    @Override
    public void populate(Mod object, String[] includePaths) {

    }

    /**
     * The mod is fetched and then passed to populate, which does nothing for mods, so the result
     * is returned exactly as the call gave it.
     */
    public Mod getByModId(String modId, String[] includePaths) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        Mod mod = getCall().getById(modId, includePaths);
        populate(mod, includePaths);

        return mod;
    }

    @Override
    public ModCall getCall() {
        return new ModCall();
    }

    public ModManifest getManifestByModId(String modId, String[] includePaths) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ModManifestCall call = new ModManifestCall();
        return call.getManifestById(modId, includePaths);
    }

    /**
     * Sends the rating and review together in one body to the review endpoint.
     */
    public void sendRating(String modId, Float rating, String review) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        PostModRatingReview data = new PostModRatingReview(rating, review);
        getCall().sendReview(modId, data);
    }

    /**
     * The report carries a free-text message along with the reason.
     */
    public void sendReport(String modId, String reason, String message) throws IOException, ErrorList, OfflineModeException, NoInternetException {
        PostModReport data = new PostModReport(reason, message);
        getCall().sendReport(modId, data);
    }
}
