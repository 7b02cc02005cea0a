/*
 * Tests the pick-up detail screen and supplies the static helpers that
 * MainSendOrderDetailActivityTest imports. loginAsCourier writes the courier's ids into SpUtils
 * and fakes a GPS fix. grab finds a seeded order in the backend's shared state and marks it as
 * owned and grabbed a chosen number of minutes ago. open starts a detail screen with the order id
 * in its intent and waits until its main layout shows, and board opens home once its list has the
 * expected number of rows. Tests change backend order objects before or after opening a screen to
 * steer it, then assert on views, dialogs, toasts, started intents and the backend state.
 */
package cn.com.e.crowdsourcing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import cn.com.brisarex.community.platform.uitl.BaseGlobal;
import cn.com.brisarex.community.platform.uitl.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the pick-up screen of an order the courier has grabbed. */
@RunWith(RobolectricTestRunner.class)
public class MainTakeOrderDetailActivityTest {

    private AppHarness harness;

    @Before
    public void setUp() {
        // A fresh harness per test, closed in tearDown, so backend state and wallet balances start
        // from the seed each time.
        harness = new AppHarness();
        loginAsCourier("1");
        BaseGlobal.getInstance().orderStatus = "";
    }

    @After
    public void tearDown() {
        harness.close();
    }

