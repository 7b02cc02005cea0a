/*
 * Base bean for JSON-backed models. toBean and toList pass the runtime class name of the actual
 * subclass to GsonUtils, so each subclass parses JSON into its own type.
 */
package cn.com.brisarex.community.platform.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.brisarex.community.platform.uitl.GsonUtils;

public class Model implements Parcelable {
	private String getType() {
		return this.getClass().getName();
	}

	public <T> T toBean(String json) {
		return GsonUtils.toBean(json, getType());
	}

	public <T> T toList(String json) {
		return GsonUtils.toList(json, getType());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
