/*
 * WebView with a thin horizontal ProgressBar placed at its top as a child view. Its own
 * WebChromeClient moves the bar with the page load progress and hides it once loading reaches 100.
 */
package cn.com.brisarex.community.platform.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.com.brisarex.community.platform.uitl.DensityUtil;

/**
 * 顶部带加载进度条的WebView
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {
	private ProgressBar progressBar;

	public ProgressWebView(Context context) {
		super(context);
		init(context);
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		// Uses the deprecated absolute WebView.LayoutParams with x and y at 0, full width and 3dp
		// high, which is why the deprecation warning is suppressed.
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 3), 0, 0));
		// A later setWebChromeClient call replaces this client, and the bar then stops updating.
		setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 加载完成后隐藏进度条
				if (newProgress >= 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}
}
