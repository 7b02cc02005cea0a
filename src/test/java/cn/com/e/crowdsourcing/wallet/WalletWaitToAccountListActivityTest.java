/*
 * Tests the pending-income list. Three seeded orders are marked fully signed, two of them by the
 * logged-in courier. The list must show only that courier's signed sub-orders, newest delivery
 * first. A click starts the detail with the sub-order's order id, and that detail shows as
 * credited income.
 */
package cn.com.e.crowdsourcing.wallet;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 3 of the wallet: the income of the courier's signed sub-orders, not yet credited, and its detail. */
@RunWith(RobolectricTestRunner.class)
public class WalletWaitToAccountListActivityTest extends WalletScreens {

    /** As the order flow leaves an order whose sub-orders were all signed. */
    private void signed(Backend.Order o, String owner, String sendtime) {
        // Backend.signed keeps sub-orders with orderstatus "10" whose order the courier owns.
        // sendtime becomes the row time and the key of the newest-first sort.
        o.owner = owner;
        o.status = "4";
        o.zrobtime = "2015-12-09 10:00:00";
        for (Backend.SubOrder s : o.sunorderlist) {
            s.orderstatus = "10";
            s.gethtime = "2015-12-09 10:30:00";
            s.sendtime = sendtime;
        }
    }

    @Test
    public void listsSignedIncomeAndOpensItsDetail() throws Exception {
        java.util.List<Backend.Order> orders = harness.backend.state.orders;
        signed(orders.get(0), "10001", "2015-12-09 11:00:00");
        signed(orders.get(1), "10001", "2015-12-09 12:00:00");
        signed(orders.get(2), "10002", "2015-12-09 13:00:00");
        WalletWaitToAccountListActivity pending = open(WalletWaitToAccountListActivity.class);
        ListView list = (ListView) pending.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        // Order 0 has one sub-order for 10001 and the merged order 1 has two, which makes three
        // rows. Order 2 belongs to 10002 and is left out.
        waitForRows(adapter, 3);
        assertArrayEquals(new String[]{"配送费收入", "2015-12-09 12:00:00", "订单号：S20002", "5.00元"},
                row(list, adapter, 0, CRASH_ROW));
        assertArrayEquals(new String[]{"配送费收入", "2015-12-09 11:00:00", "订单号：S20001", "6.00元"},
                row(list, adapter, 2, CRASH_ROW));

        list.performItemClick(null, 2, 2);
        Intent next = shadowOf(pending).getNextStartedActivity();
        assertEquals("S20001", next.getStringExtra("orderid"));
        // S20001 is no ledger trade, so Backend.walletsinglesearch answers from the signed
        // sub-order with type "4" and status "1".
        WalletMoneyDetailActivity detail = detail("S20001");
        assertArrayEquals(new String[]{"收入资金", "money_forzen", "收入金额:￥6.00", "已存入余额",
                "交易单号: S20001", null, null, null}, shown(detail));
    }
}
