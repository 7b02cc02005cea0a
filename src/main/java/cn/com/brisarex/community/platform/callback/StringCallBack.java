/*
 * Checks the server's JSON envelope before handing on the raw body. It reads responseString from
 * resultMap, then resultcode and resultdesc, and passes the unparsed body to the string onSuccess
 * only when the code is "0".
 */
package cn.com.brisarex.community.platform.callback;

import cn.com.brisarex.community.platform.network.MEResponse;

import org.json.JSONObject;

public abstract class StringCallBack extends HttpCallBack {

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete() {

	}

	@Override
	public final void onFailure(MEResponse meResponse) {
		onFail(ERROR_NETWORK, ERROR_NETWORK_INFO);
	}

	@Override
	public final void onSuccess(MEResponse meResponse) {

		try {
			
			// Invalid JSON or a missing resultcode or resultdesc throws and is reported as
			// ERROR_DATA. Exceptions thrown inside a subclass's onSuccess are caught the same way,
			// so onFail can follow a started onSuccess.
			String responseString = meResponse.resultMap.get("responseString");
			JSONObject obj = new JSONObject(responseString);
			String resultcode = obj.getString("resultcode");
			String resultdesc = obj.getString("resultdesc");
			if (resultcode.equals("0")) {
				onSuccess(resultcode, resultdesc, responseString);
				
			} else {
				onFail(resultcode, resultdesc);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onFail(ERROR_DATA, ERROR_DATA_INFO);
		}
	}

}
