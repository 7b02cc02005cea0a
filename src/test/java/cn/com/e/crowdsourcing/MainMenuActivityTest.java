package cn.com.e.crowdsourcing;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Backend;
import cn.com.brisarex.community.platform.uitl.SpUtils;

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
        shadowOf(harness.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        gps(true, 30.259, 120.130);
    }

    @After
    public void tearDown() {
        harness.close();
    }

    /** The device: GPS on or off, and its last known position (none when lat is NaN). */
    private void gps(boolean on, double lat, double lon) {
        LocationManager manager = (LocationManager) harness.context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        Location fix = null;
        if (!Double.isNaN(lat)) {
            fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lon);
            fix.setTime(System.currentTimeMillis());
        }
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Stores the seeded courier's profile as the login does. */
    private void loginAs(String userid) {
        for (Backend.Courier c : harness.backend.state.couriers) {
            if (c.userid.equals(userid)) {
                SpUtils.setUserid(c.userid);
                SpUtils.setUserLoginid(c.phone);
                SpUtils.setZoneid(c.zoneid);
                SpUtils.setRealAuth(c.realauth);
                SpUtils.setUserType(c.usertype);
                SpUtils.setWorkStatus(c.workstatus);
                SpUtils.setExamStatus(c.exam);
                SpUtils.setWalletid(c.walletId);
                SpUtils.setAuditStatus(c.auditstatus);
            }
        }
    }

    private MainMenuActivity open(String userid) {
        loginAs(userid);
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
                return adapter != null && adapter.getCount() == count && !loading()
                        && (count > 0) == (home.findViewById(R.id.main_empty_order_ll).getVisibility() == View.GONE);
            }
        });
    }

    private boolean loading() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
    }

    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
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
            if (o.mergeid.equals(id) || o.sunorderlist.get(0).zorderid.equals(id)) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void boardListsTheZonesOrdersFromTheLauncher() throws Exception {
        loginAs("10001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = AppHarness.nextStarted(splash);
        show(Robolectric.buildActivity(MainMenuActivity.class, next).setup().get());
        waitForRows(3);

        View single = row(0);
        assertEquals("￥6.00", text(single, R.id.main_qiang_order_total_price_tv));
        assertEquals("鲜果坊", text(single, R.id.main_qiang_order_shop_name_tv));
        assertEquals("0.6km取", text(single, R.id.main_order_list_item_distance_tv));
        assertEquals("1.5km送", text(single, R.id.main_order_list_item_send_distance_tv));
        assertEquals(order("Z0001").sunorderlist.get(0).accepttime.substring(11, 16),
                text(single, R.id.main_qiang_order_send_time_tv));
        assertEquals("抢单", text(single, R.id.main_qiang_order_btn));

        View merged = row(1);
        assertEquals("本次收入: 10.50元", text(merged, R.id.main_total_order_yfprice_tv));
        assertEquals("抢2单", text(merged, R.id.main_total_order_btn));
        Gallery gallery = (Gallery) merged.findViewById(R.id.main_total_order_gallery);
        View item = gallery.getAdapter().getView(1, null, gallery);
        assertEquals("古翠路66号", text(item, R.id.main_total_order_send_addr_tv));
        assertEquals("0.7km取", text(item, R.id.main_total_order_take_distance_tv));
        assertEquals("抢3单", text(row(2), R.id.main_total_order_btn));

        // Another courier takes one: the refresh button reloads the board.
        order("M0002").status = "2";
        order("M0002").owner = "10004";
        home.findViewById(R.id.main_order_list_refresh_btn).performClick();
        waitForRows(2);
    }
}
