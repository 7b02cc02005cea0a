/*
 * Opens the trade detail screen for seeded trade numbers and compares what it shows, read through
 * WalletScreens.shown, with the expected title, icon resource name, money line, state and four
 * optional rows. One table-driven test covers recharges, withdrawals, fines, goods-money
 * deductions and income. Another test opens an unknown number and expects the backend's not-found
 * message as a toast, with the content kept hidden.
 */
package cn.com.e.crowdsourcing.wallet;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.com.e.crowdsourcing.AppHarness;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The trade detail: the rows and the icon that the trade's type and status call for. */
@RunWith(RobolectricTestRunner.class)
public class WalletMoneyDetailActivityTest extends WalletScreens {

    @Test
    public void failedWithdrawalShowsItsBankNumberAndReason() throws Exception {
        WalletMoneyDetailActivity d = detail("T20151207090000");
        assertEquals("提现", text(d, R.id.tv_detail_trade_type));
        assertEquals("2015-12-07 09:00:00", text(d, R.id.tv_detail_trade_time));
        // The seventh entry (the third typed row) is hidden for a withdrawal, and the
        // failure-reason row comes last.
        assertArrayEquals(new String[]{"提现失败", "pay_fail", "提现金额:￥100.00", "提现失败",
                "提现银行: 中国工商银行", "交易单号: T20151207090000", null, "失败原因: 银行卡信息有误"}, shown(d));
    }

    @Test
    public void rowsAndIconFollowTypeAndStatus() throws Exception {
        // Each case is a trade number followed by the eight values shown returns for it; null
        // marks a hidden row.
        String[][] cases = {
                {"T20151201090000", "支付成功", "pay_success", "充值金额:￥500.00", "充值成功", "充值方式: 微信支付", "交易单号: T20151201090000", null, null},
                {"T20151201091000", "支付失败", "pay_fail", "充值金额:￥100.00", "充值失败", "充值方式: 支付宝支付", "交易单号: T20151201091000", null, "失败原因: 支付超时"},
                {"T20151208090000", "提现中", "pay_success", "提现金额:￥100.00", "提现中", "提现银行: 中国工商银行", "交易单号: T20151208090000", null, null},
                {"T20151205120000", "扣除罚款", "wallet_money", "罚款金额:￥2.00", "从余额中扣款", "交易单号: T20151205120000", "扣款原因: 超时取消订单", null, null},
                {"T20151202113001", "扣除货款", "wallet_money", "冻结金额:￥58.50", "从余额中扣款", "交易单号: T20151202113001", null, "交易说明: 货到付款等需要向用户收取现金的订单需要减去收取的现金货款", null},
                {"T20151203180000", "收入资金", "money_forzen", "收入金额:￥6.00", "已存入余额", "交易单号: T20151203180000", null, null, null}};
        for (String[] c : cases) {
            // Dropping the trade number leaves the eight expected values, and the trade number
            // becomes the assertion message that names a failing case.
            String[] expected = Arrays.copyOfRange(c, 1, c.length);
            assertArrayEquals(c[0], expected, shown(detail(c[0])));
        }
    }

    @Test
    public void unknownTradeShowsTheBackendMessage() throws Exception {
        // "T0" matches neither a trade nor a signed sub-order, so Backend.walletsinglesearch
        // answers with resultcode "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletMoneyDetailActivity.class).putExtra("orderid", "T0");
        final WalletMoneyDetailActivity d = open(WalletMoneyDetailActivity.class, intent);
        // The detail helper cannot be used here, because it waits for ll_root to become visible,
        // which never happens for an unknown trade.
        AppHarness.waitFor(() -> "交易不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, d.findViewById(R.id.ll_root).getVisibility());
    }
}
