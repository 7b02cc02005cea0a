/*
 * Login screen that signs a user in with a phone number and an SMS verification code. Two text
 * watchers enable or disable the login and get-code buttons as the user types. Tapping get-code
 * starts a countdown driven by mHandler and sends the "sendmessage" request. Tapping login
 * validates both fields and then posts "userlogin". On success it saves the returned user fields
 * through SpUtils and moves to MainMenuActivity. The isTiming flag is shared between the countdown
 * and the phone watcher so the watcher never re-enables the get-code button while the countdown
 * runs.
 */
package cn.com.e.crowdsourcing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.brisarex.community.platform.application.CommonApplication;
import cn.com.brisarex.community.platform.callback.ResultCallBack;
import cn.com.brisarex.community.platform.network.MERequest;
import cn.com.brisarex.community.platform.network.MEResponse;
import cn.com.brisarex.community.platform.params.GlobalParams;
import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.brisarex.community.platform.uitl.SignUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.view.CustomEditText;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 登录界面<br>
 */
public class LoginActivity extends CommonActivity implements View.OnClickListener{

	/**
	 * checkNumberButton is the get-code button; it doubles as the countdown display while isTiming
	 * is true.
	 */
	private Button checkNumberButton, loginBtn;
	private CustomEditText loginUser, loginPassword;
	/**
	 * Seconds left before another code can be requested; reset to 20 by getCheckNumber and
	 * decremented once per second by mHandler.
	 */
	private int timeCountDown = 20;
	/**
	 * True from a get-code tap until the countdown drops below zero; while it holds, the phone
	 * watcher leaves checkNumberButton untouched.
	 */
	private boolean isTiming = false;

	@Override
	public Integer activityCreate() {
		return R.layout.activity_login;
	}

	@Override
	public void activityInit() {
		initView();
	}

	@Override
	public String titleString() {
		return getString(R.string.str_login_title);
	}

