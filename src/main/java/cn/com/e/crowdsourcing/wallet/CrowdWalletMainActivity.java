/*
 * Wallet home screen that shows the user's balances and links to the bank-card, recharge,
 * withdrawal and history screens. Each time the screen resumes, it requests the account summary
 * and the bound bank cards. The summary fills the balance fields and is kept in walletBean, which
 * recharge and withdrawal receive as an intent extra. The bank-card reply is only saved through
 * SpWallet. The withdrawal tap reads SpWallet's bank info to choose between a bank-setup screen
 * and the withdrawal form.
 */
package cn.com.e.crowdsourcing.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brisarex.community.platform.callback.JsonCallBack;
import cn.com.brisarex.community.platform.callback.ModelCallBack;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.wallet.api.ApiConfig;
import cn.com.e.crowdsourcing.wallet.bean.WalletPersonBean;
import cn.com.e.crowdsourcing.wallet.db.SpWallet;

import org.json.JSONObject;

public class CrowdWalletMainActivity extends CommonWalletActivity {
	private TextView accountMoney, frozenCapital,toAccountMoney;
	private RelativeLayout bankCardControl, accountRecharge, applayToCash,
			withdrawalRecord;
	/**
	 * This stays null until the first successful walletperson reply, so a recharge or withdrawal
	 * tap before that puts a null "wallet" extra on the intent.
	 */
	private WalletPersonBean walletBean;

	@Override
	public Integer activityCreate() {
		return R.layout.wallet_activity_main;
	}

	@Override
	public String titleString() {
		return getString(R.string.wallet);
	}

	@Override
	public void initViewId() {
		accountMoney = (TextView) findViewById(R.id.account_money);
		frozenCapital = (TextView) findViewById(R.id.frozen_capital);
		toAccountMoney = (TextView) findViewById(R.id.to_account_money);
		bankCardControl = (RelativeLayout) findViewById(R.id.bankCardControl);
		accountRecharge = (RelativeLayout) findViewById(R.id.accountRecharge);
		applayToCash = (RelativeLayout) findViewById(R.id.applyToCash);
		withdrawalRecord = (RelativeLayout) findViewById(R.id.withdrawalRecord);
	}

	@Override
	public void initViewListener() {
		bankCardControl.setOnClickListener(this);
		accountRecharge.setOnClickListener(this);
		applayToCash.setOnClickListener(this);
		withdrawalRecord.setOnClickListener(this);
		findViewById(R.id.rl_account_money).setOnClickListener(this);
		findViewById(R.id.rl_frozen_money).setOnClickListener(this);
		findViewById(R.id.rl_to_account_money).setOnClickListener(this);
	}

	/**
	 * Both requests run on every resume and not only once at creation, so the balances and saved
	 * card data are fetched again whenever the user comes back from a sub-screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		checkPersonalAccount();
		queryCardInfos();
	}

	@Override
	public void clickView(View v, int id) {
		if (id == R.id.bankCardControl) {
			startActivity(new Intent(this, WalletManageBankCardActivity.class));
		} else if (id == R.id.accountRecharge) {
			Intent intent = new Intent(this,
					WalletAccountRechargeAvtivity.class);
			intent.putExtra("wallet", walletBean);
			startActivity(intent);
		} else if (id == R.id.applyToCash) {
			// Withdrawal needs bank info: with none saved in SpWallet, the user is sent to the
			// bank-setup screen and walletBean is not passed along.
			if (SpWallet.getBankInfos() == null) {
				 startActivity(new Intent(this,
						 WalletWithoutSettingBank.class));
			} else {
				Intent intent = new Intent(this,
						WalletApplyToCashActivity.class);
				intent.putExtra("wallet", walletBean);
				startActivity(intent);
			}
		} else if (id == R.id.withdrawalRecord) {
			startActivity(new Intent(this, WalletApplyToCashRecordActivity.class));
		} else if (id == R.id.rl_account_money) {
			startActivity(new Intent(this, WalletToAccountActivity.class));
		} else if (id == R.id.rl_frozen_money) {
			startActivity(new Intent(this, WalletForzenMoneyList.class));
		} else if (id == R.id.rl_to_account_money) {
			startActivity(new Intent(this, WalletWaitToAccountListActivity.class));
		}
	}
	/**
	 * Returning true makes the base onCreate add the title back icon, and tapping that icon
	 * finishes this screen.
	 */
	@Override
	public boolean setBackImage() {
		return true;
	}
	public void queryCardInfos() {
		ApiConfig.querybingingbankcard(new JsonCallBack() {

			@Override
			public void onSuccess(String resultcode, String resultdesc,
					JSONObject json) {
				// The "data" field is saved as raw text. onFail does nothing, so a failed request
				// leaves whatever was saved before.
				SpWallet.setBankCardInfos(json.optString("data"));
			}

			@Override
			public void onFail(String resultcode, String resultdesc) {
			}
		});
	}

	public void checkPersonalAccount() {
		ApiConfig.walletperson(new ModelCallBack<WalletPersonBean>() {
			@Override
			public void onSuccess(WalletPersonBean model) {
				walletBean = model;
				// The available and frozen amounts are shown as the model values with the yuan
				// suffix appended, without any formatting.
				accountMoney.setText(model.getAvaliable_balance() + "元");
				frozenCapital.setText(model.getFrozen_balance() + "元");
				// The pending amount comes from SpUtils and not from this response.
				// TextUtils.isEmpty covers both null and empty, and either case shows "0元".
				if (TextUtils.isEmpty(SpUtils.getOutstandAmount())) {
					toAccountMoney.setText("0元");
				} else {
					toAccountMoney.setText(SpUtils.getOutstandAmount() + "元");
				}
				
			}

			@Override
			public void onFail(String resultcode, String resultdesc) {
				// On failure the server's description is shown as a toast, and the balance fields
				// and walletBean keep their earlier values.
				showToast(resultdesc);
			}

		});

	}
}
