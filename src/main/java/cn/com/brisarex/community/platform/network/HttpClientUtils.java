/*
 * Sends UTF-8 POST bodies through one shared Apache DefaultHttpClient and returns the status code
 * and decoded body as a string map. The client is backed by a thread-safe pooled connection
 * manager for both http and https. getInstance hands out the object held by the nested Instance
 * holder, which is built on first access. requestServer wraps the body in a ContentProducer for
 * requestPost. Timeouts given to requestPost are written into the client's shared parameters, so
 * they carry over to later calls. After disConnect shuts the pool down and clears the holder,
 * getInstance returns null.
 */
package cn.com.brisarex.community.platform.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@SuppressWarnings("deprecation")
public class HttpClientUtils {
	/**
	 * Pool limits: up to 500 connections in total and 500 per route; a caller waits at most 5000
	 * ms for a free pooled connection.
	 */
	private final int max_total_connections = 500;
	private final int wait_timeout = 5000;
	private final int max_route_connections = 500;
	/**
	 * Default connect and read timeout of 20000 ms, used until a positive timeout passed to
	 * requestPost replaces it.
	 */
	private int timeOut = 20 * 1000;

	/**
	 * Stays null if createHttpClient failed, and is set to null again by disConnect.
	 */
	private DefaultHttpClient httpClient;

