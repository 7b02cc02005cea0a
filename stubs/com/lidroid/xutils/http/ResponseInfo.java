/*
 * Stand-in for xUtils 2 (not served by any registry): the result of a successful request.
 */
package com.lidroid.xutils.http;

/**
 * Holds only the result; the xUtils 2 response also carries the status code and headers.
 */
public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
