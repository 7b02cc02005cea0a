/*
 * Screen shown when no bank card is set up for a withdrawal. Its button opens bank card
 * management.
 */
package cn.com.e.crowdsourcing.wallet;

import android.content.Intent;
import android.view.View;

public class WalletWithoutSettingBank extends CommonWalletActivity {

    @Override
    public void init() {
        findViewById(R.id.setBnakBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletWithoutSettingBank.this, WalletManageBankCardActivity.class));
                // Finishing here means that returning from card management leads back to the
                // screen before this one, not to this prompt.
                finish();
            }
        });
    }

    @Override
    public Integer activityCreate() {

        return R.layout.activity_without_set_bank;
    }

    @Override
    public boolean setBackImage() {

        return true;
    }

    @Override
    public String titleString() {

        return getString(R.string.apply_to_cash);
    }
}
