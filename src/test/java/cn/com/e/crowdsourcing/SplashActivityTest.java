/*
 * Runs the splash screen against the AppHarness backend; each test edits the backend's version
 * record before the screen opens. open() builds the screen and advances the main looper,
 * updateDialog() waits for the version dialog, and AppHarness.nextStarted() reports which screen
 * the splash went on to. The cases cover a matching version, optional and forced updates, the
 * download and install intent, failed checks and a missing network.
 */
package cn.com.e.crowdsourcing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import cn.com.brisarex.community.platform.dialog.CommonDialog;
import cn.com.brisarex.community.platform.dialog.DownloadAppDialog;
import cn.com.brisarex.community.platform.dialog.VersionUpdateDialog;
import cn.com.brisarex.community.platform.uitl.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the start checks the version and goes on to login or home. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private AppHarness harness;

    @Before
    public void setUp() {
        // Each test gets its own harness, so changes made through harness.backend.state stay
        // within that test.
        harness = new AppHarness();
    }

    @After
    public void tearDown() {
        harness.close();
    }

    private SplashActivity open() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 500 ms, so that tasks the screen posts with a delay
        // up to that long run before the test looks for the next screen or dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return splash;
    }

    private VersionUpdateDialog updateDialog() throws Exception {
        // The update dialog can appear after open() returns, so the latest dialog is polled until
        // it is a VersionUpdateDialog.
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog;
            }
        });
        return (VersionUpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void sameVersionGoesToLoginOrHome() throws Exception {
        // With no stored user, the splash goes to login.
        Intent next = AppHarness.nextStarted(open());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // With both a user id and a login id stored, the same check leads to the main menu
        // instead.
        SpUtils.setUserid("10001");
        SpUtils.setUserLoginid("13800000001");
        next = AppHarness.nextStarted(open());
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        harness.backend.state.version.version = "1.1";
        harness.backend.state.version.desc = "更快的抢单\n新的钱包";
        SplashActivity splash = open();
        VersionUpdateDialog dialog = updateDialog();
        // Child 0 is the version header, and each line of desc, split at the newline, follows from
        // child 2 on; child 1 is not checked.
        LinearLayout lines = (LinearLayout) dialog.findViewById(R.id.ll_version_update);
        assertEquals("新版本:1.1", ((TextView) lines.getChildAt(0)).getText().toString());
        assertEquals("更快的抢单", ((TextView) lines.getChildAt(2)).getText().toString());
        assertEquals("新的钱包", ((TextView) lines.getChildAt(3)).getText().toString());
        assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.confirm_btn)).getText().toString());

        dialog.findViewById(R.id.confirm_btn).performClick();
        Intent install = AppHarness.nextStarted(splash);
        // Confirming swaps in the download dialog and then starts the package installer on the
        // written file.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadAppDialog);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("crowdsourcing.apk", apk.getName());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void updateWithoutAMustUpgradeFlagIsOfferedAsOptional() throws Exception {
        harness.backend.state.version.version = "1.1";
        // An empty flag is not treated as forced, so cancel goes on to login.
        harness.backend.state.version.mustupgrade = "";
        SplashActivity splash = open();
        updateDialog().findViewById(R.id.cancel_btn).performClick();
        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void failedOrUnreadableVersionCheckStillGoesToLogin() throws Exception {
        harness.backend.state.version.version = null;
        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted(open()).getComponent().getClassName());
        // A missing version also shows this toast.
        assertEquals("暂无版本信息", AppHarness.toast());

        harness.backend.state.version.version = "1.1";
        // A missing description, and then a stopped backend, each still end at login.
        harness.backend.state.version.desc = null;
        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted(open()).getComponent().getClassName());

        harness.backend.stop();
        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted(open()).getComponent().getClassName());
    }

    @Test
    public void downloadRenamedByTheServerIsTheFileInstalled() throws Exception {
        harness.backend.state.version.version = "1.1";
        // The installed file takes the name the server gives, not the default crowdsourcing.apk.
        harness.backend.state.version.file = "crowdsourcing-1.1.apk";
        SplashActivity splash = open();
        updateDialog().findViewById(R.id.confirm_btn).performClick();
        File apk = new File(AppHarness.nextStarted(splash).getData().getPath());
        assertEquals("crowdsourcing-1.1.apk", apk.getName());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void laterOnOptionalUpdateGoesToLoginAndCancelOnForcedExits() throws Exception {
        harness.backend.state.version.version = "2.0";
        SplashActivity splash = open();
        updateDialog().findViewById(R.id.cancel_btn).performClick();
        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted(splash).getComponent().getClassName());

        harness.backend.state.version.mustupgrade = "1";
        // Clears the first dialog, so that updateDialog() waits for the new screen's dialog
        // instead of matching the old one at once.
        ShadowDialog.reset();
        ActivityController<SplashActivity> forced = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        VersionUpdateDialog dialog = updateDialog();
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.cancel_btn)).getText().toString());
        dialog.findViewById(R.id.cancel_btn).performClick();
        // On a forced update, cancel closes the splash and starts nothing.
        assertTrue(forced.get().isFinishing());
        assertEquals(null, shadowOf(forced.get()).getNextStartedActivity());
    }

    @Test
    public void noNetworkAsksAndCancelCloses() {
        ConnectivityManager cm = (ConnectivityManager) harness.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the splash shows the CommonDialog checked below.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog);
        // These view ids come from the platform module's R class, not the app's.
        assertEquals("您尚未开启网络", ((TextView) dialog.findViewById(cn.com.brisarex.community.platform.R.id.common_dialog_content_textview)).getText().toString());
        dialog.findViewById(cn.com.brisarex.community.platform.R.id.common_dialog_cancel_button).performClick();
        assertTrue(splash.isFinishing());
    }
}
