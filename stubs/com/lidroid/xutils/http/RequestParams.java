/*
 * Stand-in for xUtils 2 (not served by any registry): the body of a request, text parts in the
 * order they are added, then file parts.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	public final Map<String, String> texts = new LinkedHashMap<String, String>();
	public final Map<String, File> files = new LinkedHashMap<String, File>();

	public void addBodyParameter(String name, String value) {
		texts.put(name, value);
	}

	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}
}
