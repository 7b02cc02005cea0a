/*
 * Shows frozen-fund entries in two tabs. Each tab has its own list view, data list, adapter and
 * page counter, and fetches pages of 20 from a different API. The visible tab, held in
 * currentIndex, decides which API query() calls and which list gets the results, both for the
 * first load on tab click and for later load-more events. The static ForzenCashAdapter.TYPE is
 * switched on tab click and at each request start, so the adapters render for the current tab. A
 * short page tells that list to stop loading more.
 */
package cn.com.e.crowdsourcing.wallet;

import android.view.View;

import cn.com.brisarex.community.platform.callback.JsonCallBack;
import cn.com.e.crowdsourcing.wallet.adapter.ForzenCashAdapter;
import cn.com.e.crowdsourcing.wallet.api.ApiConfig;
import cn.com.e.crowdsourcing.wallet.bean.WalletCrashDetailBean;
import cn.com.e.crowdsourcing.wallet.view.LoadMoreListView;
import cn.com.e.crowdsourcing.wallet.view.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 冻结资金明细
 */
public class WalletForzenMoneyList extends CommonWalletActivity implements TabLayout.TabClickListener, LoadMoreListView.LoadMoreListener {

    private TabLayout mTabLayout;
    private LoadMoreListView lv_left;
    private LoadMoreListView lv_right;

    private List<WalletCrashDetailBean> crashDetailLeftBeans = new ArrayList<>();
    private List<WalletCrashDetailBean> crashDetailRightBeans = new ArrayList<>();

    private ForzenCashAdapter mLeftAdapter;
    private ForzenCashAdapter mRightAdapter;
    /**
     * 0 is the left tab and 1 the right one. query() and loadMore act on the list this selects.
     */
    private int currentIndex = 0;
    private static final int PAGESIZE = 20;

    /**
     * Counters start at 0 and are incremented before each request, so the first request asks for
     * page 1. A failed request decrements them, so the same page is asked for again.
     */
    private int currentLeftPage = 0;
    private int currentRightPage = 0;

    @Override
    public String titleString() {
        return "冻结资金明细";
    }

    @Override
    public void initViewId() {
        lv_left = (LoadMoreListView) findViewById(R.id.lv_left);
        lv_right = (LoadMoreListView) findViewById(R.id.lv_right);
        mTabLayout = (TabLayout) findViewById(R.id.tab);
    }


    @Override
    public void initViewListener() {
        mTabLayout.setTabClickListener(this);
        mTabLayout.setTitle(new String[]{"货款冻结", "提现冻结"});
        mLeftAdapter = new ForzenCashAdapter(lv_left, crashDetailLeftBeans, R.layout.item_crash_detail);
        mRightAdapter = new ForzenCashAdapter(lv_right, crashDetailRightBeans, R.layout.item_crash_detail);
        // Both lists share the one empty view.
        lv_left.setEmptyView(findViewById(R.id.tv_empty));
        lv_right.setEmptyView(findViewById(R.id.tv_empty));
        lv_left.setAdapter(mLeftAdapter);
        lv_right.setAdapter(mRightAdapter);
        // Both lists report load-more to this activity. query() then reads currentIndex to decide
        // which one to extend.
        lv_left.setLoadMoreListener(lv_left, this);
        lv_right.setLoadMoreListener(lv_right, this);


    }

    @Override
    public boolean setBackImage() {
        return true;
    }

    @Override
    public Integer activityCreate() {
        return R.layout.activity_wallet_forzen_money_list;
    }

    @Override
    public void init() {
        super.init();
    }


    @Override
    public void onTabClick(int position, String title) {
        currentIndex = position;
        // TYPE is static, so it is shared by both adapters. It is set here and again when each
        // request starts.
        ForzenCashAdapter.TYPE = position == 0 ? ForzenCashAdapter.FORZEN_TYPE : ForzenCashAdapter.APPLY_TYPE;
        if (currentIndex == 0) {
            lv_left.setVisibility(View.VISIBLE);
            lv_right.setVisibility(View.GONE);
            // Only the first visit to a tab loads data. Later visits reuse what is already in the
            // list.
            if (crashDetailLeftBeans.isEmpty()) {
                query();
            }
        } else {
            lv_left.setVisibility(View.GONE);
            lv_right.setVisibility(View.VISIBLE);
            if (crashDetailRightBeans.isEmpty()) {
                query();
            }
        }
    }

    private void query() {
        switch (currentIndex) {
            case 0:
                currentLeftPage++;
                ApiConfig.queryFreezens(currentLeftPage, PAGESIZE, new JsonCallBack() {

                    @Override
                    public void onStart() {
                        showLoadingDialog(getString(R.string.loading_str));
                        ForzenCashAdapter.TYPE = ForzenCashAdapter.FORZEN_TYPE;
                    }

                    @Override
                    public void onFail(String resultcode, String resultdesc) {
                        currentLeftPage--;
                    }

                    @Override
                    public void onSuccess(String resultcode, String resultdesc, JSONObject json) {
                        // Left results are read from "resList". A page shorter than PAGESIZE, for
                        // example 7 of 20, marks the list as fully loaded. A null parse adds
                        // nothing.
                        List<WalletCrashDetailBean> list = new WalletCrashDetailBean().toList(json.optString("resList"));
                        if (list != null) {
                            if (list.size() < PAGESIZE)
                                lv_left.loadOver();
                            crashDetailLeftBeans.addAll(list);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                        // Refresh runs in onComplete, so the adapter is redrawn on failure too,
                        // with the items loaded so far.
                        mLeftAdapter.refresh(crashDetailLeftBeans);
                    }
                });
                break;
            case 1:
                currentRightPage++;
                ApiConfig.querytxfrozenlistsearch(currentRightPage, PAGESIZE, new JsonCallBack() {
                    @Override
                    public void onStart() {
                        showLoadingDialog(getString(R.string.loading_str));
                        ForzenCashAdapter.TYPE = ForzenCashAdapter.APPLY_TYPE;
                    }

                    @Override
                    public void onFail(String resultcode, String resultdesc) {
                        currentRightPage--;
                    }

                    @Override
                    public void onSuccess(String resultcode, String resultdesc, JSONObject json) {
                        // The right tab reads its page from the "data" key instead, with the same
                        // short-page rule.
                        List<WalletCrashDetailBean> list = new WalletCrashDetailBean().toList(json.optString("data"));
                        if (list != null) {
                            if (list.size() < PAGESIZE)
                                lv_right.loadOver();
                            crashDetailRightBeans.addAll(list);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                        mRightAdapter.refresh(crashDetailRightBeans);
                    }

                });
                break;
        }
    }


    @Override
    public void loadMore() {
        query();
    }

}
