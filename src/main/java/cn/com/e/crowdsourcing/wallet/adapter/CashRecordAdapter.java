/*
 * Binds withdrawal records to list rows, showing order number, time, amount with a yuan suffix,
 * status, card number and, when set, a bank name. The status code selects the label and colour.
 * The fail reason row is shown only for failed withdrawals.
 */
package cn.com.e.crowdsourcing.wallet.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.com.brisarex.community.platform.adatper.AdapterHolder;
import cn.com.brisarex.community.platform.adatper.BaseListAdapter;
import cn.com.e.crowdsourcing.wallet.R;
import cn.com.e.crowdsourcing.wallet.bean.WithdrawalRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现日志
 */
public class CashRecordAdapter extends BaseListAdapter<WithdrawalRecordBean> {
	
	public CashRecordAdapter(AbsListView view, List<WithdrawalRecordBean> mDatas, int itemLayoutId) {
		super(view, mDatas, itemLayoutId);
	}
	
	/**
	 * Bank names matched to rows by position. They are only read when the list is non-null and
	 * non-empty, so it must have at least as many entries as there are records.
	 */
	private ArrayList<String> banklist;
	
	public void setBanklist(ArrayList<String> banklist) {
		this.banklist = banklist;
	}

	@Override
	public void convert(AdapterHolder holder, WithdrawalRecordBean item, boolean isScrolling, int position) {
		holder.setText(R.id.withdrawNumber, item.getOrder_id());
		holder.setText(R.id.withdrawTime, item.getCreate_time());
		holder.setText(R.id.withdrawAmount, item.getPay_money() + "元");
		TextView tv_state = (TextView) holder.getView(R.id.state);
		// Status "1" shows in progress in black, "0" shows success in orange, and "2" shows
		// failure in red with the reason row made visible.
		if (TextUtils.equals(item.getPay_status(), "1")) {
			tv_state.setText("提现中");
			tv_state.setTextColor(Color.BLACK);
			holder.getView(R.id.ll_fail_reason).setVisibility(View.GONE);
		} else if (TextUtils.equals(item.getPay_status(), "0")) {
			tv_state.setText("交易成功");
			tv_state.setTextColor(Color.parseColor("#FF9002"));
			holder.getView(R.id.ll_fail_reason).setVisibility(View.GONE);
		} else if (TextUtils.equals(item.getPay_status(), "2")) {
			tv_state.setText("交易失败");
			tv_state.setTextColor(Color.RED);
			holder.getView(R.id.ll_fail_reason).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_fail_reason, item.getReasondesc());
		}
		if (banklist != null && banklist.size() > 0)
			holder.setText(R.id.withdrawBank, banklist.get(position));
		holder.setText(R.id.withdrawBankCard, item.getOwner_card_no());
	}

}
