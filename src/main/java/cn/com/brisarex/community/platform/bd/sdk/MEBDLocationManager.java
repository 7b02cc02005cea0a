/*
 * Wraps a single Baidu LocationClient for one-shot location lookups delivered to a
 * LocationCallBack. startLocation creates, configures and starts the client with this object as
 * its listener. reloadLocation stores the callback and, when the client is running and no request
 * is pending, asks for a fix and starts a 3-second watchdog on TaskEngine. onReceiveLocation
 * records the coordinates, reports a LocResultBean and stops the client. The volatile isBreak flag
 * tells the watchdog whether a fix arrived; if none did, the callback gets code "-1". Because stop
 * drops the client, startLocation must be called again after each delivered fix.
 */
package cn.com.brisarex.community.platform.bd.sdk;

import android.content.Context;
import android.location.Location;

import cn.com.brisarex.community.platform.callback.LocationCallBack;
import cn.com.brisarex.community.platform.network.TaskEngine;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.text.DecimalFormat;

public class MEBDLocationManager implements BDLocationListener {
	private static MEBDLocationManager instance = null;

	
	/**
	 * Last received latitude and longitude. They are updated on every fix, even when no callback
	 * is set.
	 */
	public double lan = 0.0;
	public double lng = 0.0;
	
	private LocationCallBack locationCallBack;
	/**
	 * True while a requested fix is outstanding. The listener thread and the TaskEngine watchdog
	 * both read and write it.
	 */
	private volatile boolean isBreak = false;
	private LocationClient mLocationClient;

	public static MEBDLocationManager getInstance() {
		synchronized (MEBDLocationManager.class) {
			if (instance == null) {
				instance = new MEBDLocationManager();
				
			}
			return instance;
		}

	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		
		lan=location.getLatitude();
		lng=location.getLongitude();
		
		LocResultBean locResult = new LocResultBean();
		if (locationCallBack != null) {
			// Clearing the flag ends the watchdog loop, so it does not also report a "-1" result
			// for this request.
			isBreak = false;
			// The code is the SDK's location type written as a decimal string.
			locResult.setCode(location.getLocType() + "");
			locResult.setLatitude(location.getLatitude() + "");
			locResult.setLongitude(location.getLongitude() + "");

			locResult.setProvince(location.getProvince());
			locResult.setCity(location.getCity());
			locResult.setDistrict(location.getDistrict());
			locResult.setStreet(location.getStreet());
			locResult.setStreetNum(location.getStreetNumber());
			locResult.setAddStr(location.getAddrStr());

			if (locationCallBack != null) {
				locationCallBack.callBackLocation(locResult);
			}
			// Stops after one delivery. Because stop also nulls the client, later reloadLocation
			// calls do nothing until startLocation runs again.
			stop();
		}
	}

	private void initLocationOptions(LocationClient mLocationClient) {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// The scan interval comes from the callback's scanTimer when a callback was set before
		// startLocation; otherwise it is 0.
		int scanSpan = 0;
		if (locationCallBack != null) {
			scanSpan = locationCallBack.scanTimer();
		}
		option.setScanSpan(scanSpan);
		option.setIsNeedAddress(true);
		// This 3000 ms SDK timeout matches the 3000 ms limit of the watchdog in
		// requestLocationWithTimeout.
		option.setTimeOut(3000);
		mLocationClient.setLocOption(option);
	}

	public void stop() {
		// Only a started client is stopped and released; a client that exists but is not started
		// is kept.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	/**
	 * Distance between two points in meters, rounded to a whole number.
	 */
	public static int getDistance(double lat1, double lon1, double lat2, double lon2) {
		float[] results = new float[1];
		Location.distanceBetween(lat1, lon1, lat2, lon2, results);
		// DecimalFormat "0" rounds half-even to a whole number, e.g. 1234.6 m gives "1235" and 2.5
		// m gives "2", which parseInt reads back.
		return Integer.parseInt(new DecimalFormat("0").format(results[0]));
	}

	public void reloadLocation(LocationCallBack locationCallBack) {
		this.locationCallBack = locationCallBack;
		// A new request is made only on a running client with no fix pending, so repeated calls
		// during a pending request only replace the callback.
		if (mLocationClient != null && mLocationClient.isStarted() && !isBreak) {
			requestLocationWithTimeout();
		}
	}

	private void requestLocationWithTimeout() {
		mLocationClient.requestLocation();
		// From here the watchdog spins until onReceiveLocation clears the flag or 3000 ms pass.
		isBreak = true;
		TaskEngine.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				while (isBreak) {
					long endTime = System.currentTimeMillis();
					// If 3000 ms pass with no fix, the flag is cleared and the callback gets a
					// bean whose only field set is code "-1".
					if (endTime - startTime >= 3000) {
						isBreak = false;
						if (locationCallBack != null) {
							LocResultBean locResult = new LocResultBean();
							locResult.setCode(-1 + "");
							locationCallBack.callBackLocation(locResult);
						}
					}
				}
			}
		});

	}

	public void startLocation(Context mContext) {
		// A new client is created only when none exists or the current one is not started, so a
		// running client is reused.
		if (mLocationClient == null || !mLocationClient.isStarted()) {
			mLocationClient = new LocationClient(mContext);
			mLocationClient.registerLocationListener(this);
			initLocationOptions(mLocationClient);
			mLocationClient.start();
		}
	}
}
