/*
 * Exercises the home screen against the harness's backend. Each test sets the device's GPS state,
 * logs a courier in with loginAs, builds the activity, then drives tabs, buttons and the drawer.
 * Row and tab content is read by asking the list's adapter for fresh views. The backend's order
 * records are reached through order and changed in place to mimic other couriers before a refresh.
 * waitForRows, waitForText and toast wait through AppHarness.waitFor because loading and network
 * replies finish asynchronously.
 */
package cn.com.e.crowdsourcing;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Backend;
import cn.com.brisarex.community.platform.bd.sdk.MEBDLocationManager;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.person.BuyInsuranceActivity;
import cn.com.e.crowdsourcing.person.CrowdPersonMainActivity;
import cn.com.e.crowdsourcing.person.WorkSummaryActivity;
import cn.com.e.crowdsourcing.person.activity.RealNameAuthActivity;
import cn.com.e.crowdsourcing.person.activity.RealNameAuthResultActivity;
import cn.com.e.crowdsourcing.person.activity.TrainExamCenterActivity;
import cn.com.e.crowdsourcing.setting.CrowdSettingMainActivity;
import cn.com.e.crowdsourcing.wallet.CrowdWalletMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: the order board, the verification gate, grabbing, duty status, the drawer and back. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    private AppHarness harness;
    private MainMenuActivity home;
    private ListView list;

    @Before
    public void setUp() {
        harness = new AppHarness();
        // Location permissions are granted on the harness's application before any activity asks.
        // Every test starts from a GPS position at 30.259, 120.130.
        shadowOf(harness.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        gps(true, 30.259, 120.130);
    }

    @After
    public void tearDown() {
        // A timed-out request leaves the process-wide location client running on this test's
        // application; the next test starts its own.
        MEBDLocationManager.getInstance().stop();
        harness.close();
    }

    /** The device: GPS on or off, and its last known position (none when lat is NaN). */
    private void gps(boolean on, double lat, double lon) {
        LocationManager manager = (LocationManager) harness.context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        // A null position leaves the provider with no last known location, which is how the
        // timeout test gets none.
        Location fix = null;
        if (!Double.isNaN(lat)) {
            fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lon);
            fix.setTime(System.currentTimeMillis());
        }
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Logs the courier in first, so the new activity starts with that courier's stored profile.
     * Calling it again within one test replaces home and list with a new activity.
     */
    private MainMenuActivity open(String userid) {
        harness.loginAs(userid);
        return show(Robolectric.buildActivity(MainMenuActivity.class).setup().get());
    }

    private MainMenuActivity show(MainMenuActivity activity) {
        home = activity;
        list = (ListView) home.findViewById(R.id.main_order_listview);
        return home;
    }

    /** Waits until the list of the tab shows count rows (or the empty state for 0). */
    private void waitForRows(final int count) throws Exception {
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = list.getAdapter();
                // All conditions must hold together. For 3 rows the empty panel is GONE; for 0
                // rows it must be anything but GONE. No loading dialog may still be showing, so a
                // count read during a reload does not pass.
                return adapter != null && adapter.getCount() == count && !loading()
                        && (count > 0) == (home.findViewById(R.id.main_empty_order_ll).getVisibility() == View.GONE);
            }
        });
    }

    /** Lets the drawer's slide run to its end: frames are drawn while the clock moves on. */
    private void settle() {
        View root = home.getWindow().getDecorView();
        // Math.max keeps both sides at least 1, since Bitmap.createBitmap rejects a zero width or
        // height; the final idle runs whatever the last frame posted.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            root.draw(new Canvas(bitmap));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean loading() {
        // Only the most recent dialog is checked; null means none was shown in this test.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private View row(int position) {
        // Builds a new, unattached row view from the adapter, so reading a row never depends on
        // scrolling; the tests click buttons on these views and expect the adapter's listeners to
        // act.
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void waitForText(final TextView view, final String expected) throws Exception {
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getText().toString().equals(expected);
            }
        });
    }

    private String toast() throws Exception {
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    private Backend.Order order(String id) {
        for (Backend.Order o : harness.backend.state.orders) {
            // An order is found by its merge id or by its first sub-order's id, so single orders
            // such as Z0001 and merged ones such as M0002 share one lookup; the result is null
            // when nothing matches.
            if (o.mergeid.equals(id) || o.sunorderlist.get(0).zorderid.equals(id)) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void boardListsTheZonesOrdersFromTheLauncher() throws Exception {
        harness.loginAs("10001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Half a second lets the splash screen start home; its intent is reused so home receives
        // what the launcher path passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = AppHarness.nextStarted(splash);
        show(Robolectric.buildActivity(MainMenuActivity.class, next).setup().get());
        waitForRows(3);

        View single = row(0);
        assertEquals("￥6.00", text(single, R.id.main_qiang_order_total_price_tv));
        assertEquals("鲜果坊", text(single, R.id.main_qiang_order_shop_name_tv));
        assertEquals("0.6km取", text(single, R.id.main_order_list_item_distance_tv));
        assertEquals("1.5km送", text(single, R.id.main_order_list_item_send_distance_tv));
        // The time shown is characters 11 to 15 of the sub-order's accepttime, the hour-and-minute
        // part of a date-time string.
        assertEquals(order("Z0001").sunorderlist.get(0).accepttime.substring(11, 16),
                text(single, R.id.main_qiang_order_send_time_tv));
        assertEquals("抢单", text(single, R.id.main_qiang_order_btn));

        View merged = row(1);
        // Merged rows show the summed income and a grab label with the sub-order count: 2 for this
        // row, 3 for the next.
        assertEquals("本次收入: 10.50元", text(merged, R.id.main_total_order_yfprice_tv));
        assertEquals("抢2单", text(merged, R.id.main_total_order_btn));
        Gallery gallery = (Gallery) merged.findViewById(R.id.main_total_order_gallery);
        // Position 1 is the merged order's second sub-order.
        View item = gallery.getAdapter().getView(1, null, gallery);
        assertEquals("古翠路66号", text(item, R.id.main_total_order_send_addr_tv));
        assertEquals("0.7km取", text(item, R.id.main_total_order_take_distance_tv));
        assertEquals("抢3单", text(row(2), R.id.main_total_order_btn));

        // Another courier takes one: the refresh button reloads the board.
        order("M0002").status = "2";
        order("M0002").owner = "10004";
        home.findViewById(R.id.main_order_list_refresh_btn).performClick();
        // M0002 no longer counts as open, so the reloaded board drops from 3 rows to 2.
        waitForRows(2);
    }

    @Test
    public void gpsOffShowsThePanelThatOpensTheLocationSettings() {
        gps(false, 30.259, 120.130);
        open("10001");
        // With GPS off, the panel replaces the order list entirely.
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_not_open_gps_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.main_order_layout).getVisibility());
        home.findViewById(R.id.main_open_gps_btn).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutAFixTheLocationTimeoutIsReported() throws Exception {
        gps(true, Double.NaN, 0);
        open("10001");
        // The toast is the only outcome; no adapter is ever set because no position arrives.
        assertEquals(home.getString(R.string.str_baidu_get_location_error), toast());
        assertNull(list.getAdapter());
    }

    @Test
    public void verificationGateShowsTheUnfinishedSteps() {
        // Courier 10002 has neither step done: both buttons show and work, and the refresh button
        // stays hidden.
        open("10002");
        Button realName = (Button) home.findViewById(R.id.main_real_name_btn);
        Button exam = (Button) home.findViewById(R.id.main_exim_btn);
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_real_name_tips_layout).getVisibility());
        assertEquals("请先完成实名认证和培训考试，才能开始抢单哦", text(home.getWindow().getDecorView(), R.id.main_order_realname_tip_tv));
        assertTrue(realName.isShown() && realName.isEnabled());
        assertTrue(exam.isShown() && exam.isEnabled());
        assertFalse(home.findViewById(R.id.main_order_list_refresh_btn).isShown());
        realName.performClick();
        assertEquals(RealNameAuthActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        exam.performClick();
        assertEquals(TrainExamCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // For 10003, the real-name button leads to the result screen instead of the form.
        open("10003");
        home.findViewById(R.id.main_real_name_btn).performClick();
        assertEquals(RealNameAuthResultActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // 10004 keeps the real-name button visible but disabled, while the exam button still
        // works.
        open("10004");
        assertTrue(home.findViewById(R.id.main_real_name_btn).isShown());
        assertFalse(home.findViewById(R.id.main_real_name_btn).isEnabled());
        assertTrue(home.findViewById(R.id.main_exim_btn).isEnabled());

        // A verified courier sees no gate and gets the refresh button.
        open("10001");
        assertEquals(View.GONE, home.findViewById(R.id.main_real_name_tips_layout).getVisibility());
        assertFalse(home.findViewById(R.id.main_real_name_btn).isShown());
        assertFalse(home.findViewById(R.id.main_exim_btn).isShown());
        assertTrue(home.findViewById(R.id.main_order_list_refresh_btn).isShown());
    }

    @Test
    public void grabMovesTheOrderToMyPickUpTab() throws Exception {
        open("10001");
        waitForRows(3);
        row(0).findViewById(R.id.main_qiang_order_btn).performClick();
        // After a grab the screen moves to the pick-up tab, which for this courier holds just the
        // grabbed order.
        waitForRows(1);
        assertEquals("2", order("Z0001").status);
        assertEquals("10001", order("Z0001").owner);
        // The orange text colour and the visible underline mark the pick-up tab as selected.
        assertEquals(0xFFE68A2A, ((TextView) home.findViewById(R.id.main_order_wait_get_tv)).getCurrentTextColor());
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_order_wait_get_line).getVisibility());
        assertEquals("订单号：S20001", text(row(0), R.id.main_take_order_list_item_send_orderid_tv));

        // A merged order that another courier took in the meantime.
        home.findViewById(R.id.main_order_wait_qiang_rl).performClick();
        // Back on the grab tab, two orders remain of the original three.
        waitForRows(2);
        View merged = row(0);
        order("M0001").status = "2";
        order("M0001").owner = "10004";
        // Cleared so the toast read next can only come from this grab.
        ShadowToast.reset();
        merged.findViewById(R.id.main_total_order_btn).performClick();
        assertEquals("订单已被抢", toast());
        // The refused grab leaves the other courier as owner.
        assertEquals("10004", order("M0001").owner);
    }

    @Test
    public void grabIsRefusedUntilVerifiedExaminedAndOnDuty() throws Exception {
        open("10001");
        waitForRows(3);
        View grab = row(0).findViewById(R.id.main_qiang_order_btn);
        // The columns are real-name status, exam status, work status and the expected toast. 1
        // marks a missing step in the first two columns and being off duty in the third, so {0, 0,
        // 1} is refused only for not signing in.
        String[][] cases = {
                {"1", "1", "0", "请先完成实名认证和培训考试"},
                {"1", "0", "0", "请先完成实名认证"},
                {"0", "1", "0", "请先完成在线考试"},
                {"0", "0", "1", "请先完成上班签到"}};
        for (String[] c : cases) {
            // The flags are written straight into SpUtils, so each click sees the new combination
            // without rebuilding the screen.
            SpUtils.setRealAuth(c[0]);
            SpUtils.setExamStatus(c[1]);
            SpUtils.setWorkStatus(c[2]);
            grab.performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // A second of looper time lets any stray request run; Z0001 must still be open, with
        // status 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", order("Z0001").status);
    }

    @Test
    public void myTabsShowRemainingTimeLatenessAndFinishedSubOrders() throws Exception {
        // Every open order is moved to status 4, so 10005 sees an empty grab tab and only its own
        // orders in the other tabs.
        for (Backend.Order o : harness.backend.state.orders) {
            if ("1".equals(o.status)) {
                o.status = "4";
            }
        }
        open("10005");
        waitForRows(0);
        // The totals count the signed sub-order of the merged order being delivered.
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The totals arrive separately from the board, so the test waits for the
                // completed-order count before reading the amounts.
                return "1".equals(SpUtils.getTotalCompleteOrder());
            }
        });
        assertEquals("4.50", SpUtils.getTotalRevenue());
        assertEquals("4.50", SpUtils.getOutstandAmount());
        assertEquals("附近订单已被抢完", text(home.getWindow().getDecorView(), R.id.main_empty_order_textview));
        ImageView empty = (ImageView) home.findViewById(R.id.main_empty_order_image);
        assertEquals(R.drawable.main_qiang_null_icon, shadowOf(empty.getDrawable()).getCreatedFromResId());

        home.findViewById(R.id.main_order_wait_get_rl).performClick();
        waitForRows(1);
        String late = text(row(0), R.id.main_take_order_list_item_time_tv);
        // The minute count depends on when the row is rendered relative to the order's times, so
        // both neighbouring values pass.
        assertTrue(late, late.matches("剩余时间：超时(29|30)分"));

        home.findViewById(R.id.main_order_wait_send_rl).performClick();
        waitForRows(1);
        Gallery gallery = (Gallery) row(0).findViewById(R.id.main_total_order_gallery);
        // These are the three sub-orders of the merged delivery: one still running, one signed,
        // one cancelled with its reason. The parentheses are escaped because the patterns are
        // regexes.
        String[] expected = {"剩余时间：1小时(29|30)分", "订单已签收", "订单已取消\\(用户联系不上、电话无人接听\\)"};
        for (int i = 0; i < expected.length; i++) {
            String status = text(gallery.getAdapter().getView(i, null, gallery), R.id.main_take_order_list_item_time_tv);
            assertTrue(status, status.matches(expected[i]));
        }
        assertFalse(row(0).findViewById(R.id.main_total_order_btn).isShown());

        // Closing M0003 empties the delivery tab, which then shows its own text and image; the
        // same follows for Z0008 on the pick-up tab.
        order("M0003").status = "4";
        home.findViewById(R.id.main_order_wait_send_rl).performClick();
        waitForRows(0);
        assertEquals("暂无配送订单", text(home.getWindow().getDecorView(), R.id.main_empty_order_textview));
        assertEquals(R.drawable.main_send_null_icon, shadowOf(empty.getDrawable()).getCreatedFromResId());
        order("Z0008").status = "4";
        home.findViewById(R.id.main_order_wait_get_rl).performClick();
        waitForRows(0);
        assertEquals("暂无待取货订单", text(home.getWindow().getDecorView(), R.id.main_empty_order_textview));
        assertEquals(R.drawable.main_take_null_icon, shadowOf(empty.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void subOrderWithoutAReadableTimeKeepsTheRestOfItsRow() throws Exception {
        // A non-date accepttime must blank only the time field of that sub-order.
        order("M0003").sunorderlist.get(0).accepttime = "尽快送达";
        for (Backend.Order o : harness.backend.state.orders) {
            if ("1".equals(o.status)) {
                o.status = "4";
            }
        }
        open("10005");
        waitForRows(0);
        home.findViewById(R.id.main_order_wait_send_rl).performClick();
        waitForRows(1);
        Gallery gallery = (Gallery) row(0).findViewById(R.id.main_total_order_gallery);
        View first = gallery.getAdapter().getView(0, null, gallery);
        assertEquals("", text(first, R.id.main_take_order_list_item_time_tv));
        // The order number still shows, so the failed time parse does not drop the rest of the
        // row.
        assertEquals("订单号：" + order("M0003").sunorderlist.get(0).orderid, text(first, R.id.main_take_order_list_item_send_orderid_tv));
    }

    @Test
    public void dutyImageSignsInAndOutAtTheDevicesPosition() throws Exception {
        // loginAs returns the backend's courier record, so the test can read what the sign-in
        // request stored.
        Backend.Courier me = harness.loginAs("10005");
        show(Robolectric.buildActivity(MainMenuActivity.class).setup().get());
        ImageView image = (ImageView) home.findViewById(R.id.person_work_status_image);
        TextView status = (TextView) home.findViewById(R.id.person_work_status_tv);
        assertEquals("休息中", status.getText().toString());
        image.performClick();
        // 0 means on duty, both in SpUtils and in the backend record.
        waitForText(status, "工作中");
        assertEquals(R.drawable.person_work_status_open, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("0", SpUtils.getWorkStatus());
        assertEquals("0", me.workstatus);
        // The backend received the device position set in setUp.
        assertEquals(30.259, Double.parseDouble(me.lat), 1e-9);
        assertEquals(120.130, Double.parseDouble(me.lon), 1e-9);

        image.performClick();
        waitForText(status, "休息中");
        assertEquals(R.drawable.person_work_status_close, shadowOf(image.getDrawable()).getCreatedFromResId());
        // A second tap signs out and turns both stores back to 1.
        assertEquals("1", SpUtils.getWorkStatus());
        assertEquals("1", me.workstatus);
    }

    @Test
    public void drawerShowsTheCourierAndOpensItsItems() throws Exception {
        open("10001");
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.main_drawer_layout);
        home.findViewById(R.id.common_title_main_icon).performClick();
        // settle lets the open animation finish before the drawer state is read.
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // The name is filled in from a later reply, so the test waits for it rather than reading
        // it at once.
        waitForText((TextView) home.findViewById(R.id.left_menu_name_tv), "张伟");
        assertEquals("13800000001", text(home.getWindow().getDecorView(), R.id.left_menu_phone_tv));
        home.findViewById(R.id.common_title_main_icon).performClick();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        // items and screens are matched by index: each drawer entry must start the screen at the
        // same position.
        int[] items = {R.id.left_menu_rule_tv, R.id.layout_left_menu_person_msg_rl, R.id.left_menu_wallet_tv,
                R.id.left_menu_insurance_tv, R.id.left_menu_work_content_tv, R.id.left_menu_setting_tv};
        Class<?>[] screens = {MainLeftRuleActivity.class, CrowdPersonMainActivity.class, CrowdWalletMainActivity.class,
                BuyInsuranceActivity.class, WorkSummaryActivity.class, CrowdSettingMainActivity.class};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        open("10002");
        // Courier 10002 gets an empty name, and the wallet entry is refused with a tip instead of
        // opening.
        assertEquals("", text(home.getWindow().getDecorView(), R.id.left_menu_name_tv));
        home.findViewById(R.id.left_menu_wallet_tv).performClick();
        assertEquals(home.getString(R.string.str_main_open_wallet_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        open("10001");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown is called directly and consumes the first press, which only shows the exit
        // hint.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(home.getString(R.string.str_agin_click_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A real two-second sleep puts the next press outside the window, so it counts as a first
        // press again.
        Thread.sleep(2000);
        ShadowToast.reset();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(home.getString(R.string.str_agin_click_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // This press comes right after the previous one, inside the window, so the activity
        // finishes.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
