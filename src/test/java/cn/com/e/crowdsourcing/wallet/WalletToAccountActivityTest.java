/*
 * Tests the ledger screen. It pages trades twenty at a time in a LoadMoreListView and loads the
 * next page when scrolled to the end. It stops asking once a page comes back short, and a clicked
 * row starts the trade detail with that row's trade number. A second test checks
 * WalletCrashDetailBean.getListTitle for pairs of type and status, without any screen.
 */
package cn.com.e.crowdsourcing.wallet;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.e.crowdsourcing.wallet.bean.WalletCrashDetailBean;
import cn.com.e.crowdsourcing.wallet.view.LoadMoreListView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 2 of the wallet: the ledger, 20 rows a page, and a row's trade detail. */
@RunWith(RobolectricTestRunner.class)
public class WalletToAccountActivityTest extends WalletScreens {

    @Test
    public void pagesTheLedgerAndOpensATrade() throws Exception {
        // the seed ledger has 10 trades of the listed types (freeze and thaw are left out): 25 rows with these
        for (int i = 10; i < 25; i++) {
            // The fifteen rewards get the times 08:10 through 08:24, all older than the seeded
            // trades, so they sort to the end of the ledger.
            addTrade("R" + i, "7", "奖励", "1.00", "0", "2015-11-01 08:" + i + ":00");
        }
        WalletToAccountActivity ledger = open(WalletToAccountActivity.class);
        LoadMoreListView list = (LoadMoreListView) ledger.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        waitForRows(adapter, 20);
        // In this list the views hold other content than their ids name: the time view shows the
        // list title and the order-id view shows the trade time.
        assertArrayEquals(new String[]{"提现", "提现中", "2015-12-08 09:00:00", "100.00元"},
                row(list, adapter, 0, CRASH_ROW));
        assertArrayEquals(new String[]{"惩罚", "从余额中扣款", "2015-12-05 12:00:00", "2.00元"},
                row(list, adapter, 3, CRASH_ROW));

        scrollToEnd(list);
        // The second page brings rows 20 to 24. Its five rows are fewer than a page, and the
        // oldest reward, 08:10, ends up at index 24.
        waitForRows(adapter, 25);
        assertArrayEquals(new String[]{"奖励", "已存入余额", "2015-11-01 08:10:00", "1.00元"},
                row(list, adapter, 24, CRASH_ROW));

        // the last page was short: reaching the end again asks for nothing, even when older trades appear
        for (int i = 10; i < 40; i++) {
            addTrade("O" + i, "7", "奖励", "1.00", "0", "2015-10-01 08:" + i + ":00");
        }
        scrollToEnd(list);
        // The sleep gives any request started by the scroll time to finish, and idling the main
        // looper then delivers its result, so an unchanged count means no page was requested.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, adapter.getCount());

        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(ledger).getNextStartedActivity();
        assertEquals(WalletMoneyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 is the newest trade, the seeded withdrawal, and its trade number is passed as
        // "orderid".
        assertEquals("T20151208090000", detail.getStringExtra("orderid"));
    }

    @Test
    public void listTitleFollowsTypeAndStatus() {
        // Each triple is type, status and expected title; one case passes a null status.
        String[][] cases = {
                {"0", "0", "从余额中扣款"}, {"5", "1", "从余额中扣款"}, {"8", "2", "从余额中扣款"},
                {"1", "0", "已存入余额"}, {"4", "1", "已存入余额"}, {"6", "0", "已存入余额"}, {"7", "2", "已存入余额"},
                {"2", "0", "充值成功"}, {"2", "1", "充值中"}, {"2", "2", "充值失败"},
                {"3", "0", "提现完成"}, {"3", "1", "提现中"}, {"3", "2", "提现失败"}, {"3", null, "提现失败"},
                {"9", "0", "交易成功"}, {"0", "7", "交易成功"}};
        for (String[] c : cases) {
            WalletCrashDetailBean bean = new WalletCrashDetailBean();
            bean.setOrderType(c[0]);
            bean.setTradeStatus(c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], bean.getListTitle());
        }
    }
}
