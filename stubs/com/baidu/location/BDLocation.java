/*
 * Stand-in for the Baidu location SDK (not served by any registry): one location result. The
 * device stand-in does no reverse geocoding, so the address fields stay null.
 */
package com.baidu.location;

/**
 * Only the getters the callers use; the SDK's location also gives the radius, fix time and more.
 */
public class BDLocation {
	/** A fix (the SDK's GPS result). */
	public static final int TypeGpsLocation = 61;

	private final int locType;
	private final double latitude;
	private final double longitude;

	BDLocation(int locType, double latitude, double longitude) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return null;
	}

	public String getCity() {
		return null;
	}

	public String getDistrict() {
		return null;
	}

	public String getStreet() {
		return null;
	}

	public String getStreetNumber() {
		return null;
	}

	public String getAddrStr() {
		return null;
	}
}
