/*
 * Shows a notice for users who have not completed real-name verification. Its single button,
 * toRealNameAuthentication, only closes the screen.
 */
package cn.com.e.crowdsourcing.wallet;

import android.view.View;

/**
 * 未实名认证提示界面
 */
public class WalletNotRealNameAuthentication extends CommonWalletActivity {



    @Override
    public Integer activityCreate() {
        return R.layout.activity_wallet_not_real_name_authentication;
    }

    @Override
    public void initViewListener() {
        findViewById(R.id.toRealNameAuthentication).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
