/*
 * Shows the detail of a completed delivery order. activityInit binds the views, registers
 * listeners and then requests the order detail through admeasureTask with fixed coordinate
 * strings. When resultcode is "0", the response is stored in orderObj and initData fills the page
 * from the first entry of sunorderlist. Taps on the income row and the shop row expand or collapse
 * their sections, tracked by isOpens and isOpenShopInfos, and scroll the page to the end; the back
 * icon closes the screen.
 */
package cn.com.e.crowdsourcing.person;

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
import cn.com.brisarex.community.platform.callback.ResultCallBack;
import cn.com.brisarex.community.platform.network.MERequest;
import cn.com.brisarex.community.platform.network.MEResponse;
import cn.com.brisarex.community.platform.params.GlobalParams;
import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.brisarex.community.platform.uitl.SignUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.brisarex.community.platform.views.MineListView;
import cn.com.e.crowdsourcing.R;
import cn.com.e.crowdsourcing.person.adapter.OrderGoodsAdapter;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlreadyFinishOrderDetailActivity extends CommonActivity implements
		View.OnClickListener {

	private TextView addrDistanceTv;
	private Button operationBtn;
	private TextView syTimeTv;
	private TextView waybillNumTv;
	private TextView hopeSendTimeTv;
	private TextView qhTimeTv;
	private TextView sendTimeTv;
	private TextView orderidTv;
	private TextView takeAddrTv;
	private TextView sendAddrTv;
	private View totalIncomeRL;
	private View rewardPriceLl;
	private TextView incomeTv;
	private TextView baseSendPriceTv;
	private TextView qhPriceTv;
	private TextView getShopTv;
	private View shopInfoRl;
	private TextView sendTipVlaueTv;
	private Timer calculTimer;
	private ImageView shopInfoImg;
	private ImageView totalIncomeImg;
	private MineListView goodsListview;
	private TextView shopTotalPrice;
	private TextView userRemakrs;

	/**
	 * Filled from the zorderid intent extra each time queryOrderDetail runs.
	 */
	private String orderid = "";
	/**
	 * Holds the whole detail response; initData returns without changes while it is null.
	 */
	private JSONObject orderObj;
	/**
	 * Both sections start collapsed, and only openOrderPriceDetail and openShopInfoDetail flip
	 * these flags.
	 */
	private boolean isOpens = false;
	private boolean isOpenShopInfos = false;

	/**
	 * orderid of the first sub-order, shown in the order number line.
	 */
	private String shopOrderId = "";

	@Override
	public Integer activityCreate() {
		return R.layout.activity_person_take_order_detail;
	}

	@Override
	public void activityInit() {
		// initView must assign the views before setListener registers on them. admeasureTask gets
		// locationType "1", so the detail query starts at once.
		initView();
		setListener();
		admeasureTask("1", "2", "1");
	}

	@Override
	public String titleString() {
		return getString(R.string.str_order_detail);
	}

	private void initView() {
		addrDistanceTv = (TextView) findViewById(R.id.main_order_detail_addr_distance_tv);
		operationBtn = (Button) findViewById(R.id.main_order_deatil_operation_btn);
		syTimeTv = (TextView) findViewById(R.id.main_order_detail_sy_time_tv);
		waybillNumTv = (TextView) findViewById(R.id.main_order_detail_waybill_num_tv);
		hopeSendTimeTv = (TextView) findViewById(R.id.main_order_detail_hope_send_time_tv);
		qhTimeTv = (TextView) findViewById(R.id.main_order_detail_qh_time_tv);
		sendTimeTv = (TextView) findViewById(R.id.main_order_detail_sended_time_tv);
		orderidTv = (TextView) findViewById(R.id.main_order_detail_orderid_tv);
		takeAddrTv = (TextView) findViewById(R.id.main_order_detail_take_addr_tv);
		sendAddrTv = (TextView) findViewById(R.id.main_order_detail_send_addr_tv);
		totalIncomeRL = findViewById(R.id.main_order_detail_total_income_rl);
		rewardPriceLl = findViewById(R.id.make_order_detail_reward_price_ll);
		incomeTv = (TextView) findViewById(R.id.make_order_detail_income_value_tv);
		baseSendPriceTv = (TextView) findViewById(R.id.make_order_detail_base_send_price_tv);
		qhPriceTv = (TextView) findViewById(R.id.make_order_detail_qh_price_tv);
		getShopTv = (TextView) findViewById(R.id.make_order_detail_help_value_tv);
		sendTipVlaueTv = (TextView) findViewById(R.id.make_order_detail_send_tip_value_tv);
		shopInfoRl = findViewById(R.id.make_order_detail_shop_info_rl);
		shopInfoImg = (ImageView) findViewById(R.id.make_order_detail_shop_info_image);
		totalIncomeImg = (ImageView) findViewById(R.id.main_order_detail_total_income_img);
		goodsListview = (MineListView) findViewById(R.id.main_order_detail_shop_listview);
		shopTotalPrice = (TextView) findViewById(R.id.main_order_detail_total_price_tv);
		userRemakrs = (TextView) findViewById(R.id.main_order_detail_user_remarks_rl);

		View confirmView = findViewById(R.id.main_order_deatil_confirm_btn);
		confirmView.setVisibility(View.GONE);
		View abnormalView = findViewById(R.id.main_order_deatil_abnormal_btn);
		abnormalView.setVisibility(View.GONE);
		operationBtn.setVisibility(View.VISIBLE);

		// The second part of CommonUtil.getSize split on "X" is divided by 3 with integer
		// division, so the three time columns and their labels share the width equally, e.g. 1080
		// gives 360 pixels each. A string without "X" throws here.
		int width = Integer.valueOf(CommonUtil.getSize(this).split("X")[1]) / 3;
		hopeSendTimeTv.setWidth(width);
		qhTimeTv.setWidth(width);
		sendTimeTv.setWidth(width);
		TextView hopeTimeTipTv = (TextView) findViewById(R.id.main_order_detail_hope_send_time_tip_tv);
		hopeTimeTipTv.setWidth(width);
		TextView qhTimeTipVlaueTv = (TextView) findViewById(R.id.main_order_detail_qh_time_tip_tv);
		qhTimeTipVlaueTv.setWidth(width);
		TextView sendTimeTipVlaueTv = (TextView) findViewById(R.id.main_order_detail_send_time_tip_tv);
		sendTimeTipVlaueTv.setWidth(width);

	}

	/**
	 * Colours characters from startIndex inclusive to endIndex exclusive, so callers pass the
	 * label length as start and only the value after the label changes colour.
	 * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
	 */
	private SpannableStringBuilder changeTextViewColor(String textValue,
			int color, int startIndex, int endIndex) {
		SpannableStringBuilder builder = new SpannableStringBuilder(textValue);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * A missing key, short array or unparsable number throws, and the catch at the end absorbs it.
	 * Fields set before the failure keep their values and the rest keep their layout defaults.
	 */
	private void initData() {
		try {
			if (orderObj != null) {
				JSONArray orderlist = orderObj.getJSONArray("sunorderlist");
				// Only the first sub-order is displayed; an empty sunorderlist throws here.
				JSONObject subOrder = orderlist.getJSONObject(0);
				shopOrderId = subOrder.getString("orderid");
				String syTime = "订单状态：已完成";
				// The label "订单状态：" is 5 characters long, so index 5 starts the coloured status
				// value.
				syTimeTv.setText(changeTextViewColor(syTime, Color.parseColor("#FF3C3D"), 5, syTime.length()));
				// Keeps the first ten characters of a non-empty sendtime; a shorter value throws
				// StringIndexOutOfBoundsException and stops the rest of initData.
				waybillNumTv.setText(new StringBuilder("送达完成日期：").append(
						TextUtils.isEmpty(subOrder.getString("sendtime")) ? "--:--"
								: subOrder.getString("sendtime").substring(0, 10))
						.toString());
				addrDistanceTv.setText(String.format(
						getString(R.string.str_already_finish_order_addr_distance), subOrder.getString("senddistance")));
				hopeSendTimeTv.setText(CommonUtil.getDateOfStr(subOrder.getString("accepttime")));
				qhTimeTv.setText(TextUtils.isEmpty(subOrder.getString("gethtime")) ? "--:--" : CommonUtil.getDateOfStr(subOrder
						.getString("gethtime")));
				sendTimeTv.setText(TextUtils.isEmpty(subOrder.getString("sendtime")) ? "--:--" : CommonUtil
						.getDateOfStr(subOrder.getString("sendtime")));
				String orderIdText = "订单号：" + shopOrderId;
				// "订单号：" is 4 characters long, so only the order id is coloured.
				orderidTv.setText(changeTextViewColor(orderIdText, Color.parseColor("#666666"), 4, orderIdText.length()));
				takeAddrTv.setText(subOrder.getString("shopaddr"));
				sendAddrTv.setText(subOrder.getString("useraddr"));
				incomeTv.setText(new StringBuilder(String.valueOf(subOrder
						.getString("zincome"))).append("元").toString());
				// Each zincomelist entry is keyed by its own index: entry 0 holds key "0", shown
				// as the base price, and entry 1 holds key "1". The qh price row and its tip
				// appear only when a second entry exists.
				JSONArray priceList = subOrder.getJSONArray("zincomelist");
				baseSendPriceTv.setText(new StringBuilder(String
						.valueOf(priceList.getJSONObject(0).getString("0")))
						.append("元").toString());
				if (priceList.length() > 1) {
					findViewById(R.id.make_order_detail_qh_price_ll)
							.setVisibility(View.VISIBLE);
					findViewById(R.id.make_order_detail_qh_price_tip_tv)
							.setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.make_order_detail_qh_price_tip_tv))
							.setText(getString(R.string.str_main_qh_award_sigle_order_tip));
					qhPriceTv.setText(new StringBuilder(String
							.valueOf(priceList.getJSONObject(1).getString("1")))
							.append("元").toString());
				} else {
					findViewById(R.id.make_order_detail_qh_price_ll)
							.setVisibility(View.GONE);
					findViewById(R.id.make_order_detail_qh_price_tip_tv)
							.setVisibility(View.GONE);
				}
				// A non-empty coupon amount above zero selects the message that shows both the
				// freeze price and the coupon amount. "" or "0" selects the message that shows
				// only the freeze price.
				String yhPrice = subOrder.getString("couponpayprice");
				if (!TextUtils.isEmpty(yhPrice)
						&& Double.valueOf(yhPrice) > 0) {
					getShopTv
							.setText(String
									.format(getString(R.string.str_main_order_detail_get_shop_msg),
											subOrder.getString("zorderfreezeprice"),
											subOrder.getString("couponpayprice")));
				} else {
					getShopTv
							.setText(String
									.format(getString(R.string.str_main_order_detail_get_shop_no_yh_msg),
											subOrder.getString("zorderfreezeprice")));
				}
				// For paytype "0" the remainder is the freeze price minus the paid price,
				// formatted to two decimals, e.g. 30.5 − 20 gives "10.50". Any other paytype shows
				// only the freeze price.
				if (subOrder.getString("paytype").equals("0")) {
					double syPrice = Double.valueOf(subOrder.getString("zorderfreezeprice"))
							- Double.valueOf(subOrder.getString("zorderpayprice"));
					sendTipVlaueTv
							.setText(String
									.format(getString(R.string.str_main_order_detail_offlin_send_msg),
											subOrder.getString("zorderpayprice"), String
													.valueOf(new DecimalFormat(
															"0.00")
															.format(syPrice))));
				} else {
					sendTipVlaueTv
							.setText(String
									.format(getString(R.string.str_main_order_detail_online_send_msg),
											subOrder.getString("zorderfreezeprice")));
				}
				// "总价：" is 3 characters long, so colouring starts at index 3.
				String totalPriceText = "总价："
						+ subOrder.getString("ordergoodsallprice");
				shopTotalPrice.setText(changeTextViewColor(totalPriceText, Color.parseColor("#F73E3C"), 3, totalPriceText.length()));
				// isNull treats a missing or JSON-null remark as empty instead of throwing; the
				// label is 5 characters long, matching the span start below.
				String remark = new StringBuilder("用户备注：").append(
						subOrder.isNull("remark") ? "" : subOrder.getString("remark"))
						.toString();
				userRemakrs.setText(changeTextViewColor(remark, Color.parseColor("#676767"), 5, remark.length()));

				// The adapter receives the goodslist array directly, and the MineListView shows it
				// inside the scrolling page.
				OrderGoodsAdapter adapter = new OrderGoodsAdapter(this);
				adapter.setOrderlist(subOrder.getJSONArray("goodslist"));
				goodsListview.setAdapter(adapter);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setListener() {
		totalIncomeRL.setOnClickListener(this);
		shopInfoRl.setOnClickListener(this);
		operationBtn.setOnClickListener(this);
		findViewById(R.id.common_title_left_icon).setOnClickListener(this);

		// Hides the call and "more" rows, so this screen offers no contact actions.
		findViewById(R.id.main_order_detail_call_service_tv).setVisibility(View.GONE);
		findViewById(R.id.main_order_detail_call_user_tv).setVisibility(View.GONE);
		findViewById(R.id.main_order_detail_more_ll).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Each toggle receives the current flag and inverts it, so repeated taps alternate between
		// expanded and collapsed.
		if (R.id.main_order_detail_total_income_rl == v.getId()) {
			openOrderPriceDetail(isOpens);
		} else if (R.id.make_order_detail_shop_info_rl == v.getId()) {
			openShopInfoDetail(isOpenShopInfos);
		} else if (R.id.common_title_left_icon == v.getId()) {
			finish();
		}

	}

	/**
	 * true collapses the section (enter icon, content hidden, flag cleared); false expands it and
	 * scrolls to the bottom, where the section sits.
	 */
	private void openShopInfoDetail(boolean isOpenShopInfo) {
		if (isOpenShopInfo) {
			shopInfoImg.setImageResource(R.drawable.enter_page_icon);
			isOpenShopInfos = false;
			findViewById(R.id.make_order_detail_shop_info_ll).setVisibility(
					View.GONE);
		} else {
			shopInfoImg.setImageResource(R.drawable.common_arrow_down_icon);
			isOpenShopInfos = true;
			findViewById(R.id.make_order_detail_shop_info_ll).setVisibility(
					View.VISIBLE);
			scrollToBottom();
		}
	}

	/**
	 * Like openShopInfoDetail, but it also shows or hides the separator line with the reward
	 * breakdown.
	 */
	private void openOrderPriceDetail(boolean isOpen) {
		if (isOpen) {
			totalIncomeImg.setImageResource(R.drawable.enter_page_icon);
			isOpens = false;
			rewardPriceLl.setVisibility(View.GONE);
			findViewById(R.id.main_take_order_detail_shop_line).setVisibility(
					View.GONE);

		} else {
			totalIncomeImg.setImageResource(R.drawable.common_arrow_down_icon);
			isOpens = true;
			findViewById(R.id.main_take_order_detail_shop_line).setVisibility(
					View.VISIBLE);
			rewardPriceLl.setVisibility(View.VISIBLE);
			scrollToBottom();
		}
	}

	@Override
	public void activityBackPressed() {

		super.activityBackPressed();

	}

	@Override
	public void activityDestroy() {
		super.activityDestroy();
		// Guards against calling cancel on a timer that was never created.
		if (calculTimer != null) {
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
	 * Only locationType "1" triggers the query. The longitude argument is passed first, so
	 * activityInit's call sends zlongitude "2" and zlatitude "1".
	 */
	private void admeasureTask(String latitude, String loninitude,
			String locationType) {
		if (locationType.equals("1")) {

			queryOrderDetail(loninitude, latitude);

		}
	}

	private void queryOrderDetail(String zlongitude, String zlatitude) {
		try {
			orderid = getIntent().getStringExtra("zorderid");
			Map<String, String> encryptList = new TreeMap<String, String>();
			encryptList.put("zorderid", orderid);
			encryptList.put("zlongitude", zlongitude);
			encryptList.put("zlatitude", zlatitude);

			GlobalParams globalParams = new GlobalParams();
			globalParams.interfacecode = "orderdetail";
			// The same map is passed as both toBody arguments, along with the activity as context.
			String body = SignUtil.toBody(encryptList, encryptList,
					globalParams, this);
			String url = new StringBuilder(String.valueOf(SpUtils.getOrderRequestUrl())).append("&interfacecode=")
					.append(globalParams.interfacecode).append("&tradeId=")
					.toString();
			new MERequest(url, body).post(new ResultCallBack() {

				@Override
				public void onSuccess(MEResponse meResponse) {
					try {
						String responseString = meResponse.resultMap
								.get("responseString");
						JSONObject obj = new JSONObject(responseString);
						// Only resultcode "0" reveals the content layout and fills it; any other
						// code shows resultdesc in a toast and leaves the layout as inflated.
						if (obj.getString("resultcode").equals("0")) {
							findViewById(R.id.main_take_order_detail_ll)
									.setVisibility(View.VISIBLE);
							orderObj = obj;
							initData();
						} else {
							showToast(obj.getString("resultdesc"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onStart() {
					// The dialog shown here is closed in onComplete through dismissDialog, after
					// either success or failure.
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
	 * Passing true collapses both sections. The posted runnable runs after the current message
	 * finishes, so the scroll comes after the visibility changes made just before it.
	 */
	private void scrollToTop() {
		openOrderPriceDetail(true);
		openShopInfoDetail(true);
		new Handler().post(new Runnable() {
			public void run() {
				((ScrollView) findViewById(R.id.main_order_detail_content_scroll))
						.fullScroll(View.FOCUS_UP);
			}
		});
	}

	private void scrollToBottom() {
		new Handler().post(new Runnable() {
			public void run() {
				((ScrollView) findViewById(R.id.main_order_detail_content_scroll))
						.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	@Override
	public void activityStop() {
		super.activityStop();
	}

	@Override
	public void activityStart() {
		super.activityStart();
	}

	


	/**
	 * Shows the location-error toast for message code 1 and ignores every other code.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showToast(getString(R.string.str_baidu_get_location_error)); 
				break;
			}
		}
	};

}
