/*
 * Fills list rows from a JSON array of orders, each showing a remaining-time line, the order id,
 * shop and delivery addresses, and two call buttons. The array is not passed at construction, so
 * setOrderlist must be called before the list asks for its count, since getCount reads it
 * directly. Remaining time is measured against the device clock.
 */
package cn.com.e.crowdsourcing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.e.crowdsourcing.R;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表adapter
 */
public class GetOrderListAdapter extends BaseAdapter {

	/**
	 * Null until setOrderlist is called.
	 */
	private JSONArray orderlist;
	private Context mContext;

	public GetOrderListAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 设置订单数据
	 * 
	 * @param orderlist
	 */
	public void setOrderlist(JSONArray orderlist) {
		// Stores the reference without copying, so later edits by the caller show on the next
		// redraw.
		this.orderlist = orderlist;
	}

	@Override
	public int getCount() {
		return orderlist.length();
	}

	@Override
	public Object getItem(int position) {
		JSONObject jsonObject = null;
		try {
			// An out-of-range position throws here, and null is returned.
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

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_take_order_list_item, null);
			}

			TextView time = (TextView) convertView.findViewById(R.id.main_take_order_list_item_time_tv);
			TextView orderid = (TextView) convertView.findViewById(R.id.main_take_order_list_item_send_orderid_tv);
			TextView shopname = (TextView) convertView.findViewById(R.id.main_order_take_shop_name_tv);
			TextView shopaddr = (TextView) convertView.findViewById(R.id.main_order_take_shop_addr_tv);

			TextView callService = (TextView) convertView.findViewById(R.id.main_order_take_contact_service_tv);
			TextView sendAddr = (TextView) convertView.findViewById(R.id.main_order_take_send_addr_tv);
			TextView callUser = (TextView) convertView.findViewById(R.id.main_order_take_contact_user_tv);

			// 剩余时间
			Calendar acceptCalendar = Calendar.getInstance();

			// The accept time is always taken as "HH:mm", put on today's date with ":00" seconds,
			// so "09:30" becomes "<date> 09:30:00" and is read by the fixed positions below.
			String sdtime = CommonUtil.getDateStr(0) + " " + obj.getString("accepttime") + ":00";

			// The month is reduced by 1 because Calendar months count from 0.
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

			// A leading "-" means the accept time has passed. Each branch calls getDatePoor again
			// with a fresh Date, so the shown text can differ slightly from the value that chose
			// the branch.
			String dp = CommonUtil.getDatePoor(acceptCalendar.getTime(), new Date());
			if (dp.startsWith("-")) {
				dp = "剩余时间：超时" + CommonUtil.getDatePoor(acceptCalendar.getTime(), new Date()).substring(1);
			} else {
				dp = "剩余时间：" + CommonUtil.getDatePoor(acceptCalendar.getTime(), new Date());
			}

			time.setText(dp);

			// Shows "zorderid" with no prefix; optString gives empty text for a missing key.
			orderid.setText(obj.optString("zorderid"));
			shopname.setText(obj.optString("shopname"));
			shopaddr.setText(obj.optString("shopaddr"));
			sendAddr.setText(obj.optString("useraddr"));

			callService.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonUtil.openCallActivity(mContext, "12345678");
				}
			});

			// Both buttons dial the same fixed number.
			callUser.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonUtil.openCallActivity(mContext, "12345678");
				}
			});
		} catch (JSONException e) {

			// Only JSON errors are caught; a missing accepttime lands here and leaves the row
			// partly filled.
			e.printStackTrace();
		}

		return convertView;
	}

}
