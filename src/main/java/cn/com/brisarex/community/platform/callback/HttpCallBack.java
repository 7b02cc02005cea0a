/*
 * Abstract HTTP result callback. It adds code-and-description success and failure hooks to
 * ResultCallBack and defines the codes used for network errors and unparsable data.
 */
package cn.com.brisarex.community.platform.callback;

public abstract class HttpCallBack implements ResultCallBack{

	public static final String ERROR_NETWORK="-2";//网络连接异常
	public static final String ERROR_NETWORK_INFO="网络异常，请检查网络后重试！";
	
	public static final String ERROR_DATA="-1";//数据
	public static final String ERROR_DATA_INFO="数据解析异常";
	
	public abstract void onSuccess(String resultcode, String resultdesc, String response);

	public abstract void onFail(String resultcode, String resultdesc);
}
