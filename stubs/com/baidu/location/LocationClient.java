/*
 * Stand-in for the Baidu location SDK (not served by any registry): a device stand-in. On start()
 * and requestLocation() it reads the platform's last known location from LocationManager (GPS,
 * then network) and hands it to the listeners on the main thread as a BDLocation of type 61 with
 * the coordinates as the platform gives them (no bd09ll conversion). Without a fix, or on a
 * stopped client, it delivers nothing (the caller's own timeout reports the failure).
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER };

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private volatile boolean started = false;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * The option is kept but never read, so a scan span gives no repeated results here, whereas
	 * the SDK relocates every span of 1000 ms or more.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				BDLocation location = lastKnownLocation();
				if (!started || location == null) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private BDLocation lastKnownLocation() {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : PROVIDERS) {
			try {
				Location fix = manager.getLastKnownLocation(provider);
				if (fix != null) {
					// A network fix is tagged as a GPS fix here, while the SDK reports a network
					// result with its own network type.
					return new BDLocation(BDLocation.TypeGpsLocation, fix.getLatitude(),
							fix.getLongitude());
				}
			} catch (SecurityException e) {
				// 没有该定位权限，试下一个
			}
		}
		return null;
	}
}
