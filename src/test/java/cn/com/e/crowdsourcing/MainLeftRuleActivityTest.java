/*
 * Opens the rules page against the local backend and checks its title, the address loaded into its
 * WebView, and that the served page contains the expected text. It then places two history entries
 * in the shadow WebView and presses back twice. The first press steps the WebView back and keeps
 * the activity; the second, with no earlier page, finishes it.
 */
package cn.com.e.crowdsourcing;

import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules page: the backend's /file/gzsm.htm, with back walking the page history first. */
@RunWith(RobolectricTestRunner.class)
public class MainLeftRuleActivityTest {

    private AppHarness harness;

    @Before
    public void setUp() {
        harness = new AppHarness();
    }

    @After
    public void tearDown() {
        harness.close();
    }

    @Test
    public void showsTheBackendsRulesAndGoesBackThroughThePages() throws Exception {
        MainLeftRuleActivity rules = Robolectric.buildActivity(MainLeftRuleActivity.class).setup().get();
        assertEquals("规则说明", ((android.widget.TextView) rules.findViewById(R.id.common_title_center_tv)).getText().toString());
        WebView web = (WebView) rules.findViewById(R.id.main_left_rule_webview);
        ShadowWebView page = shadowOf(web);
        String url = page.getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + harness.backend.port() + "/file/gzsm.htm", url);
        // Fetching the URL directly proves the backend serves the page, since the shadow WebView
        // loads nothing itself.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("抢单"));
        }

        // Two entries with the second one current, so exactly one step back exists.
        page.pushEntryToHistory(url);
        page.pushEntryToHistory(url + "#faq");
        assertEquals(url + "#faq", web.getUrl());
        pressBack(rules);
        assertEquals(url, web.getUrl());
        assertFalse(rules.isFinishing());

        pressBack(rules);
        // The URL is unchanged: with no earlier entry, the second press finishes the activity
        // instead of navigating.
        assertEquals(url, web.getUrl());
        assertTrue(rules.isFinishing());
    }

    /**
     * Dispatches both down and up, so the test holds whichever half of the key press the screen
     * acts on.
     */
    private static void pressBack(MainLeftRuleActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
