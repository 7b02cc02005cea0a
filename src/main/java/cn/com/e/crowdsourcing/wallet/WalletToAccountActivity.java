/*
 * Shows the account money detail list, fetched from the wallet order search API in pages of 20 and
 * appended as the user scrolls. initViewId finds the list and its empty view, and init builds the
 * backing list and adapter on that list, so init relies on initViewId having run first. The first
 * page is requested in init and each later page in loadMore. Both go through queryAccountMoney,
 * which shares currentPage with its callbacks. Tapping a row opens WalletMoneyDetailActivity for
 * that row's order id.
 */
package cn.com.e.crowdsourcing.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.brisarex.community.platform.callback.JsonCallBack;
import cn.com.e.crowdsourcing.wallet.adapter.CashDetailAdapter;
import cn.com.e.crowdsourcing.wallet.api.ApiConfig;
import cn.com.e.crowdsourcing.wallet.bean.WalletCrashDetailBean;
import cn.com.e.crowdsourcing.wallet.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WalletToAccountActivity extends CommonWalletActivity implements AdapterView.OnItemClickListener ,LoadMoreListView.LoadMoreListener{
    private LoadMoreListView listview;
    
    /**
     * Each request asks for this many rows, and a reply with fewer rows than this marks the end of
     * the list.
     */
    private static  final int PAGESIZE =20;
    private TextView mEmptyView;
    private CashDetailAdapter mAdapter;
    private List<WalletCrashDetailBean> crashDetailBeans;
    /**
     * Page number for the next request: raised when a request starts and lowered again if it
     * fails.
     */
    private int currentPage = 0;//下标从0开始

    @Override
    public Integer activityCreate() {

        return R.layout.activity_wallet_money_list;
    }

    @Override
    public boolean setBackImage() {

        return true;
    }

    @Override
    public String titleString() {

        return "账户金额明细";
    }

    @Override
    public void init() {

        crashDetailBeans=new ArrayList<WalletCrashDetailBean>();
        // The adapter is given the same list object that onSuccess later appends to, so the list
        // keeps every page loaded so far.
        mAdapter=new CashDetailAdapter(listview, crashDetailBeans, R.layout.item_crash_detail);
        listview.setAdapter(mAdapter);
        // Registers this activity so that scrolling to the end of the list calls loadMore.
        listview.setLoadMoreListener(listview, WalletToAccountActivity.this);
       
        // The type codes are sent as the comma-joined string "0,1,2,3,4,7,8"; loadMore passes the
        // same set.
        queryAccountMoney(0,1,2,3,4,7,8);
    }

    @Override
    public void initViewListener() {

        listview.setOnItemClickListener(WalletToAccountActivity.this);
    }
    @Override
    public void initViewId(){
        super.initViewId();
        listview = (LoadMoreListView) findViewById(R.id.listview);
        mEmptyView = (TextView) findViewById(R.id.empty);
        listview.setEmptyView(mEmptyView);
    }

    /**
     * Joins the type codes with commas and no trailing comma, e.g. (0,1,2) gives "0,1,2". Returns
     * without any request if no codes are given.
     */
    private void queryAccountMoney(int ...type){
        if(type==null||type.length==0)return;
        StringBuilder sBuilder =new StringBuilder();
        for (int i = 0; i < type.length; i++) {
            sBuilder.append(type[i]);
            if(i!=type.length-1)
            sBuilder.append(",");
        }
        // currentPage is read when this call is made, before onStart raises it, so the first call
        // sends page 0 and the next call sends page 1.
        ApiConfig.walletorderlistsearch(currentPage, PAGESIZE, sBuilder.toString(), new JsonCallBack() {
            @Override
            public void onStart() {
                currentPage++;
                showLoadingDialog(getString(R.string.loading_str));
            }
            @Override
            public void onFail(String resultcode, String resultdesc) {
                showToast(resultdesc);
                // Undoes the increment from onStart, so the next loadMore asks for the same page
                // again.
                currentPage--;
            }
            @Override
            public void onComplete() {
                dismissDialog();
            }

            @Override
            public void onSuccess(String resultcode, String resultdesc, JSONObject json) {
                List<WalletCrashDetailBean>  data=new WalletCrashDetailBean().toList(json.optString("data"));
                if (data != null) {  
                    // A short page, e.g. 7 rows against a page size of 20, means there is nothing
                    // more to load, so load-more is switched off.
                    if(data.size()<PAGESIZE){
                        listview.loadOver();
                    }
                  // New rows are appended rather than replacing the list, because each call
                  // returns only one page.
                  crashDetailBeans.addAll(data);
                    mAdapter.refresh(crashDetailBeans);
                }
            }
        });
  } 

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checks the position against the list bounds before reading an order id from it.
        if (position < crashDetailBeans.size() && position >= 0) {
            Intent intent = new Intent(WalletToAccountActivity.this, WalletMoneyDetailActivity.class);
            intent.putExtra("orderid", crashDetailBeans.get(position).getOrderId());
            startActivity(intent);
        }
    }

    @Override
    public void loadMore() {
        queryAccountMoney(0,1,2,3,4,7,8);
    }
}
