/*
 * Base class for the wallet screen tests. Before each test it starts a fresh AppHarness and stores
 * courier 10001 with wallet W10001 through SpUtils, and after each test it closes the harness. Its
 * helpers open activities through Robolectric, append trades to the courier's wallet in the
 * backend state, wait for adapters that fill asynchronously, and read the texts of a row. They
 * also lay out a ListView so its last row is reached, and open and read the trade detail screen.
 * Tests change the backend state before opening the screen that loads it.
 */
package cn.com.e.crowdsourcing.wallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.AppHarness;

import static org.robolectric.Shadows.shadowOf;

/** The wallet screens as a logged-in courier with a wallet opens them, against the backend stand-in. */
abstract class WalletScreens {

    /** The ids of a row of item_crash_detail: title, time, order id, money. */
    static final int[] CRASH_ROW = {R.id.tv_crash_title, R.id.tv_crash_time, R.id.tv_crash_orderid, R.id.tv_crash_money};

    /**
     * A new harness is built for each test, so backend state changed in one test does not carry
     * over to the next.
     */
    AppHarness harness;

    @Before
    public void logIn() {
        harness = new AppHarness();
        // A test may override these values before opening a screen, as the bank-card test does for
        // courier 10003.
        SpUtils.setUserid("10001");
        SpUtils.setWalletid("W10001");
    }

    @After
    public void close() {
        harness.close();
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // loading begins before this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** A trade of the courier's wallet as the ledger keeps it. */
    Map<String, String> addTrade(String no, String type, String desc, String money, String status, String time) {
        // The keys are those the backend reads from a ledger trade. Keys that Backend.trade also
        // writes, such as fee or bankname, are left unset here.
        Map<String, String> t = new LinkedHashMap<>();
        t.put("trade_no", no);
        t.put("type", type);
        t.put("type_desc", desc);
        t.put("trade_money", money);
        t.put("trade_status", status);
        t.put("trade_time", time);
        t.put("wallet_id", "W10001");
        // This appends to the first wallet in the state, so it relies on that wallet being
        // W10001's. Backend.newestFirst sorts by trade_time descending, and among equal times a
        // later addition comes first.
        harness.backend.state.wallets.get(0).trades.add(t);
        return t;
    }

    static void waitForRows(final Adapter adapter, final int count) throws Exception {
        // The condition is an exact count, so a load that returns more rows than expected never
        // satisfies it.
        AppHarness.waitFor(() -> adapter.getCount() == count);
    }

    /** The texts of a row as the adapter draws it. */
    static String[] row(ListView list, Adapter adapter, int position, int... ids) {
        // Passing a null convertView builds a new row for the position, independent of which rows
        // the list currently has on screen.
        View row = adapter.getView(position, null, list);
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Every id must name a TextView inside the row; otherwise the cast or the lookup
            // fails.
            texts[i] = ((TextView) row.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    /** Shows the last row, as a courier scrolling to the end would. */
    static void scrollToEnd(ListView list) {
        // With an empty adapter this selects position -1.
        list.setSelection(list.getAdapter().getCount() - 1);
        // Without a fixed 480x800 measure and layout the list has no size and shows no rows, so
        // reaching the end would not be noticed.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The trade detail of a ledger or pending row, once filled. */
    WalletMoneyDetailActivity detail(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletMoneyDetailActivity.class).putExtra("orderid", orderId);
        final WalletMoneyDetailActivity detail = open(WalletMoneyDetailActivity.class, intent);
        // A visible ll_root is the sign the detail was filled; for an unknown trade it stays gone
        // and this wait does not end.
        AppHarness.waitFor(() -> detail.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Title, icon, the money line, then each row shown as "left right" (hidden rows as null). */
    static String[] shown(WalletMoneyDetailActivity d) {
        // Index 0 of the compound drawables is the left one. The shadow gives the resource id it
        // was loaded from, which is turned into an entry name such as "pay_fail".
        Drawable icon = ((TextView) d.findViewById(R.id.tv_detail_title)).getCompoundDrawables()[0];
        return new String[]{text(d, R.id.tv_detail_title),
                d.getResources().getResourceEntryName(shadowOf(icon).getCreatedFromResId()),
                text(d, R.id.tv_detail_subtitle) + text(d, R.id.tv_detail_money),
                text(d, R.id.tv_detail_trade_state),
                rowText(d, R.id.ll_detail_trade_type1, R.id.tv_detail_trade_type1_left, R.id.tv_detail_trade_type1_right),
                rowText(d, R.id.ll_detail_trade_type2, R.id.tv_detail_trade_type2_left, R.id.tv_detail_trade_type2_right),
                rowText(d, R.id.ll_detail_trade_type3, R.id.tv_detail_trade_type3_left, R.id.tv_detail_trade_type3_right),
                rowText(d, R.id.ll_detail_trade_fail_reason, R.id.tv_detail_trade_fail_left, R.id.tv_detail_trade_fail_right)};
    }

    private static String rowText(WalletMoneyDetailActivity d, int row, int left, int right) {
        // Any row that is not VISIBLE, whether gone or invisible, gives null instead of its text.
        return d.findViewById(row).getVisibility() != View.VISIBLE ? null
                : text(d, left) + " " + text(d, right);
    }
}
