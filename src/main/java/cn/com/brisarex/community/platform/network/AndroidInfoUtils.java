/*
 * Reports whether the device has a connected active network, and answers false when the
 * connectivity service or the active network is missing.
 */
package cn.com.brisarex.community.platform.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AndroidInfoUtils {

	/**
	 * 当前网络是否已连接
	 */
	public static boolean isNetConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
