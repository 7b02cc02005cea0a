/*
 * Main screen for a courier: it shows nearby or assigned orders in three tabs (to grab "1", to
 * pick up "2", to deliver "3") and a side drawer with the work status, profile and navigation
 * entries. On every resume, initData refreshes user info and order statistics; when GPS is on, it
 * also gets a location and loads the order list. Each location callback goes through
 * admeasureTask, which either signs the user in or out (type "1") or queries the order list (type
 * "2"), so every list load and status toggle needs a location fix first. Paging and list state
 * (orderStatus, curpage, isFreshen, orderlist, takeAdapter) is shared between the request code and
 * its asynchronous response callbacks. A GPS settings observer, registered only between
 * activityStart and activityStop, posts to the UI handler, which reruns initData.
 */
package cn.com.e.crowdsourcing;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.brisarex.community.platform.application.CommonApplication;
import cn.com.brisarex.community.platform.bd.sdk.LocResultBean;
import cn.com.brisarex.community.platform.bd.sdk.MEBDLocationManager;
import cn.com.brisarex.community.platform.callback.LocationCallBack;
import cn.com.brisarex.community.platform.callback.ResultCallBack;
import cn.com.brisarex.community.platform.network.MERequest;
import cn.com.brisarex.community.platform.network.MEResponse;
import cn.com.brisarex.community.platform.params.GlobalParams;
import cn.com.brisarex.community.platform.uitl.BaseGlobal;
import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.brisarex.community.platform.uitl.SignUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.brisarex.community.platform.views.MineListView;
import cn.com.e.crowdsourcing.adapter.MainOrderAdapter;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**主活动（包括了接单和工作状态的界面）
 */
