/*
 * Shows the list of funds waiting to reach the account, fetched 20 rows per page from
 * queryddzlist. initViewId finds the list and its empty view, and init builds the adapter on them
 * before requesting the first page, so initViewId must run first. loadMore requests each later
 * page. Requests raise currentPage when they start and lower it again when they fail. Tapping a
 * row opens WalletMoneyDetailActivity with that row's order id.
 */
package cn.com.e.crowdsourcing.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.brisarex.community.platform.callback.JsonCallBack;
import cn.com.e.crowdsourcing.wallet.adapter.CashToAccountAdapter;
import cn.com.e.crowdsourcing.wallet.api.ApiConfig;
import cn.com.e.crowdsourcing.wallet.bean.WalletCrashToAccountBean;
import cn.com.e.crowdsourcing.wallet.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WalletWaitToAccountListActivity extends CommonWalletActivity implements AdapterView.OnItemClickListener,LoadMoreListView.LoadMoreListener {

    private LoadMoreListView listview;
    private static  final int PAGESIZE =20;
    private TextView mEmptyView;
    private CashToAccountAdapter mAdapter;
    private List<WalletCrashToAccountBean> crashToAccountBeans;
    /**
     * Page to request next. The value sent is the one read before onStart raises it, so the pages
     * go 0, 1, 2 and so on.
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

        return "待到账资金明细";
    }

    @Override
    public void init() {

        crashToAccountBeans=new ArrayList<WalletCrashToAccountBean>();
        // The adapter is given the same list that onSuccess appends to, so refresh shows every
        // page fetched so far.
        mAdapter=new CashToAccountAdapter(listview, crashToAccountBeans, R.layout.item_crash_detail);
        listview.setAdapter(mAdapter);
        listview.setLoadMoreListener(listview, WalletWaitToAccountListActivity.this);
        queryToAccountMoney();

    }
    @Override
    public void initViewId(){
        super.initViewId();
        listview = (LoadMoreListView) findViewById(R.id.listview);
        mEmptyView = (TextView) findViewById(R.id.empty);
        listview.setEmptyView(mEmptyView);
    }

    @Override
    public void initViewListener() {

        listview.setOnItemClickListener(WalletWaitToAccountListActivity.this);
    }

    private void queryToAccountMoney(){
        ApiConfig.queryddzlist(currentPage, PAGESIZE, new JsonCallBack() {
            @Override
            public void onStart() {
                // Raised at the start so that a later loadMore moves on to the following page.
                currentPage++;
                showLoadingDialog(getString(R.string.loading_str));
            }
            @Override
            public void onFail(String resultcode, String resultdesc) {
                showToast(resultdesc);
                // Puts the page back after a failure, so the next scroll retries it instead of
                // skipping it.
                currentPage--;
            }
            @Override
            public void onComplete() {
                dismissDialog();
            }

            @Override
            public void onSuccess(String resultcode, String resultdesc, JSONObject json) {
                List<WalletCrashToAccountBean>  data=new WalletCrashToAccountBean().toList(json.optString("data"));
                if (data != null) {  
                    // If fewer than PAGESIZE rows come back, e.g. 5 rows, this is the last page
                    // and further loading stops.
                    if(data.size()<PAGESIZE){
                        listview.loadOver();
                    }
                    // A null parse result adds nothing, and the list shows its existing rows or
                    // the empty view.
                    crashToAccountBeans.addAll(data);
                    mAdapter.refresh(crashToAccountBeans);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Out-of-range positions are ignored instead of reading past the list.
        if (position < crashToAccountBeans.size() && position >= 0) {
            Intent intent = new Intent(WalletWaitToAccountListActivity.this, WalletMoneyDetailActivity.class);
            intent.putExtra("orderid", crashToAccountBeans.get(position).getOrderId());
            startActivity(intent);
        }
    }

    @Override
    public void loadMore() {
        queryToAccountMoney();
    }
}
