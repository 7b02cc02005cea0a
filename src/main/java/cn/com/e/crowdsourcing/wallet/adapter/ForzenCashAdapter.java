/*
 * Binds frozen fund records to list rows in one of two styles, chosen by the static TYPE: frozen
 * for order grabbing or frozen for withdrawal. Both styles show the same time and amount and
 * differ in the title and in how the order id is shown.
 */
package cn.com.e.crowdsourcing.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;

import cn.com.brisarex.community.platform.adatper.AdapterHolder;
import cn.com.brisarex.community.platform.adatper.BaseListAdapter;
import cn.com.e.crowdsourcing.wallet.R;
import cn.com.e.crowdsourcing.wallet.bean.WalletCrashDetailBean;

import java.util.List;

public class ForzenCashAdapter extends BaseListAdapter<WalletCrashDetailBean> {
    /**
     * Static, so one value is shared by every instance. It starts at -1, and while it matches
     * neither constant, convert writes nothing into the row.
     */
    public static int TYPE = -1;
    public static int FORZEN_TYPE = 0;
    public static int APPLY_TYPE = 1;

    private Context mContext;

    public ForzenCashAdapter(AbsListView view, List<WalletCrashDetailBean> mDatas, int itemLayoutId) {

        super(view, mDatas, itemLayoutId);
        mContext = view.getContext();
    }

    @Override
    public void convert(AdapterHolder holder, WalletCrashDetailBean item, boolean isScrolling, int position) {

        // TYPE is read each time a row is bound, so changing it affects rows bound after the
        // change.
        if (TYPE == FORZEN_TYPE) {
            holder.setText(R.id.tv_crash_title, "抢单冻结货款");
            holder.setText(R.id.tv_crash_time, item.getTime());
            holder.setText(R.id.tv_crash_orderid, getString(R.string.str_crash_detail_orderid, item.getOrderId()));
            holder.setText(R.id.tv_crash_money, getString(R.string.str_crash_detail_money, item.getMoney()));
        } else if (TYPE == APPLY_TYPE) {
            holder.setText(R.id.tv_crash_title, "提现冻结货款");
            holder.setText(R.id.tv_crash_time, item.getTime());
            // The order id is appended to a fixed prefix instead of going through getString, so an
            // empty id still shows the prefix.
            holder.setText(R.id.tv_crash_orderid, "提现流水号："+item.getOrderId());
            holder.setText(R.id.tv_crash_money, getString(R.string.str_crash_detail_money, item.getMoney()));
        }
    }

    /**
     * Gives an empty string for a null or empty value; otherwise it formats the resource with str,
     * e.g. the amount string for the money view.
     */
    private String getString(int id, String str) {

        if (TextUtils.isEmpty(str))
            return "";
        return String.format(mContext.getString(id), str);
    }
}
