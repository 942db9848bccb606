/*
 * Stand-in for AMap location's AMapLocationListener (outside SDK, not served by any registry here).
 * Android's LocationListener plus the AMap fix.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
