/*
 * Opens the frozen-money screen as courier 10001 after marking a seeded merged order as grabbed by
 * that courier, then reads the rows that both list adapters draw. The left list shows frozen goods
 * money and the right list shows frozen withdrawals. Clicking a child of the tab bar switches
 * which list is visible. A qualifying withdrawal is added after the right tab has loaded, and its
 * row count stays at one, so each tab fetches only once.
 */
package cn.com.e.crowdsourcing.wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Job 4 of the wallet: the frozen goods money and the frozen withdrawals, each tab with its own words. */
@RunWith(RobolectricTestRunner.class)
public class WalletForzenMoneyListTest extends WalletScreens {

    @Test
    public void eachTabLoadsOnceAndKeepsItsWords() throws Exception {
        // a merged order grabbed by the courier: one sub-order is cash on delivery, one is paid online
        Backend.Order grabbed = harness.backend.state.orders.get(1);
        // Backend.queryFreezens lists only cash-on-delivery sub-orders (paytype "0") of orders in
        // status "2" or "3" that the courier owns, and it uses zrobtime as the freeze time.
        // Setting these three fields before the screen opens therefore yields exactly the one
        // expected left row.
        grabbed.owner = "10001";
        grabbed.status = "2";
        grabbed.zrobtime = "2015-12-09 10:00:00";
        WalletForzenMoneyList frozen = open(WalletForzenMoneyList.class);
        ListView left = (ListView) frozen.findViewById(R.id.lv_left);
        ListView right = (ListView) frozen.findViewById(R.id.lv_right);
        ListAdapter leftRows = left.getAdapter(), rightRows = right.getAdapter();
        waitForRows(leftRows, 1);
        String[] goods = {"抢单冻结货款", "2015-12-09 10:00:00", "订单号：S20002", "58.50元"};
        assertArrayEquals(goods, row(left, leftRows, 0, CRASH_ROW));

        // The first child of the tab view holds the tab buttons: child 0 shows the left list and
        // child 1 the right.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) frozen.findViewById(R.id.tab)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        waitForRows(rightRows, 1);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(View.GONE, left.getVisibility());
        assertArrayEquals(new String[]{"提现冻结货款", "2015-12-08 09:00:00", "提现流水号：T20151208090000", "100.00元"},
                row(right, rightRows, 0, CRASH_ROW));

        // a withdrawal made meanwhile does not appear: the tab is not loaded again
        addTrade("T1", "3", "提现", "300.00", "1", "2015-12-10 09:00:00");
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, left.getVisibility());
        assertArrayEquals(goods, row(left, leftRows, 0, CRASH_ROW));
        assertEquals(1, rightRows.getCount());
    }
}
