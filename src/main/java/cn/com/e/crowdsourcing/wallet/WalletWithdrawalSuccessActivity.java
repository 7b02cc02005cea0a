/*
 * Shows the confirmation screen after a withdrawal request. The order number is taken from the
 * "orderNumber" intent extra, and the confirm button closes the screen.
 */
package cn.com.e.crowdsourcing.wallet;

import android.view.View;
import android.widget.TextView;

public class WalletWithdrawalSuccessActivity extends CommonWalletActivity {
    private TextView orderNumber;

    @Override
    public Integer activityCreate() {

        return R.layout.activity_wallet_withdrawal_success;
    }

    @Override
    public void initViewId() {

        orderNumber = (TextView) findViewById(R.id.orderNumber);
    }

    @Override
    public void initViewListener() {

        findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String titleString() {

        return getString(R.string.apply_to_cash);
    }

    @Override
    public void init() {

        // If the "orderNumber" extra is missing, getStringExtra returns null and the field is left
        // without text.
        orderNumber.setText(getIntent().getStringExtra("orderNumber"));
    }
}
