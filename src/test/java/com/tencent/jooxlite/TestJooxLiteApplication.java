/*
 * Prepares the emulated host before the app's Application class starts. onCreate runs three steps
 * before calling super.onCreate, so the app's own start-up already sees them. First it writes a
 * remote config file that points every base address at the local music API server and publishes
 * its path as a system property. Then it creates the manifest's content providers. Last it marks
 * the active network as validated mobile internet. The server is kept in a static field, so one
 * instance serves every test class in the JVM. startAppService brings AppService up and makes it
 * reachable through bindService.
 */
package com.tencent.jooxlite;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import com.tencent.jooxlite.service.AppService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubserver.MusicApiServer;

/**
 * The host's side of a test run: Robolectric starts this instead of the manifest's Application
 * (it looks for the "Test" prefix). Before the real onCreate runs it starts the stand-in API
 * server once per JVM and points remote config at it, as the console would.
 */
public class TestJooxLiteApplication extends JooxLiteApplication {

    /**
     * Null until the first pointRemoteConfigAtServer call; after that it keeps the same instance,
     * which tests read to inspect received requests and change server state.
     */
    public static MusicApiServer server;

    @Override
    public void onCreate() {
        // The remote config comes first, and all three steps precede super.onCreate, because the
        // app reads the config, expects its providers and checks the network during its own
        // onCreate.
        pointRemoteConfigAtServer();
        installProviders();
        connectToInternet();
        super.onCreate();
    }

    /**
     * Only emulators call onTerminate; a device never does, and neither does this host (Robolectric
     * calls it after every test).
     */
    @Override
    public void onTerminate() {
    }

    /**
     * A device online on its mobile network (the host's default active network): the network has
     * internet and was validated, which the app checks before it signs in or calls the server.
     */
    private void connectToInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // The capabilities are attached to the network the ConnectivityManager reports as active,
        // which is the one the app's checks query.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /**
     * As the platform does before Application.onCreate: creates the content providers that the
     * manifest declares (the libraries' init providers among them).
     */
    private void installProviders() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            // A null providers array means the manifest declares no providers, so nothing is
            // created.
            if (info.providers == null) return;
            for (ProviderInfo provider : info.providers) {
                // Instantiating by class name needs a public no-argument constructor. Any failure
                // here is rethrown as IllegalStateException and stops the application from
                // starting.
                ContentProvider instance = (ContentProvider) Class.forName(provider.name).newInstance();
                // attachInfo binds the provider to this context and calls its onCreate, as the
                // platform does.
                instance.attachInfo(this, provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException("content providers did not start", e);
        }
    }

    /**
     * Synchronized so that two callers cannot both see a null server and start two. Every call
     * still writes a new config file and repoints the property at it.
     */
    public static synchronized MusicApiServer pointRemoteConfigAtServer() {
        try {
            if (server == null) {
                server = MusicApiServer.start();
            }
            String base = server.baseUrl();
            // The temporary file is removed when the JVM exits, so each run's files do not pile
            // up.
            File file = File.createTempFile("remoteconfig", ".json");
            file.deleteOnExit();
            try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                // Each path is appended to base with no separator. With a base ending in a slash,
                // shop_url becomes that base followed by shop/ and link_base_url becomes the base
                // followed by share.
                w.write("{\"api_base_url\":\"" + base + "\","
                        + "\"link_base_url\":\"" + base + "share\","
                        + "\"ad_base_url\":\"" + base + "\","
                        + "\"shop_url\":\"" + base + "shop/\","
                        + "\"lanviza_api_url\":\"" + base + "lanviza/\"}");
            }
            // The file is passed on only through the remoteconfig.file system property, and the
            // newest call's file wins.
            System.setProperty("remoteconfig.file", file.getAbsolutePath());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /**
     * The platform's part of starting AppService: it is created, bindService is made to reach it,
     * and only then it gets the start command, whose engine start binds DownloadSongsManager to it.
     */
    public static ServiceController<AppService> startAppService(Intent start) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // create() runs onCreate only. Registering the binder for the component name next means a
        // bindService to AppService receives this instance's binder.
        ServiceController<AppService> service = Robolectric.buildService(AppService.class, start).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppService.class), service.get().onBind(start));
        // The start command goes in last with flags 0 and start id 1, and the controller is
        // returned so a caller can drive the service later.
        return service.startCommand(0, 1);
    }
}
