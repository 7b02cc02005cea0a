/*
 * Shows one accepted delivery order, which can hold up to three sub-orders. The courier can switch
 * between the sub-orders, see their times, addresses, income breakdown and goods, confirm arrival
 * at the shop, scan to pick up, and cancel. activityInit asks for a location, and the callback
 * sends type "1" to the detail query or "2" to arrival confirmation. A successful query stores the
 * response in orderObj; initShowWedgit then reads the order-level fields and starts the server
 * clock, and initData renders the sub-order at the chosen index. State shared across these steps
 * includes orderObj, index, orderStatusList, nowtimes and isConfirmCome.
 */
package cn.com.e.crowdsourcing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.brisarex.community.platform.bd.sdk.LocResultBean;
import cn.com.brisarex.community.platform.bd.sdk.MEBDLocationManager;
import cn.com.brisarex.community.platform.callback.LocationCallBack;
import cn.com.brisarex.community.platform.callback.ResultCallBack;
import cn.com.brisarex.community.platform.dialog.CommonDialog;
import cn.com.brisarex.community.platform.network.DateUtils;
import cn.com.brisarex.community.platform.network.MERequest;
import cn.com.brisarex.community.platform.network.MEResponse;
import cn.com.brisarex.community.platform.params.GlobalParams;
import cn.com.brisarex.community.platform.uitl.BaseGlobal;
import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.brisarex.community.platform.uitl.SignUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.brisarex.community.platform.views.MineListView;
import cn.com.e.crowdsourcing.adapter.OrderGoodsAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接单订单详情页
 *
 */
