/*
 * Fetches the user's withdrawal records once on creation and shows them in a pull list, with an
 * empty-state text when there are none. Each record's bank_id is turned into a list of bank names,
 * which the adapter receives before every refresh.
 */
package cn.com.e.crowdsourcing.wallet;

import android.widget.TextView;

import cn.com.brisarex.community.platform.callback.JsonCallBack;
import cn.com.brisarex.community.platform.views.PollListView;
import cn.com.e.crowdsourcing.wallet.adapter.CashRecordAdapter;
import cn.com.e.crowdsourcing.wallet.api.ApiConfig;
import cn.com.e.crowdsourcing.wallet.bean.WithdrawalRecordBean;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 提现记录
 */

public class WalletApplyToCashRecordActivity extends CommonWalletActivity{

	private PollListView listview;
	private CashRecordAdapter mAdapter;

	private TextView mEmptyView;
	private ArrayList<WithdrawalRecordBean> data;

	@Override
	public String titleString() {
		return getString(R.string.withdraw_record);
	}

	@Override
	public boolean setBackImage() {
		return true;
	}


	@Override
	public void initViewId() {
		listview = (PollListView) findViewById(R.id.listview);
		mEmptyView = (TextView) findViewById(R.id.empty);
	}	  
	  
	@Override
	public void init() {
		// The adapter starts with an empty list and is refilled by requestWithdrawRecord.
		data = new ArrayList<>();
		listview.showHeader();
		listview.setEmptyView(mEmptyView);
		mAdapter = new CashRecordAdapter(listview, data, R.layout.item_withdrawalrecord_listview);
		listview.setAdapter(mAdapter);
		requestWithdrawRecord();
	}

	/**
	 * Returns null when there are no records. Each bank_id is parsed as an int and passed to
	 * getBankNameById. A parse failure stops the loop and returns the names gathered so far, so
	 * the list can be shorter than data.
	 */
	private ArrayList<String> getBankNameList() {
		ArrayList<String> bankNameList = null;
		if (data != null && data.size() != 0) {
			bankNameList = new ArrayList<String>();
			try {
				for (int i = 0; i < data.size(); i++) {
					bankNameList.add(getBankNameById(Integer.parseInt(data.get(i).getBank_id())));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bankNameList;
	}

	@Override
	public Integer activityCreate() {
		return R.layout.activity_wallet_apply_to_cash_record;
	}
			

	
	public void requestWithdrawRecord(){
		ApiConfig.walletwithdrawrecord(new JsonCallBack() {

			@Override
			public void onStart() {
				showLoadingDialog(getString(R.string.loading_query));
			}

			@Override
			public void onSuccess(String resultcode, String resultdesc, JSONObject json) {
				// The parsed list replaces data. Bank names are set before refresh so the adapter
				// draws rows with matching names.
				data = new WithdrawalRecordBean().toList(json.optString("data"));
				mAdapter.setBanklist(getBankNameList());
				mAdapter.refresh(data);
				listview.onRefreshComplete();
			}

			@Override
			public void onFail(String resultcode, String resultdesc) {
				showToast(resultdesc);
			}

			@Override
			public void onComplete() {
				dismissDialog();
			}
		});
	}

}
