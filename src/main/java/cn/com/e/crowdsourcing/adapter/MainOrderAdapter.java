/*
 * Turns a JSON array of orders into list rows. Each entry's zordertype picks a single-order row or
 * a merged-order row. For single rows, the orderStatus string picks the grab layout or the
 * taken-order layout. setOrderlist must be called before the list asks for rows, because getCount
 * reads orderlist directly. A single row shows the first entry of the order's sunorderlist, and a
 * merged row hands the whole sunorderlist to a GalleryOrderAdapter. Grab buttons report through
 * GetOrderListener, and a row click in status "2" or "3" opens a detail activity with the order id
 * in the zorderid extra.
 */
package cn.com.e.crowdsourcing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.e.crowdsourcing.MainSendOrderDetailActivity;
import cn.com.e.crowdsourcing.MainTakeOrderDetailActivity;
import cn.com.e.crowdsourcing.R;
import cn.com.e.crowdsourcing.view.CustomGallery;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainOrderAdapter extends BaseAdapter {

	private JSONArray orderlist;
	private Context mContext;
	/**
	 * "1" shows grab rows with buttons. "2" and "3" make clicks open MainTakeOrderDetailActivity
	 * and MainSendOrderDetailActivity respectively. "3" also enables the cancelled and signed
	 * texts on taken rows.
	 */
	private String orderStatus;
	private GetOrderListener listener;
	/**
	 * These view type ids are returned by getItemViewType and let BaseAdapter keep the recycled
	 * views of each kind apart.
	 */
	private static final int TYPE_SINGLE = 0;
	private static final int TYPE_MERGED = 1;
	private static final int TYPE_COUNT = 2;
	/**
	 * Written at the start of every getView call and read only within that call, so it holds the
	 * type of the row being built.
	 */
	private int currentType;
	/**
	 * Server time as "yyyy-MM-dd HH:mm:ss" text, parsed by fixed substring offsets. When it is
	 * empty, the device clock is used instead.
	 */
	private String systemTime;

	public MainOrderAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Replaces the data and the display mode together. No notifyDataSetChanged is called here, so
	 * the list redraws only when the caller triggers it.
	 */
	public void setOrderlist(JSONArray orderlist, String orderStatus,
			String systemTime) {
		this.orderlist = orderlist;
		this.orderStatus = orderStatus;
		this.systemTime = systemTime;
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if setOrderlist has not yet supplied an array.
		return orderlist.length();
	}

	@Override
	public Object getItem(int position) {
		JSONObject jsonObject;
		try {
			// Returns null instead of throwing when the entry at position is not a JSON object.
			jsonObject = orderlist.getJSONObject(position);
			return jsonObject;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Stays 100 when zordertype is missing or is neither "0" nor "1". getView then matches
		// neither branch for that entry.
		int type = 100;
		try {
			if ("0".equals(orderlist.getJSONObject(position).getString(
					"zordertype"))) {
				type = TYPE_SINGLE;
			} else if ("1".equals(orderlist.getJSONObject(position).getString(
					"zordertype"))) {
				type = TYPE_MERGED;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	/**
	 * Colours characters from index start up to, but not including, end. For "3.2km取" with end =
	 * length - 1 = 5, "3.2km" is coloured and "取" keeps the default colour.
	 */
	private SpannableStringBuilder changeTextViewColor(String textValue,
			int color, int start, int end) {
		SpannableStringBuilder builder = new SpannableStringBuilder(textValue);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			// Every path reads sunorderlist, so an entry without it throws a JSONException, which
			// is caught at the end of getView.
			final JSONObject obj = orderlist.getJSONObject(position);
			final JSONArray sunorderlist = obj.getJSONArray("sunorderlist");
			currentType = getItemViewType(position);
			if (currentType == TYPE_SINGLE) {
				// Status "1" uses the grab layout. Any other status uses the taken-order layout
				// with the countdown and contact actions.
				if (orderStatus.equals("1")) {
					if (convertView == null) {
						convertView = LayoutInflater.from(mContext).inflate(
								R.layout.activity_main_qiang_order_list_item,
								null);
					}

					TextView sendTime = (TextView) convertView
							.findViewById(R.id.main_qiang_order_send_time_tv);
					TextView totalPrice = (TextView) convertView
							.findViewById(R.id.main_qiang_order_total_price_tv);
					TextView shopName = (TextView) convertView
							.findViewById(R.id.main_qiang_order_shop_name_tv);
					TextView shopAddr = (TextView) convertView
							.findViewById(R.id.main_qiang_order_shop_addr_tv);
					TextView getShopDistance = (TextView) convertView
							.findViewById(R.id.main_order_list_item_distance_tv);
					TextView sendDistance = (TextView) convertView
							.findViewById(R.id.main_order_list_item_send_distance_tv);
					TextView sendAddr = (TextView) convertView
							.findViewById(R.id.main_qiang_order_send_addr_tv);
					Button qiangBtn = (Button) convertView
							.findViewById(R.id.main_qiang_order_btn);
					View line = convertView
							.findViewById(R.id.main_qiang_order_line);
					// Only the first sub-order is shown. An empty sunorderlist throws here and
					// leaves the row's fields unset.
					JSONObject subOrder = sunorderlist.getJSONObject(0);
					// 送单时间
					String accepttime = subOrder.getString("accepttime");
					// accepttime comes either as "HH:mm" (5 characters) or as "yyyy-MM-dd
					// HH:mm:ss" (19 characters). For the long form, characters 11 to 15 are the
					// "HH:mm" part. Any other length leaves the text the recycled view already
					// had.
					if (accepttime.length() == 5) {
						sendTime.setText(accepttime);
					} else if (accepttime.length() == 19) {
						sendTime.setText(accepttime.subSequence(11, 16));
					}
					// 总价
					totalPrice.setText("￥"
							+ new DecimalFormat("0.00").format(Double
									.valueOf(subOrder.getString("zincome"))));
					// 店铺名称
					shopName.setText(subOrder.getString("shopname"));
					// 店铺地址
					shopAddr.setText(subOrder.getString("shopaddr"));
					// 送单地址
					sendAddr.setText(subOrder.getString("useraddr"));
					// 取距
					String getstr = subOrder.getString("getdistance") + "km取";
					getShopDistance.setText(changeTextViewColor(getstr,
							Color.parseColor("#E68A2A"), 0, getstr.length() - 1));
					// 送距
					String sendstr = subOrder.getString("senddistance") + "km送";
					// The rule is the same as for the pickup distance. For example, "12.5km送" has
					// length 7, so the span covers 0 to 6 and colours "12.5km".
					sendDistance.setText(changeTextViewColor(sendstr,
							Color.parseColor("#E68A2A"), 0,
							sendstr.length() - 1));
					qiangBtn.setText("抢单");
					final String orderid = subOrder.getString("zorderid");
					// The tag carries the sub-order id so the row click handler further down can
					// read it back from the clicked view.
					convertView.setTag(orderid);
					if (orderStatus.equals("1")) {
						qiangBtn.setVisibility(View.VISIBLE);
						line.setVisibility(View.VISIBLE);
						// position and orderid are captured as finals, so the listener reports the
						// row bound most recently. Each rebind replaces the previous listener on
						// the reused button.
						qiangBtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.getOrder(position, TYPE_SINGLE,
											orderid);
								}
							}
						});
					} else {
						qiangBtn.setVisibility(View.GONE);
						line.setVisibility(View.GONE);
					}
					// This runs after the visibility set above and overrides it, so the last row
					// ends without a divider. The order of these two steps matters on recycled
					// views.
					if (position == orderlist.length() - 1) {
						line.setVisibility(View.GONE);
					} else {
						line.setVisibility(View.VISIBLE);
					}
				} else {
					if (convertView == null) {
						convertView = LayoutInflater.from(mContext).inflate(
								R.layout.activity_main_take_order_list_item,
								null);
					}
					TextView time = (TextView) convertView
							.findViewById(R.id.main_take_order_list_item_time_tv);
					TextView shopname = (TextView) convertView
							.findViewById(R.id.main_order_take_shop_name_tv);
					TextView shopaddr = (TextView) convertView
							.findViewById(R.id.main_order_take_shop_addr_tv);
					TextView callService = (TextView) convertView
							.findViewById(R.id.main_order_take_contact_service_tv);
					TextView sendAddr = (TextView) convertView
							.findViewById(R.id.main_order_take_send_addr_tv);
					TextView callUser = (TextView) convertView
							.findViewById(R.id.main_order_take_contact_user_tv);
					TextView orderidTv = (TextView) convertView
							.findViewById(R.id.main_take_order_list_item_send_orderid_tv);
					final JSONObject subOrder = sunorderlist.getJSONObject(0);
					final String orderid = subOrder.getString("zorderid");
					// Set here too so the shared row click handler can pass this sub-order's id.
					convertView.setTag(orderid);
					// 时间
					String strTime = "";
					// For status "3", a zcancelstatus of "55" shows the cancel text and an
					// orderstatus of "10" shows the signed text. Everything else, including every
					// other status, falls through to the countdown.
					if (orderStatus.equals("3")
							&& subOrder.getString("zcancelstatus").equals("55")) {
						// zcancelreason is a "|"-separated list. Separators become "、" and one
						// leading separator is dropped, so "|A|B" becomes "A、B". A null reason
						// gives empty parentheses.
						String reason = (subOrder.isNull("zcancelreason") ? ""
								: subOrder.getString("zcancelreason")).replaceAll("\\|", "、");
						if (reason.startsWith("、")) {
							reason = reason.substring(1);
						}
						strTime = "订单已取消(" + reason + ")";
					} else if (orderStatus.equals("3")
							&& subOrder.getString("orderstatus").equals("10")) {
						strTime = "订单已签收";
					} else {
						Calendar acceptCalendar = Calendar.getInstance();
						String sdtime = "";
						// A 5-character "HH:mm" value is prefixed with the date string from
						// CommonUtil.getDateStr(0) and suffixed with ":00". This lets the same
						// substring offsets below parse both forms.
						if (subOrder.getString("accepttime").length() == 5) {
							sdtime = CommonUtil.getDateStr(0) + " "
									+ subOrder.getString("accepttime") + ":00";
						} else if (subOrder.getString("accepttime").length() == 19) {
							sdtime = subOrder.getString("accepttime");
						}
						// The offsets take year, month, day, hour, minute and second from
						// "yyyy-MM-dd HH:mm:ss". The month is reduced by one because Calendar
						// months start at 0.
						acceptCalendar.set(Integer.parseInt(sdtime.substring(0, 4)),
								Integer.parseInt(sdtime.substring(5, 7)) - 1,
								Integer.parseInt(sdtime.substring(8, 10)),
								Integer.parseInt(sdtime.substring(11, 13)),
								Integer.parseInt(sdtime.substring(14, 16)),
								Integer.parseInt(sdtime.substring(17, 19)));
						Calendar serverCalendar = Calendar.getInstance();
						// When systemTime is empty, serverCalendar is left unset and the current
						// device Date is passed to getDatePoor instead.
						if (!TextUtils.isEmpty(systemTime)) {
							serverCalendar.set(Integer.parseInt(systemTime.substring(0, 4)),
									Integer.parseInt(systemTime.substring(5, 7)) - 1,
									Integer.parseInt(systemTime.substring(8, 10)),
									Integer.parseInt(systemTime.substring(11, 13)),
									Integer.parseInt(systemTime.substring(14, 16)),
									Integer.parseInt(systemTime.substring(17, 19)));
						}
						String poor = CommonUtil.getDatePoor(acceptCalendar.getTime(),
								!TextUtils.isEmpty(systemTime) ? serverCalendar.getTime() : new Date());
						// A leading "-" from getDatePoor means accepttime has already passed. The
						// sign is dropped and the text is shown as overdue.
						if (poor.startsWith("-")) {
							strTime = "剩余时间：超时" + poor.substring(1);
						} else {
							strTime = "剩余时间：" + poor;
						}
					}
					// "剩余时间：" is five characters, so colouring starts at the remaining time. For
					// the cancel text, index 5 is the "(", so the reason in parentheses is
					// coloured. The signed text is set without any span.
					time.setText(strTime.equals("订单已签收") ? strTime
							: changeTextViewColor(strTime,
									Color.parseColor("#606060"), 5,
									strTime.length()));
					// 订单号
					String orderStr = "订单号：" + subOrder.getString("orderid");
					// "订单号：" is four characters, so only the order number itself is coloured.
					orderidTv.setText(changeTextViewColor(orderStr,
							Color.parseColor("#606060"), 4, orderStr.length()));
					// 店铺名称
					shopname.setText(subOrder.getString("shopname"));
					// 店铺地址
					shopaddr.setText(subOrder.getString("shopaddr"));
					// 送单地址
					sendAddr.setText(subOrder.getString("useraddr"));
					// 联系客服
					callService.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Dials a fixed number through CommonUtil.openCallActivity, whatever
							// order the row holds.
							CommonUtil.openCallActivity(mContext, "12345678");
						}
					});
					// 联系客户
					final String userphone = subOrder.isNull("userphone") ? ""
							: subOrder.getString("userphone");
					// userphone is read once at bind time. A null or absent value becomes "", and
					// the click then shows a toast instead of dialing.
					callUser.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(userphone)) {
								CommonUtil.openCallActivity(mContext,
										userphone);
							} else {
								Toast.makeText(mContext, "用户号码为空",
										Toast.LENGTH_SHORT).show();
							}

						}
					});
				}
			} else if (currentType == TYPE_MERGED) {
				if (convertView == null) {
					convertView = LayoutInflater
							.from(mContext)
							.inflate(
									R.layout.activity_main_total_order_list_item,
									null);
				}

				TextView yfPriceTv = (TextView) convertView
						.findViewById(R.id.main_total_order_yfprice_tv);
				final CustomGallery gallery = (CustomGallery) convertView
						.findViewById(R.id.main_total_order_gallery);
				Button totalOrderBtn = (Button) convertView
						.findViewById(R.id.main_total_order_btn);
				View line = convertView
						.findViewById(R.id.main_total_order_list_line);
				// A fresh adapter over all sub-orders is built on every bind, so a recycled
				// gallery never keeps the previous row's sub-orders.
				final GalleryOrderAdapter adapter = new GalleryOrderAdapter(
						mContext, sunorderlist, orderStatus, systemTime);
				if (orderStatus.equals("1")) {
					gallery.setSpacing(0);
				} else {
					gallery.setSpacing(25);
				}
				gallery.setAdapter(adapter);
				gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						// The gallery's tag is read at click time, so it yields the mergeid set
						// further below for whichever row this gallery currently shows.
						intent.putExtra("zorderid", (String) gallery.getTag());
						// Status "1" leaves the intent without a target class, and the check below
						// skips starting it.
						if (orderStatus.equals("2")) {
							intent.setClass(mContext,
									MainTakeOrderDetailActivity.class);
						} else if (orderStatus.equals("3")) {
							intent.setClass(mContext,
									MainSendOrderDetailActivity.class);
						}
						if (!orderStatus.equals("1")) {
							mContext.startActivity(intent);
						}
					}
				});
				final String orderid = obj.getString("mergeid");
				gallery.setTag(orderid);
				// "本次收入:" is five characters, so the space, the amount and "元" are red. For
				// example, zallincome "12.5" gives "本次收入: 12.50元".
				int start = 5;
				String priceStr = "本次收入: "+ new DecimalFormat("0.00").format(Double.valueOf(obj.getString("zallincome"))) + "元";
				SpannableStringBuilder builder = new SpannableStringBuilder(
						priceStr);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(
						Color.parseColor("#FF0F0E"));
				builder.setSpan(redSpan, start, priceStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				yfPriceTv.setText(builder);
				if (orderStatus.equals("1")) {
					yfPriceTv.setVisibility(View.VISIBLE);
					totalOrderBtn.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
					// The button names the sub-order count, so three sub-orders give "抢3单".
					totalOrderBtn.setText("抢" + sunorderlist.length() + "单");
					totalOrderBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Reports mergeid rather than a sub-order id for merged rows.
							if (listener != null) {
								listener.getOrder(position, TYPE_MERGED,
										orderid);
							}
						}
					});
				} else {
					yfPriceTv.setVisibility(View.GONE);
					totalOrderBtn.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
				}
				// This overrides the divider visibility set just above, so the last row never
				// shows a divider.
				if (position == orderlist.length() - 1) {
					line.setVisibility(View.GONE);
				} else {
					line.setVisibility(View.VISIBLE);
				}
			}
			// The handler is set for both row types. Only statuses "2" and "3" open a screen.
			// Single rows pass the zorderid held in the view tag, and merged rows pass the
			// mergeid.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (orderStatus.equals("2")) {
						Intent intent = new Intent(mContext,
								MainTakeOrderDetailActivity.class);
						try {
							if ("0".equals(obj.getString("zordertype"))) {
								intent.putExtra("zorderid", (String) v.getTag());
							} else {
								intent.putExtra("zorderid",
										obj.getString("mergeid"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						mContext.startActivity(intent);
					} else if (orderStatus.equals("3")) {
						Intent intent = new Intent(mContext,
								MainSendOrderDetailActivity.class);
						try {
							if ("0".equals(obj.getString("zordertype"))) {
								intent.putExtra("zorderid", (String) v.getTag());
							} else {
								intent.putExtra("zorderid",
										obj.getString("mergeid"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						mContext.startActivity(intent);
					}
				}
			});
		} catch (JSONException e) {
			// When a JSONException occurs, binding stops where it happened and convertView is
			// returned as it stands.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Optional. While it is null, grab button clicks do nothing.
	 */
	public void setGetOrderListener(GetOrderListener getorderListener) {
		this.listener = getorderListener;
	}

	/**
	 * type is TYPE_SINGLE or TYPE_MERGED. orderId is the sub-order's zorderid for a single row and
	 * the mergeid for a merged row.
	 */
	public interface GetOrderListener {
		void getOrder(int position, int type, String orderId);
	}

}
