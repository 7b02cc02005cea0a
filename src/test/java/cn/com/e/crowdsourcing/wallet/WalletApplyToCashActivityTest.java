/*
 * Checks the withdrawal screen: the amount rules, a withdrawal to the bound card with its effect
 * across the wallet screens, and the prompt shown when no card is bound. fromHome() opens the
 * screen through the wallet home so it gets the same intent a user would. confirm() types an
 * amount, taps confirm and returns the dialog that answers, so the rules can be checked from the
 * dialog text.
 */
package cn.com.e.crowdsourcing.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.AppHarness;
import cn.com.e.crowdsourcing.wallet.db.SpWallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2 of bank card and withdrawal: withdraw to the bound card, and the amount rules. */
@RunWith(RobolectricTestRunner.class)
public class WalletApplyToCashActivityTest extends WalletScreens {

    /** The withdrawal screen as the wallet home opens it, once the home knows the balance and the card. */
    private WalletApplyToCashActivity fromHome() throws Exception {
        final CrowdWalletMainActivity home = open(CrowdWalletMainActivity.class);
        // The withdrawal screen reads the balance and card from the home's intent, so the home
        // must have loaded both first.
        AppHarness.waitFor(() -> text(home, R.id.account_money).length() > 0 && SpWallet.getBankInfos() != null);
        home.findViewById(R.id.applyToCash).performClick();
        return open(WalletApplyToCashActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** Types the amount, confirms, and returns the dialog that answers. */
    private static Dialog confirm(WalletApplyToCashActivity screen, String amount) {
        ((EditText) screen.findViewById(R.id.withdrawAmountEt)).setText(amount);
        screen.findViewById(R.id.confirmBtn).performClick();
        // Every tap answers with a dialog, whether an error or the confirmation, so the latest
        // dialog carries the result.
        return ShadowDialog.getLatestDialog();
    }

    private static String says(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.contentTv)).getText().toString();
    }

    @Test
    public void withdrawsToTheBoundCard() throws Exception {
        WalletApplyToCashActivity screen = fromHome();
        assertEquals("320.00元", text(screen, R.id.currentBalance));
        assertEquals("中国工商银行", text(screen, R.id.bankName));
        assertEquals("单笔提现金额不能少于200元，提现申请提交后1-3个工作日到账", text(screen, R.id.limit_cash_tip_tv));

        // 250 passes the local rules and asks for confirmation; confirming in the dialog sends it
        // to the backend.
        Dialog dialog = confirm(screen, "250");
        assertEquals("确认提现250元？", says(dialog));
        dialog.findViewById(R.id.confirmBtn).performClick();
        // Success starts the result screen and finishes the withdrawal screen, passing the trade
        // number as orderNumber.
        Intent success = AppHarness.nextStarted(screen);
        assertTrue(screen.isFinishing());
        Backend.Wallet wallet = harness.backend.state.wallets.get(0);
        // The new trade is the last one in the wallet.
        Map<String, String> trade = wallet.trades.get(wallet.trades.size() - 1);
        assertEquals(trade.get("trade_no"), success.getStringExtra("orderNumber"));
        assertEquals("3 1 250.00", trade.get("type") + " " + trade.get("trade_status") + " " + trade.get("trade_money"));
        WalletWithdrawalSuccessActivity page = open(WalletWithdrawalSuccessActivity.class, success);
        assertEquals(trade.get("trade_no"), text(page, R.id.orderNumber));

        final CrowdWalletMainActivity home = open(CrowdWalletMainActivity.class);
        AppHarness.waitFor(() -> text(home, R.id.account_money).length() > 0);
        // 250 moves from available to frozen: 320 − 250 = 70 and 100 + 250 = 350.
        assertEquals("70.00元", text(home, R.id.account_money));
        assertEquals("350.00元", text(home, R.id.frozen_capital));
        WalletApplyToCashRecordActivity records = open(WalletApplyToCashRecordActivity.class);
        ListView list = (ListView) records.findViewById(R.id.listview);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The records now hold 4 rows, and row 0 is the new withdrawal, still in progress.
        waitForRows(rows, 4);
        assertEquals(trade.get("trade_no") + " 提现中", String.join(" ", row(list, rows, 0, R.id.withdrawNumber, R.id.state)));
        WalletForzenMoneyList frozen = open(WalletForzenMoneyList.class);
        ((ViewGroup) ((ViewGroup) frozen.findViewById(R.id.tab)).getChildAt(0)).getChildAt(1).performClick();
        ListView right = (ListView) frozen.findViewById(R.id.lv_right);
        waitForRows(right.getAdapter(), 2);
        assertEquals("提现流水号：" + trade.get("trade_no"), row(right, right.getAdapter(), 0, R.id.tv_crash_orderid)[0]);

        // more than the balance: the backend's message, the balance it reports
        screen = fromHome();
        // 200.01 clears the 200 minimum locally but exceeds the 70 left, so only the backend
        // refuses it.
        confirm(screen, "200.01").findViewById(R.id.confirmBtn).performClick();
        AppHarness.waitFor(() -> "可用余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the balance shown is the one the backend reports, 70.00.
        assertEquals("70.00元", text(screen, R.id.currentBalance));
    }

    @Test
    public void refusesEmptyZeroAndSmallAmounts() {
        // Opened with no intent, so only the local amount rules are tested.
        WalletApplyToCashActivity screen = open(WalletApplyToCashActivity.class);
        assertEquals("请输入金额", says(confirm(screen, "")));
        assertEquals("请输入正确的金额", says(confirm(screen, "0")));
        // The minimum is 200: 199.99 is refused and 200 reaches confirmation.
        assertEquals("单笔提现金额不能少于200元", says(confirm(screen, "199.99")));
        assertEquals("确认提现200元？", says(confirm(screen, "200")));
        // None of these confirmations was accepted, so no trade is added to the 12.
        assertEquals(12, harness.backend.state.wallets.get(0).trades.size());
    }

    @Test
    public void aLonePointIsRefusedAsAnAmount() {
        WalletApplyToCashActivity screen = open(WalletApplyToCashActivity.class);
        assertEquals("请输入正确的金额", says(confirm(screen, ".")));
    }

    @Test
    public void withoutACardThePromptLeadsToBinding() throws Exception {
        // Switching to user 10003 and its wallet gives a wallet with no bound card.
        SpUtils.setUserid("10003");
        SpUtils.setWalletid("W10003");
        final CrowdWalletMainActivity home = open(CrowdWalletMainActivity.class);
        AppHarness.waitFor(() -> text(home, R.id.account_money).length() > 0);
        home.findViewById(R.id.applyToCash).performClick();
        Intent prompt = shadowOf(home).getNextStartedActivity();
        assertEquals(WalletWithoutSettingBank.class.getName(), prompt.getComponent().getClassName());
        WalletWithoutSettingBank screen = open(WalletWithoutSettingBank.class, prompt);
        screen.findViewById(R.id.setBnakBtn).performClick();
        assertEquals(WalletManageBankCardActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The prompt hands off to card management and finishes itself.
        assertTrue(screen.isFinishing());
    }
}
