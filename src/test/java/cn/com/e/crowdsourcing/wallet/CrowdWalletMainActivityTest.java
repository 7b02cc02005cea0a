/*
 * Checks the wallet home: it shows the available, frozen and pending amounts, and each entry
 * starts the screen it should. The pending amount comes from local storage set before the screen
 * opens, while the other two come from the backend.
 */
package cn.com.e.crowdsourcing.wallet;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.AppHarness;
import cn.com.e.crowdsourcing.wallet.bean.WalletPersonBean;
import cn.com.e.crowdsourcing.wallet.db.SpWallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 of the wallet: the home shows the balances and the pending amount, and each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class CrowdWalletMainActivityTest extends WalletScreens {

    @Test
    public void showsBalancesAndOpensEachEntry() throws Exception {
        // The pending amount is read from local storage, so it is set before the home opens.
        SpUtils.setOutstandAmount("11.50");
        final CrowdWalletMainActivity home = open(CrowdWalletMainActivity.class);
        // The home is ready once the balance text is filled and the bank info is saved locally.
        AppHarness.waitFor(() -> text(home, R.id.account_money).length() > 0 && SpWallet.getBankInfos() != null);
        assertEquals("320.00元", text(home, R.id.account_money));
        assertEquals("100.00元", text(home, R.id.frozen_capital));
        assertEquals("11.50元", text(home, R.id.to_account_money));

        // entries and opened are matched by index, so both arrays must keep the same length and
        // order.
        int[] entries = {R.id.bankCardControl, R.id.accountRecharge, R.id.applyToCash, R.id.withdrawalRecord,
                R.id.rl_account_money, R.id.rl_frozen_money, R.id.rl_to_account_money};
        Class<?>[] opened = {WalletManageBankCardActivity.class, WalletAccountRechargeAvtivity.class,
                WalletApplyToCashActivity.class, WalletApplyToCashRecordActivity.class, WalletToAccountActivity.class,
                WalletForzenMoneyList.class, WalletWaitToAccountListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            // The withdrawal entry also passes the wallet as a parcelable, so the next screen
            // starts with the balance already shown here.
            if (entries[i] == R.id.applyToCash) {
                WalletPersonBean wallet = next.getParcelableExtra("wallet");
                assertEquals("320.00", wallet.getAvaliable_balance());
            }
        }
    }
}
