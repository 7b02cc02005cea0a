/*
 * Shows one delivery order, which may hold several sub-orders, and lets the courier sign or cancel
 * whichever sub-order is on screen. On start it asks for a location fix, sends the coordinates
 * with the order id from the intent to the "orderdetail" interface, and keeps the reply in
 * orderObj. initShowBtnLayout then records which sub-orders are already finished, and initData
 * fills every view from one entry of "sunorderlist". Tab clicks re-run initData for another entry.
 * Sign and cancel post requests for subOrderId; on success that tab is marked finished, and the
 * screen closes once every sub-order is finished.
 */
package cn.com.e.crowdsourcing;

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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.brisarex.community.platform.bd.sdk.LocResultBean;
import cn.com.brisarex.community.platform.bd.sdk.MEBDLocationManager;
import cn.com.brisarex.community.platform.callback.LocationCallBack;
import cn.com.brisarex.community.platform.callback.ResultCallBack;
import cn.com.brisarex.community.platform.dialog.CommonDialog;
import cn.com.brisarex.community.platform.network.MERequest;
import cn.com.brisarex.community.platform.network.MEResponse;
import cn.com.brisarex.community.platform.params.GlobalParams;
import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.brisarex.community.platform.uitl.SignUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.adapter.OrderGoodsAdapter;
import cn.com.e.crowdsourcing.view.RefuseOrderCustomDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送订单详情
 */
public class MainSendOrderDetailActivity extends CommonActivity implements View.OnClickListener{
	
	//地图搜索
	private TextView searchMap, searchMapTo, shopTotalPrice, hopeSendTimeTv,qhTimeTv,sendTimeTv,orderidTv,takeAddrTv,callServiceTv,waybillNumTv,sendAddrTv,callUserTv,incomeTv,baseSendPriceTv,qhPriceTv,shPriceTv,getShopTv
	,sendTipVlaueTv,userRemakrs,syTimeTv; 
	private  View totalIncomeRL,rewardPriceLl,shopInfoRl; 
	private ImageView totalIncomeImg,shopInfoImg;
	private ListView goodsListview;
	/**
	 * Expanded state of the income panel and the goods panel; both start collapsed and are flipped
	 * only by the two open methods.
	 */
	private boolean isOpens = false,isOpenShopInfos = false;
	/**
	 * Values copied from the sub-order on screen by initData, except orderid, which comes from the
	 * intent, and remark, which holds the reason typed in the cancel dialog.
	 */
	private String orderid="",userPhone="",remark = "",paytype="",zorderpayprice="";
	
	private View moreOrderView,oneOrderView,twoOrderView,threeOrderView,oneOrderLine,twoOrderLine,threeOrderLine;
	private TextView oneOrderTv,twoOrderTv,threeOrderTv;
	/**
	 * Zero-based index of the tab on screen; showOperaionBtn adds this index to statusList after a
	 * sign or cancel succeeds.
	 */
	private int tabIndex = 0;
	private Button confirmBtn,exceptionBtn;
	/**
	 * Number of entries in "sunorderlist", compared with statusList's size to decide when every
	 * sub-order is done.
	 */
	private int orderSize = 0;
	/**
	 * Server clock from the detail reply, in the same fixed-position format as accepttime; empty
	 * means the device clock is used instead.
	 */
	private String serverTime="";
	/**
	 * Whole detail reply; it is null until the first successful query, and initData does nothing
	 * while it is null.
	 */
	private JSONObject orderObj;
	private String subOrderId = "",shopOrderId="";
	/**
	 * Zero-based indexes, stored as strings, of sub-orders already signed or cancelled; their sign
	 * and cancel buttons are hidden.
	 */
	private ArrayList<String> statusList; 
	
	//退单异常
	private RefuseOrderCustomDialog refuseDiaog;
	
	@Override
	public Integer activityCreate() {
		return R.layout.activity_main_take_order_detail;
	}

	@Override
	public void activityInit() {
		initView();
		setListener();
		// Type "1" selects the order-detail query once a location arrives, and true shows the
		// loading dialog, which the query's onComplete dismisses.
		getLocAndTask("1",true);
	}
	
	
	/**
	 * Builds the cancel-reason dialog once and reuses it, so each call toggles it: a showing
	 * dialog is dismissed, a hidden one is shown.
	 */
	private void showRefuseOrderDialog() {
		if(refuseDiaog == null){
			refuseDiaog = new RefuseOrderCustomDialog(this);
			refuseDiaog.setonClickBtnListenr(new RefuseOrderCustomDialog.onClickDialogBtnListenr() {
				
				@Override
				public void clickConfirmBtn(String reasonStr) {
					// Stored in the field before cancelOrder runs because cancelOrder reads the
					// reason from this field, not from a parameter.
					remark = reasonStr;
					cancelOrder();
				}
				
				@Override
				public void clickCancelBtn() {
					
				}
			});
		}
		if(refuseDiaog.isShowing()){
			refuseDiaog.dismiss();
		} else {
			refuseDiaog.show();
		}
	}
	
	

