/*
 * Thin wrappers over one shared Gson instance. They turn JSON into objects, chosen by Class or by
 * class name, turn JSON arrays into lists, and turn objects back into JSON.
 */
package cn.com.brisarex.community.platform.uitl;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Gson 转换
 */
public class GsonUtils {

	private static final Gson gson = new Gson();

	@SuppressWarnings("unchecked")
	public static <T> T toBean(String json, String className) {
		try {
			// An unknown class name becomes an IllegalArgumentException.
			return (T) gson.fromJson(json, Class.forName(className));
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static <T> T toBean(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	/**
	 * JSON数组转为className的ArrayList；空串或不是数组时返回null
	 */
	@SuppressWarnings("unchecked")
	public static <T> T toList(String json, String className) {
		try {
			// Malformed JSON and an unknown class name also give null, because every exception is
			// caught.
			JsonElement element = JsonParser.parseString(json);
			if (!element.isJsonArray()) {
				return null;
			}
			Class<?> clazz = Class.forName(className);
			JsonArray array = element.getAsJsonArray();
			ArrayList<Object> list = new ArrayList<Object>();
			for (JsonElement item : array) {
				// Each element is converted on its own, and the array order is kept.
				list.add(gson.fromJson(item, clazz));
			}
			return (T) list;
		} catch (Exception e) {
			return null;
		}
	}

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}
}
