/*
 * Personal-centre screen that shows the rider's name, phone, completed orders, income and the
 * real-name and training-exam status, all read from SpUtils. setData renders from those cached
 * values on init. Each activityResume posts two requests: "userquery" stores profile and audit
 * fields and then calls setData again, and "orderstatisticsquery" stores the totals and rewrites
 * the two count views. So the cache is the shared state between the requests and the views. Taps
 * route to the training centre or to a real-name page chosen from the cached status.
 */
package cn.com.e.crowdsourcing.person;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.brisarex.community.platform.callback.ResultCallBack;
import cn.com.brisarex.community.platform.dialog.CommonDialog;
import cn.com.brisarex.community.platform.network.MERequest;
import cn.com.brisarex.community.platform.network.MEResponse;
import cn.com.brisarex.community.platform.params.GlobalParams;
import cn.com.brisarex.community.platform.uitl.SignUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.person.activity.RealNameAuthActivity;
import cn.com.e.crowdsourcing.person.activity.RealNameAuthResultActivity;
import cn.com.e.crowdsourcing.person.activity.TrainExamCenterActivity;
import cn.com.e.crowdsourcing.view.CircleImageView;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * @ClassName: CrowdPersonMainActivity 
 * @Description: 个人中心
 */
public class CrowdPersonMainActivity extends CommonActivity implements
		View.OnClickListener {

	// 头像
	private CircleImageView avatarImage;

	//姓名,电话号码
	private TextView nameTv,phoneNumTv;

	//订单及认证状态
	private TextView alreadyOrderNumTv,totalIncomeTv,trainAuthStatusTv,realNameAuthTv;

	/**
	 * Clickable rows of the personal-centre layout; onClick tells them apart by view id.
	 */
	private View userEvaluateLl,userVideoRecordLl,userTrainAuthLl,
                userRealNameAuthLl,userAlreadyAuthLl;


	@Override
	public Integer activityCreate() {
		return R.layout.person_activity_main;
	}

	@Override
	public void activityInit() {
		// Unlike the order-detail screen, this one runs the superclass init before hiding the
		// three title-bar views.
		super.activityInit();
        // 隐藏TitleBar
        findViewById(R.id.common_title_center_tv).setVisibility(View.GONE);
        findViewById(R.id.common_title_left_icon).setVisibility(View.GONE);
        findViewById(R.id.common_title_right_tv).setVisibility(View.GONE);
		// Views must be bound before setData, which writes to them immediately with whatever
		// SpUtils already holds.
		initView();
		setListener();
		setData();
	}

    private void initView() {
        avatarImage = (CircleImageView) findViewById(R.id.person_center_main_icon);

        nameTv =(TextView)findViewById(R.id.person_center_main_name_tv);
        phoneNumTv =(TextView)findViewById(R.id.person_center_main_phonenum_tv);

        alreadyOrderNumTv =(TextView)findViewById(R.id.person_center_main_finish_order_tv);
        totalIncomeTv =(TextView)findViewById(R.id.person_center_main_total_income_tv);

        userEvaluateLl =findViewById(R.id.person_center_user_evaluate_ll);
        userVideoRecordLl =findViewById(R.id.person_center_video_record_ll);
        realNameAuthTv =(TextView)findViewById(R.id.person_center_realname_auth_result_tv);
        trainAuthStatusTv =(TextView)findViewById(R.id.person_center_train_auth_result_tv);
        userTrainAuthLl =findViewById(R.id.person_center_train_auth_ll);
        userRealNameAuthLl =findViewById(R.id.person_center_realname_auth_ll);
        userAlreadyAuthLl =findViewById(R.id.person_center_main_already_auth_ll);
    }

	private void setListener() {

        // Three rows and the back image route taps to this activity's onClick; the evaluate branch
        // there does nothing.
        userRealNameAuthLl.setOnClickListener(this);
        userEvaluateLl.setOnClickListener(this);
        userTrainAuthLl.setOnClickListener(this);
        findViewById(R.id.person_center_main_left_back_image).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        if(v.getId()==R.id.person_center_user_evaluate_ll){
             //用户评价
        }else if(v.getId()==R.id.person_center_video_record_ll){
             //录音录像信息
        }else if(v.getId()==R.id.person_center_train_auth_ll){
             //培训认证信息
            startActivity(new Intent(this,TrainExamCenterActivity.class));
        }else if(v.getId()==R.id.person_center_realname_auth_ll){
            // Checks run in order, realAuth first. For example, realAuth "1" with auditStatus "2"
            // still opens the result page, and realAuth "" with auditStatus "" opens the
            // submission form.
            if(SpUtils.getRealAuth().equals("0") ||
                    SpUtils.getAuditStatus().equals("3")||
                    SpUtils.getAuditStatus().equals("2")){
                //如果已经实名认证、正在审核或审核未通过,直接跳转到结果展示页
                startActivity(new Intent(this,RealNameAuthResultActivity.class));
            }else{
                startActivity(new Intent(this,RealNameAuthActivity.class));
            }
        }else if(v.getId()==R.id.person_center_main_left_back_image){
            finish();
        }
	}

    private void showAlreadyRealNameDialog(){
        CommonDialog commonDialog = new CommonDialog(this,
                "", "恭喜您完成实名认证！");
        // 设置是否显示title
        commonDialog.setTitleVisible(false);
        // 设置是否显示取消按钮
        commonDialog.setCancelBtnVisible(false);
        // 设置确定按钮的文本
        commonDialog.setCertainButtonText("去抢单");
        commonDialog.setCommonDialogListener(new CommonDialog.CommonDialogListener() {
            @Override
            public void onClick(int buttonId) {
                // 1 为确定按钮
                if (buttonId == 1) {
                    finish();
                }
            }
        });
        commonDialog.show();
    }

    private void showRealNameDialog(){
        CommonDialog commonDialog = new CommonDialog(this,
                "", "实名认证资料提交成功，审核时间在1~3个工作日左右，届时将会向您发送审核结果短信!");
        // 设置是否显示title
        commonDialog.setTitleVisible(false);
        // 设置是否显示取消按钮
        commonDialog.setCancelBtnVisible(false);
        // 设置确定按钮的文本
        commonDialog.setCertainButtonText("返回");
        commonDialog.show();
    }

	@Override
	public String titleString() {
		return "-1";
	}

	/**
	 * 设置用户数据
	 *
	 * **/
	private void setData() {
        // The real name is shown only when realAuth is "0"; in any other case the field is
        // cleared.
        nameTv.setText(SpUtils.getRealAuth().equals("0")?SpUtils.getRealName():"");
		phoneNumTv.setText(SpUtils.getUserLoginid());
		// An empty cached count or revenue is shown as "0" in the formatted string resources.
		alreadyOrderNumTv.setText(String.format(getString(R.string.str_real_name_already_finsh_order),
                TextUtils.isEmpty(SpUtils.getTotalCompleteOrder())?"0":SpUtils.getTotalCompleteOrder()));
		totalIncomeTv.setText(String.format(getString(R.string.str_real_name_total_income),
                TextUtils.isEmpty(SpUtils.getTotalRevenue())?"0":SpUtils.getTotalRevenue()));
        // realAuth "0" wins over any audit status. Otherwise auditStatus "3" shows "审核中", "2"
        // shows "审核未通过", and anything else, including "", shows "未认证".
        realNameAuthTv.setText(SpUtils.getRealAuth().equals("0")?
                                                    "已认证": SpUtils.getAuditStatus().equals("3")?"审核中"
                                                            :SpUtils.getAuditStatus().equals("2")?"审核未通过":"未认证");
        // Only examStatus "0" is shown as completed; an empty or other value reads "未完成".
        trainAuthStatusTv.setText(SpUtils.getExamStatus().equals("0")?"已完成":"未完成");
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
        // Both queries are issued on each activityResume, so the cached profile and totals are
        // refreshed and re-rendered every time the screen resumes.
        queryUserInfo();
        queryOrderInfo();
	}

    /**
     *
     * @Description 查询用户信息
     *
     */
    private void queryUserInfo() {
        // userId and zoneId come from the logged-in user's cached values; the TreeMap passes them
        // to SignUtil in key order.
        Map<String, String> encryptMap = new TreeMap<String, String>();
        encryptMap.put("userId", SpUtils.getUserid());
        encryptMap.put("zoneId", SpUtils.getZoneid());
        GlobalParams gParams = new GlobalParams();
        gParams.interfacecode = "userquery";
        String body = SignUtil.toBody(encryptMap, encryptMap, gParams,
                this);
        // Profile queries use the general request URL, while the order statistics call uses
        // SpUtils.getOrderRequestUrl.
        String url = SpUtils.getRequestUrl() + "&interfacecode="
                + gParams.interfacecode + "&tradeId=";
        new MERequest(url, body).post(new ResultCallBack() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(MEResponse meResponse) {
                try {
                    String response = meResponse.resultMap.get("responseString");
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("resultcode").equals("0")) {
                        // Every field is stored as "" when absent or JSON null. An empty value
                        // then falls into the "未认证" or "未完成" branch of setData.
                        SpUtils.setRealAuth(jsonObject.isNull("realNameStatus") ? ""
                                : jsonObject.getString("realNameStatus"));
                        SpUtils.setUserType(jsonObject.isNull("userType") ? ""
                                : jsonObject.getString("userType"));
                        SpUtils.setExamStatus(jsonObject.isNull("exmaStatus") ? ""
                                : jsonObject.getString("exmaStatus"));
                        SpUtils.setWalletid(jsonObject.isNull("walletId") ? "" : jsonObject.getString("walletId"));
                        SpUtils.setRealName(jsonObject.isNull("realname") ? "" : jsonObject.getString("realname"));
                        SpUtils.setAuditStatus(jsonObject.isNull("auditStatus") ? "" : jsonObject.getString("auditStatus"));
                        SpUtils.setAuditRemark(jsonObject.isNull("auditRemark") ? "" : jsonObject.getString("auditRemark"));
                        // Re-rendering here makes the freshly stored name and status visible
                        // without waiting for another resume.
                        setData();
                    } else {
                        showToast(jsonObject.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(MEResponse meResponse) {
                // A network failure closes any dialog and shows the generic network-error toast.
                dismissDialog();
                showToast(getString(R.string.str_network_exception));
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }

    /**
     *
     * @Description 订单量查询(完成+收入)
     *
     */
    private void queryOrderInfo() {
        Map<String, String> encryptMap = new TreeMap<String, String>();

        encryptMap.put("userId", SpUtils.getUserid());
        GlobalParams gParams = new GlobalParams();
        gParams.interfacecode = "orderstatisticsquery";
        String orderRequestParam = SignUtil.toBody(encryptMap,encryptMap,gParams,this);
        String url = SpUtils.getOrderRequestUrl()+"&interfacecode="+ gParams.interfacecode+"&tradeId=";
        new MERequest(url,orderRequestParam).post(new ResultCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MEResponse meResponse) {
                try {
                    String response = meResponse.resultMap.get("responseString");
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("resultcode").equals("0")) {
                        // Absent or null totals are stored as "". The cache is written before the
                        // views so setData later shows the same numbers.
                        SpUtils.setTotalCompleteOrder(jsonObject.isNull("totalCompleteOrder")?"":
                                jsonObject.getString("totalCompleteOrder"));
                        SpUtils.setTotalRevenue(jsonObject.isNull("totalRevenue")?"":
                                jsonObject.getString("totalRevenue"));
                        SpUtils.setOutstandAmount(jsonObject.isNull("outstandingAmount")?"":
                                jsonObject.getString("outstandingAmount"));

                        // These texts are built from literals and the stored values and lack the
                        // "0" fallback of setData. With an empty total the line reads "已完成：单".
                        alreadyOrderNumTv.setText("已完成："+SpUtils.getTotalCompleteOrder()+"单");
                        totalIncomeTv.setText("累计收入："+SpUtils.getTotalRevenue()+"元");
                    } else {
                        showToast(jsonObject.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(MEResponse meResponse) {
                // Unlike the profile query, a failure here closes the dialog without a toast.
                dismissDialog();
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }
}
