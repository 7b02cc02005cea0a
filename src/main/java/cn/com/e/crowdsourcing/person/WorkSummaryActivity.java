/*
 * Shows the signed-in user's work summary: on init it posts a jobSummary request for the stored
 * user id. On a success code it keeps the whole response in orderObj and its resultList in
 * orderlist. The list adapter reads both fields: it draws a header row with today's and the total
 * completed-order counts from orderObj, then one row per order. Tapping an order row opens
 * AlreadyFinishOrderDetailActivity with that order's zOrderId. The title's right text opens the
 * cancelled-order screen, and tapping the empty-state layout repeats the request.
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

public class WorkSummaryActivity extends CommonActivity {
	private ImageView topButton;

	private TextView rightTv;
	private ListView listview;
	private WorkSummaryAdapter adapter;
	/**
	 * Set only from a successful response; list row p (p ≥ 1) reads index p - 1 here, because row
	 * 0 is the summary header.
	 */
	private JSONArray orderlist;
	/**
	 * Whole successful response, kept so the header row can read completedTodayNumber and
	 * totalNumber when it is drawn.
	 */
	private JSONObject orderObj;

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
		rightTv = (TextView) findViewById(R.id.common_title_right_tv);
		rightTv.setVisibility(View.VISIBLE);
		listview = (ListView) findViewById(R.id.pollListView);
		// Listeners are bound before the first request, so the empty-state retry click already
		// works if that request returns no rows.
		setListener();
		initRightBtn();
		requestWorkSummary();
	}

	private void initRightBtn() {
		findViewById(R.id.common_title_right_tv).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.common_title_right_tv))
				.setText(getString(R.string.cancelOrder));
		findViewById(R.id.common_title_right_tv).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(WorkSummaryActivity.this,
								WorkSummaryCancelOrderActivity.class));
					}
				});

	}

	private void setListener() {
		rightTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(WorkSummaryActivity.this,
						WorkSummaryCancelOrderActivity.class));
			}
		});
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
				// Row 0 is the summary header and has no order behind it, so tapping it does
				// nothing; with three orders, positions 1 to 3 read indices 0 to 2.
				if (position != 0) {
					try {
						Intent intent = new Intent(WorkSummaryActivity.this,
								AlreadyFinishOrderDetailActivity.class);
						intent.putExtra("zorderid",
								orderlist.getJSONObject(position - 1)
										.getString("zOrderId"));
						startActivity(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

		findViewById(R.id.person_work_summary_empty_ll).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestWorkSummary();
			}
		});
	}

	@Override
	public String titleString() {
		return getString(R.string.workSummary);
	}

	private void requestWorkSummary() {
		// TreeMap keeps the parameter keys in ascending order; the same map is passed as both
		// parameter maps to SignUtil.toBody.
		Map<String, String> encryptList = new TreeMap<String, String>();
		encryptList.put("userId", SpUtils.getUserid());
		GlobalParams globalParams = new GlobalParams();
		globalParams.interfacecode = "jobSummary";
		String body = SignUtil.toBody(encryptList, encryptList, globalParams,
				this);
		// interfacecode names the server operation in the query string as well as in the body, and
		// tradeId is sent with an empty value.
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
						orderlist = obj.getJSONArray("resultList");
						// An empty resultList swaps the list for the empty-state layout, whose
						// click listener runs this request again.
						if (orderlist == null || orderlist.length() <= 0) {
							listview.setVisibility(View.GONE);
							findViewById(R.id.person_work_summary_empty_ll)
							.setVisibility(View.VISIBLE);
						} else {
							listview.setVisibility(View.VISIBLE);
							findViewById(R.id.person_work_summary_empty_ll)
							.setVisibility(View.GONE);
							// The adapter is created only once; later responses replace orderlist,
							// and notifyDataSetChanged makes the existing adapter redraw from the
							// new array.
							if (adapter == null) {
								adapter = new WorkSummaryAdapter();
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

	public class WorkSummaryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra row for the summary header at position 0, so three orders give a count of
			// four.
			return orderlist.length() + 1;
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
			try {
				// The incoming convertView is replaced on every call: position 0 gets the summary
				// layout, and every other position gets the order-row layout.
				if (position == 0) {
					// 今日完成订单
					convertView = LayoutInflater.from(
							WorkSummaryActivity.this).inflate(
							R.layout.item_work_summary_listview, null);
					TextView todayCompleteOrder = (TextView) convertView
							.findViewById(R.id.todayCompleteOrder);
					TextView allCompleteOrder = (TextView) convertView
							.findViewById(R.id.allCompleteOrder);
					todayCompleteOrder.setText(orderObj
							.getString("completedTodayNumber") + "单");
					allCompleteOrder.setText(orderObj
							.getString("totalNumber") + "单");

				} else {
					convertView = LayoutInflater.from(
							WorkSummaryActivity.this).inflate(
							R.layout.item_work_summary_cancel_order_listview,
							null);
					TextView date = (TextView) convertView
							.findViewById(R.id.date);
					TextView income = (TextView) convertView
							.findViewById(R.id.income);
					TextView orderNumber = (TextView) convertView
							.findViewById(R.id.orderNumber);
					TextView takeAddress = (TextView) convertView
							.findViewById(R.id.takeAddress);
					TextView sendAddress = (TextView) convertView
							.findViewById(R.id.sendAddress);
					
					View orderLine = convertView.findViewById(R.id.order_divider);
					JSONObject order = orderlist.getJSONObject(position - 1);

					// Because of the header offset, the last order sits at position
					// orderlist.length(), and only that row hides its divider.
					if (position == orderlist.length()) {
						orderLine.setVisibility(View.GONE);
					} else {
						orderLine.setVisibility(View.VISIBLE);
					}

					// receiveTime is split on dashes into three parts and shown as a 年/月/日 label.
					// With fewer parts the array index throws; the catch below logs it, and the
					// row is returned with only the fields set so far.
					String[] timeStr = order.getString("receiveTime")
							.split("-");
					date.setText(timeStr[0] + "年" + timeStr[1] + "月"
							+ timeStr[2] + "日");
					income.setText(order.getString("income") + "元");
					orderNumber.setText(order.getString("orderId"));
					takeAddress.setText(order.getString("shopaddr"));
					sendAddress.setText(order.getString("address"));

				}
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
			TextView completeOrderMoney;
			TextView income;
		}

	}
}