	@Override
	public String titleString() {
		return getString(R.string.str_order_detail);
	}

	private void initView() {
		
		//顶部按钮
		moreOrderView = findViewById(R.id.main_order_detail_more_ll);//整个头部按钮布局
		oneOrderView = findViewById(R.id.main_order_detail_one_rl);
		oneOrderLine = findViewById(R.id.main_order_detail_one_line);
		oneOrderTv = (TextView)findViewById(R.id.main_order_detail_one_tv);
		twoOrderView = findViewById(R.id.main_order_detail_two_rl);
		twoOrderTv = (TextView)findViewById(R.id.main_order_detail_two_tv);
		twoOrderLine = findViewById(R.id.main_order_detail_two_line);
		threeOrderView = findViewById(R.id.main_order_detail_three_rl);
		threeOrderTv = (TextView)findViewById(R.id.main_order_detail_three_tv);
		threeOrderLine = findViewById(R.id.main_order_detail_three_line);
		
		//头部
		syTimeTv = (TextView)findViewById(R.id.main_order_detail_sy_time_tv);
		waybillNumTv = (TextView)findViewById(R.id.main_order_detail_waybill_num_tv);
		hopeSendTimeTv = (TextView)findViewById(R.id.main_order_detail_hope_send_time_tv);
		qhTimeTv = (TextView)findViewById(R.id.main_order_detail_qh_time_tv);
		sendTimeTv = (TextView)findViewById(R.id.main_order_detail_sended_time_tv);
		
		//发货地址
		orderidTv = (TextView)findViewById(R.id.main_order_detail_orderid_tv);
		takeAddrTv = (TextView)findViewById(R.id.main_order_detail_take_addr_tv);
		callServiceTv = (TextView)findViewById(R.id.main_order_detail_call_service_tv);
		searchMap = (TextView)findViewById(R.id.main_order_detail_pick_up_search_map_tv);
		sendAddrTv = (TextView)findViewById(R.id.main_order_detail_send_addr_tv);
		callUserTv = (TextView)findViewById(R.id.main_order_detail_call_user_tv);
		searchMapTo = (TextView)findViewById(R.id.main_order_detail_send_search_map_tv);

		totalIncomeRL = findViewById(R.id.main_order_detail_total_income_rl);//更多下拉
		rewardPriceLl = findViewById(R.id.make_order_detail_reward_price_ll);//更多下拉整体
		incomeTv = (TextView)findViewById(R.id.make_order_detail_income_value_tv);//总收入
		baseSendPriceTv = (TextView)findViewById(R.id.make_order_detail_base_send_price_tv);//基本送货
		qhPriceTv = (TextView)findViewById(R.id.make_order_detail_qh_price_tv);//抢红包
		shPriceTv = (TextView)findViewById(R.id.make_order_detail_sh_price_tv);//暂无
		getShopTv = (TextView)findViewById(R.id.make_order_detail_help_value_tv);//代购
		sendTipVlaueTv = (TextView)findViewById(R.id.make_order_detail_send_tip_value_tv);//配送费
		
		shopInfoRl = findViewById(R.id.make_order_detail_shop_info_rl);//商品信息下拉
		shopInfoImg = (ImageView)findViewById(R.id.make_order_detail_shop_info_image);//商品信息图标
		totalIncomeImg = (ImageView)findViewById(R.id.main_order_detail_total_income_img);//总收入图标
		goodsListview = (ListView)findViewById(R.id.main_order_detail_shop_listview);//商品列表
		shopTotalPrice = (TextView)findViewById(R.id.main_order_detail_total_price_tv);//商品总价
		userRemakrs = (TextView)findViewById(R.id.main_order_detail_user_remarks_rl);//用户备注
		confirmBtn = (Button)findViewById(R.id.main_order_deatil_confirm_btn);//签收
		exceptionBtn = (Button)findViewById(R.id.main_order_deatil_abnormal_btn);//退单
		
		//显示签收、退单按钮
		confirmBtn.setVisibility(View.VISIBLE);
		exceptionBtn.setVisibility(View.VISIBLE);
		// The separate operation button is hidden; this screen offers only sign and cancel.
		findViewById(R.id.main_order_deatil_operation_btn).setVisibility(View.GONE);
		findViewById(R.id.common_title_left_icon).setOnClickListener(this);
		// Each of the three time columns gets a third of the screen width, the second number of
		// getSize's "heightXwidth" string. For example, "1920X1080" gives 1080 / 3 = 360.
		int columnWidth = Integer.valueOf(CommonUtil.getSize(this).split("X")[1]) /3;
		hopeSendTimeTv.setWidth(columnWidth);
		qhTimeTv.setWidth(columnWidth);
		sendTimeTv.setWidth(columnWidth);
		((TextView)findViewById(R.id.main_order_detail_hope_send_time_tip_tv)).setWidth(columnWidth);
		((TextView)findViewById(R.id.main_order_detail_qh_time_tip_tv)).setWidth(columnWidth);
		((TextView)findViewById(R.id.main_order_detail_send_time_tip_tv)).setWidth(columnWidth);
		
		// Created empty here so that initShowBtnLayout and initData can use contains and add
		// before any reply has arrived.
		statusList = new ArrayList<String>();
	
	}
	
