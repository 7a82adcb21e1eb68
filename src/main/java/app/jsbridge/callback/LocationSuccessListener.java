/*
 * Receives the result of a location task. When a location is present, it sends the latitude and
 * longitude back through the callable's callback as a response named "location".
 */
package app.jsbridge.callback;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import com.tencent.jooxlite.model.JavascriptResponseObject;
import com.tencent.jooxlite.modinterface.callables.AndroidCallables;

import java.util.HashMap;

public final class LocationSuccessListener implements OnSuccessListener {
    public final AndroidCallables.GetLocationCallable callable;

    public LocationSuccessListener(final AndroidCallables.GetLocationCallable callable) {
        this.callable = callable;
    }

    @Override
    public void onSuccess(final Object result) {
        // The cast has no check, so the task must deliver a Location or null.
        Location location = (Location) result;
        // A null location sends no callback, so the caller gets no reply when no location is
        // known.
        if (location != null) {
            JavascriptResponseObject response = new JavascriptResponseObject(this.callable.callback);
            HashMap map = new HashMap<>();
            map.put("latitude", location.getLatitude());
            map.put("longitude", location.getLongitude());
            // The map holds two entries, latitude and longitude, each stored as a boxed double.
            response.setSuccess(map);
            response.setResultName("location");
            this.callable.callCallback(response);
        }
    }
}
