/*
 * Lazily loads .properties files from the app's assets and caches each one by file name in a
 * singleton map. getPropertyValue reads an asset until one load succeeds, then answers from
 * memory. It falls back to the caller's default for a missing key or an unreadable file.
 */
package cn.com.brisarex.community.platform.db;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesManager {
	private static PropertiesManager instance = null;

	public static PropertiesManager getInstance() {
		synchronized (PropertiesManager.class) {
			if (instance == null) {
				instance = new PropertiesManager();
			}
		}
		return instance;
	}

	private PropertiesManager() {

	}

	private Map<String, Properties> files = new HashMap<String, Properties>();

	private void loadProperties(Context context, String file) {
		Properties pro = new Properties();
		try {
			InputStream is = context.getAssets().open(file);
			pro.load(is);
			is.close();
			// A file is cached only after a successful load, so a failed open is retried on the
			// next lookup.
			files.put(file, pro);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getPropertyValue(Context context, String file, String key, String defaultValue) {
		if (files.get(file) == null) {
			loadProperties(context, file);
		}
		Properties properties = files.get(file);
		// the asset could not be loaded
		if (properties == null) {
			return defaultValue;
		}
		return properties.getProperty(key, defaultValue);
	}

}
