/*
 * Lists the user's cancelled orders. On init it posts a queryCancelOrders request carrying the
 * user id, the user type, an operation_type of 4 and paging values; on a success code it stores
 * the response's resList in orderlist. CancelOrderAdapter maps each list position to the same
 * index in orderlist and fills reused row views through a ViewHolder kept in each view's tag.
 * Tapping a row opens CancelOrderDetailActivity with that order's orderTrackId, and tapping the
 * empty-state layout repeats the request. It reuses the work-summary screen layout and the
 * finished-order row layout, hiding the income section and showing the cancel reason.
 */
package cn.com.e.crowdsourcing.person;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.brisarex.community.platform.callback.ResultCallBack;
import cn.com.brisarex.community.platform.network.MERequest;
import cn.com.brisarex.community.platform.network.MEResponse;
import cn.com.brisarex.community.platform.params.GlobalParams;
import cn.com.brisarex.community.platform.uitl.SignUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkSummaryCancelOrderActivity extends CommonActivity {
	private ImageView topButton;
	private ListView listview;
	private CancelOrderAdapter adapter;
	private JSONArray orderlist;
	private JSONObject orderObj;
	
	/**
	 * Neither value changes in this class, so every request asks for page 1 with a page size of
	 * 100.
	 */
	private int pageSize = 100, curpage = 1;

	@Override
	public void activityBackPressed() {
		this.finish();
	}

	@Override
	public Integer activityCreate() {
		return R.layout.activity_work_summary;
	}

	@Override
	public void activityInit() {
		topButton = (ImageView) findViewById(R.id.common_title_left_icon);
		listview = (ListView) findViewById(R.id.pollListView);
		setListener();
		requestCancelOrder();
	}

	private void setListener() {
		topButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					Intent intent = new Intent(
							WorkSummaryCancelOrderActivity.this,
							CancelOrderDetailActivity.class);
					// There is no header row here, so the tapped position is used as the array
					// index unchanged.
					intent.putExtra("orderTrackId", orderlist
							.getJSONObject(position).getString("orderTrackId"));
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		findViewById(R.id.person_work_summary_empty_ll).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestCancelOrder();
			}
		});
	}

	@Override
	public String titleString() {
		return getString(R.string.cancelOrder);
	}

	private void requestCancelOrder() {
		// TreeMap keeps the keys in ascending order; the same map is passed as both parameter maps
		// to SignUtil.toBody, which builds the request body.
		Map<String, String> encryptList = new TreeMap<String, String>();
		encryptList.put("userloginid", SpUtils.getUserid());
		encryptList.put("operation_type", "4");
		encryptList.put("zusertype", SpUtils.getUserType());
		encryptList.put("curpage", String.valueOf(curpage));
		encryptList.put("pagesize", String.valueOf(pageSize));
		
		GlobalParams globalParams = new GlobalParams();
		globalParams.interfacecode = "queryCancelOrders";
		String body = SignUtil.toBody(encryptList, encryptList, globalParams,
				this);
		String url = SpUtils.getOrderRequestUrl() + "&interfacecode="
				+ globalParams.interfacecode + "&tradeId=";
		new MERequest(url, body).post(new ResultCallBack() {

			@Override
			public void onStart() {
				showLoadingDialog(getString(R.string.str_request_loading));
			}

			@Override
			public void onComplete() {
				dismissDialog();
			}

			@Override
			public void onSuccess(MEResponse meResponse) {
				try {
					String responseString = meResponse.resultMap
							.get("responseString");
					JSONObject obj = new JSONObject(responseString);
					if (obj.getString("resultcode").equals("0")) {
						// 请求成功
						orderObj = obj;
						// This endpoint returns its rows under resList, not resultList; a response
						// with zero rows shows the empty-state layout instead of the list.
						orderlist = obj.getJSONArray("resList");
						if (orderlist == null || orderlist.length() <= 0) {
							listview.setVisibility(View.GONE);
							findViewById(R.id.person_work_summary_empty_ll).setVisibility(View.VISIBLE);
						} else {
							listview.setVisibility(View.VISIBLE);
							findViewById(R.id.person_work_summary_empty_ll).setVisibility(View.GONE);
							// The adapter is created only once; getCount and getView read
							// orderlist directly, so later responses just replace the array and
							// notify.
							if (adapter == null) {
								adapter = new CancelOrderAdapter();
								listview.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
						}
						
					} else {
						showToast(obj.getString("resultdesc"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(MEResponse meResponse) {
			}
		});
	}

	public class CancelOrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// No header offset here: the row count is exactly the number of cancelled orders.
			return orderlist.length();
		}

		@Override
		public Object getItem(int position) {
			Object o = null;
			try {
				o = orderlist.get(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return o;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is given, and its child lookups are
			// cached in the ViewHolder tag. Every visibility below is set explicitly because a
			// reused row keeps whatever state the previous order left.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						WorkSummaryCancelOrderActivity.this).inflate(
						R.layout.item_work_summary_cancel_order_listview, null);
				holder = new ViewHolder();
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.orderNumber = (TextView) convertView
						.findViewById(R.id.orderNumber);
				holder.takeAddress = (TextView) convertView
						.findViewById(R.id.takeAddress);
				holder.sendAddress = (TextView) convertView
						.findViewById(R.id.sendAddress);
				holder.cancelReason = (TextView) convertView
						.findViewById(R.id.cancelReason);
				holder.cancelreason_ll = convertView
						.findViewById(R.id.cancelreason_ll);
				holder.income_line = convertView.findViewById(R.id.income_line);
				holder.income_ll = convertView.findViewById(R.id.income_ll);
				holder.cancelreason_line = convertView
						.findViewById(R.id.cancelreason_line);
				holder.order_divider = convertView
						.findViewById(R.id.order_divider);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				JSONObject order = orderlist.getJSONObject(position);
				// The last order hides both the divider and the cancel-reason line, and every
				// other row shows them, which also resets views reused from a former last row.
				if (position == (orderlist.length() - 1)) {
					holder.order_divider.setVisibility(View.GONE);
					holder.cancelreason_line.setVisibility(View.GONE);
				} else {
					holder.order_divider.setVisibility(View.VISIBLE);
					holder.cancelreason_line.setVisibility(View.VISIBLE);
				}

				// Only the first ten characters of cancelTime are split on dashes, so a date
				// followed by a time still yields three parts for the 年/月/日 label; a shorter value
				// throws and is caught below.
				String[] timeStr = order.getString("cancelTime")
						.substring(0, 10).split("-");
				holder.date.setText(timeStr[0] + "年" + timeStr[1] + "月"
						+ timeStr[2] + "日");
				holder.orderNumber.setText(order.getString("orderId"));
				holder.takeAddress.setText(order.getString("shopaddr"));
				holder.sendAddress.setText(order.getString("address"));
				// Pipe-separated reasons are joined with 、 and one leading separator is dropped,
				// so "|a|b" becomes "、a、b" and then "a、b".
				String reason = order.getString("remark").replaceAll("\\|", "、");
				holder.cancelReason.setText(reason.startsWith("、") ? reason.substring(1) : reason);
				// The shared row layout also holds an income section; for cancelled orders the
				// reason block is shown and the income block and its line are hidden.
				holder.cancelreason_ll.setVisibility(View.VISIBLE);
				holder.income_line.setVisibility(View.GONE);
				holder.income_ll.setVisibility(View.GONE);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return convertView;
		}

		class ViewHolder {
			TextView date;
			TextView orderNumber;
			TextView takeAddress;
			TextView sendAddress;
			TextView cancelReason;
			View cancelreason_ll, income_ll, income_line, cancelreason_line,
					order_divider;
		}

	}
}
