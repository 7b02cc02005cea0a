/*
 * Receives location results and supplies the client's scan interval in milliseconds.
 */
package cn.com.brisarex.community.platform.callback;

import cn.com.brisarex.community.platform.bd.sdk.LocResultBean;

public interface LocationCallBack {
	public void callBackLocation(LocResultBean locResult);

	// 时长毫秒
	public int scanTimer();
}
