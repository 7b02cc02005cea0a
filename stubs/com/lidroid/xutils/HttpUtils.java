/*
 * Stand-in for xUtils 2 (not served by any registry): the download and upload paths. download() does an
 * HTTP GET with HttpURLConnection on its own thread, writes the body to the target file (making
 * its folders) and reports onStart, onLoading, onSuccess or onFailure on the main thread. A
 * status of 300 or more fails with an HttpException carrying that status. autoRename moves the
 * file to the name of a Content-Disposition filename in the same folder (no resume: the callers
 * never ask for it). send() posts the RequestParams as multipart/form-data (text parts in UTF-8,
 * file parts as application/octet-stream, built by httpmime) on its own thread and
 * reports onStart, then onSuccess with the body as a string or onFailure, on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils {
	private static final int TIMEOUT = 15 * 1000;
	/** Least time between two progress reports, in milliseconds. */
	private static final long LOADING_RATE = 300;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final int timeout;

	public HttpUtils() {
		this(TIMEOUT);
	}

	public HttpUtils(int connTimeout) {
		this.timeout = connTimeout;
	}

	/** Only POST with a multipart body is used by the callers. */
	public HttpHandler<String> send(HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<String> callBack) {
		callBack.onStart();
		// The method argument is ignored and the request is always a multipart POST, whereas
		// xUtils 2 sends with the method it is given.
		inBackground(new Request<String>() {

			@Override
			public String run() throws IOException, HttpException {
				return post(url, params);
			}
		}, callBack);
		return new HttpHandler<String>();
	}

	private String post(String url, RequestParams params) throws IOException, HttpException {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(StandardCharsets.UTF_8);
		ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
		for (Map.Entry<String, String> e : params.texts.entrySet()) {
			builder.addTextBody(e.getKey(), e.getValue(), text);
		}
		for (Map.Entry<String, File> e : params.files.entrySet()) {
			builder.addBinaryBody(e.getKey(), e.getValue(), ContentType.APPLICATION_OCTET_STREAM, e.getValue().getName());
		}
		HttpEntity entity = builder.build();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			OutputStream out = conn.getOutputStream();
			try {
				entity.writeTo(out);
			} finally {
				out.close();
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new HttpException(code, conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					body.write(buffer, 0, n);
				}
				return new String(body.toByteArray(), StandardCharsets.UTF_8);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	public HttpHandler<File> download(final String url, final String target,
			final boolean autoResume, final boolean autoRename,
			final RequestCallBack<File> callBack) {
		final HttpHandler<File> handler = new HttpHandler<File>();
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				callBack.onStart();
			}
		});
		inBackground(new Request<File>() {

			@Override
			public File run() throws IOException, HttpException {
				return fetch(url, new File(target), autoRename, callBack);
			}
		}, callBack);
		return handler;
	}

	/** Returns the written file. */
	private File fetch(String url, File target, boolean autoRename,
			RequestCallBack<File> callBack) throws IOException, HttpException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new HttpException(code, conn.getResponseMessage());
			}
			long total = conn.getContentLength();
			File folder = target.getAbsoluteFile().getParentFile();
			folder.mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				long current = 0;
				long reported = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					if (now - reported >= LOADING_RATE) {
						reported = now;
						loading(callBack, total, current);
					}
				}
				loading(callBack, total, current);
			} finally {
				out.close();
				in.close();
			}
			String name = autoRename ? fileName(conn.getHeaderField("Content-Disposition")) : null;
			if (name != null) {
				File renamed = new File(folder, name);
				if (renamed.equals(target.getAbsoluteFile()) || target.renameTo(renamed)) {
					return renamed;
				}
			}
			return target;
		} finally {
			conn.disconnect();
		}
	}

	/** The bare file name of a Content-Disposition header, or null when it names none. */
	private static String fileName(String disposition) {
		if (disposition == null) {
			return null;
		}
		int start = disposition.indexOf("filename=");
		if (start < 0) {
			return null;
		}
		String name = disposition.substring(start + "filename=".length());
		int end = name.indexOf(';');
		if (end >= 0) {
			name = name.substring(0, end);
		}
		name = new File(name.replace("\"", "").trim()).getName();
		return name.length() == 0 ? null : name;
	}

	private void loading(final RequestCallBack<File> callBack, final long total,
			final long current) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	/** A request made on its own thread. */
	private interface Request<T> {
		T run() throws IOException, HttpException;
	}

	/** Runs the request on its own thread and reports its result or failure on the main thread. */
	private <T> void inBackground(final Request<T> request, final RequestCallBack<T> callBack) {
		// Each request gets a new thread here, while xUtils 2 runs its requests on a shared thread
		// pool.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final ResponseInfo<T> info = new ResponseInfo<T>(request.run());
					mainHandler.post(new Runnable() {

						@Override
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (HttpException e) {
					fail(callBack, e);
				} catch (IOException e) {
					fail(callBack, new HttpException(e));
				}
			}
		}).start();
	}

	private <T> void fail(final RequestCallBack<T> callBack, final HttpException error) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}