	private void initView() {
		findViewById(R.id.common_title_left_icon).setVisibility(View.GONE);
		checkNumberButton = (Button)findViewById(R.id.activity_login_send_check_number_button);
		loginUser = (CustomEditText)findViewById(R.id.login_user);
		loginPassword = (CustomEditText)findViewById(R.id.login_password);
		loginBtn = (Button)findViewById(R.id.login_btn);
		loginPassword.setImageView(R.drawable.login_password_icon);
		loginPassword.setHint(getString(R.string.str_login_input_verify_code));
		// Codes of 4 or 6 digits are accepted elsewhere, so the field is capped at the longer
		// length.
		loginPassword.setMaxLength(6);
		loginPassword.setContentInputType(InputType.TYPE_CLASS_NUMBER);

		loginUser.setImageView(R.drawable.login_user_icon);
		loginUser.setHint(getString(R.string.user_hint));
		loginUser.setContentInputType(InputType.TYPE_CLASS_NUMBER);
		loginUser.setMaxLength(11);
		loginUser.setContentSize(16);

		loginUser.hideImageView();
		loginUser.setEditBgNull();

		loginPassword.hideImageView();
		loginPassword.setEditBgNull();
		loginPassword.setContentSize(16);

		loginUser.setTextWatcher(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Login is allowed once any phone text exists and the code is exactly 4 or 6
				// characters long, for example "1234" or "123456" but not "12345".
				if(loginUser.getContent().length()>0
						&& (loginPassword.getContent().length() == 6 || loginPassword.getContent().length() == 4)){
					loginBtn.setEnabled(true);
					loginBtn.setBackgroundResource(R.drawable.common_btn_style);
				}else{
					loginBtn.setEnabled(false);
					loginBtn.setBackgroundResource(R.drawable.common_btn_none);
				}

				// The get-code button is enabled only for an 11-digit number, and only when no
				// countdown is running; otherwise the countdown text would be overwritten.
				if(loginUser.getContent().length() == 11 && !isTiming){
					checkNumberButton.setEnabled(true);
					checkNumberButton.setTextColor(Color.WHITE);
					checkNumberButton.setBackgroundResource(R.drawable.common_btn_style);
				}else if(!isTiming){
					checkNumberButton.setTextColor(Color.parseColor("#888888"));
					checkNumberButton.setEnabled(false);
					checkNumberButton.setBackgroundResource(R.drawable.code_btn);
				}
			}
		});

		loginPassword.setTextWatcher(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Unlike the phone watcher, this watcher acts only when the phone is exactly 11
				// digits; for any other length it leaves the login button in the state the phone
				// watcher last set.
				if(loginUser.getContent().length() == 11){
					if(4 == loginPassword.getContent().length() || 6 == loginPassword.getContent().length()) {
						loginBtn.setEnabled(true);
						loginBtn.setBackgroundResource(R.drawable.common_btn_style);
					}else{
						loginBtn.setEnabled(false);
						loginBtn.setBackgroundResource(R.drawable.common_btn_none);
					}
				}
			}
		});

		loginBtn.setOnClickListener(this);
		checkNumberButton.setOnClickListener(this);

		findViewById(R.id.activity_login_allow_protocol).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_login_send_check_number_button:// 获取验证码
				// The countdown and request start only after checkPhoneNumber accepts the number,
				// so an empty or malformed number produces a toast and no request.
				if (checkPhoneNumber()) {
					loginPassword.setCursorSelection();
					getCheckNumber();
				}
				break;
			case R.id.login_btn:
				CommonUtil.isFastDoubleClick();
				CommonUtil.hideInputModle(this);
				// requestLogin runs only when checkLogin passes, which repeats the field checks
				// because the button state alone does not guarantee valid input.
				if(checkLogin()){
					requestLogin();
				}
				break;

			case R.id.activity_login_allow_protocol:
				toggleActivity("cn.com.e.crowdsourcing.setting.SettingServiceProtocolActivity");
				break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getCheckNumber() {
		// The button is locked and the first tick is scheduled before the network call. The
		// countdown therefore runs whether or not the code request succeeds.
		isTiming = true;
		checkNumberButton.setEnabled(false);
		checkNumberButton.setBackgroundResource(R.drawable.common_btn_none);
		timeCountDown = 20;
		checkNumberButton.setText(timeCountDown + "S");
		// The button's view id is reused as the message code so mHandler can tell countdown ticks
		// apart from any other message.
		mHandler.sendEmptyMessageDelayed(
				R.id.activity_login_send_check_number_button, 1000);

		requestGetCode();

	}

	/**
	 * Returns true only for a non-empty value that CommonUtil.isMobileNO accepts; each rejection
	 * shows its own toast.
	 */
	private boolean checkPhoneNumber() {
		boolean valid = false;
		if (TextUtils.isEmpty(loginUser.getContent())) {
			showToast(getString(R.string.str_login_input_phone_num));
		} else if (!CommonUtil.isMobileNO(loginUser.getContent())) {
			showToast(getString(R.string.str_login_input_correct_phone_num));
		} else {
			valid = true;
		}
		return valid;
	}

	private boolean checkLogin(){
		boolean valid = false;

		// checkMobile returns a message describing the problem; a non-empty result is treated as
		// an error and shown as the toast, so an empty result means the number passed.
		if(CommonUtil.isNotEmpty(CommonUtil.checkMobile(loginUser.getContent()))){
			showToast(CommonUtil.checkMobile(loginUser.getContent()));
		}else if(CommonUtil.isEmpty(loginPassword.getContent())){
			showToast(getString(R.string.str_login_input_verify_code));
		}else if(!(loginPassword.getContent().length() == 4 || loginPassword.getContent().length() == 6)){
			showToast(getString(R.string.str_login_verify_code_length_error));
		}else{
			valid = true;
		}

		return valid;
	}

	/**登录请求*/
	private void requestLogin(){
		// The TreeMap keeps the keys sorted ("type", "username", "userpass"), so SignUtil.toBody
		// always receives them in the same order. The same map is passed as both of its map
		// arguments.
		Map<String, String> encryptList = new TreeMap<>();
		encryptList.put("username", loginUser.getContent());
		encryptList.put("userpass", loginPassword.getContent());
		encryptList.put("type", "0");
		GlobalParams globalParams = new GlobalParams();
		globalParams.interfacecode = "userlogin";
		String body = SignUtil.toBody(encryptList, encryptList, globalParams, this);
		// tradeId is left empty; the interface code chosen above is also carried in the query
		// string.
		String requestUrl = SpUtils.getRequestUrl() + "&interfacecode=" + globalParams.interfacecode + "&tradeId=";
		MERequest request = new MERequest(requestUrl, body);
		request.post(new ResultCallBack() {
			@Override
			public void onSuccess(MEResponse meResponse) {
				try {
					String responseString = meResponse.resultMap.get("responseString");
					JSONObject obj = new JSONObject(responseString);
					// A resultcode of "0" means the login succeeded; any other code shows the
					// server's resultdesc and keeps the user on this screen.
					if(obj.getString("resultcode").equals("0")){
						// Each JSON null is stored as an empty string, so later readers such as
						// SplashActivity.enterMain see an empty value rather than the text "null".
						SpUtils.setUserid(obj.isNull("userid") ? "" : obj.getString("userid"));
						SpUtils.setUserLoginid(obj.isNull("username") ? "" : obj.getString("username"));
						SpUtils.setZoneid(obj.isNull("zoneid") ? "" : obj.getString("zoneid"));
						SpUtils.setRealAuth(obj.isNull("realauth") ? "" : obj.getString("realauth"));
						SpUtils.setUserType(obj.isNull("usertype") ? "" : obj.getString("usertype"));
						SpUtils.setHealthStatus(obj.isNull("healthstatus") ? "" : obj.getString("healthstatus"));
						SpUtils.setWorkStatus(obj.isNull("workstatus") ? "" : obj.getString("workstatus"));
						SpUtils.setExamStatus(obj.isNull("exam") ? "" : obj.getString("exam"));
						SpUtils.setWalletid(obj.isNull("walletId") ? "" : obj.getString("walletId"));
						SpUtils.setAuditStatus(obj.isNull("auditstatus") ? "" : obj.getString("auditstatus"));
						startActivity(new Intent(LoginActivity.this, MainMenuActivity.class));
						// Finishing the activity keeps back navigation from MainMenuActivity from
						// returning to the login form.
						finish();
					}else{
						showToast(obj.getString("resultdesc"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast(getString(R.string.str_network_exception));
				}
			}

			@Override
			public void onFailure(MEResponse meResponse) {
				// The loading dialog is dismissed here and again in onComplete, so it closes on
				// failure whichever callback runs.
				dismissDialog();
				showToast(getString(R.string.str_network_exception));
			}

			@Override
			public void onStart() {
				showLoadingDialog(getString(R.string.str_login_loading));
			}

			@Override
			public void onComplete() {
				dismissDialog();
			}
		});
	}

	/**获取验证码*/
	private void requestGetCode() {
		try {
			Map<String, String> encryptList = new TreeMap<>();
			encryptList.put("phone", loginUser.getContent());
			// Type "1" on the "sendmessage" interface requests a code; login itself uses type "0"
			// on "userlogin".
			encryptList.put("type", "1");
			GlobalParams globalParams = new GlobalParams();
			globalParams.interfacecode = "sendmessage";
			String body = SignUtil.toBody(encryptList, encryptList, globalParams, this);
			String requestUrl = SpUtils.getRequestUrl() + "&interfacecode=" + globalParams.interfacecode + "&tradeId=";
			MERequest request = new MERequest(requestUrl, body);
			request.post(new ResultCallBack() {
				@Override
				public void onSuccess(MEResponse meResponse) {
					try {
						String responseString = meResponse.resultMap.get("responseString");
						JSONObject obj = new JSONObject(responseString);
						// Success is silent, because the countdown already gives feedback; only a
						// non-"0" resultcode produces a toast.
						if(!obj.getString("resultcode").equals("0")){
							showToast(obj.getString("resultdesc"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(MEResponse meResponse) {
					showToast(getString(R.string.str_network_exception));
				}

				@Override
				public void onStart() {

				}

				@Override
				public void onComplete() {

				}
			});
		}catch (Exception e){
			e.printStackTrace();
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
		// Back on the login screen exits the whole application instead of returning to the
		// previous activity.
		CommonApplication.getInstance().exitApp();
	}

	@Override
	public void activityDestroy() {
		super.activityDestroy();
		// Pending countdown ticks are dropped so mHandler does not update views of a destroyed
		// activity.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void activityPause() {
		super.activityPause();
	}

	@Override
	public void activityResume() {
		super.activityResume();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == R.id.activity_login_send_check_number_button) {
				// Tick example: after the first tick the button shows "19S"; the text keeps
				// falling to "0S". On the tick after that, the value reaches -1 and the button
				// resets, about 21 seconds after the tap.
				timeCountDown = timeCountDown - 1;
				if(timeCountDown<0){
					isTiming = false;
					// When the countdown ends, the button's look follows the current phone length,
					// but it is re-enabled in either case.
					if (loginUser.getContent().length() == 11) {
						checkNumberButton.setTextColor(Color.WHITE);
						checkNumberButton.setBackgroundResource(R.drawable.common_btn_style);
					}else{
						checkNumberButton.setTextColor(Color.parseColor("#888888"));
						checkNumberButton.setBackgroundResource(R.drawable.code_btn);
					}
					checkNumberButton.setText(getString(R.string.str_login_get_verify_code));
					checkNumberButton.setEnabled(true);
					// Clears any tick still queued so the countdown cannot continue after being
					// reset.
					mHandler.removeCallbacksAndMessages(null);
				}else{
					checkNumberButton.setText(timeCountDown + "S");
					mHandler.sendEmptyMessageDelayed(
							R.id.activity_login_send_check_number_button, 1000);
				}
			}
		}
	};
}
