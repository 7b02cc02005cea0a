/*
 * Singleton wrapper over SharedPreferences that stores string entries with both key and value
 * encrypted by DESUtils, under a password held in the instance. setValue writes an entry; getValue
 * encrypts the key to find the entry and decrypts the stored value.
 */
package cn.com.brisarex.community.platform.db;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.brisarex.community.platform.uitl.DESUtils;
import cn.com.brisarex.community.platform.uitl.ModelUtils;

public class Shpu {

	private static Shpu instance = null;

	public static Shpu getInstance() {
		synchronized (SharedPreferences.class) {
			if (instance == null) {
				instance = new Shpu();
			}
			return instance;
		}
	}

	private String ShpuPwd ="changeme";
	public String getValue(Context mContext, String filename, String key, String defaultValue) {
		SharedPreferences shf = mContext.getSharedPreferences(filename, Context.MODE_APPEND);
		try {
			// The key is encrypted the same way as in setValue, which is what lets the lookup find
			// the stored entry; both methods must use the same password.
			key = DESUtils.encryption(key, ShpuPwd);
			String value = shf.getString(key, "");
			// Only a value accepted by hasLength is decrypted; otherwise the caller's default is
			// returned unchanged.
			if (ModelUtils.hasLength(value)) {
				defaultValue = DESUtils.decrypt(value, ShpuPwd);
			}
		} catch (Exception e) {
			// Any encryption or decryption failure returns an empty string, not the caller's
			// default.
			defaultValue = "";
		}
		return defaultValue;

	}

	public void setValue(Context mContext, String filename, String key, String value) {
		try {
			SharedPreferences shf = mContext.getSharedPreferences(filename, Context.MODE_APPEND);
			key = DESUtils.encryption(key, ShpuPwd);
			value = DESUtils.encryption(value, ShpuPwd);
			SharedPreferences.Editor editor = shf.edit();
			editor.putString(key, value);
			editor.commit();
		} catch (Exception e) {
			// Failures are only printed, so the caller is not told that the write did not happen.
			e.printStackTrace();
		}
	}
}
