/*
 * Stand-in for xUtils 2 (not served by any registry): the handle of a running request, which
 * download() returns; its callers keep no use for it.
 */
package com.lidroid.xutils.http;

/**
 * An empty class here, unlike xUtils 2, whose handler can cancel the request it stands for.
 */
public class HttpHandler<T> {
}