    /** The seed's courier 10001 as the login stores him, standing in his zone with a location fix. */
    static void loginAsCourier(String usertype) {
        // Stores the ids as the login would, so screens and requests act for courier 10001 and
        // wallet W10001. usertype decides whether cancelling is offered: the cancel test shows
        // type "1" gets the button and type "0" does not.
        SpUtils.setUserid("10001");
        SpUtils.setUserType(usertype);
        SpUtils.setWalletid("W10001");
        // Grants location permission and sets a last known GPS fix stamped with the current time,
        // so screens that need a position find one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.259);
        here.setLongitude(120.130);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Puts the order into the backend's state as grabbed by courier 10001 the given minutes ago. */
    static Backend.Order grab(Backend backend, String id, int minutesAgo, String status) {
        // Holds the monitor of backend.state while it changes an order, so the change does not
        // interleave with other code that synchronizes on the same object.
        synchronized (backend.state) {
            for (Backend.Order o : backend.state.orders) {
                // Matches either the merged id or the first sub-order's id, so both "M0001" and
                // "Z0001" are found.
                if (id.equals(o.mergeid) || id.equals(o.sunorderlist.get(0).zorderid)) {
                    o.status = status;
                    o.owner = "10001";
                    // minutesAgo * 60000L is computed as a long; 10 minutes gives 600000 ms before
                    // now. The cancel tests rely on this offset to fall inside or outside the free
                    // window.
                    o.zrobtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutesAgo * 60000L));
                    return o;
                }
            }
        }
        // An unknown id fails the test at once instead of returning null.
        throw new AssertionError(id);
    }

    /** Starts the detail screen as a board row does and waits for the page. */
    static <T extends Activity> T open(Class<T> screen, String zorderid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("zorderid", zorderid);
        // setup() takes the activity through create, start and resume before the wait begins.
        final T detail = Robolectric.buildActivity(screen, intent).setup().get();
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // main_take_order_detail_ll serves as the ready signal for both detail screens,
                // since the delivery tests open their screen through this same helper.
                return detail.findViewById(R.id.main_take_order_detail_ll).getVisibility() == View.VISIBLE;
            }
        });
        return detail;
    }

    /** Home as the courier returns to it, once its list shows the given number of rows. */
    static MainMenuActivity board(final int rows) throws Exception {
        // These SpUtils flags and the enabled GPS provider are set before home is built, so home
        // reads them when it starts.
        SpUtils.setZoneid("1001");
        SpUtils.setRealAuth("0");
        SpUtils.setExamStatus("0");
        SpUtils.setWorkStatus("0");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final MainMenuActivity home = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) home.findViewById(R.id.main_order_listview);
                // The list counts as settled only when it has exactly the expected rows and no
                // dialog is showing.
                return list.getAdapter() != null && list.getAdapter().getCount() == rows
                        && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            }
        });
        return home;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void waitUntilFinishing(final Activity a) throws Exception {
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    private void waitForText(final Activity a, final int id, final String expected) throws Exception {
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(a, id).equals(expected);
            }
        });
    }

    /** The scanner's answer for a sub-order, as the scanner returns it after reading its code. */
    private void scanned(MainTakeOrderDetailActivity detail, String orderid) {
        // Stands in for the scanner without running it: a request is recorded with code 100 and
        // answered RESULT_OK with the scanned id in the "orderid" extra, which is the shape a real
        // scan returns in the scanner test below.
        Intent request = new Intent(detail, CaptureActivity.class).putExtra("orderid", orderid);
        detail.startActivityForResult(request, 100);
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("orderid", orderid));
    }

    @Test
    public void detailShowsSubOrderTabsTimesIncomeAndGoods() throws Exception {
        // Grabbed one minute ago, so the remaining-time pattern accepts both 29 and 30 minutes in
        // case a minute boundary falls between grab and render.
        grab(harness.backend, "M0002", 1, "2");
        final MainTakeOrderDetailActivity detail = open(MainTakeOrderDetailActivity.class, "M0002");
        assertTrue(shown(detail, R.id.main_order_detail_more_ll));
        assertTrue(shown(detail, R.id.main_order_detail_three_rl));
        assertEquals("订单号：S20004", text(detail, R.id.main_order_detail_orderid_tv));
        // Passing the text as the message prints the actual value when the match fails.
        assertTrue(text(detail, R.id.main_order_detail_sy_time_tv), text(detail, R.id.main_order_detail_sy_time_tv).matches("剩余时间：(29|30)分"));
        assertTrue(text(detail, R.id.main_order_detail_hope_send_time_tv).matches("\\d\\d:\\d\\d"));
        // Times not yet reached show "--:--".
        assertEquals("--:--", text(detail, R.id.main_order_detail_qh_time_tv));
        assertEquals("--:--", text(detail, R.id.main_order_detail_sended_time_tv));
        assertEquals("西溪路8号", text(detail, R.id.main_order_detail_take_addr_tv));

        detail.findViewById(R.id.main_order_detail_two_rl).performClick();
        assertEquals("订单号：S20005", text(detail, R.id.main_order_detail_orderid_tv));
        assertEquals("曙光路120号", text(detail, R.id.main_order_detail_send_addr_tv));
        assertEquals("用户备注：不要香菜", text(detail, R.id.main_order_detail_user_remarks_rl));
        // The cash-on-delivery line compares the amount to collect with the amount the courier
        // advanced; both are 32.00 here, so the difference is 0.00.
        assertEquals("货到付款，向用户收取32.00元，与垫付款相差0.00元", text(detail, R.id.make_order_detail_send_tip_value_tv));

        // The income and goods panels toggle: the first click shows them and the second hides
        // them.
        assertFalse(shown(detail, R.id.make_order_detail_reward_price_ll));
        detail.findViewById(R.id.main_order_detail_total_income_rl).performClick();
        assertTrue(shown(detail, R.id.make_order_detail_reward_price_ll));
        assertEquals("4.50元", text(detail, R.id.make_order_detail_income_value_tv));
        assertEquals("0.50元", text(detail, R.id.make_order_detail_qh_price_tv));
        detail.findViewById(R.id.main_order_detail_total_income_rl).performClick();
        assertFalse(shown(detail, R.id.make_order_detail_reward_price_ll));

        detail.findViewById(R.id.make_order_detail_shop_info_rl).performClick();
        assertTrue(shown(detail, R.id.make_order_detail_shop_info_ll));
        // Idles the main looper so the goods list lays out its rows; without this, getChildAt(0)
        // could return no row.
        shadowOf(Looper.getMainLooper()).idle();
        final View row = ((ListView) detail.findViewById(R.id.main_order_detail_shop_listview)).getChildAt(0);
        assertEquals("炸酱面", ((TextView) row.findViewById(R.id.main_order_detail_goods_name_tv)).getText().toString());
        assertEquals("x   2", ((TextView) row.findViewById(R.id.main_order_detail_goods_num_tv)).getText().toString());
        // The goods icon loads asynchronously, so the test waits for a drawable instead of
        // asserting at once.
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) row.findViewById(R.id.main_order_detail_goods_icon_image)).getDrawable() != null;
            }
        });
        detail.findViewById(R.id.make_order_detail_shop_info_rl).performClick();
        assertFalse(shown(detail, R.id.make_order_detail_shop_info_ll));
    }

    @Test
    public void arrivalAtTheShopSwitchesTheButtonToScan() throws Exception {
        Backend.Order o = grab(harness.backend, "Z0001", 1, "2");
        MainTakeOrderDetailActivity detail = open(MainTakeOrderDetailActivity.class, "Z0001");
        // A single order shows no sub-order tabs, and with zsigninstatus 0 the button offers the
        // arrival confirmation.
        assertFalse(shown(detail, R.id.main_order_detail_more_ll));
        assertEquals("确认到店", text(detail, R.id.main_order_deatil_operation_btn));
        detail.findViewById(R.id.main_order_deatil_operation_btn).performClick();
        waitForText(detail, R.id.main_order_deatil_operation_btn, "扫码取货");
        // Confirming arrival sets zsigninstatus to 60 in the backend and turns the button into the
        // scan action.
        assertEquals(60, o.zsigninstatus);
    }

    @Test
    public void scanningThisOrdersCodePicksItUpAndHomeShowsDelivering() throws Exception {
        Backend.Order o = grab(harness.backend, "Z0001", 1, "2");
        // zsigninstatus 60 makes the screen open already in scan mode, which skips the arrival
        // step.
        o.zsigninstatus = 60;
        MainTakeOrderDetailActivity detail = open(MainTakeOrderDetailActivity.class, "Z0001");
        assertEquals("扫码取货", text(detail, R.id.main_order_deatil_operation_btn));
        detail.findViewById(R.id.main_order_deatil_operation_btn).performClick();
        // The click starts the scanner for a result; its intent is reused below, both to build the
        // scanner and to route the result back.
        Intent toScanner = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), toScanner.getComponent().getClassName());

        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, toScanner).setup().get();
        // Frames are sized to the camera's preview size so the scanner treats them as real preview
        // frames.
        Camera.Size size = Camera.open().getParameters().getPreviewSize();
        scan.onPreviewFrame(CaptureActivityTest.frame("S20007", size.width, size.height), null);
        // The code of another order (S20007) is ignored and the scanner stays open; this order's
        // own S20001 finishes the scanner with a result.
        assertFalse(scan.isFinishing());
        scan.onPreviewFrame(CaptureActivityTest.frame("S20001", size.width, size.height), null);
        assertTrue(scan.isFinishing());
        shadowOf(detail).receiveResult(toScanner, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        waitUntilFinishing(detail);
        // After pick-up the sub-order is at "7" with a pick-up time, and the order has moved from
        // "2" to "3".
        assertEquals("7", o.sunorderlist.get(0).orderstatus);
        assertFalse(o.sunorderlist.get(0).gethtime.isEmpty());
        assertEquals("3", o.status);
        // The pick-up leaves BaseGlobal.orderStatus at "3" (as the merged-order test checks), so
        // home opens on the delivering list with this one order.
        MainMenuActivity home = board(1);
        assertTrue(shown(home, R.id.main_order_wait_send_line));
        assertEquals("订单号：S20001", ((TextView) ((ListView) home.findViewById(R.id.main_order_listview)).getAdapter()
                .getView(0, null, null).findViewById(R.id.main_take_order_list_item_send_orderid_tv)).getText().toString());
    }

    @Test
    public void lateCancelShowsThePenaltyThenGivesTheOrderBack() throws Exception {
        // Grabbed 10 minutes ago, past the 5-minute window the dialog names, so cancelling costs a
        // penalty.
        Backend.Order o = grab(harness.backend, "Z0001", 10, "2");
        MainTakeOrderDetailActivity detail = open(MainTakeOrderDetailActivity.class, "Z0001");
        assertEquals("取消订单", text(detail, R.id.common_title_right_tv));
        detail.findViewById(R.id.common_title_right_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a late cancel shows this penalty prompt; the free cancel test below finishes
        // without any dialog.
        assertEquals("抢单超过5分钟后取消订单，将扣除2.00元，确定取消吗？",
                ((TextView) dialog.findViewById(R.id.common_dialog_content_textview)).getText().toString());
        dialog.findViewById(R.id.common_dialog_certain_button).performClick();

        waitUntilFinishing(detail);
        // The order goes back to status "1" with no owner, and the wallet drops from 320.00 to
        // 318.00 through a trade of type "8" for 2.00.
        assertEquals("1", o.status);
        assertEquals("", o.owner);
        Backend.Wallet w = harness.backend.state.wallets.get(0);
        assertEquals("318.00", w.available_balance);
        Map<String, String> penalty = w.trades.get(w.trades.size() - 1);
        assertEquals("8", penalty.get("type"));
        assertEquals("2.00", penalty.get("trade_money"));
        // The cancel request is sent for sub-order S20001 with the remark 取消订单.
        Map<String, String> cancel = harness.backend.state.cancels.get(0);
        assertEquals("S20001", cancel.get("orderId"));
        assertEquals("取消订单", cancel.get("remark"));
        assertEquals("10001", cancel.get("userid"));
    }

    @Test
    public void callButtonsDialTheServiceLineAndTheCustomer() throws Exception {
        grab(harness.backend, "Z0001", 1, "2");
        MainTakeOrderDetailActivity detail = open(MainTakeOrderDetailActivity.class, "Z0001");
        detail.findViewById(R.id.main_order_detail_call_service_tv).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
        detail.findViewById(R.id.main_order_detail_call_user_tv).performClick();
        assertEquals("tel:13900000001", shadowOf(detail).getNextStartedActivity().getDataString());
        // A second service-line click checks the dialled number, after the first click checked
        // only the action.
        detail.findViewById(R.id.main_order_detail_call_service_tv).performClick();
        assertEquals("tel:10100000", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void cancelIsFreeInTheWindowAndOfferedOnlyToTypeOneBeforePickUp() throws Exception {
        // Four minutes is inside the 5-minute window, so the cancel finishes with no dialog and no
        // new trade, and the balance stays at 320.00.
        Backend.Order o = grab(harness.backend, "M0001", 4, "2");
        int trades = harness.backend.state.wallets.get(0).trades.size();
        MainTakeOrderDetailActivity detail = open(MainTakeOrderDetailActivity.class, "M0001");
        detail.findViewById(R.id.common_title_right_tv).performClick();
        waitUntilFinishing(detail);
        assertEquals("1", o.status);
        assertEquals("320.00", harness.backend.state.wallets.get(0).available_balance);
        assertEquals(trades, harness.backend.state.wallets.get(0).trades.size());
        assertEquals("S20002", harness.backend.state.cancels.get(0).get("orderId"));

        // Once any sub-order is at "7" the cancel button is hidden; a courier logged in with type
        // "0" does not get it even before pick-up.
        grab(harness.backend, "M0001", 1, "2").sunorderlist.get(1).orderstatus = "7";
        assertFalse(shown(open(MainTakeOrderDetailActivity.class, "M0001"), R.id.common_title_right_tv));
        loginAsCourier("0");
        grab(harness.backend, "Z0001", 1, "2");
        assertFalse(shown(open(MainTakeOrderDetailActivity.class, "Z0001"), R.id.common_title_right_tv));
    }

    @Test
    public void cancelWithoutAFreeWindowFromTheServerIsFree() throws Exception {
        Backend.Order o = grab(harness.backend, "Z0001", 10, "2");
        // With no entryconfcanctime, even a 10-minute-old grab cancels without a trade.
        o.entryconfcanctime = null;
        int trades = harness.backend.state.wallets.get(0).trades.size();
        MainTakeOrderDetailActivity detail = open(MainTakeOrderDetailActivity.class, "Z0001");
        detail.findViewById(R.id.common_title_right_tv).performClick();
        waitUntilFinishing(detail);
        assertEquals("1", o.status);
        assertEquals(trades, harness.backend.state.wallets.get(0).trades.size());
    }

    @Test
    public void mergedOrderClosesOnlyWhenEverySubOrderIsPickedUp() throws Exception {
        Backend.Order o = grab(harness.backend, "M0001", 1, "2");
        o.zsigninstatus = 60;
        MainTakeOrderDetailActivity detail = open(MainTakeOrderDetailActivity.class, "M0001");
        // Scanning the first sub-order hides its operation row but keeps the screen open and the
        // order at "2", because the second sub-order is still waiting.
        scanned(detail, "S20002");
        AppHarness.waitFor(() -> !shown(detail, R.id.main_order_deatil_operation_ll));
        assertEquals("7", o.sunorderlist.get(0).orderstatus);
        assertFalse(detail.isFinishing());
        assertEquals("2", o.status);

        detail.findViewById(R.id.main_order_detail_two_rl).performClick();
        assertTrue(shown(detail, R.id.main_order_deatil_operation_ll));
        // The second scan completes the pick-up: the screen finishes, BaseGlobal.orderStatus
        // becomes "3" and the order's status becomes "3".
        scanned(detail, "S20003");
        waitUntilFinishing(detail);
        assertEquals("3", BaseGlobal.getInstance().orderStatus);
        assertEquals("3", o.status);
    }

    @Test
    public void arrivalRefusedByTheBackendKeepsConfirmMode() throws Exception {
        Backend.Order o = grab(harness.backend, "Z0001", 1, "2");
        MainTakeOrderDetailActivity detail = open(MainTakeOrderDetailActivity.class, "Z0001");
        // Taking the order away after the screen has loaded makes the arrival request fail. The
        // backend's message appears as a toast, the button text and zsigninstatus stay unchanged,
        // and no scanner is started.
        o.owner = "10002";
        detail.findViewById(R.id.main_order_deatil_operation_btn).performClick();
        AppHarness.waitFor(() -> "不是您待取货的订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("确认到店", text(detail, R.id.main_order_deatil_operation_btn));
        assertEquals(0, o.zsigninstatus);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
