/*
 * Tests the settings screen. It covers the version label, the update check against the server's
 * version record with optional and forced upgrades and the download, the about and agreement
 * pages, the hotline dial, and logging out followed by a fresh code login. setUp starts the
 * harness before building the activity, so every request goes to the local Backend server.
 */
package cn.com.e.crowdsourcing;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.com.brisarex.community.platform.dialog.DownloadAppDialog;
import cn.com.brisarex.community.platform.dialog.VersionUpdateDialog;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.setting.CrowdSettingMainActivity;
import cn.com.e.crowdsourcing.setting.SettingAboutSofeware;
import cn.com.e.crowdsourcing.setting.SettingServiceProtocolActivity;
import cn.com.e.crowdsourcing.view.CustomEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: version, update check, about, agreement, call service, log out. */
@RunWith(RobolectricTestRunner.class)
public class CrowdSettingMainActivityTest {

    private AppHarness harness;
    private CrowdSettingMainActivity settings;

    @Before
    public void setUp() {
        harness = new AppHarness();
        // Built after the harness, so the hosts already point at the server when the activity
        // starts.
        settings = Robolectric.buildActivity(CrowdSettingMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        harness.close();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /** Taps "check update" and waits until the answer has been handled (the loading dialog closed). */
    private void checkUpdate() throws Exception {
        settings.findViewById(R.id.setting_check_update).performClick();
        // The loading dialog is shown synchronously by the click, so the latest dialog right after
        // the click is that one.
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog closing marks that the answer has been handled, whatever the answer
                // was.
                return !loading.isShowing();
            }
        });
    }

    private List<VersionUpdateDialog> updateDialogs() {
        List<VersionUpdateDialog> shown = new ArrayList<VersionUpdateDialog>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps dismissed dialogs as well, so only those still showing are
            // counted.
            if (d instanceof VersionUpdateDialog && d.isShowing()) {
                shown.add((VersionUpdateDialog) d);
            }
        }
        return shown;
    }

    @Test
    public void showsVersionAndSaysLatest() throws Exception {
        assertEquals("设置", text(R.id.common_title_center_tv));
        assertEquals("V1.0", text(R.id.currentVersion));
        checkUpdate();
        // The server's version is not newer than the installed one, so a toast appears and no
        // update dialog is shown.
        assertEquals("您使用的版本已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(updateDialogs().isEmpty());
    }

    @Test
    public void newerVersionDownloadsWithProgressAndInstalls() throws Exception {
        // Changing the server record makes the next check report a newer version.
        harness.backend.state.version.version = "1.2";
        // Two taps before the answers arrive: two dialogs; the second confirm comes while downloading.
        settings.findViewById(R.id.setting_check_update).performClick();
        settings.findViewById(R.id.setting_check_update).performClick();
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return updateDialogs().size() == 2;
            }
        });
        List<VersionUpdateDialog> dialogs = updateDialogs();
        assertEquals("立即更新", ((TextView) dialogs.get(0).findViewById(R.id.confirm_btn)).getText().toString());
        // The second confirm arrives while the first download is running, and that is what raises
        // the background-download toast.
        dialogs.get(0).findViewById(R.id.confirm_btn).performClick();
        dialogs.get(1).findViewById(R.id.confirm_btn).performClick();
        assertEquals("正在后台下载,请等待...", ShadowToast.getTextOfLatestToast());

        // Waits for the download to finish and the install intent to start. The intent must point
        // at a non-empty crowdsourcing.apk with the package archive MIME type.
        Intent install = AppHarness.nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("crowdsourcing.apk", apk.getName());
        assertTrue(apk.length() > 0);
        // The progress dialog is still the latest dialog and shows 100%.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownloadAppDialog);
        assertEquals("正在下载：100%", ((TextView) progress.findViewById(
                cn.com.brisarex.community.platform.R.id.download_app_update_pro_tv)).getText().toString());
    }

    @Test
    public void updateWithoutMustupgradeIsOptionalAndForcedCancelExits() throws Exception {
        harness.backend.state.version.version = "1.2";
        // An empty mustupgrade makes the upgrade optional, and cancelling leaves the settings
        // screen open.
        harness.backend.state.version.mustupgrade = "";
        checkUpdate();
        VersionUpdateDialog optional = updateDialogs().get(0);
        assertEquals("稍后再说", ((TextView) optional.findViewById(R.id.cancel_btn)).getText().toString());
        optional.findViewById(R.id.cancel_btn).performClick();
        assertFalse(settings.isFinishing());

        // With mustupgrade "1", the dialog uses other button texts, cannot be dismissed by back or
        // an outside tap, and cancelling finishes the settings screen.
        harness.backend.state.version.mustupgrade = "1";
        checkUpdate();
        VersionUpdateDialog dialog = updateDialogs().get(0);
        assertEquals("更新", ((TextView) dialog.findViewById(R.id.confirm_btn)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.cancel_btn)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsTextAndAgreementShowsBackendPage() {
        settings.findViewById(R.id.setting_aboutE).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingAboutSofeware.class.getName(), next.getComponent().getClassName());
        // The started intent is used to build the about page, which shows the description string;
        // its back icon closes it.
        SettingAboutSofeware about = Robolectric.buildActivity(SettingAboutSofeware.class, next).setup().get();
        assertEquals(about.getString(R.string.setting_about_e_des),
                ((TextView) about.findViewById(R.id.aboutE_introduction)).getText().toString());
        about.findViewById(R.id.common_title_left_icon).performClick();
        assertTrue(about.isFinishing());

        settings.findViewById(R.id.setting_serviceAgreement).performClick();
        next = shadowOf(settings).getNextStartedActivity();
        SettingServiceProtocolActivity page = Robolectric.buildActivity(SettingServiceProtocolActivity.class, next).setup().get();
        WebView web = (WebView) page.findViewById(R.id.setting_service_protocol_webview);
        // The agreement page loads a file from the server's host and port, so the URL follows the
        // port in use.
        assertEquals("http://127.0.0.1:" + harness.backend.port() + "/file/hzxy.htm", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void callServiceDialsTheHotline() {
        settings.findViewById(R.id.setting_callservice).performClick();
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The hotline opens the dialer with ACTION_DIAL and a tel: URI and places no call.
        assertEquals("tel:5550100", dial.getDataString());
    }

    @Test
    public void logOutClearsUserAndLoginWorksAgain() throws Exception {
        // A stored user is set first so the test can show that logout clears both values to "".
        SpUtils.setUserid("10001");
        SpUtils.setUserLoginid("13800000001");
        settings.findViewById(R.id.login_out_btn).performClick();
        assertEquals("", SpUtils.getUserid());
        assertEquals("", SpUtils.getUserLoginid());
        assertTrue(settings.isFinishing());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((CustomEditText) login.findViewById(R.id.login_user)).setContent("13800000001");
        // Requesting a code makes the server record it for this phone number; the wait below polls
        // until lastCode returns it.
        login.findViewById(R.id.activity_login_send_check_number_button).performClick();
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return harness.backend.lastCode("13800000001") != null;
            }
        });
        ((CustomEditText) login.findViewById(R.id.login_password)).setContent(harness.backend.lastCode("13800000001"));
        // Logging in with the recorded code starts MainMenuActivity and stores the server's userid
        // again.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(MainMenuActivity.class.getName(), AppHarness.nextStarted(login).getComponent().getClassName());
        assertEquals("10001", SpUtils.getUserid());
    }
}
