/*
 * Checks the training and exam centre from a logged-in courier's point of view: the status label,
 * the handbook and online-exam pages, and what happens when the exam is passed. Each test builds
 * the centre with Robolectric, taps an entry, follows the intent the centre started, and inspects
 * the web view that screen loaded. Page content is read back over HTTP from the local backend the
 * harness runs. A fresh AppHarness is created before each test and closed after it, so logins and
 * backend state do not carry across tests.
 */
package cn.com.e.crowdsourcing;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.Backend;
import cn.com.brisarex.community.platform.dialog.CommonDialog;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.brisarex.community.platform.widgets.webview.WebViewUtils;
import cn.com.e.crowdsourcing.person.CrowdPersonMainActivity;
import cn.com.e.crowdsourcing.person.activity.PersonOnlineExamActivity;
import cn.com.e.crowdsourcing.person.activity.TrainExamBookActivity;
import cn.com.e.crowdsourcing.person.activity.TrainExamCenterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Training and exam centre: the handbook page, the online exam and its pass. */
@RunWith(RobolectricTestRunner.class)
public class TrainExamCenterActivityTest {

    private AppHarness harness;

    @Before
    public void setUp() {
        harness = new AppHarness();
    }

    @After
    public void tearDown() {
        harness.close();
    }

    /**
     * Reads the centre's online-exam status label as plain text, so tests compare it with the
     * expected string directly.
     */
    private static String status(TrainExamCenterActivity centre) {
        return ((TextView) centre.findViewById(R.id.person_center_train_online_exam_staus_tv)).getText().toString();
    }

    /** Follows the centre's entry to its page and returns the page's web view. */
    private WebView page(TrainExamCenterActivity centre, int entry, Class<?> screen) {
        centre.findViewById(entry).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The helper builds whichever screen the intent names and always looks up the same web
        // view id, so it serves both the handbook and the exam screen only while both layouts keep
        // that id.
        return (WebView) Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), next).setup().get()
                .findViewById(R.id.person_online_exam_webview);
    }

    private String fetch(WebView web) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must point at the harness backend on the loopback address under /file/; the
        // message argument puts the actual URL in the failure report.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + harness.backend.port() + "/file/"));
        try (InputStream in = new URL(url).openStream()) {
            // The delimiter "\\A" matches only at the start of input, so next() returns the whole
            // body as one token; an empty body makes next() throw rather than return "".
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void passingTheOnlineExamStoresItAndReturnsHome() throws Exception {
        // Courier 10002 starts with the exam not done, which the status check below relies on; the
        // courier object is kept so its exam field can be read after the pass.
        final Backend.Courier courier = harness.loginAs("10002");
        // The person home is built first so the test can check that passing the exam also finishes
        // it.
        CrowdPersonMainActivity person = Robolectric.buildActivity(CrowdPersonMainActivity.class).setup().get();
        TrainExamCenterActivity centre = Robolectric.buildActivity(TrainExamCenterActivity.class).setup().get();
        assertEquals("未完成", status(centre));

        assertTrue(fetch(page(centre, R.id.person_center_train_exam_book_ll, TrainExamBookActivity.class)).contains("培训手册"));

        WebView exam = page(centre, R.id.person_center_train_exam_online_ll, PersonOnlineExamActivity.class);
        assertTrue(fetch(exam).contains("window.android.passExam()"));
        // The page's script reports the pass through the bridge the screen registered.
        ((WebViewUtils.JsObject) shadowOf(exam).getJavascriptInterface("android")).passExam();
        // The pass is reported to the backend and saved locally without blocking the test, so it
        // waits until both the courier's exam field and the stored exam status read "0".
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(courier.exam) && "0".equals(SpUtils.getExamStatus());
            }
        });
        // The exam screen is reached through the web view's context, which is the activity that
        // holds it.
        PersonOnlineExamActivity screen = (PersonOnlineExamActivity) exam.getContext();
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // After the exam screen finishes, the centre and the person home must also be finishing,
        // so the user lands back at the start.
        assertTrue(centre.isFinishing());
        assertTrue(person.isFinishing());
    }

    @Test
    public void passedExamShowsTheDialogInsteadOfThePage() throws Exception {
        // Courier 10001 has already passed, so the centre shows the done status and the exam entry
        // takes a different path.
        harness.loginAs("10001");
        TrainExamCenterActivity centre = Robolectric.buildActivity(TrainExamCenterActivity.class).setup().get();
        assertEquals("已完成", status(centre));
        centre.findViewById(R.id.person_center_train_exam_online_ll).performClick();
        // No activity may start; the pass is answered with a dialog instead, and the latest shown
        // dialog must carry the exam-success string.
        assertNull(shadowOf(centre).getNextStartedActivity());
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(centre.getString(R.string.str_online_exam_success),
                ((TextView) dialog.findViewById(R.id.common_dialog_content_textview)).getText().toString());
    }
}
