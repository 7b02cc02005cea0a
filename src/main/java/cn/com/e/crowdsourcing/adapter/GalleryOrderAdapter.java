/*
 * Builds the cards shown by a Gallery from a JSON array of orders, using one of two layouts chosen
 * by the status string given at construction. Status "1" gives a summary card with pickup and
 * delivery distances. Any other status gives a detail card with a remaining-time or
 * cancel/sign-off line, the order number, addresses and two call buttons. The optional server time
 * string given at construction is the "now" that remaining time is measured against, and the
 * device clock is used when it is empty. Card width is the number after "X" in the CommonUtil size
 * string, less 110.
 */
package cn.com.e.crowdsourcing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.e.crowdsourcing.R;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单画廊adapter
 */
public class GalleryOrderAdapter extends BaseAdapter {

	/**
	 * Read on every getCount and getView call; a null array makes getCount throw.
	 */
	private JSONArray orderlist;
	private Context mContext;
	/**
	 * Fixed for the adapter's life, so every card uses the same layout and a recycled convertView
	 * always matches the branch that fills it.
	 */
	private String orderstatus;
	/**
	 * When non-empty, it is read by fixed character positions (year 0-4, month 5-7, day 8-10, hour
	 * 11-13, minute 14-16, second 17-19), so it needs at least 19 characters.
	 */
	private String systemTime;

	public GalleryOrderAdapter(Context mContext, JSONArray orderlist, String orderstatus, String systemTime) {
		this.mContext = mContext;
		this.orderlist = orderlist;
		this.orderstatus = orderstatus;
		this.systemTime = systemTime;
	}


	@Override
	public int getCount() {
		return orderlist.length();
	}