	private void initData(){
		initData(0);
	}
	
	/**
	 * 改变文字颜色
	 * @param textVlaue
	 * @param color
	 * @param start
	 * @param end
	 * @return
	 */
	private SpannableStringBuilder changeTextViewColor(String textVlaue,int color,int start,int end){
		// Colors the characters from start up to, but not including, end; with end equal to the
		// length, the rest of the text from start is colored.
		SpannableStringBuilder builder = new SpannableStringBuilder(textVlaue); 
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		builder.setSpan(colorSpan, start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}
	
	/**
	 * 初始化头部按钮
	 */
	private void initShowBtnLayout(){
		// Must run before initData, because initData reads serverTime and statusList, which are
		// set here.
		try {
			serverTime = !orderObj.isNull("systemtime") ? orderObj.getString("systemtime"):"";
			// Type "0" is a single order, so the tab bar is hidden; otherwise the bar is shown
			// with the first tab highlighted, matching initData's default of entry 0.
			if(TextUtils.equals(orderObj.getString("zordertype"), "0")){
				moreOrderView.setVisibility(View.GONE);
			} else {
				moreOrderView.setVisibility(View.VISIBLE);
				changeTextColor(1);
			}
			
			JSONArray orderlist = orderObj.getJSONArray("sunorderlist");
			for(int i = 0;i<orderlist.length();i++){
				String orderStatus = orderlist.getJSONObject(i).getString("orderstatus");
				String zorderStatus = orderlist.getJSONObject(i).getString("zcancelstatus");
				// A sub-order counts as finished when its status is "10" (shown as signed in
				// initData) or its cancel status is "55" (shown as cancelled). Its index is added
				// only once, so repeated calls don't inflate the count used by showOperaionBtn.
				if(!TextUtils.isEmpty(orderStatus) && orderStatus.equals("10") || (!TextUtils.isEmpty(zorderStatus) && zorderStatus.equals("55"))) {
					if(!statusList.contains(String.valueOf(i))){
						statusList.add(String.valueOf(i));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills every view from sub-order i of "sunorderlist". Any exception, such as a missing key or
	 * an index past the end, is caught at the bottom, so views after the failing step keep
	 * whatever they showed before.
	 */
	private void initData(int i){
		try {
			if(orderObj != null ){
				JSONArray orderlist = orderObj.getJSONArray("sunorderlist");
				orderSize = orderlist.length();
				// With two sub-orders the third tab is hidden. With more than two it is never
				// hidden, and no other count changes it here.
				if(orderSize == 2){
					threeOrderView.setVisibility(View.GONE);
				}
				JSONObject subOrder = orderlist.getJSONObject(i);
				// subOrderId always belongs to the sub-order on screen. Both the sign and the
				// cancel request send it.
				subOrderId = subOrder.getString("zorderid");
				userPhone = subOrder.getString("userphone");
				paytype = subOrder.getString("paytype");
				shopOrderId = subOrder.getString("orderid");
				zorderpayprice = subOrder.getString("zorderpayprice");//配送费，用于显示签收提示
				//显示取消
				String zorderStatus = "";
				zorderStatus = subOrder.isNull("zcancelstatus") ? "" : subOrder.getString("zcancelstatus");
				
				//是否显示操作按钮
				if(statusList.contains(String.valueOf(i))){
					findViewById(R.id.main_order_deatil_operation_ll).setVisibility(View.GONE);
				} else {
					findViewById(R.id.main_order_deatil_operation_ll).setVisibility(View.VISIBLE);
				}
				
				String syTime = "";
				// Cancelled takes precedence over signed. The reason's "|" separators become "、"
				// and one leading separator is dropped, so "|A|B" becomes "A、B" and the text reads
				// "订单已取消(A、B)".
				if(!TextUtils.isEmpty(zorderStatus) && zorderStatus.equals("55")) {
					String value =  subOrder.isNull("zcancelreason") ? "" : subOrder.getString("zcancelreason").replaceAll("\\|", "、");
					value = value.startsWith("、") ? value.substring(1) : value;
					syTime = "订单已取消(" + value + ")";
				}  else if(subOrder.getString("orderstatus").equals("10")){
					syTime = "订单已签收";
				} else {
					Calendar acceptCalendar = Calendar.getInstance();
					String sdtime = subOrder.getString("accepttime");
					// accepttime is read by fixed character positions (year 0-4, month 5-7, day
					// 8-10, hour 11-13, minute 14-16, second 17-19), so a string in any other
					// layout throws and skips the rest of initData. The month is reduced by one
					// because Calendar months count from zero.
					acceptCalendar.set(Integer.parseInt(sdtime.substring(0, 4)), Integer.parseInt(sdtime.substring(5, 7))-1, Integer.parseInt(sdtime.substring(8, 10)), Integer.parseInt(sdtime.substring(11, 13)), Integer.parseInt(sdtime.substring(14, 16)), Integer.parseInt(sdtime.substring(17, 19)));
				
					Calendar serverCalendar = Calendar.getInstance();
					// Without a server time, serverCalendar is left unused and the current device
					// time is passed in its place.
					if(!TextUtils.isEmpty(serverTime)){
						serverCalendar.set(Integer.parseInt(serverTime.substring(0, 4)), Integer.parseInt(serverTime.substring(5, 7))-1, Integer.parseInt(serverTime.substring(8, 10)), Integer.parseInt(serverTime.substring(11, 13)), Integer.parseInt(serverTime.substring(14, 16)), Integer.parseInt(serverTime.substring(17, 19)));
					}
					String strTime = CommonUtil.getDatePoor(acceptCalendar.getTime(),!TextUtils.isEmpty(serverTime)?serverCalendar.getTime():new Date());
					// A difference starting with "-" is shown as overtime with the sign removed;
					// for example "-5分钟" becomes "剩余时间：超时5分钟".
					if(strTime.startsWith("-")){
						syTime = "剩余时间：超时"+strTime.substring(1);
					}else{
						syTime = "剩余时间："+strTime;
					}
				}
				
				// The signed text stays in the view's default color. The others are colored from
				// index 5, the length of "剩余时间：", so only the value is grey; for a cancelled order
				// the grey starts at the opening bracket.
				syTimeTv.setText(syTime.equals("订单已签收") ? syTime : changeTextViewColor(syTime,Color.parseColor("#606060"),5,syTime.length()));
				waybillNumTv.setText("");
				hopeSendTimeTv.setText(CommonUtil.getDateToDesc(subOrder.getString("accepttime")));
				// An empty pickup or delivery time is shown as "--:--" instead of being formatted.
				qhTimeTv.setText(TextUtils.isEmpty(subOrder.getString("gethtime")) ? "--:--" : CommonUtil.getDateToDesc(subOrder.getString("gethtime")));
				sendTimeTv.setText(TextUtils.isEmpty(subOrder.getString("sendtime")) ? "--:--" : CommonUtil.getDateToDesc(subOrder.getString("sendtime")));
				//将“订单号： ”变色
				String id = "订单号：" + shopOrderId;
				// Index 4 is the length of "订单号：", so only the number itself is colored.
				orderidTv.setText(changeTextViewColor(id,Color.parseColor("#606060"),4,id.length()));
				takeAddrTv.setText(subOrder.getString("shopaddr"));//发货地址
				sendAddrTv.setText(subOrder.getString("useraddr"));//收货地址
				incomeTv.setText(subOrder.getString("zincome")+"元");//总收入
				
				JSONArray priceList = subOrder.getJSONArray("zincomelist");
				String onePirce = "0",twoPirce = "0";
				// The income list is expected to hold single-key objects keyed by their position:
				// entry 0 under "0" for the base fee, entry 1 under "1" for the second fee. The
				// second is read only when there are exactly two entries; otherwise both default
				// to "0".
				if(priceList != null && priceList.length() >= 1){
					onePirce = priceList.getJSONObject(0).getString("0");
				} 
				
				if(priceList != null && priceList.length() == 2){
					twoPirce = priceList.getJSONObject(1).getString("1");
				} 
				
				baseSendPriceTv.setText(onePirce+"元");//基本配送费
				
				String usertype = SpUtils.getUserType();
				// Only user type "1" sees the second fee row, with a tip worded for a single or a
				// multiple order by the same zordertype test as the tab bar.
				if(!TextUtils.isEmpty(usertype) && usertype.equals("1")){
					findViewById(R.id.make_order_detail_qh_price_ll).setVisibility(View.VISIBLE);
					findViewById(R.id.make_order_detail_qh_price_tip_tv).setVisibility(View.VISIBLE);
					qhPriceTv.setText(twoPirce+"元");//抢红包配送费
					if(TextUtils.equals(orderObj.getString("zordertype"), "0")){
						((TextView)findViewById(R.id.make_order_detail_qh_price_tip_tv)).setText(getString(R.string.str_main_qh_award_sigle_order_tip));
					} else {
						((TextView)findViewById(R.id.make_order_detail_qh_price_tip_tv)).setText(getString(R.string.str_main_qh_award_more_order_tip));
					}
				} else {
					findViewById(R.id.make_order_detail_qh_price_ll).setVisibility(View.GONE);
					findViewById(R.id.make_order_detail_qh_price_tip_tv).setVisibility(View.GONE);
				}
				
				String yhPrice = subOrder.getString("couponpayprice");
				// The coupon wording is used only when couponpayprice parses to more than zero; a
				// non-numeric value throws and stops initData here.
				if(!TextUtils.isEmpty(yhPrice)&&Double.valueOf(yhPrice)>0){
					getShopTv.setText(String.format(getString(R.string.str_main_order_detail_get_shop_msg), subOrder.getString("zorderfreezeprice"),subOrder.getString("couponpayprice")));//代购
				}else{
					getShopTv.setText(String.format(getString(R.string.str_main_order_detail_get_shop_no_yh_msg), subOrder.getString("zorderfreezeprice")));
				}
				
				// For pay type "0" the text shows the pay price and the frozen price minus it,
				// formatted to two decimals; for example 30 and 5 give "25.00". Other pay types
				// show only the frozen price.
				if(subOrder.getString("paytype").equals("0")){
					Double syPrice = Double.valueOf(subOrder.getString("zorderfreezeprice"))-Double.valueOf(subOrder.getString("zorderpayprice"));
					sendTipVlaueTv.setText(String.format(getString(R.string.str_main_order_detail_offlin_send_msg), subOrder.getString("zorderpayprice"),new DecimalFormat("0.00").format(syPrice)));
				}else{
					sendTipVlaueTv.setText(String.format(getString(R.string.str_main_order_detail_online_send_msg), subOrder.getString("zorderfreezeprice")));
				}
				
				String sum =  "总价：" + subOrder.getString("ordergoodsallprice");
				shopTotalPrice.setText(changeTextViewColor(sum,Color.parseColor("#F73E3C"),3,sum.length()));//总价
				
				// This local variable is separate from the remark field, which holds the cancel
				// reason sent by cancelOrder.
				String remark = "用户备注：" + (subOrder.isNull("remark") ? "" : subOrder.getString("remark"));//用户备注
				userRemakrs.setText(changeTextViewColor(remark,Color.parseColor("#676767"),5,remark.length()));
				
				// A new adapter is created on every call, so switching tabs replaces the goods
				// list instead of adding to it.
				OrderGoodsAdapter adapter = new OrderGoodsAdapter(this);
				adapter.setOrderlist(subOrder.getJSONArray("goodslist"));
				goodsListview.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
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
		totalIncomeRL.setOnClickListener(this);//更多下拉
		shopInfoRl.setOnClickListener(this);//商品下拉
		confirmBtn.setOnClickListener(this);
		exceptionBtn.setOnClickListener(this);
	}

	/**
	 * Tab clicks pass changeTextColor a one-based number but set tabIndex and call initData with
	 * zero-based indexes, then collapse both panels and scroll up.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.main_order_detail_one_rl:
			tabIndex = 0;
			changeTextColor(1);
			initData(0);
			scrollToTop();
			break;
		case R.id.main_order_detail_two_rl:
			tabIndex = 1;
			changeTextColor(2);
			initData(1);
			scrollToTop();
			break;
		case R.id.main_order_detail_three_rl:
			tabIndex = 2;
			changeTextColor(3);
			initData(2);
			scrollToTop();
			break;
		case R.id.main_order_deatil_confirm_btn:
			// Pay type "0" adds the pay price to the sign prompt; any other type uses the fixed
			// online-payment prompt.
			if(TextUtils.equals(paytype, "0")){
				showSignOrderDialog(String.format(getString(R.string.str_main_sign_order_pay_offline_tip), zorderpayprice));
			} else {
				showSignOrderDialog(getString(R.string.str_main_sign_order_pay_online_tip));
			}
			break;
		case R.id.main_order_deatil_abnormal_btn:
			showRefuseOrderDialog();
			break;
			
		case R.id.main_order_detail_call_service_tv:
			CommonUtil.openCallActivity(this, "12345678");
			break;
		case R.id.main_order_detail_call_user_tv:
			if(!TextUtils.isEmpty(userPhone)){
				CommonUtil.openCallActivity(this, userPhone);
			}
			break;
		case R.id.main_order_detail_total_income_rl:
			// The current state is passed in, so true collapses the panel and false expands it,
			// making each click a toggle.
			openOrderPriceDetail(isOpens);
			break;
		case R.id.make_order_detail_shop_info_rl:
			openShopInfoDetail(isOpenShopInfos);
			break;
		case R.id.common_title_left_icon:
			finish();
			break;
		
		}
		
	}

	/**
	 * 打开商品信息
	 * @param isOpenShopInfo
	 */
	private void openShopInfoDetail(boolean isOpenShopInfo) {
		// The flag is updated here, so scrollToTop can force a collapse by passing true whatever
		// the current state.
		if(isOpenShopInfo){
			shopInfoImg.setImageResource(R.drawable.enter_page_icon);
			isOpenShopInfos = false;
			findViewById(R.id.make_order_detail_shop_info_ll).setVisibility(View.GONE);
		} else {
			shopInfoImg.setImageResource(R.drawable.common_arrow_down_icon);
			isOpenShopInfos = true;
			findViewById(R.id.make_order_detail_shop_info_ll).setVisibility(View.VISIBLE);
			scrollToBottom();
		}
	}

	/**
	 * 打开配送费详情
	 * @param isOpen true 收起，false 打开
	 */
	private void openOrderPriceDetail(boolean isOpen) {
		if(isOpen){
			totalIncomeImg.setImageResource(R.drawable.enter_page_icon);
			isOpens = false;
			rewardPriceLl.setVisibility(View.GONE);
			findViewById(R.id.main_take_order_detail_shop_line).setVisibility(View.GONE);
		} else {
			totalIncomeImg.setImageResource(R.drawable.common_arrow_down_icon);
			isOpens = true;
			findViewById(R.id.main_take_order_detail_shop_line).setVisibility(View.VISIBLE);
			rewardPriceLl.setVisibility(View.VISIBLE);
			// Expanding scrolls to the bottom so the newly shown panel comes into view.
			scrollToBottom();
		}
	}
	/**
	 * 把scrollview拉到最顶部
	 */
	private void scrollToTop(){
		// Both panels are collapsed first, so a newly selected sub-order starts with them closed.
		openOrderPriceDetail(true);
		openShopInfoDetail(true);
		// The scroll is posted as a later message so it runs after the current click handling and
		// the visibility and data changes it made.
		new Handler().post(new Runnable() {
			 public void run() {
				   //执行拉到顶部指令
				 ((ScrollView)findViewById(R.id.main_order_detail_content_scroll)).fullScroll(ScrollView.FOCUS_UP);
			 }
		});
	}
	/**
	 * 把scrollview拉到最底部
	 */
	private void scrollToBottom(){
		new Handler().post(new Runnable() {
			 public void run() {
				   //执行拉到底部指令
				 ((ScrollView)findViewById(R.id.main_order_detail_content_scroll)).fullScroll(ScrollView.FOCUS_DOWN);
			 }
		});
	}
	/**
	 * 签收订单
	 * @param msg
	 */
	private void showSignOrderDialog(String msg){
		CommonDialog dialog = new CommonDialog(this, "", msg);
		dialog.setTitleVisible(false);
		dialog.setCancelBtnVisible(true);
		dialog.setCertainButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setTitleColor(Color.parseColor("#FF9000"));
		dialog.setCommonDialogListener(new CommonDialog.CommonDialogListener() {
			@Override
			public void onClick(int which) {
				// Only which == 1, the confirm button, sends the sign request; cancelling just
				// closes the dialog.
				if(which == 1){//确定签收
					confirmSendedOrder();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Takes a one-based tab number; the chosen tab gets the highlight color and its underline, and
	 * the others turn black with no underline. Values other than 1 to 3 change nothing.
	 */
	private void changeTextColor(int i){
		if(i == 1){
			oneOrderTv.setTextColor(Color.parseColor("#FFA431"));
			oneOrderLine.setVisibility(View.VISIBLE);
			twoOrderTv.setTextColor(Color.BLACK);
			twoOrderLine.setVisibility(View.GONE);
			threeOrderTv.setTextColor(Color.BLACK);
			threeOrderLine.setVisibility(View.GONE);
		} else if(i == 2){
			oneOrderTv.setTextColor(Color.BLACK);
			oneOrderLine.setVisibility(View.GONE);
			twoOrderTv.setTextColor(Color.parseColor("#FFA431"));
			twoOrderLine.setVisibility(View.VISIBLE);
			threeOrderTv.setTextColor(Color.BLACK);
			threeOrderLine.setVisibility(View.GONE);
		} else if(i == 3){
			oneOrderTv.setTextColor(Color.BLACK);
			oneOrderLine.setVisibility(View.GONE);
			twoOrderTv.setTextColor(Color.BLACK);
			twoOrderLine.setVisibility(View.GONE);
			threeOrderTv.setTextColor(Color.parseColor("#FFA431"));
			threeOrderLine.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	public void activityResume() {

	}

	@Override
	public void activityPause() {
		super.activityPause();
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

	private MEBDLocationManager meBDLocationManager;//百度定位
	
	/**
	 * 获取经纬度，并且查询任务
	 * @param searchTaskType 1-查询订单详情
	 * @param isLoading 是否显示loading
	 */
	private void getLocAndTask(String searchTaskType,boolean isLoading){
		if(isLoading)
			showLoadingDialog(getString(R.string.str_request_loading));
		
		if(meBDLocationManager == null)
			meBDLocationManager = MEBDLocationManager.getInstance();
		// Location is started and a one-time reload is requested; the callback either reports
		// failure or moves on to the query.
		meBDLocationManager.startLocation(this);
		meBDLocationManager.reloadLocation(new LocationCallBack() {
			
			@Override
			public int scanTimer() {
				return 0;
			}
			
			@Override
			public void callBackLocation(LocResultBean bdLocation) {
				// A missing fix or an empty latitude or longitude ends the flow: the loading
				// dialog closes, a toast is requested, and no detail request is sent.
				if(bdLocation == null || TextUtils.isEmpty(bdLocation.getLatitude()) ||
						TextUtils.isEmpty(bdLocation.getLongitude())){
					dismissDialog();
					handler.sendEmptyMessage(1);
					return;
				}
				admeasureTask(bdLocation.getLatitude(),bdLocation.getLongitude(),searchTaskType);
			}
		});
	}
	
	/**
	 * Created while the activity is constructed, so messages are handled on that thread's looper
	 * whatever thread sends them; what 1 shows the location-error toast.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showToast(getString(R.string.str_baidu_get_location_error));
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 按类型加载数据
	 * @param lat
	 * @param lon
	 * @param searchTaskType
	 */
	private void admeasureTask(String lat,String lon,String searchTaskType){
		// Only type "1" sends a request. Note the argument order: this method takes latitude
		// first, and queryOrderDetail takes longitude first.
		if(searchTaskType.equals("1")){
			queryOrderDetail(lon, lat);
		} else if(searchTaskType.equals("2")){
		}
	}

	/**
	 * 查询订单详情
	 * @param longitude
	 * @param latitude
	 */
	private void queryOrderDetail(String longitude,String latitude){
		try {
			// The order id comes from the "zorderid" intent extra each time the query runs.
			orderid = getIntent().getStringExtra("zorderid");
			// A TreeMap keeps the parameters sorted by key, so the map passed to SignUtil.toBody
			// has a fixed order no matter the insertion order.
			Map<String, String> encryptList = new TreeMap<String, String>();
			encryptList.put("zorderid", orderid);
			encryptList.put("zlongitude", longitude);
			encryptList.put("zlatitude", latitude);
			
			GlobalParams globalParams = new GlobalParams();
			globalParams.interfacecode = "orderdetail";
			
			String body = SignUtil.toBody(encryptList, encryptList, globalParams, this);
			// Each request adds its interface code to the stored order URL and sends an empty
			// tradeId.
			String  url = SpUtils.getOrderRequestUrl() + "&interfacecode=" + globalParams.interfacecode + "&tradeId=";
			MERequest request = new MERequest(url, body);
			request.post(new ResultCallBack() {
				@Override
				public void onSuccess(MEResponse meResponse) {
					try {
						String responseString = meResponse.resultMap.get("responseString");
						JSONObject obj = new JSONObject(responseString);			
						if (obj.getString("resultcode").equals("0")) {
							//显示
							orderObj = obj;
							// The detail layout is revealed and filled only when "sunorderlist"
							// has at least one entry; a reply without that array throws and is
							// caught below, leaving the screen hidden.
							if(orderObj!=null&&orderObj.getJSONArray("sunorderlist")!=null&&orderObj.getJSONArray("sunorderlist").length()>0){
								findViewById(R.id.main_take_order_detail_ll).setVisibility(View.VISIBLE);
								initShowBtnLayout();
								initData();
							}
						} else {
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
					showToast(getString(R.string.str_network_exception));
				}
				
				@Override
				public void onComplete() {
					dismissDialog();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 签收订单
	 */
	private void confirmSendedOrder(){
		try {
			
			Map<String, String> encryptList = new TreeMap<String, String>();
			encryptList.put("userType", SpUtils.getUserType());
			encryptList.put("userId", SpUtils.getUserid());
			// The sign request sends the sub-order id on screen, set by the last initData call,
			// not the parent id from the intent.
			encryptList.put("orderId", subOrderId);
			encryptList.put("out_trade_aapid", "YOUR_APP_ID");
			encryptList.put("out_trade_platform", "100000001");
			encryptList.put("wallet_id", SpUtils.getWalletid());
			
			GlobalParams globalParams = new GlobalParams();
			globalParams.interfacecode = "confirmreceiptorder";
			
			String body = SignUtil.toBody(encryptList, encryptList, globalParams, this);
			String  url = SpUtils.getOrderRequestUrl() + "&interfacecode=" + globalParams.interfacecode + "&tradeId=";
			MERequest request = new MERequest(url, body);
			request.post(new ResultCallBack() {
				@Override
				public void onSuccess(MEResponse meResponse) {
					try {
						String responseString = meResponse.resultMap.get("responseString");
						JSONObject obj = new JSONObject(responseString);			
						if (obj.getString("resultcode").equals("0")) {
							//显示
							showOperaionBtn(obj);
						} else {
							showToast(obj.getString("resultdesc"));
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onStart() {
					// Unlike the detail query, sign and cancel show their own loading dialog when
					// the request starts and dismiss it on completion.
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 判断订单的按钮状态
	 */
	
	
	private void showOperaionBtn(JSONObject obj){
		try {
			// Shows the server's message, hides the buttons, and marks the current tab as
			// finished. With three sub-orders, finishing the first two leaves the size at 2 and
			// the screen stays open; finishing the third makes it 3, equal to orderSize, and the
			// activity closes.
			showToast(obj.getString("resultdesc"));
			findViewById(R.id.main_order_deatil_operation_ll).setVisibility(View.GONE);
			if(!statusList.contains(String.valueOf(tabIndex))){
				statusList.add(String.valueOf(tabIndex));
			}
			if(orderSize == statusList.size()){
				finish();
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 取消订单
	 */
	private void cancelOrder(){
		try {
			
			Map<String, String> encryptList = new TreeMap<String, String>();
			encryptList.put("userloginid", SpUtils.getUserid());
			encryptList.put("zusertype", SpUtils.getUserType());
			// The cancel request, like sign, names the sub-order on screen and sends the reason
			// stored by the dialog as "remark".
			encryptList.put("zorderid", subOrderId);
			encryptList.put("walletid", SpUtils.getWalletid());
			encryptList.put("remark", remark);
			GlobalParams globalParams = new GlobalParams();
			globalParams.interfacecode = "cancelorder";
			
			String body = SignUtil.toBody(encryptList, encryptList, globalParams, this);
			String  url = SpUtils.getOrderRequestUrl() + "&interfacecode=" + globalParams.interfacecode + "&tradeId=";
			MERequest request = new MERequest(url, body);
			request.post(new ResultCallBack() {
				@Override
				public void onSuccess(MEResponse meResponse) {
					try {
						String responseString = meResponse.resultMap.get("responseString");
						JSONObject obj = new JSONObject(responseString);			
						if (obj.getString("resultcode").equals("0")) {
							//显示
							showOperaionBtn(obj);
						} else {
							showToast(obj.getString("resultdesc"));
						}
						
					} catch (Exception e) {
						e.printStackTrace();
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
