/*
 * Shows the outcome of a real-name verification from values stored in SpUtils, and turns one
 * button into the matching next step. activityInit sets up the back icon, binds the views,
 * attaches the listener, then lets initData pick one of three messages. onClick reads the same
 * stored values again, so the button action always matches the message on screen. A real-auth
 * value of "0" counts as verified; otherwise audit status "3" shows the pending text and "2" shows
 * the rejection. Any other status leaves the layout's default text and visibility as they are, and
 * the button then does nothing.
 */
package cn.com.e.crowdsourcing.person.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.brisarex.community.platform.application.CommonApplication;
import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.person.R;

/**
 * 实名认证结果页面
 */
public class RealNameAuthResultActivity extends CommonActivity implements View.OnClickListener {

    private Button realNameResultBtn;
    private TextView realNameSuccessTv;
    private TextView realNameAuditTv;
    private TextView realNameFailTv;

    @Override
    public Integer activityCreate() {
        return R.layout.person_center_real_name_result;
    }

    @Override
    public void activityInit() {
        super.activityInit();
        findViewById(R.id.common_title_left_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.common_title_left_icon).setOnClickListener(this);
        ((ImageView) findViewById(R.id.common_title_left_icon)).setImageResource(R.drawable.main_back_icon);
        // initView must run before setListener and initData, because both use the fields it fills;
        // calling them first would throw a NullPointerException.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        realNameSuccessTv = (TextView) findViewById(R.id.person_center_real_name_success_tv);
        realNameAuditTv = (TextView) findViewById(R.id.person_center_real_name_audit_tv);
        realNameFailTv = (TextView) findViewById(R.id.person_center_real_name_fail_tv);
        realNameResultBtn = (Button) findViewById(R.id.person_center_real_name_result_btn);
    }

    private void setListener() {
        realNameResultBtn.setOnClickListener(this);
    }

    private void initData() {
        if (SpUtils.getRealAuth().equals("0")) {
            // 已认证
            realNameResultBtn.setText(getString(R.string.str_go_qiang_order));
            realNameSuccessTv.setVisibility(View.VISIBLE);
            realNameAuditTv.setVisibility(View.GONE);
            realNameFailTv.setVisibility(View.GONE);
        } else {
            // Status "3" is the pending case: only the audit text is visible, and the button just
            // closes this page.
            if (SpUtils.getAuditStatus().equals("3")) {
                realNameResultBtn.setText(getString(R.string.str_back_tip));
                realNameSuccessTv.setVisibility(View.GONE);
                realNameAuditTv.setVisibility(View.VISIBLE);
                realNameFailTv.setVisibility(View.GONE);
            } else if (SpUtils.getAuditStatus().equals("2")) {
                realNameResultBtn.setText(getString(R.string.str_again_apply));
                realNameSuccessTv.setVisibility(View.GONE);
                realNameAuditTv.setVisibility(View.GONE);
                realNameFailTv.setVisibility(View.VISIBLE);
                // The stored audit remark is put into the format string, so the reason for
                // rejection appears inside the fail text.
                realNameFailTv.setText(String.format(getString(R.string.str_real_name_fail_result), SpUtils.getAuditRemark()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        CommonUtil.hideInputModle(this);
        CommonUtil.isFastDoubleClick();
        if (v.getId() == R.id.person_center_real_name_result_btn) {
            if (SpUtils.getRealAuth().equals("0")) {
                // A verified user leaves through the application instance, which finishes the
                // activities named here, this page included.
                CommonApplication.getInstance().finishActivity(new String[]{"CrowdPersonMainActivity", "RealNameAuthResultActivity"});
            } else {
                if (SpUtils.getAuditStatus().equals("3")) {
                    finish();
                } else if (SpUtils.getAuditStatus().equals("2")) {
                    // A rejected user goes back to RealNameAuthActivity to apply again, and this
                    // page is finished so that back does not return to the old result.
                    startActivity(new Intent(this, RealNameAuthActivity.class));
                    finish();
                }
            }
        } else if (v.getId() == R.id.common_title_left_icon) {
            finish();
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
        // Calling finish() after the superclass handler closes this page on back, whatever the
        // base handler does.
        finish();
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
        return getString(R.string.str_real_name_title);
    }
}