public class MainTakeOrderDetailActivity extends CommonActivity implements
		View.OnClickListener {
	/**
	 * Multi-order tab strip: the container plus, for each of three tabs, its clickable area and
	 * underline; the strip is shown only when zordertype is not "0".
	 */
	private View moreOrderView,oneOrderView,oneOrderLine,twoOrderView,twoOrderLine,threeOrderView,threeOrderLine;
	private TextView oneOrderTv,twoOrderTv,threeOrderTv;
	
	private TextView callServiceTv,searchMap,callUserTv,searchMapTo;
	private TextView sendTimeTv,waybillNumTv,takeAddrTv,sendAddrTv,incomeTv,orderidTv,baseSendPriceTv,
					 qhPriceTv,shPriceTv,getShopTv,sendTipVlaueTv,shopTotalPrice,syTimeTv;
	private TextView hopeSendTimeTv,qhTimeTv;
	private TextView userRemakrs;
	
	/**
	 * Collapsible sections: tapping totalIncomeRL toggles rewardPriceLl, tapping shopInfoRl
	 * toggles the shop info block, and each image shows that section's arrow state.
	 */
	private View totalIncomeRL,rewardPriceLl,shopInfoRl;
	private ImageView totalIncomeImg,shopInfoImg;
	/**
	 * Read from the intent extra "zorderid" in queryOrderDetail, then sent again by
	 * confirmGetShop, so arrival confirmation uses the same id as the detail query.
	 */
	private String orderid = "";//订单ID
	/**
	 * zorderid of the sub-order currently shown; cancelOrder sends it when the order is a single
	 * order.
	 */
	private String subOrderId = "";//子订单id
	private Button operationBtn;
	/**
	 * Current expansion state of the income and shop-info sections; the two toggle methods flip
	 * them.
	 */
	private boolean isOpens = false,isOpenShopInfos=false;
	/**
	 * Length of sunorderlist; getGoodsOrder compares it with orderStatusList's size to detect that
	 * every sub-order has been picked up.
	 */
	private int orderSize = 0;//子订单数量
	//商品列表
	private MineListView goodsListview;
	//退单用到的接口取时间
	private long nowtimes = -1;
	/**
	 * Filled by initShowWedgit from the detail response, and left empty when the response lacks
	 * the field or holds JSON null.
	 */
	private String zrobtime = "",entryconfcanctime = "",entryconfcancmoney = "",serverTime = "";
	//系统时间任务线程
	private Timer calculTimer;
	private TimerTask calculTask;
	
	private MEBDLocationManager meBDLocationManager;
	/**
	 * Whole detail response; it stays null until the first successful query, and initData renders
	 * nothing while it is null.
	 */
	private JSONObject orderObj;
	/**
	 * "orderid" of the shown sub-order; it is passed to the scanner and sent by getGoodsOrder.
	 */
	private String shopOrderId = "";//子订单号
	private String userPhone = "";//用户电话号码
	/**
	 * 0-based tab index of the shown sub-order; getGoodsOrder uses it to mark that sub-order as
	 * picked up.
	 */
	private int index = 0;//订单切换（0到2）
	private String usertype;//用户类型
	
	/**
	 * Chooses what the operation button does. It is set from zsigninstatus when details load, and
	 * set to true after a successful confirmGetShop.
	 */
	private boolean isConfirmCome = false;//false：确认到店  true：扫码取货
	/**
	 * Created on the activity's thread, so the timer thread's messages are handled there. Message
	 * 1 reports a failed location; message 2 adds one second to nowtimes, so that field changes
	 * only on this thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				showToast(getString(R.string.str_baidu_get_location_error));
				break;
			}
			case 2: {
				nowtimes = nowtimes + 1000;
				break;
			}
			}
		}

	};
	/**
	 * Indexes, stored as strings, of sub-orders already picked up (server orderstatus "7", or a
	 * successful getgoodsorder). The contains checks keep it free of duplicates, and initData
	 * hides the operation bar for these tabs.
	 */
	private ArrayList<String> orderStatusList = new ArrayList<String>();
	@Override
	public Integer activityCreate() {
		return R.layout.activity_main_take_order_detail;
	}
	
	@Override
	public void activityInit() {
		// Views must be found first because the listeners and the later response callbacks use
		// them, and the timer must exist before initShowWedgit schedules it.
		initView();
		setListener();
		initSystemTask();
		// Type "1" runs the detail query once the location resolves, with a loading dialog.
		getLocAndTask("1", true);
	
	}

	@Override
	public String titleString() {
		return getString(R.string.str_order_detail);
	}
	/**
	 * 初始化计算时间任务
	 */
	private void initSystemTask(){
		// Only created here; it does not run until initShowWedgit schedules it.
		calculTimer=new Timer();
		calculTask= new TimerTask() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(2);
			}
		};
		
	}
	private void initView(){
		moreOrderView = findViewById(R.id.main_order_detail_more_ll);
		 oneOrderView = findViewById(R.id.main_order_detail_one_rl);
		 oneOrderLine = findViewById(R.id.main_order_detail_one_line);
		 oneOrderTv = (TextView) findViewById(R.id.main_order_detail_one_tv);
		 twoOrderView = findViewById(R.id.main_order_detail_two_rl);
		 twoOrderTv = (TextView) findViewById(R.id.main_order_detail_two_tv);
		 twoOrderLine = findViewById(R.id.main_order_detail_two_line);
		 threeOrderView = findViewById(R.id.main_order_detail_three_rl);
		 threeOrderTv = (TextView) findViewById(R.id.main_order_detail_three_tv);
		 threeOrderLine = findViewById(R.id.main_order_detail_three_line);
		 operationBtn = (Button) findViewById(R.id.main_order_deatil_operation_btn);//底部按钮
		
		 syTimeTv = (TextView) findViewById(R.id.main_order_detail_sy_time_tv);
		 waybillNumTv = (TextView) findViewById(R.id.main_order_detail_waybill_num_tv);
		 hopeSendTimeTv = (TextView) findViewById(R.id.main_order_detail_hope_send_time_tv);
		 qhTimeTv = (TextView) findViewById(R.id.main_order_detail_qh_time_tv);
		 sendTimeTv = (TextView) findViewById(R.id.main_order_detail_sended_time_tv);
		 orderidTv = (TextView) findViewById(R.id.main_order_detail_orderid_tv);
		 takeAddrTv = (TextView) findViewById(R.id.main_order_detail_take_addr_tv);
		 callServiceTv = (TextView) findViewById(R.id.main_order_detail_call_service_tv);
		 searchMap = (TextView) findViewById(R.id.main_order_detail_pick_up_search_map_tv);
		 sendAddrTv = (TextView) findViewById(R.id.main_order_detail_send_addr_tv);
		 callUserTv = (TextView) findViewById(R.id.main_order_detail_call_user_tv);
		 searchMapTo = (TextView) findViewById(R.id.main_order_detail_send_search_map_tv);
		 totalIncomeRL = findViewById(R.id.main_order_detail_total_income_rl);
		 rewardPriceLl = findViewById(R.id.make_order_detail_reward_price_ll);
		 incomeTv = (TextView) findViewById(R.id.make_order_detail_income_value_tv);
		 baseSendPriceTv = (TextView) findViewById(R.id.make_order_detail_base_send_price_tv);
		 qhPriceTv = (TextView) findViewById(R.id.make_order_detail_qh_price_tv);
		 shPriceTv = (TextView) findViewById(R.id.make_order_detail_sh_price_tv);
		 getShopTv = (TextView) findViewById(R.id.make_order_detail_help_value_tv);
		 sendTipVlaueTv = (TextView) findViewById(R.id.make_order_detail_send_tip_value_tv);
		 shopInfoRl = findViewById(R.id.make_order_detail_shop_info_rl);
		 shopInfoImg = (ImageView) findViewById(R.id.make_order_detail_shop_info_image);
		 totalIncomeImg = (ImageView) findViewById(R.id.main_order_detail_total_income_img);
		 goodsListview = (MineListView) findViewById(R.id.main_order_detail_shop_listview);
		 shopTotalPrice = (TextView) findViewById(R.id.main_order_detail_total_price_tv);
		 userRemakrs = (TextView) findViewById(R.id.main_order_detail_user_remarks_rl);
		 
		findViewById(R.id.main_order_deatil_confirm_btn).setVisibility(View.GONE);
		findViewById(R.id.main_order_deatil_abnormal_btn).setVisibility(View.GONE);
		operationBtn.setVisibility(View.VISIBLE);
		// Takes the number after the "X" in the size string and splits it three ways for the time
		// columns; for example 1080 gives 360 per column.
		int columnWidth = Integer.valueOf(CommonUtil.getSize(this).split("X")[1])/3;
		hopeSendTimeTv.setWidth(columnWidth);
		qhTimeTv.setWidth(columnWidth);
		sendTimeTv.setWidth(columnWidth);
		((TextView)findViewById(R.id.main_order_detail_hope_send_time_tip_tv)).setWidth(columnWidth);
		((TextView)findViewById(R.id.main_order_detail_qh_time_tip_tv)).setWidth(columnWidth);
		((TextView)findViewById(R.id.main_order_detail_send_time_tip_tv)).setWidth(columnWidth);
	}
	/**
	 * User type "0" hides the right title button. Type "1" shows it as the cancel button, but only
	 * when no sub-order has status "7". Any other type leaves the button as the layout defines it.
	 */
	private void initTitle(boolean isShowCancelBtn) {
		findViewById(R.id.common_title_left_icon).setOnClickListener(this);
		usertype = SpUtils.getUserType();
		if (!TextUtils.isEmpty(usertype) && usertype.equals("0")) {
			findViewById(R.id.common_title_right_tv).setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(usertype) && usertype.equals("1")) {
			findViewById(R.id.common_title_right_tv).setVisibility(isShowCancelBtn?View.VISIBLE:View.GONE);
			findViewById(R.id.common_title_right_tv).setOnClickListener(this);
			((TextView)findViewById(R.id.common_title_right_tv)).setText("取消订单");
		}
	}
	/**
	 * Renders the first sub-order; called after a successful detail query.
	 */
	private void initData() {
		initData(0);
	}

	
	/**
	 * 转换字符串为不同颜色
	 * @param textValue  TextView的值
	 * @param textColor  颜色的int值
	 * @param startIndex  开始位置
	 * @param endIndex 结束位置
	 * @return
	 */
	private SpannableStringBuilder changeTextViewColor(String textValue,int textColor,int startIndex,int endIndex){
		// Colours only the range [startIndex, endIndex). Callers pass the label's length as the
		// start, so the label keeps its default colour and only the value is tinted; for example
		// "订单号：" has 4 characters, so colouring starts at 4.
		SpannableStringBuilder builder=new SpannableStringBuilder(textValue); 
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
		builder.setSpan(colorSpan, startIndex, endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		return builder;
	}
	/**
	 * Fills every detail view from sunorderlist[index]. Any JSON or number parse error goes to the
	 * catch at the end, which leaves the views partly updated.
	 */
	private void initData(int index) {
		try{
			
			if (orderObj!=null) {
				JSONArray orderlist = orderObj.getJSONArray("sunorderlist");
				orderSize = orderlist.length();
				// With exactly two sub-orders the third tab is hidden. Single orders already have
				// the whole strip hidden by initShowWedgit.
				if(orderSize==2){
					threeOrderView.setVisibility(View.GONE);
				}
				// An index past the end of the list throws here; the catch then leaves most of the
				// previous sub-order's details on screen.
				JSONObject subOrder = orderlist.getJSONObject(index); //获取对应下标的子订单
				shopOrderId = subOrder.getString("orderid"); //获取子订单串号
				userPhone = subOrder.getString("userphone");//获取用户手机号码
				subOrderId = subOrder.getString("zorderid");
				// Sub-orders already picked up get no operation bar.
				if (orderStatusList.contains(String.valueOf(index))) {
					findViewById(R.id.main_order_deatil_operation_ll).setVisibility(View.GONE);
				}else{
					findViewById(R.id.main_order_deatil_operation_ll).setVisibility(View.VISIBLE);
				}
				String sdtime = subOrder.getString("accepttime");
				Calendar acceptCalendar = Calendar.getInstance();
				// Parses accepttime by fixed character positions, which assumes "yyyy-MM-dd
				// HH:mm:ss". Calendar months start at 0, hence the -1.
				acceptCalendar.set(Integer.parseInt(sdtime.substring(0, 4)), Integer.parseInt(sdtime.substring(5, 7))-1, 
						Integer.parseInt(sdtime.substring(8, 10)),Integer.parseInt(sdtime.substring(11, 13)), 
						Integer.parseInt(sdtime.substring(14, 16)),Integer.parseInt(sdtime.substring(17, 19)));
				Calendar serverCalendar= Calendar.getInstance();
				// Without a server time, the device's current time is used as "now" below.
				if (!TextUtils.isEmpty(serverTime)) {
					serverCalendar.set(Integer.parseInt(serverTime.substring(0, 4)), Integer.parseInt(serverTime.substring(5, 7))-1, 
							Integer.parseInt(serverTime.substring(8, 10)),Integer.parseInt(serverTime.substring(11, 13)), 
							Integer.parseInt(serverTime.substring(14, 16)),Integer.parseInt(serverTime.substring(17, 19)));
				}
				// A leading "-" in the difference means the expected delivery time is already
				// past.
				String strTime = CommonUtil.getDatePoor(acceptCalendar.getTime(), !TextUtils.isEmpty(serverTime)?serverCalendar.getTime():new Date());
				if (strTime.startsWith("-")) { //如果距离送达时间返回负数  则设置为  超时
					// The minus sign is removed and "超时" is put in front of the remaining text.
					syTimeTv.setText(new StringBuilder("剩余时间：").append("超时").append(strTime.substring(1)).toString());
				}else{//如果距离送达时间返回整树  则设置为  ： 
					syTimeTv.setText(new StringBuilder("剩余时间：").append(strTime).toString());
				}
				waybillNumTv.setText("");
				hopeSendTimeTv.setText(CommonUtil.getDateToDesc(subOrder.getString("accepttime")));//获得期望送达时间
				// An empty pickup or delivery time shows the placeholder "--:--".
				qhTimeTv.setText(TextUtils.isEmpty(subOrder.getString("gethtime"))?"--:--":CommonUtil.getDateToDesc(subOrder.getString("gethtime")));//获得取货时间
				sendTimeTv.setText(TextUtils.isEmpty(subOrder.getString("sendtime"))?"--:--":CommonUtil.getDateToDesc(subOrder.getString("sendtime")));
				String orderStr = new StringBuilder("订单号：").append(shopOrderId).toString();
				orderidTv.setText(changeTextViewColor(orderStr, Color.parseColor("#666666"), 4, orderStr.length()));
				takeAddrTv.setText(subOrder.getString("shopaddr"));//获得出发地地址
				sendAddrTv.setText(subOrder.getString("useraddr"));//获得收货地地址
				incomeTv.setText(new StringBuilder(subOrder.getString("zincome")).append("元").toString());//获得总的实际收入
				//收入明细
				JSONArray priceList = subOrder.getJSONArray("zincomelist");
				// Each zincomelist entry is an object keyed by its own position: entry 0 holds key
				// "0" (the base fee) and entry 1 holds key "1" (the pickup award).
				baseSendPriceTv.setText(new StringBuilder(priceList.getJSONObject(0).getString("0")).append("元").toString()); //获得基本送件费
				// The pickup-award row appears only for user type "1" and only when the list has
				// at least two entries.
				if (TextUtils.isEmpty(usertype)||!usertype.equals("1")||priceList.length()<=1) {
					findViewById(R.id.make_order_detail_qh_price_ll).setVisibility(View.GONE);
					findViewById(R.id.make_order_detail_qh_price_tip_tv).setVisibility(View.GONE);
				}else {
					findViewById(R.id.make_order_detail_qh_price_ll).setVisibility(View.VISIBLE);
					findViewById(R.id.make_order_detail_qh_price_tip_tv).setVisibility(View.VISIBLE);
					qhPriceTv.setText(new StringBuilder(priceList.getJSONObject(1).getString("1")).append("元").toString());///< 取货奖
					if (TextUtils.equals(orderObj.getString("zordertype"), "0")) {//单订单
						((TextView)findViewById(R.id.make_order_detail_qh_price_tip_tv)).setText(getString(R.string.str_main_qh_award_sigle_order_tip));
					}else {//多订单
						((TextView)findViewById(R.id.make_order_detail_qh_price_tip_tv)).setText(getString(R.string.str_main_qh_award_more_order_tip));
					}
				}
				String yhPrice = subOrder.getString("couponpayprice");
				// A coupon counts only when its amount parses to more than 0. Text that is not a
				// number throws, and the outer catch handles it.
				if (!TextUtils.isEmpty(yhPrice) && Double.valueOf(yhPrice)>0) {//有优惠劵
					getShopTv.setText(String.format(getString(R.string.str_main_order_detail_get_shop_msg), subOrder.getString("zorderfreezeprice"),subOrder.getString("couponpayprice")));
				}else {//无优惠劵
					getShopTv.setText(String.format(getString(R.string.str_main_order_detail_get_shop_no_yh_msg), subOrder.getString("zorderfreezeprice")));
				}
				//送货款处理
				if (subOrder.getString("paytype").equals("0")) {//货到付款
					// For cash on delivery, the remaining amount is the freeze price minus the pay
					// price, formatted to two decimals; for example 50 − 30.5 gives "19.50".
					double syPrice = Double.valueOf(subOrder.getString("zorderfreezeprice"))-Double.valueOf(subOrder.getString("zorderpayprice"));
					sendTipVlaueTv.setText(String.format(getString(R.string.str_main_order_detail_offlin_send_msg), subOrder.getString("zorderpayprice"),new DecimalFormat("0.00").format(syPrice)));
				}else {//线上支付
					sendTipVlaueTv.setText(String.format(getString(R.string.str_main_order_detail_online_send_msg), subOrder.getString("zorderfreezeprice")));
				}
				String totalPriceStr = new StringBuilder("总价：").append(subOrder.getString("ordergoodsallprice")).toString();
				shopTotalPrice.setText(changeTextViewColor(totalPriceStr, Color.parseColor("#F73E3C"), 3, totalPriceStr.length()));
				// The isNull check keeps the literal "null" out of the remark when the field is
				// absent.
				String remark = new StringBuilder("用户备注：").append(subOrder.isNull("remark")?"":subOrder.getString("remark")).toString();
				userRemakrs.setText(changeTextViewColor(remark, Color.parseColor("#676767"), 5, remark.length()));
				// A new adapter is built on each render, so switching tabs replaces the goods
				// list.
				OrderGoodsAdapter adapter  = new OrderGoodsAdapter(this);
				adapter.setOrderlist(subOrder.getJSONArray("goodslist"));
				goodsListview.setAdapter(adapter);
			}
			
		
		 
		}catch(Exception ex){
				ex.printStackTrace();
		}
	}

	private void setListener() {
		callServiceTv.setOnClickListener(this);
		searchMap.setOnClickListener(this);
		callUserTv.setOnClickListener(this);
		searchMapTo.setOnClickListener(this);
		oneOrderView.setOnClickListener(this);
		twoOrderView.setOnClickListener(this);
		threeOrderView.setOnClickListener(this);
		totalIncomeRL.setOnClickListener(this);
		shopInfoRl.setOnClickListener(this);
		operationBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tab sets index, highlights the tab (changeTextColor is 1-based), renders the
		// sub-order (initData is 0-based), then collapses the sections and scrolls to the top.
		switch (v.getId()) {
		case R.id.main_order_detail_one_rl:
			index = 0;
			changeTextColor(1);
			initData(0);
			scrollToTop();
			break;
		case R.id.main_order_detail_two_rl:
			index = 1;
			changeTextColor(2);
			initData(1);
			scrollToTop();
			break;
		case R.id.main_order_detail_three_rl:
			index = 2;
			changeTextColor(3);
			initData(2);
			scrollToTop();
			break;
		case R.id.main_order_deatil_operation_btn:
			CommonUtil.isFastDoubleClick();
			// In scan mode the scanner opens with request code 100, and its result comes back to
			// onActivityResult. Otherwise a fresh location is fetched and type "2" confirms
			// arrival.
			if (isConfirmCome) {//扫码取货
				Intent intent = new Intent(this,CaptureActivity.class);
				intent.putExtra("orderid", shopOrderId);
				startActivityForResult(intent, 100);
			}else {//确认到店
				getLocAndTask("2", true);
			}
			
			break;
		case R.id.main_order_detail_call_service_tv:
			// Dials a fixed customer-service number.
			CommonUtil.openCallActivity(this, "10100000");
			break;
		case R.id.main_order_detail_call_user_tv:
			if (!TextUtils.isEmpty(userPhone)) {
				CommonUtil.openCallActivity(this, userPhone);
			}else {
				showToast("用户号码不可为空");
			}
			break;
		case R.id.main_order_detail_total_income_rl:
			openOrderPriceDetail(isOpens);
			break;
		case R.id.make_order_detail_shop_info_rl:
			openShopInfoDetail(isOpenShopInfos);
			break;
		case R.id.common_title_left_icon:
			finish();
			break;
		case R.id.common_title_right_tv:
			// If the free-cancel window has passed, a dialog first shows the fee; otherwise the
			// cancel request goes out at once.
			if (isDeduPrice()) {//扣钱
				showCancelOrderDialog();
			}else {
				cancelOrder();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Acts on the state passed in rather than reading the field, so scrollToTop can pass true to
	 * force the section closed.
	 */
	private void openShopInfoDetail(boolean isOpenShopInfo){
		if (isOpenShopInfo) {//已将打开 底部为  》
			shopInfoImg.setImageResource(R.drawable.enter_page_icon);
			isOpenShopInfos = false;
			findViewById(R.id.make_order_detail_shop_info_ll).setVisibility(View.GONE);
		}else{//底部为  向下 》
			shopInfoImg.setImageResource(R.drawable.common_arrow_down_icon);
			isOpenShopInfos = true;
			findViewById(R.id.make_order_detail_shop_info_ll).setVisibility(View.VISIBLE);
			scrollToBottom();
		}
	}
	/**
	 * Same pattern as openShopInfoDetail; it also shows or hides the divider line above the
	 * section.
	 */
	private void openOrderPriceDetail(boolean isOpen){
		if (isOpen) {//已将打开 底部为  》
			totalIncomeImg.setImageResource(R.drawable.enter_page_icon);
			isOpens = false;
			rewardPriceLl.setVisibility(View.GONE);
			findViewById(R.id.main_take_order_detail_shop_line).setVisibility(View.GONE);
		}else{//底部为  向下 》
			totalIncomeImg.setImageResource(R.drawable.common_arrow_down_icon);
			isOpens = true;
			findViewById(R.id.main_take_order_detail_shop_line).setVisibility(View.VISIBLE);
			rewardPriceLl.setVisibility(View.VISIBLE);
			
			scrollToBottom();
		}
	}
	/**
	 * 滑动到顶部
	 */
	private void scrollToTop(){
		//收起展开的view
		openOrderPriceDetail(true);
		// Collapses both sections, whatever their state, before scrolling up.
		openShopInfoDetail(true);
		// Posting runs the scroll as a later main-thread message, after the current click handling
		// and the visibility changes above have returned.
		new Handler().post(new Runnable() {
			public void run() {
				((ScrollView)findViewById(R.id.main_order_detail_content_scroll))
				.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}
	
	
	/**
	 * 滑动到底部
	 */
	private void scrollToBottom() {
		// Deferred the same way as scrollToTop, so a section that has just opened is included when
		// scrolling to the bottom.
		new Handler().post(new Runnable() {
			public void run() {
				((ScrollView)findViewById(R.id.main_order_detail_content_scroll))
						.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}
	
	private void showCancelOrderDialog() {
		// The fee is orderSize times entryconfcancmoney, with an empty value counting as 0; for
		// example 3 sub-orders × 2.5 gives 7.5. That total and entryconfcanctime fill the message.
		double money = Double.valueOf(TextUtils.isEmpty(entryconfcancmoney)?"0":entryconfcancmoney);
		CommonDialog dialog = new CommonDialog(this, "提示", String.format(getString(R.string.str_main_qiang_order_tips), entryconfcanctime,orderSize*money));
		dialog.setTitleVisible(true);
		dialog.setCancelBtnVisible(true);
		dialog.setCertainButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setTitleColor(Color.parseColor("#FF9000"));
		dialog.setCommonDialogListener(new CommonDialog.CommonDialogListener() {
			
			@Override
			public void onClick(int index) {
				// Only button 1, the confirm button, cancels; any other button just closes the
				// dialog.
				if (index==1) {//确定
					cancelOrder();
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * Takes a 1-based tab number; any value other than 1, 2 or 3 changes nothing.
	 */
	private void changeTextColor(int index){
		if (index==1) {
			oneOrderTv.setTextColor(Color.parseColor("#FFA431"));
			oneOrderLine.setVisibility(View.VISIBLE);
			twoOrderTv.setTextColor(Color.BLACK);
			twoOrderLine.setVisibility(View.GONE);
			threeOrderTv.setTextColor(Color.BLACK);
			threeOrderLine.setVisibility(View.GONE);
		}else if (index==2) {
			oneOrderTv.setTextColor(Color.BLACK);
			oneOrderLine.setVisibility(View.GONE);
			twoOrderTv.setTextColor(Color.parseColor("#FFA431"));
			twoOrderLine.setVisibility(View.VISIBLE);
			threeOrderTv.setTextColor(Color.BLACK);
			threeOrderLine.setVisibility(View.GONE);
		}else if (index==3) {
			oneOrderTv.setTextColor(Color.BLACK);
			oneOrderLine.setVisibility(View.GONE);
			twoOrderTv.setTextColor(Color.BLACK);
			twoOrderLine.setVisibility(View.GONE);
			threeOrderTv.setTextColor(Color.parseColor("#FFA431"));
			threeOrderLine.setVisibility(View.VISIBLE);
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
		// Stops the ticking so no more messages reach the handler once the activity is gone.
		if (null != calculTimer) {
			calculTimer.cancel();
		}
	}

	@Override
	public void activityPause() {
		super.activityPause();
	}

	@Override
	public void activityResume() {
	}

	/**
	 * 获取经纬度
	 * 
	 * @param type
	 *            1：查询订单详情  2：确认到店
	 */
	private void getLocAndTask(final String type, boolean isLoading) {
		if (isLoading) {
			showLoadingDialog(getString(R.string.str_request_loading));
		}
		if (meBDLocationManager == null) {
			meBDLocationManager = MEBDLocationManager.getInstance();
		}
		meBDLocationManager.startLocation(this);
		meBDLocationManager.reloadLocation(new LocationCallBack() {

			@Override
			public void callBackLocation(LocResultBean bdLocation) {
				if (bdLocation == null
						|| TextUtils.isEmpty(bdLocation.getLatitude())
						|| TextUtils.isEmpty(bdLocation.getLongitude())) {
					dismissDialog();
					handler.sendEmptyMessage(1);
				} else {
					admeasureTask(bdLocation.getLatitude(),
							bdLocation.getLongitude(), type);
				}
			}

			@Override
			public int scanTimer() {
				return 0;
			}
		});
	}

	/**
	 * Receives latitude first, but both request methods take longitude first, so the arguments are
	 * swapped on the way through. Types other than "1" and "2" do nothing.
	 */
	private void admeasureTask(String lat, String lon, String type) {
		if (type.equals("1")) {
			queryOrderDetail(lon, lat);
		}else if (type.equals("2")) {
			confirmGetShop(lon, lat);
		}
	
	}
	/**
	 * 查询订单详情
	 * @param lon
	 * @param lat
	 */
	private void queryOrderDetail(String lon,String lat){
		try{
			orderid = getIntent().getStringExtra("zorderid");
			// The TreeMap keeps the parameters in key order; toBody receives the same map twice.
			Map<String,String> encryptList = new TreeMap<String, String>();
			encryptList.put("zorderid",orderid);
			encryptList.put("zlongitude", lon);
			encryptList.put("zlatitude", lat);
			GlobalParams globalParams = new GlobalParams();
			globalParams.interfacecode = "orderdetail";
			String body = SignUtil.toBody(encryptList, encryptList, globalParams, this);
			// The stored order base URL, plus this interface code and an empty tradeId.
			String url = new StringBuilder(SpUtils.getOrderRequestUrl()).append("&interfacecode=").append(globalParams.interfacecode).append("&tradeId=").toString();
			new MERequest(url, body).post(new ResultCallBack() {
				
				@Override
				public void onSuccess(MEResponse meResponse) {
					try{
						String responseString = meResponse.resultMap.get("responseString");
						JSONObject obj = new JSONObject(responseString);
						// resultcode "0" means success; any other code shows the server's
						// resultdesc as a toast.
						if(obj.getString("resultcode").equals("0")){
							
							// The content stays hidden until a successful response.
							findViewById(R.id.main_take_order_detail_ll).setVisibility(View.VISIBLE);
							orderObj = obj;
							// Must run before initData, because it sets serverTime (used for the
							// remaining-time text) and orderStatusList (used to hide the operation
							// bar).
							initShowWedgit();
							initData();
						}else{
							showToast(obj.getString("resultdesc"));
						}
					}catch(Exception ex){
						ex.printStackTrace();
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
					// Closes the loading dialog that getLocAndTask opened; onStart has nothing to
					// do because the dialog is already showing.
					dismissDialog();
				}
			});
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	private void initShowWedgit() throws JSONException{
		serverTime = orderObj.isNull("systemtime")?"":orderObj.getString("systemtime");
		entryconfcanctime = orderObj.isNull("entryconfcanctime")?"":orderObj.getString("entryconfcanctime");
		entryconfcancmoney = orderObj.isNull("entryconfcancmoney")?"":orderObj.getString("entryconfcancmoney");
		zrobtime = orderObj.isNull("zrobtime")?"":orderObj.getString("zrobtime");
		if (!TextUtils.isEmpty(serverTime)) {
			// Seeds the clock from the server time, then ticks every 1000 ms starting with no
			// delay.
			nowtimes = DateUtils.getMillSeconds(serverTime, "yyyy-MM-dd HH:mm:ss");
			calculTimer.schedule(calculTask, 0, 1000);
		}
		if (TextUtils.equals(orderObj.getString("zordertype"), "0")) {//单
			moreOrderView.setVisibility(View.GONE);
		}else {//多订单
			moreOrderView.setVisibility(View.VISIBLE);
			changeTextColor(1);
		}
		// zsigninstatus 60 means arrival is already confirmed, so the button goes straight to
		// scanning.
		if (orderObj.getInt("zsigninstatus")==60) {
			isConfirmCome = true;
			operationBtn.setText("扫码取货");
		}else {
			isConfirmCome = false;
			operationBtn.setText("确认到店");
		}
		JSONArray orderlist = orderObj.getJSONArray("sunorderlist");
		boolean isShowCancelBtn = true;
		// Any sub-order with status "7" hides the cancel button and is recorded as picked up.
		for (int i = 0; i < orderlist.length(); i++) {
			if (orderlist.getJSONObject(i).getString("orderstatus").equals("7")) {
				isShowCancelBtn = false;
				if (!orderStatusList.contains(String.valueOf(i))) {
					orderStatusList.add(String.valueOf(i));
				}
			}
		}
		initTitle(isShowCancelBtn);
	}
	//确认到店
	private void confirmGetShop(String lon,String lat) {
		try {
			Map<String, String> encryptList = new TreeMap<String, String>();
			// Sends the user id and type, the order id from the intent, and the fresh coordinates.
			encryptList.put("userloginid", SpUtils.getUserid());// 用户id
			encryptList.put("zusertype", SpUtils.getUserType());
			encryptList.put("zorderid", orderid);
			encryptList.put("zlongitude", lon);
			encryptList.put("zlatitude", lat);
			GlobalParams globalParams = new GlobalParams();
			globalParams.interfacecode = "signinshoporder";
			String body = SignUtil.toBody(encryptList, encryptList,
					globalParams, this);
			String url = new StringBuilder(SpUtils.getOrderRequestUrl())
					.append("&interfacecode=")
					.append(globalParams.interfacecode).append("&tradeId=")
					.toString();
			new MERequest(url, body).post(new ResultCallBack() {
				@Override
				public void onSuccess(MEResponse meResponse) {
					try {
						String responseString = meResponse.resultMap
								.get("responseString");
						JSONObject obj = new JSONObject(responseString);
						// On success the button switches to scanning; on any other result code it
						// stays in arrival mode.
						if (obj.getString("resultcode").equals("0")) {
							showToast(obj.getString("resultdesc"));
							isConfirmCome = true;
							operationBtn.setText("扫码取货");
							
						} else {
							isConfirmCome = false;
							operationBtn.setText("确认到店");
							showToast(obj.getString("resultdesc"));
						}
					} catch (Exception ex) {
						ex.printStackTrace();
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
					dismissDialog();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * 取消订单
	 */
	private void cancelOrder(){
		try{
			Map<String,String> encryptList = new TreeMap<String, String>();
			encryptList.put("userloginid",SpUtils.getUserid());//用户id
			encryptList.put("zusertype",SpUtils.getUserType());
			// A single order cancels its sub-order's zorderid; a merged order cancels by mergeid.
			encryptList.put("zorderid", TextUtils.equals(orderObj.getString("zordertype"), "0")?subOrderId:orderObj.getString("mergeid"));
			encryptList.put("walletid", SpUtils.getWalletid());
			encryptList.put("remark", "取消订单");
			GlobalParams globalParams = new GlobalParams();
			globalParams.interfacecode = "cancelorder";
			String body = SignUtil.toBody(encryptList, encryptList, globalParams, this);
			String url = new StringBuilder(SpUtils.getOrderRequestUrl()).append("&interfacecode=").append(globalParams.interfacecode).append("&tradeId=").toString();
			new MERequest(url, body).post(new ResultCallBack() {
				
				@Override
				public void onSuccess(MEResponse meResponse) {
					try{
						String responseString = meResponse.resultMap.get("responseString");
						JSONObject obj = new JSONObject(responseString);
						if(obj.getString("resultcode").equals("0")){
							showToast(obj.getString("resultdesc"));
							// After a successful cancel the page closes.
							finish();
						}else{
							showToast(obj.getString("resultdesc"));
						}
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
				
				@Override
				public void onStart() {
					// No caller opens a dialog first, so this callback shows the loading dialog
					// itself.
					showLoadingDialog(getString(R.string.str_request_loading));
				}
				
				@Override
				public void onFailure(MEResponse meResponse) {
					showToast(getString(R.string.str_network_exception));	
				}
				
				@Override
				public void onComplete() {
					dismissDialog();
				}
			});
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * 提交取货
	 */
	private void getGoodsOrder(){
		try{
			Map<String,String> encryptList = new TreeMap<String, String>();
			encryptList.put("userloginid", SpUtils.getUserid());//用户id
			// Picks up the sub-order currently shown, identified by shopOrderId.
			encryptList.put("orderid", shopOrderId);
			GlobalParams globalParams = new GlobalParams();
			globalParams.interfacecode = "getgoodsorder";
			String body = SignUtil.toBody(encryptList, encryptList, globalParams, this);
			String url = new StringBuilder(SpUtils.getOrderRequestUrl()).append("&interfacecode=").append(globalParams.interfacecode).append("&tradeId=").toString();
			new MERequest(url, body).post(new ResultCallBack() {
				
				@Override
				public void onSuccess(MEResponse meResponse) {
					try{
						String responseString = meResponse.resultMap.get("responseString");
						JSONObject obj = new JSONObject(responseString);
						if(obj.getString("resultcode").equals("0")){
							showToast(obj.getString("resultdesc"));
							// Records the current tab as picked up and hides its operation bar.
							if (!orderStatusList.contains(String.valueOf(index))) {
								orderStatusList.add(String.valueOf(index));
							}
							findViewById(R.id.main_order_deatil_operation_ll).setVisibility(View.GONE);
							//所有子订单都已取货
							if (orderSize==orderStatusList.size()) {
								BaseGlobal.getInstance().orderStatus = "3";
								finish();
							}
						}else{
							showToast(obj.getString("resultdesc"));
						}
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
				
				@Override
				public void onStart() {
					showLoadingDialog(getString(R.string.str_request_loading));
				}
				
				@Override
				public void onFailure(MEResponse meResponse) {
					showToast(getString(R.string.str_network_exception));	
				}
				
				@Override
				public void onComplete() {
					dismissDialog();
				}
			});
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with a non-empty "orderid" extra starts the pickup. The returned id is
		// checked only for presence; the request sends shopOrderId.
		if (data!=null) {
			if (resultCode == Activity.RESULT_OK) {
				String orderid = data.getStringExtra("orderid");//子订单号
				if (!TextUtils.isEmpty(orderid)) {
					getGoodsOrder();
				}
			}
		}
	
	}
	/**
	 * 是否需要扣钱
	 * @return false:不需要扣钱  true：需要扣钱
	 */
	private boolean isDeduPrice(){
		boolean result = false;
		// A nowtimes of -1 means no server time has been received, an empty zrobtime means the
		// grab time is unknown, and an empty entryconfcanctime means no free-cancel window was
		// sent; in each case no deduction is applied.
		if (nowtimes!=-1 && !TextUtils.isEmpty(zrobtime) && !TextUtils.isEmpty(entryconfcanctime)) {
			// Milliseconds since the order was grabbed, compared with the window given in minutes.
			// For example, entryconfcanctime "5" allows 300000 ms, and a grab six minutes earlier
			// (360000 ms) exceeds that, so the result is true.
			long times = nowtimes-DateUtils.getMillSeconds(zrobtime, "yyyy-MM-dd HH:mm:ss");
			//取到订单与当前毫秒数的差大于免退单时间
			if ((times)>(Integer.valueOf(entryconfcanctime)*60*1000)) {
				result = true;
			}
		}
		return  result;
	}
}
