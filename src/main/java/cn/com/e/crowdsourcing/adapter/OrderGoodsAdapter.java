/*
 * Lists the goods of one order. Each row reads one JSON object from the array given to
 * setOrderlist and shows the product picture, the name, the price prefixed with "￥" and the
 * quantity prefixed with "x". Pictures go through the universal image loader, first with a null
 * URI for the reused image view and then with the goodsjpic of the first piclist entry whose
 * ismain is "1". setOrderlist must be called before the list asks for its count.
 */
package cn.com.e.crowdsourcing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.e.crowdsourcing.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderGoodsAdapter extends BaseAdapter {

	private JSONArray orderlist;
	private Context mContext;

	public OrderGoodsAdapter(Context mContext) {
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
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.activity_main_order_goods_list_item, null);
			}
			// Read after inflation, so a bad entry still returns an inflated, unfilled view.
			JSONObject obj = orderlist.getJSONObject(position);
			ImageView goodsIcon = (ImageView) convertView
					.findViewById(R.id.main_order_detail_goods_icon_image);
			TextView goodsPriceTv = (TextView) convertView
					.findViewById(R.id.main_order_detail_goods_price_tv);
			TextView goodsNumTv = (TextView) convertView
					.findViewById(R.id.main_order_detail_goods_num_tv);
			TextView goodsNameTv = (TextView) convertView
					.findViewById(R.id.main_order_detail_goods_name_tv);
			// Only the first picture marked ismain "1" is loaded. If none is marked, no image load
			// starts for this row, and the row shows no picture.
			ImageLoader.getInstance().displayImage(null, goodsIcon);
			// Every goods entry needs a piclist. A missing one throws and skips setting that row's
			// name, price and quantity.
			JSONArray picList = obj.getJSONArray("piclist");
			for (int i = 0; i < picList.length(); i++) {
				JSONObject pic = picList.getJSONObject(i);
				if (pic.getString("ismain").equals("1")) {
					ImageLoader.getInstance().displayImage(
							pic.getString("goodsjpic"), goodsIcon);
					break;
				}
			}
			goodsNameTv.setText(obj.getString("goodsname"));
			goodsPriceTv.setText("￥   " + obj.getString("zkgoodsprice"));
			goodsNumTv.setText("x   " + obj.getString("goodscnt"));
			// Both branches set visibility because views are recycled. A reused view from the last
			// row would otherwise keep its divider hidden elsewhere in the list.
			if (position == orderlist.length() - 1) {
				convertView.findViewById(R.id.main_order_detail_line)
						.setVisibility(View.GONE);
			}else{
				convertView.findViewById(R.id.main_order_detail_line)
				.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
