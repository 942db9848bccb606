/*
 * Gets one network location through AMap and stores it. onStartCommand creates the proxy and
 * registers NeoLocationListener, the listener calls saveLocation on a good fix, saveLocation
 * writes the preferences and calls stopSelf, and onDestroy unregisters the listener. The proxy and
 * the listener live exactly as long as the service instance.
 */
package com.amap.location;

import android.app.Service;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;

/**
 * Started by Main, Login and the settings switch while location is switched on. It asks AMap for
 * one fix, keeps its city, latitude and longitude in the LOCATION_TAG preferences and stops.
 */
public class NeoLocationService extends Service {

	static final String PREFS_NAME = "LOCATION_TAG";

	private LocationManagerProxy locationProxy;
	private final NeoLocationListener locationListener = new NeoLocationListener(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A repeated start while a request is still open registers no second listener.
		if (locationProxy == null) {
			locationProxy = LocationManagerProxy.getInstance(this);
			// The request stays registered until onDestroy removes it, so it ends with the first
			// saved fix.
			locationProxy.requestLocationData(LocationManager.NETWORK_PROVIDER, 60 * 1000, 15, locationListener);
		}
		// A killed service is not recreated by the system; the next start from a caller asks
		// again.
		return START_NOT_STICKY;
	}

	/**
	 * The coordinates are stored as text. commit writes synchronously, so the values are in place
	 * before stopSelf ends the service.
	 */
	final void saveLocation(AMapLocation location) {
		getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
				.putString("city", location.getCity())
				.putString("latitude", String.valueOf(location.getLatitude()))
				.putString("longitude", String.valueOf(location.getLongitude()))
				.commit();
		stopSelf();
	}

	@Override
	public void onDestroy() {
		if (locationProxy != null) {
			locationProxy.removeUpdates(locationListener);
		}
		super.onDestroy();
	}
}
