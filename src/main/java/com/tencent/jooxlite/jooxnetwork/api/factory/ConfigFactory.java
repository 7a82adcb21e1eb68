/*
 * Fetches the single app configuration object with no includes. Config has no relations, so
 * populate does nothing.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.calls.ConfigCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Config;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;

import java.io.IOException;

public class ConfigFactory extends AbstractJsonApiFactory<Config> {
    private static final String TAG = "ConfigFactory";

    public Config get() throws IOException, ErrorList, OfflineModeException, NoInternetException {
        ConfigCall call = getCall();

        Config config;
        // A null includes asks the call for the config alone, and the populate that follows is a
        // no-op.
        config = call.get(null);
        populate(config, null);

        return config;
    }

    public ConfigCall getCall() {
        return new ConfigCall();
    }

    public void populate(Config config, String[] includes) {
        return;
    }
}
