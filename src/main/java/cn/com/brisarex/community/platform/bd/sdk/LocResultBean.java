/*
 * Holds one location result as strings: the result code, the coordinates, the address parts down
 * to the street number, and a full address string. Every field is filled through its setter, and
 * only latitude and longitude are read back through getters.
 */
package cn.com.brisarex.community.platform.bd.sdk;

/**
 * 一次定位的结果；code 为定位类型，超时为"-1"
 */
public class LocResultBean {
	private String code;
	private String latitude;
	private String longitude;
	private String province;
	private String city;
	private String district;
	private String street;
	private String streetNum;
	private String addStr;

	public void setCode(String code) {
		this.code = code;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setStreetNum(String streetNum) {
		this.streetNum = streetNum;
	}

	public void setAddStr(String addStr) {
		this.addStr = addStr;
	}
}
