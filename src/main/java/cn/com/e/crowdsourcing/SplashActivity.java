/*
 * Launch screen that decides where the app starts. Each time it resumes with no dialog showing, it
 * waits 500 ms and checks connectivity. Without a network it offers the system settings; with one
 * it posts "checkversion" to the server. An available update shows VersionUpdateDialog, and the
 * class handles that dialog's confirm and cancel callbacks. Every other outcome goes to enterMain,
 * which opens LoginActivity or MainMenuActivity depending on the saved user ids and then finishes.
 * Because the check is started from activityResume, returning from the network settings screen
 * runs it again.
 */
package cn.com.e.crowdsourcing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.umeng.message.PushAgent;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.brisarex.community.platform.application.CommonApplication;
import cn.com.brisarex.community.platform.callback.ResultCallBack;
import cn.com.brisarex.community.platform.dialog.CommonDialog;
import cn.com.brisarex.community.platform.dialog.VersionUpdateDialog;
import cn.com.brisarex.community.platform.network.AndroidInfoUtils;
import cn.com.brisarex.community.platform.network.MERequest;
import cn.com.brisarex.community.platform.network.MEResponse;
import cn.com.brisarex.community.platform.params.GlobalParams;
import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.brisarex.community.platform.uitl.ConstantsUtil;
import cn.com.brisarex.community.platform.uitl.DownLoadAppUtil;
import cn.com.brisarex.community.platform.uitl.SignUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.umeng.UmengPushHandler;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * launcher界面<br>
 */
public class SplashActivity extends CommonActivity implements View.OnClickListener, VersionUpdateDialog.VersionUpdateDialogListener {

	private CommonDialog dialog;
	private VersionUpdateDialog versionDialog;
	/**
	 * Download address of the new version, filled from the update response and read by
	 * clickConfirm.
	 */
	private String url = "";
	/**
	 * mustUpGrade holds the raw "mustupgrade" text and mustUpgrade its boolean form. The boolean
	 * is true for any value other than "0"; the text is compared to "1" in clickCancal.
	 */
	private String mustUpGrade = "";
	private boolean mustUpgrade = false;

	@Override
	public Integer activityCreate() {
		return R.layout.activity_splash;
	}

	@Override
	public void activityInit() {
		PushAgent.getInstance(this).setMessageHandler(new UmengPushHandler());
		initView();
	}