	/**
	 * Private, so the only instance is the one built by the Instance holder.
	 */
	private HttpClientUtils() {
		try {
			httpClient = createHttpClient();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null if any step throws, because the exception is printed and swallowed.
	 */
	private DefaultHttpClient createHttpClient() {
		DefaultHttpClient defaultHttpClient = null;
		try {
			// The null truststore goes only to the parent class; the subclass opens its sockets
			// from its own default-initialised TLS context.
			SSLSocketFactory sf = new HttpSSLSocketFactory(null);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			HttpParams params = new BasicHttpParams();
			// 设置最大连接数
			ConnManagerParams.setMaxTotalConnections(params,
					max_total_connections);
			// 设置获取连接的最大等待时间
			ConnManagerParams.setTimeout(params, wait_timeout);
			ConnPerRouteBean connPerRoute = new ConnPerRouteBean(
					max_route_connections);
			// 设置每个路由上的最大连接个数
			ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
			HttpConnectionParams.setConnectionTimeout(params, timeOut);
			HttpConnectionParams.setSoTimeout(params, timeOut);
			// Linger is given in seconds, so close() may block for up to 10 s while unsent data
			// drains.
			HttpConnectionParams.setLinger(params, 10);
			// 设置我们的HttpClient支持HTTP和HTTPS两种模式
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// 使用方案
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", sf, 443));
			// The thread-safe manager lets this one client serve several request threads at once.
			ClientConnectionManager cm = new ThreadSafeClientConnManager(
					params, schemeRegistry);
			defaultHttpClient = new DefaultHttpClient(cm, params);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultHttpClient;
	}
	
	/**
	 * 發送http請求 傳入URL和 POST的數據,超時時間,获取服务器返回的数据
	 * @param url 地址
	 * @param method 请求方式(当前均以POST发送)
	 * @param data post的数据
	 * @param timeout 超时时间 millis 毫秒
	 * @return 返回服务器响应的数据
	 */
	public Map<String, String> requestServer(String url, String method, final String data,
			final int timeout) {
		Map<String, String> responseMap = null;
		try {
			// The body is written only when the entity is sent. The writer is flushed but not
			// closed, so HttpClient keeps ownership of the output stream.
			ContentProducer cp = new ContentProducer() {
				@Override
				public void writeTo(OutputStream out) throws IOException {
					Writer writer = new OutputStreamWriter(out, "UTF-8");
					writer.write(data);
					writer.flush();
				}
			};
			responseMap = requestPost(url, cp, timeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseMap;
	}

	private Map<String, String> requestPost(String url, ContentProducer cp,
			int timeout) {
		// Holds "code" in all the shown success and IO paths; "responseString" is present only for
		// a 200 reply or a caught IO or runtime failure.
		Map<String, String> map = new HashMap<String, String>();
		HttpPost request = null;
		int code = 0;
		StringBuffer sb = new StringBuffer();
		InputStream is = null;
		BufferedReader br = null;
		HttpEntity httpEntity = null;
		try {
			httpClient.getParams().setParameter(
					ClientPNames.COOKIE_POLICY,
					CookiePolicy.BROWSER_COMPATIBILITY);
			// With timeout <= 0 the last value set stays in force: a call with 5000 followed by a
			// call with 0 runs both at 5000 ms.
			if (timeout > 0) {
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, timeout);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
			}
			request = new HttpPost(url);
			request.addHeader("connection", "Keep-Alive");
			request.addHeader("user-agent", "MEBrowser/1.0 (Android x)");
			request.addHeader("Accept-Language", "zh-cn,zh;q=0.5");
			request.addHeader("Accept-Encoding", "gzip,deflate");
			request.addHeader("Accept",
					"text/json,text/html,application/xhtml+xml,application/xml,application/json;q=0.9,*/*;q=0.8");
			// Drops pooled keep-alive connections that have passed their expiry, so they are not
			// reused.
			httpClient.getConnectionManager().closeExpiredConnections();
			request.setEntity(new EntityTemplate(cp));
			HttpResponse response = httpClient.execute(request);
			code = response.getStatusLine().getStatusCode();
			httpEntity = response.getEntity();
			is = httpEntity.getContent();
			// The code is recorded before the 200 check, so a 404 reply yields only {"code":
			// "404"} and no body.
			map.put("code", String.valueOf(code));
			if (code == 200) {
				boolean isGZip = false;
				Header[] headers = response.getHeaders("Content-Encoding");
				// Only the first Content-Encoding header is read, and it must equal "gzip" or
				// "deflate" exactly.
				if (headers.length > 0 && headers[0].getValue().equals("gzip")) {
					isGZip = true;
				} else if (headers.length > 0 && headers[0].getValue().equals("deflate")) {
					is = new InflaterInputStream(is);
				}
				// A deflate stream was already wrapped above, so it falls to the plain branch like
				// an unencoded body.
				if (isGZip) {
					GZIPInputStream gzin = new GZIPInputStream(is);
					br = new BufferedReader(new InputStreamReader(gzin, "UTF-8"));
					String str = "";
					while ((str = br.readLine()) != null) {
						// Every line gets "\n" appended, so CRLF endings become LF and a non-empty
						// body always ends with a newline.
						sb.append(str + "\n");
					}
				} else {
					br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
					String str = "";
					while ((str = br.readLine()) != null) {
						sb.append(str + "\n");
					}
				}
				map.put("responseString", sb.toString());

			}
		} catch (SocketTimeoutException ste) {
			// SocketTimeoutException is a subclass of IOException, so this catch must come first.
			// The made-up codes 500, 600 and 700 tell timeout, other IO failure and runtime error
			// apart, but 500 can also be a real server status.
			map.put("code", "500");
			map.put("responseString",
					"{code:\"500\",resultcode:\"500\",resultdesc:\"网络正在开小差,请稍后再试\"}");
			ste.printStackTrace();
		} catch (IOException e) {
			map.put("code", "600");
			map.put("responseString",
					"{code:\"600\",resultcode:\"600\",resultdesc:\"网络正在开小差,请稍后再试\"}");
		} catch (RuntimeException e) {
			map.put("code", "700");
			map.put("responseString",
					"{code:\"700\",resultcode:\"700\",resultdesc:\"网络正在开小差,请稍后再试\"}");
		} catch (Exception e) {
			// Any other checked exception adds no entry here, so the map holds only whatever was
			// put before the failure.
			e.printStackTrace();
		} finally {
			// The reader and stream are closed first, then consumeContent drains the entity so the
			// pooled connection can be released, and abort frees it in any case.
			try {
				if (br != null) {
					br.close();
				}
				if (is != null) {
					is.close();
				}
				if (httpEntity != null) {
					httpEntity.consumeContent();
				}
				request.abort();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * 断开联接
	 */
	public void disConnect() {
		try {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
			httpClient = null;
			// The holder field is not rebuilt, so every later getInstance returns null.
			Instance.HTTP_UTILS = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static HttpClientUtils getInstance() {
		return Instance.HTTP_UTILS;
	}

	/**
	 * The JVM initialises this holder class once, thread-safely, on its first use, which gives
	 * lazy singleton creation.
	 */
	private static final class Instance {
		// 这里做为静态字段,在java.虚拟机中,只实例一次.java虚拟机保证了,类的返回值唯一性
		public static HttpClientUtils HTTP_UTILS = new HttpClientUtils();
	}

	/**
	 * 使用系统默认证书校验的SSL套接字工厂
	 */
	public class HttpSSLSocketFactory extends SSLSocketFactory {

		/**
		 * init with null managers and a null random source makes JSSE use its default key
		 * managers, trust managers and SecureRandom.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public HttpSSLSocketFactory(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			sslContext.init(null, null, null);
		}

		/**
		 * Layers TLS over an already connected socket, for example a tunnel through a proxy.
		 */
		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			return sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}

}
