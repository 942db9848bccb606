/*
 * Stand-in for AMap location's LocationManagerProxy (outside SDK, not served by any registry here).
 * Keeps the listeners asking for fixes and gives them nothing: no fix ever comes, unless a test
 * hands one to deliver.
 */
package com.amap.api.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    private static LocationManagerProxy instance;

    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManagerProxy();
        }
        return instance;
    }

    /**
     * Provider, minTime and minDistance are ignored, and getInstance ignores its context; the AMap
     * SDK uses these arguments to start and pace real location updates.
     */
    public void requestLocationData(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    /** Test hook: hands a fix to every listener still asking. */
    public void deliver(AMapLocation location) {
        for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(listeners)) {
            listener.onLocationChanged(location);
        }
    }
}
