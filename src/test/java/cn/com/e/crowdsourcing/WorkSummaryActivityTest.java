package cn.com.e.crowdsourcing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import cn.com.e.crowdsourcing.person.AlreadyFinishOrderDetailActivity;
import cn.com.e.crowdsourcing.person.CancelOrderDetailActivity;
import cn.com.e.crowdsourcing.person.WorkSummaryActivity;
import cn.com.e.crowdsourcing.person.WorkSummaryCancelOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Work summary with finished orders, the cancelled orders and the cancellation record. */
@RunWith(RobolectricTestRunner.class)
public class WorkSummaryActivityTest {

    private static final long DAY = 24 * 3600 * 1000L;

    private AppHarness harness;

    @Before
    public void setUp() {
        harness = new AppHarness();
        harness.loginAs("10001");
    }

    @After
    public void tearDown() {
        harness.close();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private Backend.Order order(String zorderid) {
        for (Backend.Order o : harness.backend.state.orders) {
            if (o.sunorderlist.get(0).zorderid.equals(zorderid)) {
                return o;
            }
        }
        throw new IllegalArgumentException(zorderid);
    }

    /** The order as the board's flow leaves it: grabbed, picked up and signed at sendtime. */
    private void delivered(String zorderid, String userid, long sendtime) {
        Backend.Order o = order(zorderid);
        o.status = "4";
        o.owner = userid;
        o.zrobtime = time(sendtime - 3600000);
        for (Backend.SubOrder s : o.sunorderlist) {
            s.orderstatus = "10";
            s.gethtime = time(sendtime - 1800000);
            s.sendtime = time(sendtime);
        }
    }

    /** A record as cancelorder appends it. */
    private void cancelled(String trackId, String userid, String zorderid, String remark, long cancelTime) {
        Backend.SubOrder s = order(zorderid).sunorderlist.get(0);
        Map<String, String> r = new LinkedHashMap<>();
        r.put("orderTrackId", trackId);
        r.put("userid", userid);
        r.put("orderId", s.orderid);
        r.put("shopaddr", s.shopaddr);
        r.put("address", s.useraddr);
        r.put("remark", remark);
        r.put("cancelTime", time(cancelTime));
        r.put("robTime", time(cancelTime - 600000));
        harness.backend.state.cancels.add(r);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static ListView shownList(final Activity a) throws Exception {
        final ListView list = (ListView) a.findViewById(R.id.pollListView);
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null
                        || a.findViewById(R.id.person_work_summary_empty_ll).getVisibility() == View.VISIBLE;
            }
        });
        return list;
    }

    private static String day(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    @Test
    public void summaryCountsTodayAndAllAndOpensTheFinishedOrder() throws Exception {
        long now = System.currentTimeMillis();
        delivered("Z0001", "10001", now);
        delivered("Z0007", "10001", now - 2 * DAY);
        delivered("Z0004", "10004", now);
        WorkSummaryActivity summary = Robolectric.buildActivity(WorkSummaryActivity.class).setup().get();
        ListView list = shownList(summary);
        assertEquals(3, list.getAdapter().getCount());
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("1单", text(header, R.id.todayCompleteOrder));
        assertEquals("2单", text(header, R.id.allCompleteOrder));
        View first = list.getAdapter().getView(1, null, list);
        assertEquals(day(now, "yyyy年MM月dd日"), text(first, R.id.date));
        assertEquals("6.00元", text(first, R.id.income));
        assertEquals("S20001", text(first, R.id.orderNumber));
        assertEquals("文三路100号", text(first, R.id.takeAddress));
        assertEquals("教工路18号3幢201室", text(first, R.id.sendAddress));
        View last = list.getAdapter().getView(2, null, list);
        assertEquals("S20007", text(last, R.id.orderNumber));
        assertEquals(View.GONE, last.findViewById(R.id.order_divider).getVisibility());

        list.performItemClick(last, 2, 2);
        Intent next = shadowOf(summary).getNextStartedActivity();
        assertEquals(AlreadyFinishOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Z0007", next.getStringExtra("zorderid"));

        summary.findViewById(R.id.common_title_right_tv).performClick();
        assertEquals(WorkSummaryCancelOrderActivity.class.getName(),
                shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptySummaryRetriesOnTap() throws Exception {
        WorkSummaryActivity summary = Robolectric.buildActivity(WorkSummaryActivity.class).setup().get();
        final ListView list = shownList(summary);
        assertEquals(View.GONE, list.getVisibility());

        delivered("Z0001", "10001", System.currentTimeMillis());
        summary.findViewById(R.id.person_work_summary_empty_ll).performClick();
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, summary.findViewById(R.id.person_work_summary_empty_ll).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void cancelledOrdersShowTheirReasonsAndRecord() throws Exception {
        long now = System.currentTimeMillis();
        cancelled("T1", "10001", "Z0004", "取消订单", now - DAY);
        cancelled("T2", "10001", "Z0001", "用户联系不上|电话无人接听", now);
        cancelled("T3", "10004", "Z0007", "取消订单", now);
        WorkSummaryCancelOrderActivity cancels = Robolectric.buildActivity(WorkSummaryCancelOrderActivity.class).setup().get();
        ListView list = shownList(cancels);
        assertEquals("取消订单", text(cancels.getWindow().getDecorView(), R.id.common_title_center_tv));
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(day(now, "yyyy年MM月dd日"), text(first, R.id.date));
        assertEquals("用户联系不上、电话无人接听", text(first, R.id.cancelReason));
        assertEquals("S20001", text(first, R.id.orderNumber));
        assertEquals(View.GONE, first.findViewById(R.id.income_ll).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.cancelreason_line).getVisibility());
        View last = list.getAdapter().getView(1, null, list);
        assertEquals("取消订单", text(last, R.id.cancelReason));
        assertEquals(View.GONE, last.findViewById(R.id.cancelreason_line).getVisibility());

        list.performItemClick(first, 0, 0);
        Intent next = shadowOf(cancels).getNextStartedActivity();
        assertEquals(CancelOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        final CancelOrderDetailActivity record = Robolectric.buildActivity(CancelOrderDetailActivity.class, next).setup().get();
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return record.findViewById(R.id.cancel_order_detail_ll).getVisibility() == View.VISIBLE;
            }
        });
        View page = record.getWindow().getDecorView();
        assertEquals("订单状态：已取消", text(page, R.id.cancel_order_detail_order_status_tv));
        assertEquals("取消原因：用户联系不上|电话无人接听", text(page, R.id.cancel_order_detail_refause_reason_tv));
        assertEquals("取消日期：" + day(now, "yyyy-MM-dd"), text(page, R.id.cancel_order_detail_refause_data_tv));
        assertEquals(day(now - 600000, "HH:mm"), text(page, R.id.cancel_order_detail_hope_send_time_tv));
        assertEquals(day(now, "HH:mm"), text(page, R.id.cancel_order_detail_qh_time_tv));
        assertEquals("--:--", text(page, R.id.cancel_order_detail_sended_time_tv));
        assertEquals("订单号：S20001", text(page, R.id.cancel_order_detail_orderid_tv));
        assertEquals("教工路18号3幢201室", text(page, R.id.cancel_order_send_addr_tv));
    }

    @Test
    public void unknownCancellationRecordShowsTheBackendsMessage() throws Exception {
        Intent intent = new Intent().putExtra("orderTrackId", "T9");
        CancelOrderDetailActivity record = Robolectric.buildActivity(CancelOrderDetailActivity.class, intent).setup().get();
        assertEquals("取消记录不存在", AppHarness.toast());
        assertEquals(View.GONE, record.findViewById(R.id.cancel_order_detail_ll).getVisibility());
    }
}