	private void initData() {
		// The 500 ms delay keeps the splash layout on screen before any dialog or navigation.
		// isFinishing() guards against the screen having been closed during the wait.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!isFinishing()) {
					if (AndroidInfoUtils.isNetConnected(SplashActivity.this)) {
						checkUpdate();
					}else{
						showOpenNetworkDialog();
					}
				}
			}
		}, 500);
	}

	/**
	 *版本更新弹框
	 *
	 */
	public void buildVersionDialog(String newVersion,String mustupgrade,String... desc) {
		VersionUpdateDialog dialog = new VersionUpdateDialog(this,newVersion,mustupgrade,desc);
		dialog.setVersionUpdateDialogListener(this);
		dialog.show();
		versionDialog = dialog;
	}

	private void showOpenNetworkDialog() {
		dialog = new CommonDialog(SplashActivity.this, "", "您尚未开启网络");
		dialog.setTitleVisible(false);
		dialog.setCertainButtonText("去设置");
		dialog.setCancelButtonText("取消");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCommonDialogListener(new CommonDialog.CommonDialogListener() {
			@Override
			public void onClick(int index) {
				// Index 1 is taken as the confirm button ("去设置") and opens settings; any other
				// index closes the splash screen.
				if(index == 1){
					enterSettingNetWork();
				}else{
					finish();
				}
			}
		});
		dialog.show();
	}

	private void enterSettingNetWork() {
		try
		{
			// Opens the data-roaming settings screen. Devices without an activity for that intent
			// get a toast instead of a crash.
			Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
			startActivity(intent);
		}catch (ActivityNotFoundException e){
			showToast("出现异常，请退出应用自行前去设置网络");
			e.printStackTrace();
		}
	}

	public void checkUpdate() {
		Map<String, String> encryptList = new TreeMap<>();
		encryptList.put("oldversion", CommonUtil.getVersionName(this));
		// Empty saved values are sent as empty strings. userType is always "4" for this app.
		encryptList.put("zoneid", TextUtils.isEmpty(SpUtils.getZoneid()) ? "" : SpUtils.getZoneid());
		encryptList.put("userId", TextUtils.isEmpty(SpUtils.getUserid())?"":SpUtils.getUserid());
        encryptList.put("userType", "4");
		GlobalParams globalParams = new GlobalParams();
		globalParams.interfacecode = "checkversion";
		String body = SignUtil.toBody(encryptList, encryptList, globalParams, this);
		String requestUrl = SpUtils.getRequestUrl() + "&interfacecode=" + globalParams.interfacecode + "&tradeId=";
		MERequest request = new MERequest(requestUrl, body);
		request.post(new ResultCallBack() {
			@Override
			public void onSuccess(MEResponse meResponse) {
				try {
					String responseString = meResponse.resultMap.get("responseString");
					JSONObject jsonObject = new JSONObject(responseString);
					if (jsonObject.getString("resultcode").equals("0")) {
						// An update is offered only when uploadstatus is exactly "1"; any other
						// value, or its absence, proceeds straight to enterMain.
						if (jsonObject.has("uploadstatus") && "1".equals(jsonObject.getString("uploadstatus"))) {
							url = jsonObject.getString("newversionurl");
							String desc = jsonObject.getString("newversiondesc");
							String [] contentStrs = null;
							if(CommonUtil.isNotEmpty(desc)) {
								// A multi-line description becomes one dialog line per newline; an
								// empty one is replaced by a single default line.
								contentStrs = desc.split("\n");
							}else{
								contentStrs = new String[]{"亲，新版本发布，体验更爽，快去下载!"};
							}
							// A missing or empty mustupgrade is passed to the dialog as "0", and
							// in that case the two upgrade fields keep their initial "" and false.
							if(jsonObject.has("mustupgrade") && !TextUtils.isEmpty(jsonObject.getString("mustupgrade"))) {
								mustUpGrade = jsonObject.getString("mustupgrade");
								mustUpgrade = !mustUpGrade.equals("0");
								buildVersionDialog(jsonObject.getString("newversion"), jsonObject.getString("mustupgrade"), contentStrs );
							} else {
								buildVersionDialog(jsonObject.getString("newversion"), "0", contentStrs);
							}
						} else {
							enterMain();
						}
					} else {
						// A non-"0" resultcode shows the server message but still continues into
						// the app rather than blocking on the version check.
						showToast(jsonObject.getString("resultdesc"));
						enterMain();
					}
				} catch (Exception e) {
					e.printStackTrace();
					enterMain();
				}
			}

			@Override
			public void onFailure(MEResponse meResponse) {
				enterMain();
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete() {
				dismissDialog();
			}
		});
	}

	@Override
	public void clickConfirm() {
		// Does nothing when url is empty. A malformed URL shows a toast, and a download already in
		// progress is not started twice.
		if(!TextUtils.isEmpty(url)) {
			if(CommonUtil.isUrl(url)) {
                    DownLoadAppUtil downLoadAppUtil = DownLoadAppUtil.getInstance();
                    if(downLoadAppUtil.isDown){
                        showToast("正在后台下载,请等待...");
                    }else{
                        // The APK is saved under the cache APK path using a name derived from the
                        // URL. mustUpgrade is handed to the downloader.
                        downLoadAppUtil.downLoadApp(this,url, ConstantsUtil.CachePath.APK_PATH
                                +CommonUtil.getApkName(url),mustUpgrade );
                    }


			}else {
				showToast("下载地址错误");
			}
		}
	}

	@Override
	public void clickCancal() {
		// Cancelling exits the app only when the stored value is exactly "1"; every other value,
		// including the initial "", continues into the app.
		if("1".equals(mustUpGrade)){
			CommonApplication.getInstance().exitApp();
		}else{
			enterMain();
		}
	}

	private void enterMain(){
		// The isFinishing() check keeps a late network callback from launching a second activity
		// after the screen has closed.
		if(!isFinishing()) {
			//跳转到登录界面
			if (TextUtils.isEmpty(SpUtils.getUserid()) || TextUtils.isEmpty(SpUtils.getUserLoginid())) {
				startActivity(new Intent(SplashActivity.this, LoginActivity.class));
			} else {
				startActivity(new Intent(SplashActivity.this, MainMenuActivity.class));
			}
			finish();
		}
	}

	private void initView() {
		findViewById(R.id.common_title_center_tv).setVisibility(View.GONE);
		findViewById(R.id.common_title_left_icon).setVisibility(View.GONE);
		findViewById(R.id.common_title_right_tv).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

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
		// The network dialog is dismissed before finishing so it is not left attached to a closed
		// activity.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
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
		// initData runs only when neither the network dialog nor the version dialog is showing.
		// This stops a resume with a dialog open from starting a second check and stacking another
		// dialog.
		if((dialog == null || (dialog != null && !dialog.isShowing())) && (versionDialog == null || !versionDialog.isShowing()))
			initData();
	}
}
