/*
 * Narrows StringCallBack so that subclasses receive the response already parsed as a JSONObject.
 * Text that is not valid JSON becomes an onFail call carrying the same code and description.
 */
package cn.com.brisarex.community.platform.callback;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallBack extends StringCallBack {

	@Override
	public final void onSuccess(String resultcode, String resultdesc, String response) {
		try {
			JSONObject obj = new JSONObject(response);
			onSuccess(resultcode, resultdesc, obj);
		} catch (JSONException e) {
			onFail(resultcode, resultdesc);
		}
	}

	public abstract void onSuccess(String resultcode, String resultdesc, JSONObject data);
}
