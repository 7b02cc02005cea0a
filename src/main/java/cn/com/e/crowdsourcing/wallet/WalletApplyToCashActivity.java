/*
 * Lets the user withdraw wallet money to a bank card. It shows the balance from the "wallet"
 * extra, the saved bank card and a minimum-amount hint, checks the typed amount, and asks for
 * confirmation before calling the withdrawal API. One TipDialog instance is created in init and
 * reused for every message. Each branch of checkInfos therefore resets its button mode, text and
 * listeners before showing it. A successful withdrawal opens the success screen with the order
 * number and closes this one. A refused one keeps the user here and refreshes the balance if the
 * server returned one.
 */
package cn.com.e.crowdsourcing.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.brisarex.community.platform.callback.ModelCallBack;
import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.e.crowdsourcing.wallet.api.ApiConfig;
import cn.com.e.crowdsourcing.wallet.bean.MyBankInfo;
import cn.com.e.crowdsourcing.wallet.bean.WalletPersonBean;
import cn.com.e.crowdsourcing.wallet.bean.WithdrawBean;
import cn.com.e.crowdsourcing.wallet.db.SpWallet;
import cn.com.e.crowdsourcing.wallet.dialog.TipDialog;
import cn.com.e.crowdsourcing.wallet.utils.Constant;

/**
 * 申请提现
 */

public class WalletApplyToCashActivity extends CommonWalletActivity {

    private TextView currentBalance;
    private TextView bankName;
    private TextView bankCardNumber;
    private EditText withdrawAmounET;
    private TipDialog tipDialog;
    private WalletPersonBean walletPersonBean;

    /**
     * Read once in init: false sends the user to WalletWithoutSettingBank and closes this screen.
     */
    private boolean isSetBank = true;//是否已设置银行卡

    /**
     * Minimum withdrawal, compared directly with the typed amount. It feeds both the hint text and
     * the compareMoney check, so changing it here updates both.
     */
    private String limitCash = "200";


    @Override
    public Integer activityCreate() {
        return R.layout.activity_wallet_apply_to_cash;
    }

    @Override
    public boolean setBackImage() {
        return true;
    }

    private void setBankNameAndNumber(String name, String number) {
        bankName.setText(name);
        bankCardNumber.setText(number);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the new name and number show after the user changes the card in
        // WalletManageBankCardActivity and returns. A null result leaves the labels as they were.
        MyBankInfo bankinfo = SpWallet.getBankInfos();
        if (bankinfo!=null){
            setBankNameAndNumber(bankinfo.getBankName(),bankinfo.getBankNo());
        }
    }

    @Override
    public String titleString() {
        return getString(R.string.apply_to_cash);
    }

    @Override
    public void initViewId() {
        currentBalance = (TextView) findViewById(R.id.currentBalance);
        bankName = (TextView) findViewById(R.id.bankName);
        bankCardNumber = (TextView) findViewById(R.id.bankCardNumber);
        withdrawAmounET = (EditText) findViewById(R.id.withdrawAmountEt);
    }

    @Override
    public void init() {
        if (getIntent().hasExtra("wallet")) {
            walletPersonBean = getIntent().getParcelableExtra("wallet");
        }
        // An empty bean stands in when no wallet extra arrived, so the balance line below has an
        // object to read.
        if (walletPersonBean==null){
            walletPersonBean = new WalletPersonBean();
        }
        currentBalance.setText(walletPersonBean.getAvaliable_balance() + "元");

        ((TextView) findViewById(R.id.limit_cash_tip_tv)).setText(String.format(getString(R.string.apply_to_cash_des1), limitCash));

        // Must run in init, before any click, because checkInfos uses tipDialog directly.
        createDialog(true, "");

        if (!isSetBank){
            startActivity(new Intent(this, WalletWithoutSettingBank.class));
            finish();
        }
    }

    @Override
    public void initViewListener() {
        findViewById(R.id.changeBank).setOnClickListener(this);
        findViewById(R.id.confirmBtn).setOnClickListener(this);
    }

