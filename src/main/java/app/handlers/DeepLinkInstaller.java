/*
 * Handles a deep link to a mod. Any parameters in the link are stored on the mods fragment, and
 * then the local mod database is checked by id. A mod that is not stored is fetched with its
 * manifest through ModFactory and packed into a ModInstallerValueObject. That object is posted to
 * the fragment as message 1002, set to open after install, with source "deeplink". A mod that is
 * already stored is posted as message 1008 with just its id. The fragment's loader is hidden on
 * every path.
 */
package app.handlers;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.jooxnetwork.api.factory.ModFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Mod;
import com.tencent.jooxlite.jooxnetwork.api.model.ModManifest;
import com.tencent.jooxlite.model.DeepLinkObject;
import com.tencent.jooxlite.modinterface.ModInstallerValueObject;

import app.util.StringHelper;

import java.io.IOException;
import java.util.Objects;

public final class DeepLinkInstaller implements Runnable {
    public final DeepLinkObject deepLink;
    public final ModsFragment.WebHandler handler;

    public DeepLinkInstaller(ModsFragment.WebHandler webHandler, DeepLinkObject deepLinkObject) {
        this.handler = webHandler;
        this.deepLink = deepLinkObject;
    }

    @Override
    public final void run() {
        ModsFragment.WebHandler webHandler = this.handler;
        DeepLinkObject deepLinkObject = this.deepLink;
        Objects.requireNonNull(webHandler);
        String str = deepLinkObject.parameters;
        // Null parameters leave any earlier modParameters value in place rather than clearing it.
        if (str != null) {
            webHandler.fragment.modParameters = str;
        }
        // A null row sends the task down the fetch-and-install path; any stored row goes straight
        // to message 1008.
        if (JooxLiteApplication.getDatabase(webHandler.fragment.mContext).getModDao().getById(deepLinkObject.id) == null) {
            try {
                // Two separate ModFactory calls fetch the mod record and its manifest by the same
                // id, and an exception from either goes to the catch below.
                Mod byModId = new ModFactory().getByModId(deepLinkObject.id);
                ModManifest manifestByModId = new ModFactory().getManifestByModId(deepLinkObject.id);
                if (manifestByModId != null) {
                    webHandler.fragment.hideLoader();
                    ModInstallerValueObject modInstallerValueObject = new ModInstallerValueObject();
                    modInstallerValueObject.setMod(byModId);
                    modInstallerValueObject.setModManifest(manifestByModId);
                    modInstallerValueObject.setOpenAfterInstall(true);
                    modInstallerValueObject.setSource("deeplink");
                    webHandler.fragment.sendMessageToSelf(1002, 0, 0, modInstallerValueObject);
                    return;
                }
                // A null manifest is turned into an IOException, so it takes the same error path
                // as a failed network call.
                throw new IOException("Could not get manifest");
            } catch (Exception e) {
                // On failure the error is logged, the loader is hidden and the user is told.
                webHandler.fragment.hideLoader();
                // The toast is posted only while the fragment still has an activity; otherwise the
                // failure is only logged.
                if (webHandler.fragment.mActivity != null) {
                    webHandler.fragment.mActivity.runOnUiThread(new DownloadErrorToast(webHandler.fragment));
                }
                StringHelper.logError(e, StringHelper.builderOf("Exception installing mod from deeplink: "), "ModsFragment");
            }
        } else {
            webHandler.fragment.hideLoader();
            webHandler.fragment.sendMessageToSelf(1008, 0, 0, deepLinkObject.id);
        }
    }
}
