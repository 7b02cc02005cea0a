/*
 * Tests whether a string is non-null and not empty.
 */
package cn.com.brisarex.community.platform.uitl;

public class ModelUtils {

	/**
	 * 非null且长度大于0
	 */
	public static boolean hasLength(String str) {
		return str != null && str.length() > 0;
	}
}