public class MainMenuActivity extends CommonActivity implements View.OnClickListener, 
	AdapterView.OnItemClickListener, MainOrderAdapter.GetOrderListener{
	
	private Button openGpsBtn, realNameBtn, examBtn, refreshBtn;
	private View qiangOrderRl, getOrderRl, sendOrderRl;
	private TextView qiangOrderTv, getOrderTv, sendOrderTv, realNameTipTv;
	private View qiangOrderLine, getOrderRLine, sendOrderLine;
	private MineListView orderListView;
	private DrawerLayout mDrawerLayout;
	/**
	 * Assigned in initData, which runs on each resume; the GPS observer reads it to check the
	 * provider state.
	 */
	private LocationManager mLocationManager;
	/**
	 * Obtained lazily from the location singleton on the first getLocAndTask call and reused
	 * afterwards.
	 */
	private MEBDLocationManager meBDLocationManager;
	
	//抢单（待抢单）1，待取货2 已取货（待配送）3
	private String orderStatus = "1";
	/**
	 * The "systemtime" value from the last successful list response, handed to the adapter with
	 * each order list; it is "" when the server omits it.
	 */
	private String serverTime = "";
	/**
	 * Page number sent as "curpage"; reset to 1 for a fresh load and incremented after each
	 * non-empty page, so after the first successful fresh load it is 2.
	 */
	private int curpage = 1; 
	//点击返回键退出应用的时间
	private long waitTime = 2000;
	/**
	 * Time of the last back press that showed the exit toast; with waitTime this forms the
	 * double-press exit window.
	 */
	private long touchTime = 0;
	/**
	 * Whether the current list request replaces the list (true) or appends to it; set per request
	 * in getLocAndTask and read later, when the response arrives.
	 */
	private boolean isFreshen = false;
	//true工作中，false休息中
	private boolean isWorkStatus = false;
	/**
	 * Kept in sync by the drawer listener; used by the title icon toggle and by the delayed close
	 * in dimissDrawer.
	 */
	private boolean isDrawerOpen = false;
	
	/**
	 * Drawer header views; initDrawerMenu binds them, and queryUserInfo and userSign update them
	 * after responses.
	 */
	private ImageView workStatusImage;
	private TextView workStatusTv;
	private TextView nameTv;
	private TextView phoneTv;

	@Override
	public Integer activityCreate() {
		return R.layout.activity_main_order;
	}

	@Override
	public void activityInit() {
		// Views must be found before setListener attaches handlers to them; data loading is left
		// to activityResume, which runs initData.
		initView();
		initDrawerMenu();
		setListener();
		//删除本地保存的异常日志文件
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File crashFile = new File(SpUtils.crashPath);
			DeleteFile(crashFile);
		}
	}
	
	/**递归删除文件
	 */
	private void DeleteFile(File file) {
		// A plain file is deleted directly. A directory is removed only if it is already empty
		// when visited; for a non-empty directory only its contents are deleted recursively, and
		// the directory itself stays.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File childFile[] = file.listFiles();
				// listFiles returns null when the path cannot be listed, so null is treated like
				// an empty directory.
				if (null == childFile || childFile.length == 0) {
					file.delete();
					return;
				}
				for (File f : childFile) {
					DeleteFile(f);
				}
			}
		}
	}
	
	/**
	 * Empty-state block shown in place of the list when a fresh load returns no orders; its image
	 * and text depend on orderStatus.
	 */
	private ImageView emptyImage;
	private TextView emptyTv;
	private View emptyLl;
	
	private void initView() {
		//隐藏左边箭头
		findViewById(R.id.common_title_left_icon).setVisibility(View.GONE);
		findViewById(R.id.common_title_main_icon).setVisibility(View.VISIBLE);
		
		//监听左侧滑动menu
		findViewById(R.id.common_title_main_icon).setOnClickListener(this);
		
		openGpsBtn = (Button) findViewById(R.id.main_open_gps_btn);
		realNameBtn = (Button) findViewById(R.id.main_real_name_btn);
		examBtn = (Button) findViewById(R.id.main_exim_btn);
		refreshBtn = (Button) findViewById(R.id.main_order_list_refresh_btn);
		qiangOrderRl = findViewById(R.id.main_order_wait_qiang_rl);
		getOrderRl = findViewById(R.id.main_order_wait_get_rl);
		sendOrderRl = findViewById(R.id.main_order_wait_send_rl);
		qiangOrderTv = (TextView) findViewById(R.id.main_order_wait_qiang_tv);
		getOrderTv = (TextView) findViewById(R.id.main_order_wait_get_tv);
		sendOrderTv = (TextView) findViewById(R.id.main_order_wait_send_tv);
		qiangOrderLine = findViewById(R.id.main_order_wait_qiang_line);
		getOrderRLine = findViewById(R.id.main_order_wait_get_line);
		sendOrderLine = findViewById(R.id.main_order_wait_send_line);
		orderListView = (MineListView) findViewById(R.id.main_order_listview);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
		emptyLl = findViewById(R.id.main_empty_order_ll);
		emptyImage = (ImageView) findViewById(R.id.main_empty_order_image);
		emptyTv = (TextView) findViewById(R.id.main_empty_order_textview);
		
		realNameTipTv = (TextView) findViewById(R.id.main_order_realname_tip_tv);
		String str = getString(R.string.str_order_real_name_tip);
		//构建SpannableString对象，并指定了不同部分的颜色
		SpannableString ss = new SpannableString(str);
		// Span ends are exclusive, so characters 4–7 and 9–12 of the tip string are coloured; the
		// string resource must have at least 13 characters, or setSpan throws
		// IndexOutOfBoundsException.
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#12A7FB")), 4, 8,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#12A7FB")), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		realNameTipTv.setText(ss);
	}
	
	private void initData() {
		// Called on every resume and on each GPS setting change, so the drawer, user data and
		// layout are rebuilt each time.
		mLocationManager = (LocationManager) getSystemService(Service.LOCATION_SERVICE);
		initDrawerMenu();
		// User info and statistics are queried whether or not GPS is on; only the order list needs
		// a location.
		queryUserInfo();
		queryOrderInfo();
		// The list request here shows no loading dialog, because isLoading is false, but still
		// starts from page 1.
		if(CommonUtil.isGPSEnable(this)) {
			// 如果有GPS
			getLocAndTask("2",false);
			setOpenView(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE);
			// These values come from SpUtils, which the queryUserInfo response updates; that
			// response usually arrives after this check, so the gating uses the values stored by
			// the previous query.
			String realNameStatus = SpUtils.getRealAuth();
			String examStatus = SpUtils.getExamStatus();
			String auditStatus = SpUtils.getAuditStatus();
			if(realNameStatus.equals("0") && examStatus.equals("0")) {
				//如果实名状态为0（已认证），并且考试状态为0（已通过），那么不显示提示框
				findViewById(R.id.main_real_name_tips_layout).setVisibility(View.GONE);
				realNameBtn.setVisibility(View.GONE);
				examBtn.setVisibility(View.GONE);
				refreshBtn.setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.main_real_name_tips_layout).setVisibility(View.VISIBLE);
				realNameBtn.setVisibility(View.VISIBLE);
				examBtn.setVisibility(View.VISIBLE);
				// Each button is disabled and greyed out once its step is done ("0"), and stays
				// clickable otherwise.
				if(realNameStatus.equals("0")) {
					realNameBtn.setEnabled(false);
					realNameBtn.setBackgroundResource(R.drawable.common_btn_none);
				} else {
					realNameBtn.setEnabled(true);
					realNameBtn.setBackgroundResource(R.drawable.common_btn_style);
				}
				if(examStatus.equals("0")) {
					examBtn.setEnabled(false);
					examBtn.setBackgroundResource(R.drawable.common_btn_none);
				} else {
					examBtn.setEnabled(true);
					examBtn.setBackgroundResource(R.drawable.common_btn_style);
				}
			}
		} else {
			// Without GPS, only the open-GPS prompt is visible; the order layout and the real-name
			// prompts are hidden.
			setOpenView(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
		}

	}
	
	/**
	 * Takes View visibility constants in this fixed order: GPS prompt, order layout, real-name
	 * tips, real-name buttons, divider line.
	 */
	private void setOpenView(int opengps, int orderlayout, int realnametips, int realnamebtn, int realnameline) {
		findViewById(R.id.main_not_open_gps_layout).setVisibility(opengps);
		findViewById(R.id.main_order_layout).setVisibility(orderlayout);
		findViewById(R.id.main_real_name_tips_layout).setVisibility(realnametips);
		findViewById(R.id.main_real_name_btn_layout).setVisibility(realnamebtn);
		findViewById(R.id.main_real_name_line_view).setVisibility(realnameline);
	}

	private void setListener() {
		openGpsBtn.setOnClickListener(this);
		realNameBtn.setOnClickListener(this);
		examBtn.setOnClickListener(this);
		refreshBtn.setOnClickListener(this);
		qiangOrderRl.setOnClickListener(this);
		getOrderRl.setOnClickListener(this);
		sendOrderRl.setOnClickListener(this);
		orderListView.setOnItemClickListener(this);
		
		// Only the open and closed events matter here; they keep isDrawerOpen in step with the
		// drawer.
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			
			@Override
			public void onDrawerStateChanged(int newState) {
				
			}
			
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				
			}
			
			@Override
			public void onDrawerOpened(View drawerView) {
				isDrawerOpen = true;
			}
			
			@Override
			public void onDrawerClosed(View drawerView) {
				isDrawerOpen = false;
			}
		});
		
		orderListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//返回的数据不少于每页条数，且在触摸滚动或停止状态下已到达列表底部
				if (orderlist.length() >= PAGE_SIZE && 
						(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
						&& orderListView.getLastVisiblePosition() == (orderListView.getAdapter().getCount() - 1)) {
					int cpupage = orderlist.length() % PAGE_SIZE;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_open_gps_btn:
			CommonUtil.gotoGpsSystemSetting(this);
			break;
		case R.id.main_real_name_btn:
			// 未实名认证，跳转到实名认证界面进行认证
			if(SpUtils.getRealAuth().equals("0") || 
					SpUtils.getAuditStatus().equals("3") || SpUtils.getAuditStatus().equals("2")) {
				toggleActivity("cn.com.e.crowdsourcing.person.activity.RealNameAuthResultActivity");
			} else {
				toggleActivity("cn.com.e.crowdsourcing.person.activity.RealNameAuthActivity");
			}
			break;
		case R.id.main_exim_btn:
			toggleActivity("cn.com.e.crowdsourcing.person.activity.TrainExamCenterActivity");
			break;
		case R.id.main_order_list_refresh_btn:
			// A manual refresh reloads page 1 of the current tab with a loading dialog.
			getLocAndTask("2",true);
			break;
		case R.id.main_order_wait_qiang_rl:
			changeTab("1");
			break;
		case R.id.main_order_wait_get_rl:
			changeTab("2");
			break;
		case R.id.main_order_wait_send_rl:
			changeTab("3");
			break;
		case R.id.common_title_main_icon:
			// Relies on the listener-tracked flag instead of querying the drawer.
			if(isDrawerOpen) {
				mDrawerLayout.closeDrawers();
			} else {
				mDrawerLayout.openDrawer(Gravity.LEFT);
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * On a real tab change, the list is cleared at once with an empty adapter, which has no grab
	 * listener, before the new request. Selecting the current tab again skips the clearing but
	 * still reloads page 1.
	 */
	private void changeTab(String status) {
		if(!status.equals(orderStatus)) {
			takeAdapter = new MainOrderAdapter(this);
			takeAdapter.setOrderlist(new JSONArray(), orderStatus, serverTime);
			orderListView.setAdapter(takeAdapter);
		}
		orderStatus = status;
		changeTextColor();
		getLocAndTask("2",true);
	}
	
	/**
	 * Highlights the active tab's label and shows its underline; an orderStatus outside "1"–"3"
	 * leaves all tab styles unchanged.
	 */
	private void changeTextColor() {
		//待抢单状态
		if(orderStatus.equals("1")) {
			qiangOrderTv.setTextColor(Color.parseColor("#E68A2A"));
			getOrderTv.setTextColor(Color.parseColor("#000000"));
			sendOrderTv.setTextColor(Color.parseColor("#000000"));
			qiangOrderLine.setVisibility(View.VISIBLE);
			getOrderRLine.setVisibility(View.GONE);
			sendOrderLine.setVisibility(View.GONE);
		} else if(orderStatus.equals("2")) {
			//待取货状态
			qiangOrderTv.setTextColor(Color.parseColor("#000000"));
			getOrderTv.setTextColor(Color.parseColor("#E68A2A"));
			sendOrderTv.setTextColor(Color.parseColor("#000000"));
			qiangOrderLine.setVisibility(View.GONE);
			getOrderRLine.setVisibility(View.VISIBLE);
			sendOrderLine.setVisibility(View.GONE);
		} else if(orderStatus.equals("3")) {
			//待配送状态
			qiangOrderTv.setTextColor(Color.parseColor("#000000"));
			getOrderTv.setTextColor(Color.parseColor("#000000"));
			sendOrderTv.setTextColor(Color.parseColor("#E68A2A"));
			qiangOrderLine.setVisibility(View.GONE);
			getOrderRLine.setVisibility(View.GONE);
			sendOrderLine.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void activityStop() {
		super.activityStop();
		// Pairs with the registration in activityStart, so GPS changes are handled only while the
		// activity is started.
		getContentResolver().unregisterContentObserver(mGpsMonitor);

	}
	
	@Override
	public void activityStart() {
		super.activityStart();
		// Watches the secure location-providers setting; false means changes to descendant URIs
		// are not reported.
		getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, mGpsMonitor);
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
		// BaseGlobal.orderStatus is a one-shot hand-off from other screens: it is read once and
		// cleared, so later resumes keep the current tab.
		if(!TextUtils.isEmpty(BaseGlobal.getInstance().orderStatus)) {
			orderStatus = BaseGlobal.getInstance().orderStatus;
			BaseGlobal.getInstance().orderStatus = "";
		}
		// initData must run before changeTextColor so that the tab styles match the status that
		// was just taken over.
		initData();
		changeTextColor();
	}
	
	/**
	 * Created with a null Handler, so onChange may run off the main thread; it only reads the
	 * provider state and posts to handler, leaving all UI work to the main thread.
	 */
	private final ContentObserver mGpsMonitor = new ContentObserver(null) {     
        @Override
        public void onChange(boolean selfChange) {
        	super.onChange(selfChange);
        	boolean enabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        	if(enabled) {
        		handler.sendEmptyMessage(1);
        	} else {
        		handler.sendEmptyMessage(2);
        	}
        	Log.i("gps ： ", enabled+"");
        }
    };
	
	/**
	 * Created during activity construction on the main thread, so it uses the main Looper. Message
	 * 1 or 2 means the GPS state changed, and 3 means the location lookup failed.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // gps打开
			case 2: // gps关闭
				// Both GPS on and GPS off rerun initData, which picks the layout from the current
				// GPS state.
				initData();
				changeTextColor();
				break;
			case 3:
				dismissDialog();
				showToast(getString(R.string.str_baidu_get_location_error));
				break;
			default:
				break;
			}
		}
	};
	
	private boolean isLoadData = false;
	
	/**
	 * Convenience overload that always does a fresh load from page 1.
	 */
	private void getLocAndTask(final String type, boolean isLoading) {
		getLocAndTask(type, isLoading, true);
	}
	
	/**
	 * type "1" toggles the work status and "2" loads the order list; the actual request is sent
	 * only from the location callback, once a fix arrives.
	 */
	private void getLocAndTask(final String type, boolean isLoading, boolean isFreshen) {
		isLoadData = true;
		this.isFreshen = isFreshen;
		if(isFreshen) {
			curpage = 1;
		}
		if(isLoading) {
			showLoadingDialog(getString(R.string.str_request_loading));
		}
		//进入百度地图SDK初始化操作
		if(meBDLocationManager == null) {
			meBDLocationManager = MEBDLocationManager.getInstance();
		}
		meBDLocationManager.startLocation(MainMenuActivity.this);
		// The callback runs later; any failure path has to dismiss the dialog shown above, which
		// is why message 3 calls dismissDialog.
		meBDLocationManager.reloadLocation(new LocationCallBack() {

			@Override
			public int scanTimer() {
				return 0;
			}

			@Override
			public void callBackLocation(LocResultBean bdLocation) {
				// Both latitude and longitude must be non-empty, or no request is sent.
				if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getLatitude()) && !TextUtils.isEmpty(bdLocation.getLongitude())) {
					admeasureTask(bdLocation.getLatitude(), bdLocation.getLongitude(), type);
				} else {
					isLoadData = false;
					handler.sendEmptyMessage(3);
				}
			}
		});
	}
	
	/**
	 * The callers here use latitude-then-longitude order, while userSign and queryOrderList take
	 * longitude first; the arguments are swapped on purpose when forwarded.
	 */
	private void admeasureTask(String lat, String lon, String type) {
		if(type.equals("1")) {
			// Sends "1" while isWorkStatus is true and "0" otherwise, the reverse of the SpUtils
			// encoding, where "0" means working.
			userSign(isWorkStatus ? "1" : "0", lon, lat);
		} else if(type.equals("2")) {
			//获取列表
			queryOrderList(lon, lat);
		}
	}
	

	/**捕获返回键退出应用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// When the screen was opened with a "transPage" extra, back behaves normally;
			// otherwise it needs a double press to exit.
			String transPage = getIntent().getStringExtra("transPage");
			if(CommonUtil.isNotEmpty(transPage)){
				return super.onKeyDown(keyCode, event);
			} else {
				long currentTime = System.currentTimeMillis();
				// Example: a press at 10000 ms shows the toast and sets touchTime to 10000; a
				// press at 11500 ms (gap 1500 < 2000) exits; a press at 12500 ms instead (gap
				// 2500) shows the toast again.
				if (currentTime - touchTime >= waitTime) {
					showToast(getString(R.string.str_agin_click_exit_app), Toast.LENGTH_SHORT, Gravity.CENTER);
					touchTime = currentTime;
				} else {
					CommonApplication.getInstance().exitApp();
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Replaced by a new adapter on fresh loads and reused when a page is appended.
	 */
	private MainOrderAdapter takeAdapter;
	private JSONArray orderlist;
	/**
	 * Sent to the server as "pagesize" and used by the scroll listener as the threshold.
	 */
	private int PAGE_SIZE = 50;
	
	private void queryOrderList(String lon, String lat) {
		try {
			// 加密校验body参数
			final Map<String, String> encryptList = new TreeMap<String, String>();
			encryptList.put("userloginid", SpUtils.getUserid());
			encryptList.put("zusertype", SpUtils.getUserType());
			encryptList.put("curpage", String.valueOf(curpage));
			encryptList.put("orderstatus", orderStatus);
			encryptList.put("zlongitude", lon);
			encryptList.put("zlatitude", lat);
			encryptList.put("zoneid", SpUtils.getZoneid());
			encryptList.put("pagesize", String.valueOf(PAGE_SIZE));
			//加密拼装完整的body
			Map<String, String> signList = new TreeMap<String, String>();
			signList.put("userloginid", SpUtils.getUserid());
			signList.put("zusertype", SpUtils.getUserType());
			signList.put("curpage", String.valueOf(curpage));
			signList.put("orderstatus", orderStatus);
			signList.put("zlongitude", lon);
			signList.put("zlatitude", lat);
			signList.put("pagesize", String.valueOf(PAGE_SIZE));
			GlobalParams globalParams=new GlobalParams();
			globalParams.interfacecode="ordersquery";
			// 加密封装
			final String body = SignUtil.toBody(encryptList, signList,globalParams,this);
			// 封装网络请求
			final String reqUrl = SpUtils.getOrderRequestUrl()+ "&interfacecode="+globalParams.interfacecode+"&tradeId=";
			new MERequest(reqUrl, body).post(new ResultCallBack() {

				@Override
				public void onSuccess(MEResponse meResponse) {
					try {
						String responseStr = meResponse.resultMap.get("responseString");
						JSONObject obj = new JSONObject(responseStr);
						// Only resultcode "0" counts as success; any other code shows resultdesc.
						if (obj.getString("resultcode").equals("0")) {// 请求成功
							serverTime = obj.isNull("systemtime") ?  "" : obj.getString("systemtime");
							if(isFreshen) {
								// A fresh load replaces the whole list with the returned page.
								orderlist = obj.getJSONArray("orderlist");
							} else {
								orderlist.put(obj.getJSONArray("orderlist"));
							}
							// An empty page switches to the empty view only on a fresh load;
							// curpage is not advanced, so the same page would be asked for again.
							if(orderlist == null || orderlist.length() <= 0) {
								//空单
								if(isFreshen) {
									findViewById(R.id.main_order_scrollview).setVisibility(View.GONE);
									emptyLl.setVisibility(View.VISIBLE);
									takeAdapter = new MainOrderAdapter(MainMenuActivity.this);
									takeAdapter.setOrderlist(new JSONArray(), orderStatus, serverTime);
									orderListView.setAdapter(takeAdapter);
									if(orderStatus.equals("1")) {
										emptyImage.setImageResource(R.drawable.main_qiang_null_icon);
										emptyTv.setText("附近订单已被抢完");
									} else if(orderStatus.equals("2")) {
										emptyImage.setImageResource(R.drawable.main_take_null_icon);
										emptyTv.setText("暂无待取货订单");
									} else if(orderStatus.equals("3")) {
										emptyImage.setImageResource(R.drawable.main_send_null_icon);
										emptyTv.setText("暂无配送订单");
									}
								}
							} else {
								// Advanced only after a non-empty page, so the next appended
								// request asks for the following page.
								curpage++;
								findViewById(R.id.main_order_scrollview).setVisibility(View.VISIBLE);
								emptyLl.setVisibility(View.GONE);
								// Appending updates the existing adapter in place; a fresh load
								// builds a new adapter and attaches this activity as its grab
								// listener.
								if(!isFreshen && takeAdapter != null) {
									takeAdapter.setOrderlist(orderlist, orderStatus, serverTime);
									takeAdapter.notifyDataSetChanged();
								} else {
									takeAdapter = new MainOrderAdapter(MainMenuActivity.this);
									takeAdapter.setOrderlist(orderlist, orderStatus, serverTime);
									takeAdapter.setGetOrderListener(MainMenuActivity.this);
									orderListView.setAdapter(takeAdapter);
								}
							}
						} else {
							showToast(obj.getString("resultdesc"));
							// This matches the exact server text; when the order was already
							// taken, the list reloads quietly, without a dialog.
							if(obj.getString("resultdesc").equals("订单已被抢")) {
								getLocAndTask("2",false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onStart() {

				}

				@Override
				public void onFailure(MEResponse meResponse) {
					showToast(getString(R.string.str_network_exception));
				}

				@Override
				public void onComplete() {
					// Runs after both success and failure, so the loading dialog from
					// getLocAndTask is always dismissed here.
					isLoadData = false;
					dismissDialog();
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(orderStatus.equals("2")) {
			
		} else if(orderStatus.equals("3")) {
			
		}
	}
	
	/**
	 * Runs from activityInit and from every initData; each call finds the views again and replaces
	 * their click listeners, so listeners do not pile up.
	 */
	protected void initDrawerMenu() {
		workStatusImage = (ImageView) findViewById(R.id.person_work_status_image);
		workStatusTv = (TextView) findViewById(R.id.person_work_status_tv);
		View rightView = findViewById(R.id.layout_menu_right_view);
		View personMsgRl = findViewById(R.id.layout_left_menu_person_msg_rl);
		nameTv = (TextView) findViewById(R.id.left_menu_name_tv);
		phoneTv = (TextView) findViewById(R.id.left_menu_phone_tv);
		TextView walletTv = (TextView) findViewById(R.id.left_menu_wallet_tv);
		TextView insuranceTv = (TextView) findViewById(R.id.left_menu_insurance_tv);
		TextView workContentTv = (TextView) findViewById(R.id.left_menu_work_content_tv);
		TextView recommendGift = (TextView) findViewById(R.id.left_menu_recommend_gift_tv);
		TextView ruleTv = (TextView) findViewById(R.id.left_menu_rule_tv);
		TextView settingTv = (TextView) findViewById(R.id.left_menu_setting_tv);
		
		// In SpUtils, "0" means working; any other value, including "", shows the resting state.
		isWorkStatus = SpUtils.getWorkStatus().equals("0");
		workStatusImage.setImageResource(isWorkStatus ? R.drawable.person_work_status_open : 
			R.drawable.person_work_status_close);
		workStatusTv.setText(isWorkStatus ? "工作中" : "休息中");
		
		// The real name is shown only once real-name authentication is "0".
		nameTv.setText(SpUtils.getRealAuth().equals("0") ? SpUtils.getRealName() : "");
		phoneTv.setText(SpUtils.getUserLoginid());
		
		workStatusImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggling the work status needs a location fix first and shows a loading dialog
				// while it waits.
				getLocAndTask("1",true);
			}
		});
		
		rightView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dimissDrawer();
			}
		});
		
		personMsgRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleActivity("cn.com.e.crowdsourcing.person.CrowdPersonMainActivity");
				dimissDrawer();
			}

		});
		
		walletTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a wallet id, the drawer closes at once and a tip is shown instead of
				// opening the wallet.
				if (TextUtils.isEmpty(SpUtils.getWalletid())) {
					if (mDrawerLayout != null && isDrawerOpen) {
						mDrawerLayout.closeDrawers();
					}
					showToast(getString(R.string.str_main_open_wallet_tip));
				} else {
					toggleActivity("cn.com.e.crowdsourcing.wallet.CrowdWalletMainActivity");
					dimissDrawer();
				}
			}
		});
		
		insuranceTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleActivity("cn.com.e.crowdsourcing.person.BuyInsuranceActivity");
				dimissDrawer();
			}
		});
		
		workContentTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleActivity("cn.com.e.crowdsourcing.person.WorkSummaryActivity");
				dimissDrawer();
			}
		});
		
		recommendGift.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dimissDrawer();
			}
		});
		
		ruleTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainMenuActivity.this, MainLeftRuleActivity.class));
				dimissDrawer();
			}
		});
		
		settingTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleActivity("cn.com.e.crowdsourcing.setting.CrowdSettingMainActivity");
				dimissDrawer();
			}
		});
	}
	
	/**
	 * Closes the drawer 500 ms after the navigation call; if the drawer has already been closed by
	 * then, the flag check skips it.
	 */
	private void dimissDrawer() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				//关闭侧滑menu
				if (mDrawerLayout != null && isDrawerOpen) {
					mDrawerLayout.closeDrawers();
				}
			}
		}, 500);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The status bar height is stored again on every focus change, as a string, for later
		// readers of SpUtils.
		int statusHeight = CommonUtil.getStatusHeight(MainMenuActivity.this);
		SpUtils.setStatusHeight(String.valueOf(statusHeight));
	}
	
	/**
	 * Fetches the user profile and stores it in SpUtils; these values drive the real-name and exam
	 * prompts in initData and the checks in getOrder. The same map is passed as both arguments to
	 * toBody.
	 */
	private void queryUserInfo() {
		//加密校验body参数
		final Map<String, String> encryptList = new TreeMap<String, String>();
		encryptList.put("userId", SpUtils.getUserid());
		encryptList.put("zoneId", SpUtils.getZoneid());
		//加密拼装完整的body
		GlobalParams globalParams=new GlobalParams();
		globalParams.interfacecode="userquery";
		// 加密封装
		final String body = SignUtil.toBody(encryptList, encryptList,globalParams,this);
		// 封装网络请求
		final String reqUrl = SpUtils.getRequestUrl() + "&interfacecode="+globalParams.interfacecode+"&tradeId=";
		new MERequest(reqUrl, body).post(new ResultCallBack() {

			@Override
			public void onSuccess(MEResponse meResponse) {
				try {
					String responseStr = meResponse.resultMap.get("responseString");
					JSONObject obj = new JSONObject(responseStr);
					if (obj.getString("resultcode").equals("0")) {// 请求成功
						SpUtils.setZoneid(obj.isNull("zoneId") ?  "" : obj.getString("zoneId"));
						SpUtils.setRealAuth(obj.isNull("realNameStatus") ? "" : obj.getString("realNameStatus"));
						SpUtils.setUserType(obj.isNull("userType") ? "" : obj.getString("userType"));
						// The server's key is "exmaStatus"; its value is stored as the exam
						// status.
						SpUtils.setExamStatus(obj.isNull("exmaStatus") ? "" : obj.getString("exmaStatus"));
						SpUtils.setWalletid(obj.isNull("walletId") ? "" : obj.getString("walletId"));
						SpUtils.setRealName(obj.isNull("realname") ? "" : obj.getString("realname"));
						SpUtils.setAuditStatus(obj.isNull("auditStatus") ? "" : obj.getString("auditStatus"));
						SpUtils.setAuditRemark(obj.isNull("auditRemark") ? "" : obj.getString("auditRemark"));
						// Refreshes the drawer header right after storing, using the same rule as
						// initDrawerMenu.
						nameTv.setText(SpUtils.getRealAuth().equals("0") ? SpUtils.getRealName() : "");
						phoneTv.setText(SpUtils.getUserLoginid());
					} else {// 请求失败
						showToast(obj.getString("resultdesc"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(MEResponse meResponse) {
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
	 * Sends the work status with the current location; only a success response flips the local
	 * state, so a failed call leaves the toggle unchanged.
	 */
	private void userSign(final String workstatus, String lon, String lat) {
		//加密校验body参数
		final Map<String, String> encryptList = new TreeMap<String, String>();
		encryptList.put("userloginid", SpUtils.getUserid());
		encryptList.put("workstatus", workstatus);
		encryptList.put("lon", lon);
		encryptList.put("lat", lat);
		//加密拼装完整的body
		GlobalParams globalParams=new GlobalParams();
		globalParams.interfacecode="usersin";
		// 加密封装
		final String body = SignUtil.toBody(encryptList, encryptList, globalParams, this);
		// 封装网络请求
		final String reqUrl = SpUtils.getRequestUrl() + "&interfacecode="+globalParams.interfacecode+"&tradeId=";
		new MERequest(reqUrl, body).post(new ResultCallBack() {

			@Override
			public void onSuccess(MEResponse meResponse) {
				try {
					String responseStr = meResponse.resultMap.get("responseString");
					JSONObject obj = new JSONObject(responseStr);
					if (obj.getString("resultcode").equals("0")) {// 请求成功
						// The UI is set from the value before the flip. Example: with isWorkStatus
						// true, it shows the close image and 休息中, then isWorkStatus becomes false
						// and "1" is stored.
						workStatusImage.setImageResource(isWorkStatus ? R.drawable.person_work_status_close 
								: R.drawable.person_work_status_open);
						workStatusTv.setText(isWorkStatus ? "休息中" : "工作中");
						isWorkStatus = !isWorkStatus;
						SpUtils.setWorkStatus(isWorkStatus ? "0" : "1");
					} else {// 请求失败
						showToast(obj.getString("resultdesc"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(MEResponse meResponse) {
				dismissDialog();
				showToast(getString(R.string.str_network_exception));
			}

			@Override
			public void onComplete() {
				dismissDialog();
			}
		});
	}

	@Override
	public void getOrder(int position, int type, String orderid) {
		if(!TextUtils.isEmpty(orderid)) {
			//订单信息开放
			if(!SpUtils.getRealAuth().equals("0") && !SpUtils.getExamStatus().equals("0")) {
				showToast("请先完成实名认证和培训考试");
			} else if(!SpUtils.getRealAuth().equals("0")) {
				showToast("请先完成实名认证");
			} else if(!SpUtils.getExamStatus().equals("0")) {
				showToast("请先完成在线考试");
			} else if(!SpUtils.getWorkStatus().equals("0")) {
				showToast("请先完成上班签到");
			} else {//工作中，抢单 0代表工作
				robOrder(orderid);
			}
		}

	}
	
	/**
	 * Sends the grab request with the user's identity and wallet; on success it switches to the
	 * to-pick-up tab, which clears the list and reloads it.
	 */
	private void robOrder(String orderid) {
		//加密校验body参数
		final Map<String, String> encryptList = new TreeMap<String, String>();
		encryptList.put("userId", SpUtils.getUserid());
		encryptList.put("orderId", orderid);
		encryptList.put("userName", SpUtils.getRealName());
		encryptList.put("wallet_id", SpUtils.getWalletid());
		encryptList.put("userType", SpUtils.getUserType());
		encryptList.put("userPhone", SpUtils.getUserLoginid());
		// Fixed platform fields sent with every grab request, taken as they are.
		encryptList.put("out_trade_aapid", "YOUR_OUT_TRADE_APP_ID");
		encryptList.put("out_trade_platform", "100000001");
		//加密拼装完整的body
		GlobalParams globalParams=new GlobalParams();
		globalParams.interfacecode="roborder";
		// 加密封装
		final String body = SignUtil.toBody(encryptList, encryptList,globalParams,this);
		// 封装网络请求
		final String reqUrl = SpUtils.getOrderRequestUrl() + "&interfacecode="+globalParams.interfacecode+"&tradeId=";
		new MERequest(reqUrl, body).post(new ResultCallBack() {

			@Override
			public void onSuccess(MEResponse meResponse) {
				try {
					String responseStr = meResponse.resultMap.get("responseString");
					JSONObject obj = new JSONObject(responseStr);
					if (obj.getString("resultcode").equals("0")) {// 请求成功
						//跳转到待取货状态
						changeTab("2");
					} else {// 请求失败
						showToast(obj.getString("resultdesc"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onStart() {
				// This dialog cannot be cancelled, so the user must wait until onComplete or
				// onFailure dismisses it.
				showLoadingDialog(getString(R.string.str_request_loading), false, false);
			}

			@Override
			public void onFailure(MEResponse meResponse) {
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
	 * Fetches the order statistics and stores them in SpUtils; this class only writes these
	 * values.
	 */
	private void queryOrderInfo() {
		//加密校验body参数
		final Map<String, String> encryptList = new TreeMap<String, String>();
		encryptList.put("userId", SpUtils.getUserid());
		//加密拼装完整的body
		GlobalParams globalParams=new GlobalParams();
		globalParams.interfacecode="orderstatisticsquery";
		// 加密封装
		final String body = SignUtil.toBody(encryptList, encryptList,globalParams,this);
		// 封装网络请求
		final String reqUrl = SpUtils.getOrderRequestUrl() + "&interfacecode="+globalParams.interfacecode+"&tradeId=";
		new MERequest(reqUrl, body).post(new ResultCallBack() {

			@Override
			public void onSuccess(MEResponse meResponse) {
				try {
					String responseStr = meResponse.resultMap.get("responseString");
					JSONObject obj = new JSONObject(responseStr);
					if (obj.getString("resultcode").equals("0")) {// 请求成功
						// Any missing statistic is stored as "". A non-zero resultcode is ignored
						// without a message.
						SpUtils.setTotalCompleteOrder(obj.isNull("totalCompleteOrder") ?  "" : obj.getString("totalCompleteOrder"));
						SpUtils.setTotalRevenue(obj.isNull("totalRevenue") ? "" : obj.getString("totalRevenue"));
						SpUtils.setOutstandAmount(obj.isNull("outstandingAmount") ? "" : obj.getString("outstandingAmount"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(MEResponse meResponse) {
				// A failure only dismisses the dialog; unlike the other requests, it shows no
				// network toast.
				dismissDialog();
			}

			@Override
			public void onComplete() {
				dismissDialog();
			}
		});
	}
}
