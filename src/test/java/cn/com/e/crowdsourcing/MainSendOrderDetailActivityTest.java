/*
 * Drives the delivery detail screen under Robolectric against the in-process backend that
 * AppHarness provides, and reuses the static helpers of MainTakeOrderDetailActivityTest for login,
 * grabbing, opening screens and reading views. Each test first puts a seeded order into the
 * delivering state with delivering and opens the screen by its order id. It then clicks sub-order
 * tabs and the confirm or refuse buttons, and checks both the views and the backend's order
 * objects, which the tests read and change directly.
 */
package cn.com.e.crowdsourcing;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import cn.com.brisarex.community.platform.uitl.BaseGlobal;
import cn.com.brisarex.community.platform.uitl.SpUtils;

import static cn.com.e.crowdsourcing.MainTakeOrderDetailActivityTest.board;
import static cn.com.e.crowdsourcing.MainTakeOrderDetailActivityTest.grab;
import static cn.com.e.crowdsourcing.MainTakeOrderDetailActivityTest.loginAsCourier;
import static cn.com.e.crowdsourcing.MainTakeOrderDetailActivityTest.open;
import static cn.com.e.crowdsourcing.MainTakeOrderDetailActivityTest.shown;
import static cn.com.e.crowdsourcing.MainTakeOrderDetailActivityTest.text;
import static cn.com.e.crowdsourcing.MainTakeOrderDetailActivityTest.waitUntilFinishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the delivery screen signs for or refuses each sub-order. */
@RunWith(RobolectricTestRunner.class)
public class MainSendOrderDetailActivityTest {

    /**
     * Created in setUp and closed in tearDown for every test; its backend holds the order state
     * that the tests change and assert on.
     */
    private AppHarness harness;

    @Before
    public void setUp() {
        harness = new AppHarness();
        loginAsCourier("1");
        // orderStatus is a field on a process-wide singleton, so it is reset here to keep one
        // test's value from steering the next.
        BaseGlobal.getInstance().orderStatus = "";
    }

    @After
    public void tearDown() {
        harness.close();
    }

    /** An order of courier 10001 with every sub-order picked up. */
    private Backend.Order delivering(String id) {
        // grab marks the order as status "3", owned by courier 10001 and grabbed 20 minutes ago;
        // the loop then sets every sub-order to orderstatus "7" with gethtime equal to the grab
        // time, which is the state a pick-up scan leaves in the other test class.
        Backend.Order o = grab(harness.backend, id, 20, "3");
        for (Backend.SubOrder s : o.sunorderlist) {
            s.orderstatus = "7";
            s.gethtime = o.zrobtime;
        }
        return o;
    }

    /** Confirms the dialog the screen shows and returns its text. */
    private String confirmDialog() {
        // Reads the dialog Robolectric recorded most recently, so this must run right after the
        // click that opens the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.common_dialog_content_textview)).getText().toString();
        dialog.findViewById(R.id.common_dialog_certain_button).performClick();
        return message;
    }

