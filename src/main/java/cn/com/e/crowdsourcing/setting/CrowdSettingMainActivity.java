/*
 * Settings screen: shows the app version, opens the about and service-agreement pages, dials a
 * service number, logs out and checks for updates. checkUpdate posts a signed "checkversion"
 * request. When the response succeeds with uploadstatus "1", it stores the download URL and the
 * must-upgrade flag in fields and shows VersionUpdateDialog. The dialog's confirm and cancel
 * callbacks then read those fields: confirm starts the APK download unless one is already running,
 * and cancel on a forced upgrade exits the app. Only a response offering a new version sets these
 * fields, so the callbacks rely on checkUpdate having run first.
 */
package cn.com.e.crowdsourcing.setting;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.brisarex.community.platform.application.CommonApplication;
import cn.com.brisarex.community.platform.callback.ResultCallBack;
import cn.com.brisarex.community.platform.dialog.VersionUpdateDialog;
import cn.com.brisarex.community.platform.network.MERequest;
import cn.com.brisarex.community.platform.network.MEResponse;
import cn.com.brisarex.community.platform.params.GlobalParams;
import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.brisarex.community.platform.uitl.ConstantsUtil;
import cn.com.brisarex.community.platform.uitl.DownLoadAppUtil;
import cn.com.brisarex.community.platform.uitl.SignUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class CrowdSettingMainActivity extends CommonActivity implements View.OnClickListener,VersionUpdateDialog.VersionUpdateDialogListener{

	private Button serviceAgreement,callService,aboutE,referalCode,checkUpdateBtn;
	private ImageView topButton;
	private TextView currentVersion;
	/**
	 * Stays empty until a response offers a new version; clickConfirm does nothing while it is
	 * empty.
	 */
	private String url="";
	/**
	 * Raw flag from the server, checked by clickCancal; mustUpgrade below is the boolean form
	 * passed to the downloader.
	 */
	private String mustUpGrade = "";
	private boolean mustUpgrade = false;
	
	@Override
	public Integer activityCreate() {
		return R.layout.setting_activity_main;
	}

	@Override
	public void activityInit() {
		referalCode=(Button) findViewById(R.id.setting_referal_code);
		callService=(Button) findViewById(R.id.setting_callservice);
		serviceAgreement=(Button) findViewById(R.id.setting_serviceAgreement);
		aboutE=(Button) findViewById(R.id.setting_aboutE);
		currentVersion = (TextView) findViewById(R.id.currentVersion);
		checkUpdateBtn = (Button) findViewById(R.id.setting_check_update);
		topButton=(ImageView) findViewById(R.id.common_title_left_icon);
		topButton.setImageResource(R.drawable.main_back_icon);
		// The installed version name is shown with a "V" in front.
		currentVersion.setText("V"+CommonUtil.getVersionName(this));
		listener();
	}

	private void listener(){
		topButton.setOnClickListener(this);
		checkUpdateBtn.setOnClickListener(this);
		referalCode.setOnClickListener(this);
		callService.setOnClickListener(this);
		serviceAgreement.setOnClickListener(this);
		aboutE.setOnClickListener(this);
		findViewById(R.id.login_out_btn).setOnClickListener(this);
	}

	@Override
	public String titleString() {
		return getString(R.string.setting);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setting_check_update) {
			checkUpdate();
		} else if (v.getId() == R.id.common_title_left_icon) {
			finish();
		} else if (v.getId() == R.id.setting_referal_code) {

		} else if (v.getId() == R.id.setting_aboutE) {
			startActivity(new Intent(this, SettingAboutSofeware.class));
		} else if (v.getId() == R.id.setting_serviceAgreement) {
			startActivity(new Intent(this, SettingServiceProtocolActivity.class));
		} else if (v.getId() == R.id.setting_callservice) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100"));
			startActivity(intent);
		} else if (v.getId() == R.id.login_out_btn) {
			// Stored values are cleared before the login activity is opened by class name, and
			// this page is finished so back cannot return to it.
			SpUtils.clear();
			toggleActivity("cn.com.e.crowdsourcing.LoginActivity");
			finish();
		}
	}

    public void buildVersionDialog(String newVersion,String mustupgrade, String... desc) {
        VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog(CrowdSettingMainActivity.this,newVersion,mustupgrade, desc);
        versionUpdateDialog.setVersionUpdateDialogListener(this);
        versionUpdateDialog.show();
    }

	public void checkUpdate() {
		// The same map is passed twice to SignUtil.toBody; being a TreeMap, its entries iterate in
		// key order.
		Map<String, String> encryptList = new TreeMap<String, String>();
		encryptList.put("oldversion", CommonUtil.getVersionName(this));
		encryptList.put("zoneid", SpUtils.getZoneid());// 所在区域ID
		encryptList.put("userId", SpUtils.getUserid());
		encryptList.put("userType", "4");
		GlobalParams globalParams = new GlobalParams();
		globalParams.interfacecode = "checkversion";
		String body = SignUtil.toBody(encryptList, encryptList, globalParams,
				this);
		// The request URL is the stored base URL with the interface code and an empty tradeId
		// appended.
		String requrl = SpUtils.getRequestUrl() + "&interfacecode="
				+ globalParams.interfacecode + "&tradeId=";
		MERequest meRequest = new MERequest(requrl, body);
		meRequest.post(new ResultCallBack() {

			@Override
			public void onSuccess(MEResponse meResponse) {
				try {
					String result = meResponse.resultMap.get("responseString");
					JSONObject rJson = new JSONObject(result);
					// resultcode "0" means success; any other code shows the server's resultdesc
					// in a toast.
					if (rJson.getString("resultcode").equals("0")) {
						if (rJson.has("uploadstatus") && "1".equals(rJson.getString("uploadstatus"))) {

							url = rJson.getString("newversionurl");
								String desc = rJson.getString("newversiondesc");
								String [] contentStrs;
								if (CommonUtil.isNotEmpty(desc)) {
									// A multi-line description becomes one dialog line per entry;
									// "a\nb" gives two lines.
									contentStrs = desc.split("\n");
								} else {
									contentStrs = new String[] {"亲，新版本发布，体验更爽，快去下载!"};
								}
								// When mustupgrade is missing or empty, the dialog is given "0"
								// and both fields keep whatever an earlier check set.
								if (rJson.has("mustupgrade")&&!TextUtils.isEmpty(rJson.getString("mustupgrade"))) {
									mustUpGrade = rJson.getString("mustupgrade");
									// Any value other than "0" counts as forced: "1" or "2" both
									// give true.
									mustUpgrade = mustUpGrade.equals("0") ? false : true;
									buildVersionDialog(rJson.getString("newversion"), rJson.getString("mustupgrade"), contentStrs);
								} else {
									buildVersionDialog(rJson.getString("newversion"), "0", contentStrs);
								}
						} else {
							showToast("您使用的版本已经是最新版本",Toast.LENGTH_LONG,Gravity.CENTER);
						}

					} else {
						showToast(rJson.getString("resultdesc"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast(getString(cn.com.e.crowdsourcing.R.string.str_network_exception));
				}
			}

			@Override
			public void onStart() {
				// The loading dialog opened here is closed in onComplete.
				showLoadingDialog("加载中");
			}

			@Override
			public void onFailure(MEResponse meResponse) {
			}

			@Override
			public void onComplete() {
				dismissDialog();
			}
		});
	}

	@Override
	public void clickConfirm() {
		 // With no stored URL, confirming does nothing; text that fails isUrl gets an error toast
		 // instead of a download.
		 if (!TextUtils.isEmpty(url)) {
			  if (CommonUtil.isUrl(url)) {
	               	DownLoadAppUtil downLoadAppUtil = DownLoadAppUtil.getInstance();
	               	// The shared downloader's isDown flag keeps a second tap from starting another
	               	// download. The APK is saved under the cache path with a name taken from the
	               	// URL.
	               	if (downLoadAppUtil.isDown) {
	               		showToast("正在后台下载,请等待...");
					}else{
	               		downLoadAppUtil.downLoadApp(CrowdSettingMainActivity.this,
	       						url, ConstantsUtil.CachePath.APK_PATH
	       								+ CommonUtil.getApkName(url),mustUpgrade);
					}
				}else{
					showToast("下载地址错误");
				}

		}
	}

	@Override
	public void clickCancal() {
		// Only the exact string "1" exits the app here, while the boolean given to the downloader
		// is true for any value other than "0".
		if("1".equals(mustUpGrade)) {
			CommonApplication.getInstance().exitApp();
		}
	}
}
