/*
 * Shows the rule-declaration page in a ProgressWebView, loading the address returned by
 * SpUtils.getRuleUrl(). The back key first walks back through the web view's own history. Only
 * when no earlier page exists does it fall through to normal activity handling. The title-bar back
 * icon always closes the activity directly.
 */
package cn.com.e.crowdsourcing;

import android.view.KeyEvent;
import android.view.View;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.brisarex.community.platform.widgets.webview.ProgressWebView;
import cn.com.brisarex.community.platform.widgets.webview.WebViewUtils;

/**
 * 侧滑菜单规则声明<br>
 */
public class MainLeftRuleActivity extends CommonActivity implements View.OnClickListener {

	private ProgressWebView webView;

	@Override
	public Integer activityCreate() {
		return R.layout.activity_rule_html_five;
	}

	@Override
	public void activityInit() {
		initView();
        // initView runs first so the title icon and its listener are in place before the page
        // starts loading.
        initData();
	}

    private void initData(){
        webView = (ProgressWebView) findViewById(R.id.main_left_rule_webview);
        // The fourth argument to webViewInit is passed as null.
        WebViewUtils.webViewInit(webView, this, SpUtils.getRuleUrl(), null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result=false;
        // Back is consumed while the page has history, so the activity closes only after the user
        // is on the first loaded page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            result=true;
            return result;
        }
        result=super.onKeyDown(keyCode, event);
        return result;
    }

	@Override
	public String titleString() {
		return getString(R.string.str_rule_declaration);
	}

	private void initView() {
		// The left title icon is made visible here and acts as a close button, skipping any web
		// history.
		findViewById(R.id.common_title_left_icon).setVisibility(View.VISIBLE);
		findViewById(R.id.common_title_left_icon).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_title_left_icon://返回
				finish();
				break;

		}
	}

	@Override
	public void activityStop() {
		super.activityStop();
	}

	@Override
	public void activityStart() {
		super.activityStart();
	}

	@Override
	public void activityBackPressed() {
		super.activityBackPressed();
	}

	@Override
	public void activityDestroy() {
		super.activityDestroy();
	}

	@Override
	public void activityPause() {
		super.activityPause();
	}

	@Override
	public void activityResume() {
		super.activityResume();
	}
}
