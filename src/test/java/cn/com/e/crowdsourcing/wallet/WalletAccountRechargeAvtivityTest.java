/*
 * Checks the top-up screen: the amount and channel rules, the trade the backend records, and the
 * pay request sent to WeChat. topUp() drives the screen from balance to submit and waits until the
 * backend's first wallet holds one more trade. The WeChat factory's installed flag is set per test
 * and reset after each one, so one test cannot leave WeChat marked as installed for the next.
 */
package cn.com.e.crowdsourcing.wallet;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import cn.com.e.crowdsourcing.AppHarness;
import cn.com.e.crowdsourcing.wallet.db.SpWallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 3 of bank card and withdrawal: the top-up, its amount and channel rules, and the pay request. */
@RunWith(RobolectricTestRunner.class)
public class WalletAccountRechargeAvtivityTest extends WalletScreens {

    /**
     * Resets the installed flag after every test, since a test may set it to true.
     */
    @After
    public void noWeChat() {
        WXAPIFactory.setWXAppInstalled(false);
    }

    /**
     * The trades of the backend's first wallet; it starts with 12, so a new top-up is at index 12
     * and makes the size 13.
     */
    private List<Map<String, String>> trades() {
        return harness.backend.state.wallets.get(0).trades;
    }

    /** Tops up the amount by WeChat and waits for the screen to hand the order to WeChat. */
    private WalletAccountRechargeAvtivity topUp(String amount, final String toast) throws Exception {
        final WalletAccountRechargeAvtivity screen = open(WalletAccountRechargeAvtivity.class);
        // The screen loads the balance before use, so input waits for "320.00元".
        AppHarness.waitFor(() -> text(screen, R.id.currentBalance).equals("320.00元"));
        ((EditText) screen.findViewById(R.id.rechargeAmount)).setText(amount);
        ((RadioButton) screen.findViewById(R.id.wechatPayment)).setChecked(true);
        screen.findViewById(R.id.nextBtn).performClick();
        // The button is disabled right after submit, which keeps a second tap from sending another
        // order.
        assertFalse(screen.findViewById(R.id.nextBtn).isEnabled());
        // Waits for the 13th trade and, when a toast is expected, for that toast to be the latest
        // one.
        AppHarness.waitFor(() -> trades().size() == 13 && (toast == null || toast.equals(ShadowToast.getTextOfLatestToast())));
        return screen;
    }

    @Test
    public void topUpWithoutWeChatLeavesNoDialogUp() throws Exception {
        WalletAccountRechargeAvtivity screen = topUp("50.5", "您未安装微信客户端！");
        Map<String, String> trade = trades().get(12);
        // The fields are joined into one string so a failure shows all four at once; "50.5" is
        // stored as "50.50".
        assertEquals("2 1 50.50 0", trade.get("type") + " " + trade.get("trade_status") + " " + trade.get("trade_money")
                + " " + trade.get("pay_channel"));
        // Without WeChat the screen must close its progress dialog and re-enable the button, so
        // the user can try again.
        AppHarness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen.findViewById(R.id.nextBtn).isEnabled());
    }

    @Test
    public void installedWeChatGetsTheBackendPayParameters() throws Exception {
        WXAPIFactory.setWXAppInstalled(true);
        topUp("20", null);
        // With WeChat installed, exactly one pay request must reach the factory.
        AppHarness.waitFor(() -> WXAPIFactory.sentRequests().size() == 1);
        PayReq req = WXAPIFactory.sentRequests().get(0);
        Map<String, String> pay = harness.backend.state.wxpay;
        assertEquals(pay.get("appid"), req.appId);
        assertEquals(pay.get("mchid"), req.partnerId);
        // The prepay id is "wx" followed by the new trade's number.
        assertEquals("wx" + trades().get(12).get("trade_no"), req.prepayId);
        // Fields are in name order, with package fixed to Sign=WXPay and the app key appended
        // last.
        String signed = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=Sign=WXPay&partnerid=" + req.partnerId
                + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp + "&key=" + pay.get("appkey");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        // "%032X" writes the MD5 as 32 upper-case hex digits, padding with leading zeros; the sign
        // must match exactly.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), req.sign);
        assertEquals(pay.get("appid"), SpWallet.getWxAppid());
    }

    @Test
    public void amountAndChannelAreRequired() throws Exception {
        final WalletAccountRechargeAvtivity screen = open(WalletAccountRechargeAvtivity.class);
        EditText amount = (EditText) screen.findViewById(R.id.rechargeAmount);
        amount.setText("12.345");
        // The field keeps at most two decimals, so "12.345" reads back "12.34".
        assertEquals("12.34", amount.getText().toString());
        screen.findViewById(R.id.nextBtn).performClick();
        // A channel is checked before the amount, so this message comes first even though an
        // amount is set.
        assertEquals("请选择充值方式", ShadowToast.getTextOfLatestToast());
        ((RadioButton) screen.findViewById(R.id.bankCard)).setChecked(true);
        amount.setText("");
        screen.findViewById(R.id.nextBtn).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        amount.setText("0");
        screen.findViewById(R.id.nextBtn).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.nextBtn).isEnabled());
        // None of the refused attempts may create a trade, so the wallet still holds its 12.
        assertEquals(12, trades().size());
    }
}
