/*
 * Feeds the goods of an order, held as a JSON array, into list rows, one JSONObject per row.
 * setOrderlist must be called before the list asks for its count, since getCount uses the array
 * directly. Each row shows the main picture, name, discounted price and quantity. The divider line
 * is hidden on the last row.
 */
package cn.com.e.crowdsourcing.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.e.crowdsourcing.person.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情商品信息
 */
public class OrderGoodsAdapter extends BaseAdapter {

    private Context mContext;
    private JSONArray orderlist;

    public OrderGoodsAdapter(Context context) {
        this.mContext = context;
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
        JSONObject obj = null;
        try {
            // A malformed entry is printed and null is returned instead of an exception being
            // thrown.
            obj = orderlist.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Rows are recycled, so every view below is set for each position, not only when a row
            // is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_order_goods_list_item, null);
            }
            JSONObject obj = orderlist.getJSONObject(position);

            ImageView goodsIcon = (ImageView) convertView.findViewById(R.id.main_order_detail_goods_icon_image);
            TextView goodsPriceTv = (TextView) convertView.findViewById(R.id.main_order_detail_goods_price_tv);
            TextView goodsNumTv = (TextView) convertView.findViewById(R.id.main_order_detail_goods_num_tv);
            TextView goodsNameTv = (TextView) convertView.findViewById(R.id.main_order_detail_goods_name_tv);

            // Clearing the image first keeps a recycled row from showing the previous item's
            // picture when this item has no main picture.
            ImageLoader.getInstance().displayImage(null, goodsIcon);
            JSONArray picList = obj.optJSONArray("piclist");
            // Only the first picture flagged ismain "1" is shown; with flags 0, 1, 1 the second
            // picture is displayed.
            for (int i = 0; picList != null && i<picList.length(); i++) {
                JSONObject pic = picList.getJSONObject(i);
                if (pic.getString("ismain").equals("1")) {
                    ImageLoader.getInstance().displayImage(pic.getString("goodsjpic"), goodsIcon);
                    break;
                }
            }
            goodsNameTv.setText(obj.optString("goodsname"));
            goodsPriceTv.setText("￥  " + obj.optString("zkgoodsprice"));
            goodsNumTv.setText("x   " + obj.optString("goodscnt"));

            // The divider is hidden only on the final row (position 2 of 3 items). It is set both
            // ways because a recycled view keeps its earlier visibility.
            if (position == orderlist.length() - 1) {
                convertView.findViewById(R.id.main_order_detail_line).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.main_order_detail_line).setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