    /** Refuses the shown sub-order through the refusal dialog. */
    private void refuse(MainSendOrderDetailActivity detail, boolean unreachable, String remark) {
        // The abnormal button opens the refusal dialog. If the second reason row is not clicked,
        // the first reason stays chosen, and the tests see it stored as 用户拒单.
        detail.findViewById(R.id.main_order_deatil_abnormal_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (unreachable) {
            dialog.findViewById(R.id.main_refuse_dialog_reason_two_ll).performClick();
        }
        ((EditText) dialog.findViewById(R.id.main_refuse_dialog_remark_tv)).setText(remark);
        dialog.findViewById(R.id.main_refuse_dialog_confirm_btn).performClick();
    }

    @Test
    public void detailShowsEachSubOrdersStateAndItsButtons() throws Exception {
        // Sub-order one is marked signed (orderstatus "10") and sub-order two cancelled
        // (zcancelstatus "55"), leaving the third open, so each tab shows a different state.
        Backend.Order o = delivering("M0002");
        o.sunorderlist.get(0).orderstatus = "10";
        o.sunorderlist.get(1).zcancelstatus = "55";
        // The stored reason joins reason and remark with '|'; the screen shows them joined by '、'
        // inside parentheses, as the assertion after the tab click checks.
        o.sunorderlist.get(1).zcancelreason = "用户拒单|放门口";
        MainSendOrderDetailActivity detail = open(MainSendOrderDetailActivity.class, "M0002");
        assertEquals("订单已签收", text(detail, R.id.main_order_detail_sy_time_tv));
        assertFalse(shown(detail, R.id.main_order_deatil_operation_ll));
        // The pick-up time renders as HH:mm taken from gethtime.
        assertTrue(text(detail, R.id.main_order_detail_qh_time_tv).matches("\\d\\d:\\d\\d"));

        detail.findViewById(R.id.main_order_detail_two_rl).performClick();
        assertEquals("订单已取消(用户拒单、放门口)", text(detail, R.id.main_order_detail_sy_time_tv));
        assertFalse(shown(detail, R.id.main_order_deatil_operation_ll));

        detail.findViewById(R.id.main_order_detail_three_rl).performClick();
        // Only an open sub-order shows remaining time and the confirm and abnormal buttons; the
        // pick-up operation button stays hidden on this screen.
        assertTrue(text(detail, R.id.main_order_detail_sy_time_tv).startsWith("剩余时间："));
        assertTrue(shown(detail, R.id.main_order_deatil_operation_ll));
        assertTrue(shown(detail, R.id.main_order_deatil_confirm_btn));
        assertTrue(shown(detail, R.id.main_order_deatil_abnormal_btn));
        assertFalse(shown(detail, R.id.main_order_deatil_operation_btn));
    }

    @Test
    public void signingEachSubOrderClosesTheScreenWhenAllAreDone() throws Exception {
        final Backend.Order o = delivering("M0001");
        MainSendOrderDetailActivity detail = open(MainSendOrderDetailActivity.class, "M0001");
        detail.findViewById(R.id.main_order_deatil_confirm_btn).performClick();
        // The first sub-order is cash on delivery, so the prompt names the 58.50 to collect; the
        // second is already paid online and gets a plain confirmation.
        assertEquals("该订单为货到付款，请向用户收取58.50元后确认签收", confirmDialog());
        // After one signing the operation row hides, but the screen stays open because another
        // sub-order is still undelivered.
        AppHarness.waitFor(() -> !shown(detail, R.id.main_order_deatil_operation_ll));
        assertEquals("10", o.sunorderlist.get(0).orderstatus);
        assertFalse(o.sunorderlist.get(0).sendtime.isEmpty());
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.main_order_detail_two_rl).performClick();
        detail.findViewById(R.id.main_order_deatil_confirm_btn).performClick();
        assertEquals("该订单已在线支付，确认用户已签收？", confirmDialog());
        // Signing the last sub-order finishes the screen and moves the order's status from "3" to
        // "4".
        waitUntilFinishing(detail);
        assertEquals("10", o.sunorderlist.get(1).orderstatus);
        assertEquals("4", o.status);
        // orderStatus "3" makes home open on the delivering list, the value the pick-up screen
        // leaves there. board(0) then expects that list to be empty, because the finished order
        // has left it.
        BaseGlobal.getInstance().orderStatus = "3";
        board(0);
        // The totals reach SpUtils only after home has loaded them, so the outstanding amount is
        // waited for before the completed count is read.
        AppHarness.waitFor(() -> "10.50".equals(SpUtils.getOutstandAmount()));
        assertEquals("2", SpUtils.getTotalCompleteOrder());
    }

