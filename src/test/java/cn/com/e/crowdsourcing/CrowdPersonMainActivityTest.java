/*
 * Tests the personal centre and the insurance screen against the Backend server. Each test logs in
 * as a seeded courier through AppHarness.loginAs and can change that courier's record before
 * opening the centre. open then waits until the fetched profile is shown, and the checks cover
 * labels, counts and the screens each entry starts.
 */
package cn.com.e.crowdsourcing;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Backend;
import cn.com.e.crowdsourcing.person.BuyInsuranceActivity;
import cn.com.e.crowdsourcing.person.CrowdPersonMainActivity;
import cn.com.e.crowdsourcing.person.activity.RealNameAuthActivity;
import cn.com.e.crowdsourcing.person.activity.RealNameAuthResultActivity;
import cn.com.e.crowdsourcing.person.activity.TrainExamCenterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal centre (profile, counts, status labels and its entries) and the insurance screen. */
@RunWith(RobolectricTestRunner.class)
public class CrowdPersonMainActivityTest {

    private AppHarness harness;

    @Before
    public void setUp() {
        // Each test gets a fresh harness and server, and tearDown stops that server.
        harness = new AppHarness();
    }

    @After
    public void tearDown() {
        harness.close();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the centre and waits until the backend's profile shows in the real-name label. */
    private CrowdPersonMainActivity open(final String label) throws Exception {
        final CrowdPersonMainActivity centre = Robolectric.buildActivity(CrowdPersonMainActivity.class).setup().get();
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the real-name label and an order count ending in "单" must show, which means
                // the profile and the counts have both been loaded.
                return text(centre, R.id.person_center_realname_auth_result_tv).equals(label)
                        && text(centre, R.id.person_center_main_finish_order_tv).endsWith("单");
            }
        });
        return centre;
    }

    @Test
    public void centreShowsProfileCountsAndOpensItsEntries() throws Exception {
        // Courier 10005 has one delivered sub-order (4.50 income) in the seed.
        Backend.Courier c = harness.loginAs("10005");
        // Changed before open, so the profile fetched by the centre reports the exam as not done.
        c.exam = "1";
        CrowdPersonMainActivity centre = open("已认证");
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // open only checks the suffix, so this waits until the count reaches the single
                // delivered sub-order.
                return text(centre, R.id.person_center_main_finish_order_tv).equals("已完成：1单");
            }
        });
        // The 4.50 comes from that seeded sub-order.
        assertEquals("累计收入：4.50元", text(centre, R.id.person_center_main_total_income_tv));
        assertEquals("赵敏", text(centre, R.id.person_center_main_name_tv));
        assertEquals("13800000005", text(centre, R.id.person_center_main_phonenum_tv));
        assertEquals("未完成", text(centre, R.id.person_center_train_auth_result_tv));

        centre.findViewById(R.id.person_center_realname_auth_ll).performClick();
        assertEquals(RealNameAuthResultActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        centre.findViewById(R.id.person_center_train_auth_ll).performClick();
        assertEquals(TrainExamCenterActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void realNameLabelAndEntryFollowTheStoredStates() throws Exception {
        Backend.Courier c = harness.loginAs("10002");
        // Each row changes the same server record before a new centre is opened, so the label and
        // entry show the state loaded for that row. realauth "0" shows the verified label whatever
        // the audit status is.
        String[][] cases = {
                // realauth, auditstatus, label, screen the entry opens
                {"1", "", "未认证", RealNameAuthActivity.class.getName()},
                {"1", "3", "审核中", RealNameAuthResultActivity.class.getName()},
                {"1", "2", "审核未通过", RealNameAuthResultActivity.class.getName()},
                {"0", "2", "已认证", RealNameAuthResultActivity.class.getName()},
        };
        for (String[] k : cases) {
            c.realauth = k[0];
            c.auditstatus = k[1];
            c.realname = "钱多";
            CrowdPersonMainActivity centre = open(k[2]);
            // The real name is shown only when realauth is "0"; otherwise the name field is empty.
            assertEquals(k[0].equals("0") ? "钱多" : "", text(centre, R.id.person_center_main_name_tv));
            assertEquals("已完成：0单", text(centre, R.id.person_center_main_finish_order_tv));
            centre.findViewById(R.id.person_center_realname_auth_ll).performClick();
            assertEquals(k[3], shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void insuranceNeedsTheAgreementTicked() throws Exception {
        BuyInsuranceActivity insurance = Robolectric.buildActivity(BuyInsuranceActivity.class).setup().get();
        assertEquals("购买保险", text(insurance, R.id.common_title_center_tv));
        // With the agreement box not ticked, the buy button raises the agreement toast.
        insurance.findViewById(R.id.todayBuyInsurance).performClick();
        assertEquals("请先阅读并同意《保险服务协议》", ShadowToast.getTextOfLatestToast());

        // Reset so that the assertNull below depends only on the click made after ticking the box.
        ShadowToast.reset();
        insurance.findViewById(R.id.checkBox1).performClick();
        insurance.findViewById(R.id.everydayBuyInsurance).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        // The back icon in the title bar closes the screen.
        insurance.findViewById(R.id.common_title_left_icon).performClick();
        assertTrue(insurance.isFinishing());
    }
}
