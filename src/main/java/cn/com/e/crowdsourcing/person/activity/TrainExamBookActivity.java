/*
 * Shows the training handbook as a web page loaded from the URL stored in SpUtils. The title back
 * icon closes the page straight away. The hardware back key first steps back through the web
 * view's history, and only reaches the normal back handling when there is no earlier page.
 */
package cn.com.e.crowdsourcing.person.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.brisarex.community.platform.widgets.webview.ProgressWebView;
import cn.com.brisarex.community.platform.widgets.webview.WebViewUtils;
import cn.com.e.crowdsourcing.person.R;

/**
 * 培训考试 -> 培训手册
 */
public class TrainExamBookActivity extends CommonActivity {

    private ProgressWebView webView;

    @Override
    public Integer activityCreate() {
        return R.layout.activity_online_exam_html_five;
    }

    @Override
    public void activityInit() {
        super.activityInit();
        findViewById(R.id.common_title_left_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.common_title_left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ImageView)findViewById(R.id.common_title_left_icon)).setImageResource(R.drawable.main_back_icon);
        initView();
    }

    private void initView() {
        webView = (ProgressWebView) findViewById(R.id.person_online_exam_webview);
        // The URL is read once, when the view is built, so a value stored later is not used until
        // the page is opened again.
        WebViewUtils.webViewInit(webView, this, SpUtils.getExamBookUrl(),null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key while history remains. For example, after following two
        // links, two back presses return to the handbook start and a third reaches
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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

    @Override
    public String titleString() {
        return getString(R.string.str_train_book_title);
    }
}
