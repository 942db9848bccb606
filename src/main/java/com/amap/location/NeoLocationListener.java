/*
 * Forwards AMap fixes whose AMapException error code is 0 to NeoLocationService.saveLocation,
 * which stores them and stops the service. The plain Android Location callback is left empty and
 * never reaches the service.
 */
package com.amap.location;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * Hands a good AMap fix (error code 0) to the service; a failed one is ignored and the service
 * keeps waiting.
 */
class NeoLocationListener implements AMapLocationListener {
	final NeoLocationService service;

	NeoLocationListener(NeoLocationService service) {
		this.service = service;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location.getAMapException().getErrorCode() == 0) {
			service.saveLocation(location);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}
}
