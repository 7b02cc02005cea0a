/*
 * Binds pending-to-account records to list rows. Each row gets a fixed delivery fee income title,
 * the time, and the order id and amount, each formatted through a string resource.
 */
package cn.com.e.crowdsourcing.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;

import cn.com.brisarex.community.platform.adatper.AdapterHolder;
import cn.com.brisarex.community.platform.adatper.BaseListAdapter;
import cn.com.e.crowdsourcing.wallet.R;
import cn.com.e.crowdsourcing.wallet.bean.WalletCrashToAccountBean;

import java.util.List;

public class CashToAccountAdapter extends BaseListAdapter<WalletCrashToAccountBean>{
    private Context mContext;
    public CashToAccountAdapter(AbsListView view, List<WalletCrashToAccountBean> mDatas,int itemLayoutId) {
        super(view, mDatas, itemLayoutId);
        mContext = view.getContext();
    }

    @Override
    public void convert(AdapterHolder holder, WalletCrashToAccountBean item, boolean isScrolling,
            int position) {
        
        holder.setText(R.id.tv_crash_title, "配送费收入");
        holder.setText(R.id.tv_crash_time, item.getTime());
        // A missing order id or amount shows as empty text instead of a format filled with null.
        holder.setText(R.id.tv_crash_orderid, getString(R.string.str_crash_detail_orderid,item.getOrderId()));
        holder.setText(R.id.tv_crash_money, getString(R.string.str_crash_detail_money,item.getAmount()));
        
    }
    
    /**
     * Returns an empty string for a null or empty value; otherwise it formats resource id with
     * str.
     */
    private String getString(int id,String str){
        if(TextUtils.isEmpty(str))return "";
        return String.format(mContext.getString(id),str);
    }
}
