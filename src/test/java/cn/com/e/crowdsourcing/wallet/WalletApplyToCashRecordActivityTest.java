/*
 * Checks the withdrawal records list and the bank lookup the screen uses. The list's adapter is
 * wrapped for a header, so tests unwrap it before reading rows. Each row's fields, status colour
 * and failure reason are compared against the backend's three seeded withdrawals, newest first.
 */
package cn.com.e.crowdsourcing.wallet;

import android.graphics.Color;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Job 5 of the wallet: the withdrawal records, and the bank id/name lookup they rest on. */
@RunWith(RobolectricTestRunner.class)
public class WalletApplyToCashRecordActivityTest extends WalletScreens {

    @Test
    public void showsEachWithdrawalWithItsStatusColourAndBank() throws Exception {
        WalletApplyToCashRecordActivity records = open(WalletApplyToCashRecordActivity.class);
        ListView list = (ListView) records.findViewById(R.id.listview);
        // The list carries a header view, so rows are read from the wrapped adapter; position 0 is
        // then the first record.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitForRows(adapter, 3);
        int[] row = {R.id.withdrawNumber, R.id.withdrawTime, R.id.withdrawAmount, R.id.state, R.id.withdrawBank, R.id.withdrawBankCard};
        // Rows run newest first: in progress, failed, succeeded.
        String[][] expected = {
                {"T20151208090000", "2015-12-08 09:00:00", "100.00元", "提现中", "中国工商银行", "6222021202000000001"},
                {"T20151207090000", "2015-12-07 09:00:00", "100.00元", "交易失败", "中国工商银行", "6222021202000000001"},
                {"T20151206090000", "2015-12-06 09:00:00", "200.00元", "交易成功", "中国工商银行", "6222021202000000001"}};
        // Status colours by row: black while in progress, red for failed, #FF9002 for succeeded.
        int[] colours = {Color.BLACK, Color.RED, Color.parseColor("#FF9002")};
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(expected[i], row(list, adapter, i, row));
            View view = adapter.getView(i, null, list);
            assertEquals(colours[i], ((TextView) view.findViewById(R.id.state)).getCurrentTextColor());
        }
        // The pull-to-refresh header content stays hidden once the records are shown.
        assertEquals(View.GONE, records.findViewById(R.id.head_contentLayout).getVisibility());
    }

    @Test
    public void aFailedWithdrawalShowsItsReason() throws Exception {
        WalletApplyToCashRecordActivity records = open(WalletApplyToCashRecordActivity.class);
        ListView list = (ListView) records.findViewById(R.id.listview);
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitForRows(adapter, 3);
        // Row 1 is the failed withdrawal; only it shows the failure reason block.
        View failed = adapter.getView(1, null, list);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ll_fail_reason).getVisibility());
        assertEquals("银行卡信息有误", ((TextView) failed.findViewById(R.id.tv_fail_reason)).getText().toString());
    }

    @Test
    public void bankNamesAndIdsComeFromTheBankList() {
        WalletApplyToCashRecordActivity screen = open(WalletApplyToCashRecordActivity.class);
        assertEquals("中国工商银行", screen.getBankNameById(1));
        assertEquals("兴业银行", screen.getBankNameById(10));
        // Ids outside the list give "", so 11 past the last id 10 yields an empty name.
        assertEquals("", screen.getBankNameById(11));
        assertEquals("6", screen.getIdByBankName("招商银行"));
        // An unknown name gives "" as its id.
        assertEquals("", screen.getIdByBankName("某银行"));
        // The list holds 10 names, matching ids 1 to 10.
        assertEquals(10, screen.getBankName().length);
    }
}
