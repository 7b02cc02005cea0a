/*
 * Shows the service agreement in a web view whose address comes from
 * SpUtils.getServiceProtocolUrl. activityInit first makes the title's left icon a visible close
 * button, then finds the web view and loads the page through WebViewUtils. The back key walks back
 * through the web view's page history before falling through to the base handling. The lifecycle
 * overrides only delegate to the base class.
 */
package cn.com.e.crowdsourcing.setting;

import android.view.KeyEvent;
import android.view.View;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.brisarex.community.platform.widgets.webview.ProgressWebView;
import cn.com.brisarex.community.platform.widgets.webview.WebViewUtils;

/**
 * 服务协议
 **/
public class SettingServiceProtocolActivity extends CommonActivity {
    private ProgressWebView webView;
    @Override
    public Integer activityCreate() {
        return R.layout.activity_service_protocol_html_five;
    }

    @Override
    public void activityInit() {
        initView();
        initData();
    }

    private void initData() {
        webView = (ProgressWebView) findViewById(R.id.setting_service_protocol_webview);
        WebViewUtils.webViewInit(webView, this, SpUtils.getServiceProtocolUrl(), null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // webView is assigned only in initData, so this needs activityInit to have run first. For
        // example, after two links are followed in the page, the first two back presses step back
        // one page each, and the third reaches super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public String titleString() {
        return "服务协议";
    }

    private void initView() {
        findViewById(R.id.common_title_left_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.common_title_left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
        // finish is called after the base handler returns, whatever that handler has done.
        this.finish();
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
