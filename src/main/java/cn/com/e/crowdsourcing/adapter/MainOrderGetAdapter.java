/*
 * Binds each merged order to a grid of its sub-orders. Each row inflates or reuses the grid layout
 * and gives its MineGridView a new GetOrderListAdapter over that order's sunorderlist. Tapping a
 * cell shows the sub-order's zorderid in a toast and opens MainSendOrderDetailActivity with both
 * the mergeid and zorderid extras. setOrderlist must be called before the list asks for its count.
 */
package cn.com.e.crowdsourcing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import cn.com.brisarex.community.platform.views.MineGridView;
import cn.com.e.crowdsourcing.MainSendOrderDetailActivity;
import cn.com.e.crowdsourcing.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainOrderGetAdapter extends BaseAdapter {

	private JSONArray orderlist;
	private Context mContext;

	public MainOrderGetAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setOrderlist(JSONArray orderlist) {
		this.orderlist = orderlist;
	}

	@Override
	public int getCount() {
		return orderlist.length();
	}

	@Override
	public Object getItem(int position) {
		JSONObject jsonObject;
		try {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			final JSONObject obj = orderlist.getJSONObject(position);
			final JSONArray sunorderlist = obj.getJSONArray("sunorderlist");
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.activity_main_take_order_gridview, null);
			}
			MineGridView gridview = (MineGridView) convertView
					.findViewById(R.id.main_take_order_gridview);
			// A new inner adapter per bind keeps a recycled row from showing another order's
			// sub-orders.
			GetOrderListAdapter adapter = new GetOrderListAdapter(mContext);
			adapter.setOrderlist(sunorderlist);
			gridview.setAdapter(adapter);
			// mergeid is read before the listener is created, so the captured value belongs to
			// this row.
			final String mergeid = obj.getString("mergeid");
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// This position is the cell index inside the grid, not the outer row's
					// position, and it indexes sunorderlist directly.
					try {
						Toast.makeText(mContext,
								"id 为：" + sunorderlist.getJSONObject(position).getString("zorderid"),
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(mContext,
								MainSendOrderDetailActivity.class);
						intent.putExtra("mergeid", mergeid);
						intent.putExtra("zorderid",
								sunorderlist.getJSONObject(position).getString(
										"zorderid"));
						mContext.startActivity(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