	@Override
	public Object getItem(int position) {

		JSONObject jsonObject = null;
		try {
			// An out-of-range position throws JSONException here, so the method returns null
			// instead.
			jsonObject = orderlist.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			JSONObject obj = orderlist.getJSONObject(position);

			// A null status throws NullPointerException here, which the JSONException catch does
			// not handle.
			if (orderstatus.equals("1")) {

				if (convertView == null) {

					convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_total_order_gridview_item, null);
				}

				// Takes the part after "X" in the size string; a string without "X", or with a
				// non-number there, throws and is not caught.
				int screenWidth = Integer.valueOf(CommonUtil.getSize(mContext).split("X")[1]);

				/**
				 * 设置画廊的宽度，长度，根据屏幕获取
				 */
				Gallery.LayoutParams lps = new Gallery.LayoutParams(screenWidth - 110, Gallery.LayoutParams.WRAP_CONTENT);
				convertView.setLayoutParams(lps);

				TextView sendTime = (TextView) convertView.findViewById(R.id.main_total_order_send_time_tv);

				TextView takeDistanceTv = (TextView) convertView.findViewById(R.id.main_total_order_take_distance_tv);
				TextView shopNmae = (TextView) convertView.findViewById(R.id.main_total_order_take_shop_name_tv);
				TextView shopAddr = (TextView) convertView.findViewById(R.id.main_total_order_take_shop_addr_tv);

				TextView sendDistance = (TextView) convertView.findViewById(R.id.main_total_order_send_distance_tv);
				TextView sendAddr = (TextView) convertView.findViewById(R.id.main_total_order_send_addr_tv);

				sendTime.setText("送达时间：" + (obj.isNull("accepttime") ? "" : obj.getString("accepttime")));
				shopNmae.setText(obj.isNull("shopname") ? "" : obj.getString("shopname"));
				shopAddr.setText(obj.isNull("shopaddr") ? "" : obj.getString("shopaddr"));
				sendAddr.setText(obj.isNull("useraddr") ? "" : obj.getString("useraddr"));

				// The ternary covers the whole concatenation, so a null distance gives empty text
				// with no "km取" suffix.
				String takeDistanceStr = obj.isNull("getdistance") ? "" : obj.getString("getdistance") + "km取";

				SpannableStringBuilder takeDistanceBuilder = new SpannableStringBuilder(takeDistanceStr);
				ForegroundColorSpan takeDistanceSpan = new ForegroundColorSpan(Color.parseColor("#868686"));
				if (takeDistanceStr.length() > 0) {
					// Colors only the last character: for "2.5km取" (length 6) the span runs from 5
					// to 6, covering "取". The length check skips the span on empty text, where the
					// start would be -1.
					takeDistanceBuilder.setSpan(takeDistanceSpan, takeDistanceStr.length() - 1, takeDistanceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				String senddistanceStr = obj.isNull("senddistance") ? "" : obj.getString("senddistance") + "km送";

				SpannableStringBuilder sendDistanceBuilder = new SpannableStringBuilder(senddistanceStr);
				ForegroundColorSpan sendDistanceSpan = new ForegroundColorSpan(Color.parseColor("#868686"));
				if (senddistanceStr.length() > 0) {
					sendDistanceBuilder.setSpan(sendDistanceSpan, (senddistanceStr.length() - 1), senddistanceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				takeDistanceTv.setText(takeDistanceBuilder);
				sendDistance.setText(sendDistanceBuilder);

			} else {

				if (convertView == null) {
					// A recycled view is reused without a type check, which holds because the
					// layout depends only on the fixed status.
					convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_take_order_list_item, null);
				}

				TextView time = (TextView) convertView.findViewById(R.id.main_take_order_list_item_time_tv);
				TextView orderid = (TextView) convertView.findViewById(R.id.main_take_order_list_item_send_orderid_tv);
				TextView shopname = (TextView) convertView.findViewById(R.id.main_order_take_shop_name_tv);
				TextView shopaddr = (TextView) convertView.findViewById(R.id.main_order_take_shop_addr_tv);

				TextView callService = (TextView) convertView.findViewById(R.id.main_order_take_contact_service_tv);
				TextView sendAddr = (TextView) convertView.findViewById(R.id.main_order_take_send_addr_tv);
				TextView callUser = (TextView) convertView.findViewById(R.id.main_order_take_contact_user_tv);

				final View topline = convertView.findViewById(R.id.main_take_order_list_line);
				final View bottomline = convertView.findViewById(R.id.main_take_order_list_bottom_line);

				// Both separator lines are hidden on every card, recycled ones included.
				topline.setVisibility(View.GONE);
				bottomline.setVisibility(View.GONE);

				int screenWidth = Integer.valueOf(CommonUtil.getSize(mContext).split("X")[1]);

				/**
				 * 设置画廊的宽度，长度，根据屏幕获取
				 */
				Gallery.LayoutParams lps = new Gallery.LayoutParams(screenWidth - 110, Gallery.LayoutParams.WRAP_CONTENT);
				convertView.setLayoutParams(lps);

				/**
				 * 正负时间
				 */
				String sequence;
				// getString throws JSONException when the key is missing, which ends the row early
				// and returns the view partly filled.
				if (orderstatus.equals("3") && obj.getString("zcancelstatus").equals("55")) {

					String strreason = obj.isNull("zcancelreason") ? "" : obj.getString("zcancelreason");

					// For "|late|no rider" the "|" separators become "、", giving "、late、no rider",
					// and the leading one is then dropped to leave "late、no rider".
					String replace = strreason.replaceAll("\\|", "、");

					if (replace.startsWith("、")) {
						replace = replace.substring(1);
						sequence = "订单已取消(" + replace + ")";

					} else {
						sequence = "订单已取消(" + replace + ")";

					}

				} else if (orderstatus.equals("3") && obj.getString("orderstatus").equals("10")) {
					sequence = "订单已签收";
				} else if (obj.getString("accepttime").length() != 5 && obj.getString("accepttime").length() != 19) {
					// An accept time of any other length gives no remaining time.
					sequence = "";
				} else {

					Calendar acceptCalendar = Calendar.getInstance();
					String sdtime = "";
					// A 5-character "HH:mm" gets today's date and ":00" added, and 19 characters
					// is used as is.
					if (obj.getString("accepttime").length() == 5) {
						// The result is parsed by the fixed positions below, so the time lands at
						// position 11 only if getDateStr(0) gives a 10-character date.
						sdtime = CommonUtil.getDateStr(0) + " " + obj.getString("accepttime") + ":00";
					} else if (obj.getString("accepttime").length() == 19) {
						sdtime = obj.getString("accepttime");
					}

					// The month is reduced by 1 because Calendar months count from 0; set leaves
					// the current milliseconds in place.
					acceptCalendar.set(Integer.parseInt(sdtime.substring(0, 4)),
					// 表示月份
							Integer.parseInt(sdtime.substring(5, 7)) - 1,
							// 日期
							Integer.parseInt(sdtime.substring(8, 10)),
							// 小时
							Integer.parseInt(sdtime.substring(11, 13)),
							// 分钟
							Integer.parseInt(sdtime.substring(14, 16)),
							// 秒
							Integer.parseInt(sdtime.substring(17, 19)));

					Calendar serverCalendar = Calendar.getInstance();

					// When empty, the device clock is used instead when the difference is taken
					// below.
					if (!TextUtils.isEmpty(systemTime)) {
						serverCalendar.set(Integer.parseInt(systemTime.substring(0, 4)),
						// 表示月份
								Integer.parseInt(systemTime.substring(5, 7)) - 1,
								// 日期
								Integer.parseInt(systemTime.substring(8, 10)),
								// 小时
								Integer.parseInt(systemTime.substring(11, 13)),
								// 分钟
								Integer.parseInt(systemTime.substring(14, 16)),
								// 秒
								Integer.parseInt(systemTime.substring(17, 19)));

					}

					String dp;
					if (TextUtils.isEmpty(systemTime)) {
						dp = CommonUtil.getDatePoor(acceptCalendar.getTime(), new Date());
					} else {
						dp = CommonUtil.getDatePoor(acceptCalendar.getTime(), serverCalendar.getTime());
					}

					// A leading "-" from getDatePoor marks an accept time already past; the sign
					// is dropped and "超时" is shown before the amount.
					if (dp.startsWith("-")) {
						sequence = "剩余时间：超时" + dp.substring(1);
					} else {
						sequence = "剩余时间：" + dp;
					}

				}

				// Empty text and the sign-off text are shown plain. The span starts at index 5,
				// which is past the end of an empty string and would cover nothing in the
				// five-character sign-off text.
				if (!(sequence.equals("订单已签收")) && sequence.length() > 0) {

					// Index 5 is just after "剩余时间：", so only the duration is colored; in a cancel
					// line it falls on "(" and colors the bracketed reason.
					SpannableStringBuilder builder = changeTextViewColor(sequence, Color.parseColor("#606060"), 5, sequence.length());

					time.setText(builder);

				} else {

					time.setText(sequence);

				}

				String orderids = "订单号：" + obj.getString("orderid");

				// Index 4 skips "订单号：", so only the id is colored.
				SpannableStringBuilder builder2 = changeTextViewColor(orderids, Color.parseColor("#606060"), 4, orderids.length());

				orderid.setText(builder2);

				// A missing key shows as empty text, so a recycled row keeps no other order's text.
				shopname.setText(obj.optString("shopname"));
				shopaddr.setText(obj.optString("shopaddr"));
				sendAddr.setText(obj.optString("useraddr"));

				callService.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CommonUtil.openCallActivity(mContext, "12345678");
					}
				});

				// Captured as final so the click listener reads this row's number. The listener is
				// replaced on each bind, so a recycled view never dials an earlier row's user.
				final String userphone = obj.isNull("userphone") ? "" : obj.getString("userphone");

				callUser.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(userphone)) {
							CommonUtil.openCallActivity(mContext, userphone);
						} else {
							Toast.makeText(mContext, "用户号码为空", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		} catch (JSONException e) {
			// Only JSON errors are caught; number or index errors from parsing the time strings or
			// the size string propagate.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 给文本的指定区间设置颜色
	 * 
	 * @param textvalue
	 * @param color
	 * @param start_length
	 * @param end_length
	 */
	private SpannableStringBuilder changeTextViewColor(String textvalue, int color, int start_length, int end_length) {
		// Requires 0 ≤ start ≤ end ≤ text length, or setSpan throws.
		SpannableStringBuilder builder = new SpannableStringBuilder(textvalue);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		builder.setSpan(colorSpan, start_length, end_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

}
