/*
 * Shows the online exam page in a ProgressWebView and records a pass with the server. activityInit
 * sets up the title back icon, then loads the exam URL with a JsCallBack. When the page calls
 * passExam, setPassExamStatus posts a usermodify request with examstatus "0". A resultcode of "0"
 * stores the returned exmaStatus locally and finishes this screen together with
 * TrainExamCenterActivity and CrowdPersonMainActivity; any other code shows resultdesc. The back
 * key steps through the web history before it leaves the screen.
 */
package cn.com.e.crowdsourcing.person.activity;

import android.view.KeyEvent;
import android.view.View;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.brisarex.community.platform.application.CommonApplication;
import cn.com.brisarex.community.platform.callback.JsCallBack;
import cn.com.brisarex.community.platform.callback.ResultCallBack;
import cn.com.brisarex.community.platform.network.MERequest;
import cn.com.brisarex.community.platform.network.MEResponse;
import cn.com.brisarex.community.platform.params.GlobalParams;
import cn.com.brisarex.community.platform.uitl.SignUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.brisarex.community.platform.widgets.webview.ProgressWebView;
import cn.com.brisarex.community.platform.widgets.webview.WebViewUtils;
import cn.com.e.crowdsourcing.person.R;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 个人在线考试页面
 */
public class PersonOnlineExamActivity extends CommonActivity{

    /**
     * Set in initData and read by onKeyDown; it stays null until activityInit has run.
     */
    private ProgressWebView webView;


    @Override
    public Integer activityCreate() {
        return R.layout.activity_online_exam_html_five;
    }

    @Override
    public void activityInit() {
        initView();
        initData();
    }

    private void initData() {

        /**初始化webview,加载在线考试地址**/
        webView = (ProgressWebView) findViewById(R.id.person_online_exam_webview);
        // The URL is read from SpUtils.getOnlineExamUrl each time the screen initialises. passExam
        // is the only path into setPassExamStatus, so a pass is recorded only when the web page
        // reports it.
        WebViewUtils.webViewInit(webView,this, SpUtils.getOnlineExamUrl(), new JsCallBack() {
            @Override
            public void passExam() {
                /**web端考试完成后调用本地方法设置用户考试状态**/
                setPassExamStatus();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history, for example from the second page back to the first.
        // Only when canGoBack is false does the base class handle the key, which lets the screen
        // close.
        boolean handled = false;
        //监听返回键事件，在web网页可以返回的情况下，返回键返回到上一个页面，否则按返回键退出当前页面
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
        return getString(R.string.str_onling_exam);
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

    private void setPassExamStatus() {
        // A TreeMap iterates in key order, so the fields reach SignUtil.toBody as examstatus,
        // userId, usertype whatever the insertion order. The same map is passed for both of its
        // map arguments.
        Map<String,String> encryptList = new TreeMap<>();
        encryptList.put("userId", SpUtils.getUserid());
        encryptList.put("usertype", SpUtils.getUserType());
        encryptList.put("examstatus","0");
        GlobalParams globalParams = new GlobalParams();
        globalParams.interfacecode = "usermodify";
        String reqContent = SignUtil.toBody(encryptList,encryptList,globalParams,this);
        // The endpoint is the shared request URL with interfacecode=usermodify and an empty
        // tradeId appended.
        StringBuilder urlBuilder = new StringBuilder(String.valueOf(SpUtils.getRequestUrl()));
        urlBuilder.append("&interfacecode=")
                .append(globalParams.interfacecode)
                .append("&tradeId=");
        new MERequest(urlBuilder.toString(),reqContent).post(new ResultCallBack() {
            @Override
            public void onSuccess(MEResponse meResponse) {
                try {
                    String responseStr = meResponse.resultMap.get("responseString");
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // A missing resultcode, exmaStatus or resultdesc throws JSONException, which
                    // the catch below only prints.
                    if (jsonObject.getString("resultcode").equals("0")){
                        SpUtils.setExamStatus(jsonObject.getString("exmaStatus"));
                        /**考试通过，所有等待考试的页面都finish**/
                        CommonApplication.getInstance().finishActivity(new String[]{"PersonOnlineExamActivity","TrainExamCenterActivity","CrowdPersonMainActivity"});
                    }else{
                        showToast(jsonObject.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(MEResponse meResponse) {
                dismissDialog();
                showToast(getString(R.string.str_network_exception));
            }

            @Override
            public void onStart() {
                // The loading dialog opened here is closed by onComplete, and also by onFailure.
                showLoadingDialog(getString(R.string.str_commit_loading),false,false);
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }

    /**
     * These lifecycle hooks only delegate to CommonActivity.
     */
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
