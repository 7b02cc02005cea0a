/*
 * Keeps one wrapper per preferences file name in a static map, and reads or writes string values
 * in that file. The SharedPreferences object is fetched from the CommonApplication instance on
 * every call, so that instance must exist before any getter or setter runs.
 */
package cn.com.brisarex.community.platform.uitl;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.brisarex.community.platform.application.CommonApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 封装，每个文件名一个实例；Context 每次从 CommonApplication 取
 */
public class SharePreferenceUtil {

	private static final Map<String, SharePreferenceUtil> instances = new HashMap<String, SharePreferenceUtil>();

	private final String fileName;

	private SharePreferenceUtil(String fileName) {
		this.fileName = fileName;
	}

	public static synchronized SharePreferenceUtil getInstance(String fileName) {
		SharePreferenceUtil instance = instances.get(fileName);
		if (instance == null) {
			instance = new SharePreferenceUtil(fileName);
			instances.put(fileName, instance);
		}
		return instance;
	}

	private SharedPreferences getSp() {
		return CommonApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public void setString(String key, String value) {
		// commit writes synchronously on the calling thread.
		getSp().edit().putString(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return getSp().getString(key, defValue);
	}

	public void clear() {
		getSp().edit().clear().commit();
	}
}
