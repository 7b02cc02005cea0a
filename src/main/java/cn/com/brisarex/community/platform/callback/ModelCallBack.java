/*
 * Turns a server reply into a typed Model. The responseString entry must be JSON with resultcode
 * and resultdesc. Code "0" deserializes the whole body into T, any other code goes to onFail, and
 * transport failures or thrown exceptions map to the network and data error constants.
 */
package cn.com.brisarex.community.platform.callback;

import cn.com.brisarex.community.platform.bean.Model;
import cn.com.brisarex.community.platform.network.MEResponse;
import cn.com.brisarex.community.platform.uitl.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public abstract class ModelCallBack<T extends Model> extends HttpCallBack {

	private Class<T> clazz;

	public ModelCallBack() {
		Type genType = getClass().getGenericSuperclass();
		// T is read from the generic superclass, so this class must be subclassed with a concrete
		// type argument. A raw subclass makes the cast to ParameterizedType throw.
		clazz = (Class<T>) ((ParameterizedType) genType).getActualTypeArguments()[0];
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete() {

	}

	public abstract void onSuccess(T t);

	@Override
	public final void onFailure(MEResponse meResponse) {
		onFail(ERROR_NETWORK, ERROR_NETWORK_INFO);
	}

	@Override
	public final void onSuccess(MEResponse meResponse) {
		try {
			
			
			String responseString = meResponse.resultMap.get("responseString");
			JSONObject obj = new JSONObject(responseString);
			String resultcode = obj.getString("resultcode");
			String resultdesc = obj.getString("resultdesc");
			if (resultcode.equals("0")) {
				T t = GsonUtils.toBean(responseString, clazz);
				if (obj != null) {
					onSuccess(t);
				} else {
					onFail(ERROR_DATA, ERROR_DATA_INFO);
				}
			} else {
				onFail(resultcode, resultdesc);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onFail(ERROR_DATA, ERROR_DATA_INFO);
		}
	}

	/**
	 * Empty and final, so subclasses receive results only through onSuccess(T).
	 */
	@Override
	public final void onSuccess(String resultcode, String resultdesc, String response) {

	}

}
