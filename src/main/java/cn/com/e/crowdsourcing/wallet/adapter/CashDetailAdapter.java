/*
 * Binds account money detail records to list rows, putting the description, list title, time and
 * formatted amount into the four text views of each row.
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

public class CashDetailAdapter extends BaseListAdapter<WalletCrashDetailBean>{
    private Context mContext;
    public CashDetailAdapter(AbsListView view, List<WalletCrashDetailBean> mDatas,int itemLayoutId) {
        super(view, mDatas, itemLayoutId);
        mContext = view.getContext();
    }

    @Override
    public void convert(AdapterHolder holder, WalletCrashDetailBean item, boolean isScrolling,
            int position) {
        
        holder.setText(R.id.tv_crash_title, item.getDesc());
        // The list title goes into the time view and the time into the order-id view.
        holder.setText(R.id.tv_crash_time, item.getListTitle());
        holder.setText(R.id.tv_crash_orderid, item.getTime());
        holder.setText(R.id.tv_crash_money, getString(R.string.str_crash_detail_money,item.getMoney()));
        
    }
    
    /**
     * Returns an empty string for a null or empty value; otherwise it formats the string resource
     * with str as its only argument.
     */
    private String getString(int id,String str){
        if(TextUtils.isEmpty(str))return "";
        return String.format(mContext.getString(id),str);
    }
}
