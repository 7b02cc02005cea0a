/*
 * Checks the host activity that holds a menu fragment and a content fragment inside a drawer
 * layout. It starts with the menu and the today fragment, opens the drawer from the title icon,
 * swaps content with switchConent and starts other screens with toggleActivity. A second test taps
 * the today fragment's button with a GPS position in place and waits for its loading dialog to
 * close. tearDown stops the location singleton before closing the harness, so no location client
 * outlives the test.
 */
package cn.com.e.crowdsourcing;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.com.brisarex.community.platform.bd.sdk.MEBDLocationManager;
import cn.com.brisarex.community.platform.views.LoadingProgress;
import cn.com.e.crowdsourcing.frament.LeftFragment;
import cn.com.e.crowdsourcing.frament.MyCommentsFragment;
import cn.com.e.crowdsourcing.frament.TodayFragment;
import cn.com.e.crowdsourcing.setting.CrowdSettingMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fragments' host: menu, today's content, switching content, today's test login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AppHarness harness;
    private MainActivity main;

    @Before
    public void setUp() {
        harness = new AppHarness();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        MEBDLocationManager.getInstance().stop();
        harness.close();
    }

    /**
     * Returns the fragment the support fragment manager currently holds in the given container, or
     * null if there is none.
     */
    private Fragment in(int frame) {
        return main.getSupportFragmentManager().findFragmentById(frame);
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.common_title_center_tv)).getText().toString();
    }

    /** Lets the drawer's slide run to its end: frames are drawn while the clock moves on. */
    private void settle() {
        // The bitmap matches the decor view's size; five rounds of 300 ms give the slide 1.5 s of
        // clock time.
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            root.draw(new Canvas(bitmap));
        }
    }

    @Test
    public void showsMenuAndTodayAndSwitchesContent() {
        assertTrue(in(R.id.menu_frame) instanceof LeftFragment);
        assertNotNull(main.findViewById(R.id.left_menu_setting_tv));
        assertTrue(in(R.id.content_frame) instanceof TodayFragment);
        assertNotNull(main.findViewById(R.id.btnLayout));
        assertEquals("今日", title());

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.slidingmenumain);
        main.findViewById(R.id.common_title_main_icon).performClick();
        settle();
        // This is checked only after settle, since the drawer opens through an animation.
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        // Switching content also closes the drawer and replaces the title with the given text.
        main.switchConent(new MyCommentsFragment(), "我的评论");
        settle();
        assertTrue(in(R.id.content_frame) instanceof MyCommentsFragment);
        assertEquals("我的评论", title());
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        // toggleActivity takes a class name and starts that screen.
        main.toggleActivity(CrowdSettingMainActivity.class.getName());
        assertEquals(CrowdSettingMainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void todaysButtonLocatesAndSendsTestLoginToTheBackend() throws Exception {
        LocationManager manager = (LocationManager) harness.context().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.26);
        fix.setLongitude(120.13);
        fix.setTime(System.currentTimeMillis());
        // The shadowed location manager returns this position, and the location singleton is later
        // checked to have taken it up.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        main.findViewById(R.id.btnLayout).performClick();
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingProgress);
        assertTrue(loading.isShowing());
        // The test treats the dialog closing as the end of the round trip and checks the results
        // only after that.
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        // The singleton's lan field holds the latitude of the position, compared within 1e-9.
        assertEquals(30.26, MEBDLocationManager.getInstance().lan, 1e-9);
        // setUp logs nobody in, and the first line the fragment logs must carry the backend's
        // unknown-user message. That message is also the failure text of the assertion.
        String logged = ShadowLog.getLogsForTag("TodayFragment").get(0).msg;
        assertTrue(logged, logged.contains("用户不存在"));
    }
}