    @Test
    public void refusingSendsReasonAndRemarkAndCancelsTheSubOrder() throws Exception {
        Backend.Order o = delivering("M0001");
        MainSendOrderDetailActivity detail = open(MainSendOrderDetailActivity.class, "M0001");
        // Refuses with the second reason and a remark; the backend keeps "用户联系不上|电话关机" both on the
        // sub-order and in the cancel request it records.
        refuse(detail, true, "电话关机");
        AppHarness.waitFor(() -> !shown(detail, R.id.main_order_deatil_operation_ll));
        assertEquals("55", o.sunorderlist.get(0).zcancelstatus);
        assertEquals("用户联系不上|电话关机", o.sunorderlist.get(0).zcancelreason);
        Map<String, String> cancel = harness.backend.state.cancels.get(0);
        // The cancel is recorded against the sub-order id S20002, the first sub-order of M0001,
        // not against the merged id.
        assertEquals("S20002", cancel.get("orderId"));
        assertEquals("10001", cancel.get("userid"));
        assertEquals("用户联系不上|电话关机", cancel.get("remark"));
        // A refusal alone leaves the order at "3"; only the final signing moves it on.
        assertEquals("3", o.status);

        // A second screen opened on the same order shows the cancelled text read back from the
        // backend, not anything kept by the first screen.
        MainSendOrderDetailActivity again = open(MainSendOrderDetailActivity.class, "M0001");
        assertEquals("订单已取消(用户联系不上、电话关机)", text(again, R.id.main_order_detail_sy_time_tv));
        BaseGlobal.getInstance().orderStatus = "3";
        // A merged order's home row holds a Gallery of its sub-orders; its first item must show
        // the same cancelled text as the detail screen.
        Gallery gallery = (Gallery) ((ListView) board(1).findViewById(R.id.main_order_listview)).getAdapter()
                .getView(0, null, null).findViewById(R.id.main_total_order_gallery);
        assertEquals("订单已取消(用户联系不上、电话关机)", ((TextView) gallery.getAdapter().getView(0, null, gallery)
                .findViewById(R.id.main_take_order_list_item_time_tv)).getText().toString());
    }

    @Test
    public void callButtonsDialTheServiceLineAndTheCustomer() throws Exception {
        delivering("Z0001");
        MainSendOrderDetailActivity detail = open(MainSendOrderDetailActivity.class, "Z0001");
        detail.findViewById(R.id.main_order_detail_call_service_tv).performClick();
        // getNextStartedActivity returns and removes the next recorded intent, so each click is
        // checked against its own dial intent.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345678", dial.getDataString());
        detail.findViewById(R.id.main_order_detail_call_user_tv).performClick();
        assertEquals("tel:13900000001", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachRefusalSendsOnlyItsOwnRemarkAndTheDoneOrderLeavesDelivery() throws Exception {
        Backend.Order o = delivering("M0002");
        MainSendOrderDetailActivity detail = open(MainSendOrderDetailActivity.class, "M0002");
        // The padded remark checks trimming; the second refusal, with an empty remark, checks that
        // the first remark is not carried over.
        refuse(detail, false, "  买错了 ");
        AppHarness.waitFor(() -> !shown(detail, R.id.main_order_deatil_operation_ll));
        assertEquals("用户拒单|买错了", o.sunorderlist.get(0).zcancelreason);

        detail.findViewById(R.id.main_order_detail_two_rl).performClick();
        refuse(detail, false, "");
        AppHarness.waitFor(() -> !shown(detail, R.id.main_order_deatil_operation_ll));
        assertEquals("用户拒单", o.sunorderlist.get(1).zcancelreason);
        // With two sub-orders refused the order stays at "3"; signing the third then takes it to
        // "4", so refused sub-orders count as done for closing.
        assertEquals("3", o.status);

        detail.findViewById(R.id.main_order_detail_three_rl).performClick();
        detail.findViewById(R.id.main_order_deatil_confirm_btn).performClick();
        // Only confirming matters here; the prompt text is not checked.
        confirmDialog();
        waitUntilFinishing(detail);
        assertEquals("4", o.status);
        BaseGlobal.getInstance().orderStatus = "3";
        board(0);
    }

    @Test
    public void signRefusedByTheBackendKeepsTheSubOrderOpen() throws Exception {
        Backend.Order o = delivering("Z0001");
        MainSendOrderDetailActivity detail = open(MainSendOrderDetailActivity.class, "Z0001");
        // Changing the owner after the screen has loaded makes the backend refuse the sign
        // request, and the screen shows the backend's message as a toast.
        o.owner = "10002";
        detail.findViewById(R.id.main_order_deatil_confirm_btn).performClick();
        confirmDialog();
        AppHarness.waitFor(() -> "不是您配送中的订单".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the operation row stays, the screen stays open and the sub-order keeps
        // orderstatus "7".
        assertTrue(shown(detail, R.id.main_order_deatil_operation_ll));
        assertFalse(detail.isFinishing());
        assertEquals("7", o.sunorderlist.get(0).orderstatus);
    }
}
