/*
 * Stand-in for the Baidu location SDK (not served by any registry): the request options. The
 * device stand-in keeps them but reports the platform's last known location whatever they say.
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		/**
		 * Only one mode here; the SDK's enum also has Battery_Saving and Device_Sensors.
		 */
		Hight_Accuracy
	}

	LocationMode locationMode;
	String coorType;
	int scanSpan;
	boolean isNeedAddress;
	int timeOut;

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}
}
