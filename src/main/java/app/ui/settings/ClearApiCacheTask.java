/*
 * Runnable that empties every table of the API cache database. Any exception is logged under the
 * "SettingsClearData" tag and swallowed, so a failed clear never escapes run.
 */
package app.ui.settings;

import com.tencent.jooxlite.jooxnetwork.api.database.ApiCacheDatabase;
import com.tencent.jooxlite.ui.settings.SettingsClearData;

import app.util.StringHelper;

public final class ClearApiCacheTask implements Runnable {
    /**
     * The task holds no state, so this single shared instance can be reused for every run.
     */
    public static final ClearApiCacheTask CLEAR_API_CACHE = new ClearApiCacheTask();

    @Override
    public final void run() {
        try {
            ApiCacheDatabase.getDatabase().clearAllTables();
        } catch(Exception e) {
            StringHelper.logThrowable(e, StringHelper.concat("failed to clear api cache: "), "SettingsClearData");
        }
    }
}
