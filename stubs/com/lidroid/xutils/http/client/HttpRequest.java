/*
 * Stand-in for xUtils 2 (not served by any registry): the request methods the callers name.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	/**
	 * Only GET and POST here; the xUtils 2 enum also lists PUT, DELETE, HEAD and others.
	 */
	public enum HttpMethod {
		GET, POST
	}
}
