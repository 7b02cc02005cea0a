/*
 * Stand-in for xUtils 2 (not served by any registry): the handle of a running request. After
 * cancel() the request stops and reports nothing more.
 */
package com.lidroid.xutils.http;

public class HttpHandler<T> {
	private volatile boolean cancelled = false;

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
