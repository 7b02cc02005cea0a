/*
 * Sets up a ProgressWebView for a page: it turns JavaScript on, keeps links inside the view,
 * optionally adds a bridge object named "android", and then loads the page.
 */
package cn.com.brisarex.community.platform.widgets.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import cn.com.brisarex.community.platform.callback.JsCallBack;

/**
 * WebView 初始化
 */
public class WebViewUtils {

	/**
	 * 开启JS，页面内跳转留在WebView中，并加载url；jsCallBack不为空时注册名为"android"的JS接口
	 */
	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public static void webViewInit(ProgressWebView webView, Activity activity, String url, JsCallBack jsCallBack) {
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes navigation load in this WebView instead of handing the link
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		if (jsCallBack != null) {
			// Registered before loadUrl, so the page sees the object from its first load.
			webView.addJavascriptInterface(new JsObject(activity, jsCallBack), "android");
		}
		webView.loadUrl(url);
	}

	/**
	 * 页面通过 window.android.passExam() 调用
	 */
	public static class JsObject {
		private final Activity activity;
		private final JsCallBack jsCallBack;

		JsObject(Activity activity, JsCallBack jsCallBack) {
			this.activity = activity;
			this.jsCallBack = jsCallBack;
		}

		@JavascriptInterface
		public void passExam() {
			// JavaScript interface methods are called on a background thread of the WebView, so
			// the callback is moved to the UI thread.
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					jsCallBack.passExam();
				}
			});
		}
	}
}
