/*
 * Lets the user top up the wallet. It shows the current balance, checks that an amount (at most
 * two decimals) and a channel are given, and asks the server to create a charge order. When the
 * order is accepted, it hands the returned parameters to the WeChat SDK. The balance first comes
 * from the "wallet" intent extra in init and is then refreshed from the server on every resume.
 * The next button is disabled while a charge is pending. It is re-enabled only on a failed or
 * refused order, or when WeChat cannot take the payment.
 */
package cn.com.e.crowdsourcing.wallet;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.brisarex.community.platform.callback.ModelCallBack;
import cn.com.e.crowdsourcing.wallet.api.ApiConfig;
import cn.com.e.crowdsourcing.wallet.bean.WalletChargeBean;
import cn.com.e.crowdsourcing.wallet.bean.WalletPersonBean;
import cn.com.e.crowdsourcing.wallet.db.SpWallet;
import cn.com.e.crowdsourcing.wallet.utils.WxPayUtils;
import cn.com.e.crowdsourcing.wallet.utils.Constant;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class WalletAccountRechargeAvtivity extends CommonWalletActivity {

    private TextView accountBalanceTv;
    private EditText rechargeAmountET;
    private Button nextBtn;
    private RadioButton bankCard;
    private RadioButton alipay;
    private RadioButton wechatPayment;

    /**
     * Built once per activity instance from the current time plus ApiConfig.getRandom(). Every
     * charge request sent from this screen, retries included, therefore carries the same trade
     * number.
     */
    private String tradeNo = String.valueOf(System.currentTimeMillis()) + ApiConfig.getRandom();

    private WalletPersonBean wallet = null;

    /**
     * Empty means no channel has been chosen yet. checkInfos fills it with "2", "1" or "0", and
     * the value is kept between clicks.
     */
    private String rechargeChannel = "";

    @Override
    public Integer activityCreate() {
        return R.layout.activity_wallet_account_recharge;
    }

    @Override
    public void activityResume() {
        // Runs on every resume, so the server balance replaces the one passed in the intent.
        checkPersonalAccount();
    }

    @Override
    public String titleString() {
        return getString(R.string.str_amount_recharge);
    }

    @Override
    public void initViewId() {
        accountBalanceTv = (TextView) findViewById(R.id.currentBalance);
        rechargeAmountET = (EditText) findViewById(R.id.rechargeAmount);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        bankCard = (RadioButton) findViewById(R.id.bankCard);
        alipay = (RadioButton) findViewById(R.id.alipay);
        wechatPayment = (RadioButton) findViewById(R.id.wechatPayment);
    }

    @Override
    public void init() {
        // "--元" is the placeholder shown when the caller passed no wallet or a null one.
        if (getIntent().hasExtra("wallet")) {
            wallet = getIntent().getParcelableExtra("wallet");
            if (wallet != null)
                accountBalanceTv.setText(wallet.getAvaliable_balance() + "元");
            else
                accountBalanceTv.setText("--元");
        } else {
            accountBalanceTv.setText("--元");
        }
    }

    @Override
    public void initViewListener() {
        nextBtn.setOnClickListener(this);

        rechargeAmountET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String money = s.toString();
                // index is -1 when there is no decimal point, which is why the test below also
                // requires index != -1. Without it, "100" would give 3 - (-1) = 4 and be trimmed.
                int index = money.indexOf(".");
                // 最多保留两位小数
                if (money.length() - index > 3 && index != -1) {
                    // Only the last character is dropped. setText fires this watcher again, so a
                    // pasted "1.2345" is cut one digit per pass until two decimals remain.
                    rechargeAmountET.setText(money.subSequence(0, money.length() - 1));
                    // Puts the caret back after the last digit so typing continues at the end of
                    // the rewritten text.
                    rechargeAmountET.setSelection(rechargeAmountET.getText().toString().length());
                }
            }
        });

    }

    @Override
    public boolean setBackImage() {
        return true;
    }

    @Override
    public void clickView(View v, int viewId) {
        if (viewId == R.id.nextBtn) {
            if (checkInfos()) {// 检测输入项
                // Disabling the button blocks a second charge while this one is pending. onFail, a
                // refused order and the WeChat checks turn it back on.
                nextBtn.setEnabled(false);
                recharge(rechargeAmountET.getText().toString(), rechargeChannel);
            }
        }
    }

    private boolean checkInfos() {
        // Maps the checked radio button to the code passed to walletcharge: bank card "2", Alipay
        // "1", WeChat "0". If none is checked, the field keeps its earlier value.
        if (bankCard.isChecked()) {
            rechargeChannel = "2";
        } else if (alipay.isChecked()) {
            rechargeChannel = "1";
        } else if (wechatPayment.isChecked()) {
            rechargeChannel = "0";
        }

        if (TextUtils.isEmpty(rechargeChannel)) {
            showToast(getString(R.string.str_select_recharge_channel));
            return false;
        }

        if (TextUtils.isEmpty(rechargeAmountET.getText().toString())) {
            showToast(getString(R.string.str_input_amount));
            return false;
        }

        // An amount needs a digit other than zero and no leading zero: "0", "0.00" and "00" are
        // rejected while "0.5" passes.
        if (!rechargeAmountET.getText().toString().matches(Constant.AMOUNT_PATTERN)) {
            showToast(getString(R.string.str_input_true_amount));
            return false;
        }
        return true;
    }

    /**
     * 充值
     *
     * @param money
     * @param channel
     */
    public void recharge(String money, String channel) {
        // Sends the amount, the channel and the activity's tradeNo. The callback's onStart shows a
        // non-cancellable loading dialog and onComplete closes it.
        ApiConfig.walletcharge(money, channel, tradeNo, new ModelCallBack<WalletChargeBean>() {

            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.loading_str), false, false);
            }

            @Override
            public void onSuccess(WalletChargeBean walletCharge) {
                // Only trade status "1" continues to payment. Any other value shows a failure
                // toast and lets the user try again.
                if ("1".equals(walletCharge.getTrade_status())) {
                    // The app id and key are saved through SpWallet before the pay request is
                    // built from the same values.
                    SpWallet.setWxAppid(walletCharge.getAppid());
                    SpWallet.setWxAppKey(walletCharge.getAppkey());
                    requestWxPayMoment(walletCharge);
                }else {
                    showToast("支付失败");
                    nextBtn.setEnabled(true);
                }
            }

            @Override
            public void onFail(String resultcode, String resultdesc) {
                showToast(resultdesc);
                nextBtn.setEnabled(true);
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }

        });

    }

    @Override
    public void activityPause() {
        super.activityPause();
        // The dialog is dismissed before finish(), so nothing outlives the activity. The screen
        // itself does not survive a pause.
        dismissDialog();
        finish();
    }


    /**
     * 微信充值
     */
    private void requestWxPayMoment(WalletChargeBean walletCharge) {
        showLoadingDialog(getString(R.string.loading_pay), false, false);
        // Builds a PayReq from the order's app id, key, merchant id, third-party trade number and
        // trade time. If WeChat is not installed or its version cannot pay, the dialog is closed,
        // the button re-enabled and a toast shown. Otherwise the request is sent to the SDK.
        IWXAPI msgApi = WxPayUtils.registWxPay(this,walletCharge.getAppid());
        PayReq request = WxPayUtils.getPayReq(walletCharge.getAppid(), walletCharge.getAppkey(), walletCharge.getMchid(), walletCharge.getThird_trade_no(), walletCharge.getTrade_time());
        if (msgApi != null) {
            if (!WxPayUtils.isInstall(msgApi)) {
                dismissDialog();
                nextBtn.setEnabled(true);
                showToast("您未安装微信客户端！");
                return;
            }
            if (!WxPayUtils.isSupport(msgApi)) {
                dismissDialog();
                nextBtn.setEnabled(true);
                showToast("该微信版本不支持微信支付！");
                return;
            }
            msgApi.sendReq(request);
        }
    }

    private void checkPersonalAccount() {
        // On success only the balance text changes. On failure a toast is shown and the previous
        // text remains.
        ApiConfig.walletperson(new ModelCallBack<WalletPersonBean>() {
            @Override
            public void onSuccess(WalletPersonBean result) {
                accountBalanceTv.setText(result.getAvaliable_balance() + "元");
            }

            @Override
            public void onFail(String resultcode, String resultdesc) {
                showToast(resultdesc);
            }

        });
    }

}
