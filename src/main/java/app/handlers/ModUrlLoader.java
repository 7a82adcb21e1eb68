/*
 * Chooses and loads the URL for a mod in the fragment's mod WebView. The target is the manifest's
 * base URL, or, for a downloaded mod, a file URL of its index file, and in that case
 * currentModFolder is set from the storage dir. If the WebView already shows that target and no
 * parameters are pending, only the loader is hidden. Otherwise a region query is added for one mod
 * id, any pending parameters are appended, and the URL is loaded. Message 6 with both args 1
 * follows either way; a null binding skips everything.
 */
package app.handlers;

import android.text.TextUtils;

import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.database.tables.ModTable;
import com.tencent.jooxlite.databinding.FragmentModsBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.ModManifest;

import app.util.StringHelper;

public final class ModUrlLoader implements Runnable {
    public final ModsFragment.WebHandler handler;
    public final ModManifest manifest;
    public final ModTable modTable;

    public ModUrlLoader(ModsFragment.WebHandler webHandler, ModManifest modManifest, ModTable modTable) {
        this.handler = webHandler;
        this.manifest = modManifest;
        this.modTable = modTable;
    }

    @Override
    public final void run() {
        ModsFragment.WebHandler webHandler = this.handler;
        ModManifest modManifest = this.manifest;
        ModTable modTable = this.modTable;
        FragmentModsBinding fragmentModsBinding = webHandler.fragment.binding;
        if (fragmentModsBinding != null) {
            // A null current URL becomes the empty string, so the contains check below cannot
            // throw.
            String charSequence = "";
            String url = fragmentModsBinding.webViewMod.getUrl();
            if (url != null) {
                charSequence = url;
            }
            String baseUrl = modManifest.getBaseUrl();
            if (modTable.isDownloaded()) {
                baseUrl = StringHelper.builderOf("file:///").append(modTable.getIndexFile()).toString();
                webHandler.fragment.currentModFolder = StringHelper.builderOf("file://").append(modTable.getStorageDir()).toString();
            }
            // contains is used rather than equals, so a current URL that extends the target, such
            // as the target plus a fragment, still counts as loaded.
            if (charSequence.contains(baseUrl) && webHandler.fragment.modParameters == null) {
                webHandler.fragment.hideLoader();
            } else {
                // For this one mod id, a fixed "?region=za" is appended before any parameters,
                // which is why the parameter step checks for an existing "?".
                if (TextUtils.equals(webHandler.fragment.modId, "uZdD3wAqq5XzpbrscLRryw")) {
                    baseUrl = StringHelper.concat(baseUrl, "?region=za");
                }
                if (webHandler.fragment.modParameters != null) {
                    // Parameters join with "&" when a query exists, else start one with "?"; e.g.
                    // "x?region=za" becomes "x?region=za&parameters=p".
                    if (baseUrl.contains("?")) {
                        StringBuilder builderOf = StringHelper.builderOfConcat(baseUrl, "&parameters=");
                        builderOf.append(webHandler.fragment.modParameters);
                        baseUrl = builderOf.toString();
                    } else {
                        StringBuilder builderOf2 = StringHelper.builderOfConcat(baseUrl, "?parameters=");
                        builderOf2.append(webHandler.fragment.modParameters);
                        baseUrl = builderOf2.toString();
                    }
                    // Parameters are cleared once used so that a later load does not send them
                    // again.
                    webHandler.fragment.modParameters = null;
                }
                FragmentModsBinding fragmentModsBinding2 = webHandler.fragment.binding;
                // The binding is read again rather than reusing the earlier reference.
                if (fragmentModsBinding2 != null) {
                    fragmentModsBinding2.webViewMod.loadUrl(baseUrl);
                }
            }
            webHandler.fragment.sendMessageToSelf(6, 1, 1, null);
        }
    }
}