    @Override
    public void clickView(View v, int viewId) {
        if (viewId == R.id.changeBank) {
            // Opens card management. The chosen card is picked up later in onResume, not returned
            // here.
            startActivity(new Intent(this, WalletManageBankCardActivity.class));
        } else if (viewId == R.id.confirmBtn) {
            checkInfos();
        }
    }


    /**
     * 发起提现
     */
    private void sendWalletWithdraw(String money, String withdraw_channel) {
        ApiConfig.walletwithdraw(money, withdraw_channel, new ModelCallBack<WithdrawBean>() {

            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.loading_requests));
            }

            @Override
            public void onSuccess(WithdrawBean result) {
                // Status "1" opens the success screen with the trade number as "orderNumber" and
                // finishes. Any other status shows the server's description, and updates the
                // balance only when the response carries a non-empty one.
                if (TextUtils.equals(result.getTrade_status(), "1")) {
                    Intent withdrawSuccessful = new Intent(WalletApplyToCashActivity.this, WalletWithdrawalSuccessActivity.class);
                    withdrawSuccessful.putExtra("orderNumber", result.getTrade_no());
                    startActivity(withdrawSuccessful);
                    finish();
                } else {
                    showToast(result.getResultdesc());
                    if (!TextUtils.isEmpty(result.getAvailable_balance()))
                        currentBalance.setText(result.getAvailable_balance() + "元");
                }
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

    /**
     * 检测输入内容
     */
    private void checkInfos() {
        // Order matters: the empty and amount checks must run before compareMoney, since
        // Double.parseDouble("") or (".") throws NumberFormatException. An amount needs a digit
        // other than zero and no leading zero, so "0", "0.00", "." and "0300" are refused.
        if (TextUtils.isEmpty(withdrawAmounET.getText().toString())) {
            tipDialog.setOneButton(true)
                    .setDesc(getString(R.string.str_input_amount))
                    .setCenterListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    });
            tipDialog.show();
        } else if (!withdrawAmounET.getText().toString().matches(Constant.AMOUNT_PATTERN)) {
            tipDialog.setOneButton(true)
                    .setDesc(getString(R.string.str_input_true_amount))
                    .setCenterListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    });
            tipDialog.show();
        } else if (compareMoney(withdrawAmounET.getText().toString(), limitCash) < 0) {
            tipDialog.setOneButton(true)
                    .setDesc(String.format(getString(R.string.str_withdraw_account200), limitCash))
                    .setCenterListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    });
            tipDialog.show();
        } else {
            // Two-button confirmation: the left button just dismisses, the right one sends the
            // withdrawal.
            tipDialog.setOneButton(false)
                    .setDesc(String.format(getString(R.string.str_confirm_withdraw_amount), withdrawAmounET.getText().toString()))
                    .setLeftListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    }).setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed first, then the amount is sent with withdraw_channel
                    // "0".
                    tipDialog.dismiss();
                    CommonUtil.isFastDoubleClick();
                    sendWalletWithdraw(withdrawAmounET.getText().toString(), "0");
                }
            });
            tipDialog.show();
        }
    }

    /**
     * Parses both strings as doubles and returns -1, 0 or 1. Example: "150" against "200" gives
     * -1, so the minimum message appears; "200" gives 0 and passes. Callers must pass parseable
     * numbers, because an empty string throws NumberFormatException.
     */
    private int compareMoney(String one, String two) {
        Double oneMoney = Double.parseDouble(one);
        Double twoMoney = Double.parseDouble(two);
        if (oneMoney < twoMoney) {
            return -1;
        } else if (oneMoney > twoMoney) {
            return 1;
        } else {
            return 0;
        }
    }


    public void createDialog(boolean isSingleBtn, String des) {
        // Creates the dialog only once, with a left button that just dismisses. Later calls only
        // reset the button mode and text.
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
            tipDialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
        }
        tipDialog.setOneButton(isSingleBtn).setDesc(des);
    }

}
