/*
 * Prepares one app session for Robolectric tests. It starts the Backend server on this machine,
 * points both SpUtils hosts at its port, and binds MECommonService so the app's connection
 * succeeds. The static helpers waitFor, nextStarted and toast poll while idling the main looper,
 * so callbacks posted from request threads get to run. loginAs writes a seeded courier's profile
 * into SpUtils. close must be called after each test to stop the server.
 */
package cn.com.e.crowdsourcing;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Backend;
import cn.com.brisarex.community.platform.application.CommonApplication;
import cn.com.brisarex.community.platform.service.MECommonService;
import cn.com.brisarex.community.platform.uitl.SpUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the host would: the backend stand-in on this machine, the hosts pointed at it,
 * and the manifest's service handed to the app's bind.
 */
public class AppHarness {

    public final Backend backend;

    public AppHarness() {
        // Port 0 is passed to start; the port actually in use is read back through port().
        backend = Backend.start(0);
        // Both hosts are set before any request is made, so every screen the test opens talks to
        // this server.
        SpUtils.ywUrl = "127.0.0.1:" + backend.port();
        SpUtils.orderUrl = "127.0.0.1:" + backend.port();
        Application app = RuntimeEnvironment.getApplication();
        // The service is built by Robolectric and its binder is registered for this action and the
        // app's package, so the app's bindService resolves to it.
        IBinder binder = Robolectric.setupService(MECommonService.class).onBind(null);
        Intent bind = new Intent("cn.com.e.crowdsourcing.COMMON_SERVICE").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, MECommonService.class), binder);
        CommonApplication.getInstance().startConnection();
        // Idling runs the connection callbacks that were posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, while the request threads run. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 15 seconds. Each round idles the looper, then sleeps 20 ms so background
        // request threads can move on.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The activity the app started next, waiting for it. */
    public static Intent nextStarted(final Activity from) throws Exception {
        // A one-element array lets the anonymous Callable pass its result out.
        // getNextStartedActivity removes each intent it returns, so every call reports the next
        // start.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    public Application context() {
        return RuntimeEnvironment.getApplication();
    }

    public void close() {
        backend.stop();
    }

    /** Stores the seeded courier's profile as the login does; returns the backend's record. */
    public Backend.Courier loginAs(String userid) {
        // Copies the fields into SpUtils the way login stores them. The returned object is the
        // server's own record, so a test that changes it changes the server's later answers. An
        // unknown userid throws IllegalArgumentException.
        for (Backend.Courier c : backend.state.couriers) {
            if (c.userid.equals(userid)) {
                SpUtils.setUserid(c.userid);
                SpUtils.setUserLoginid(c.phone);
                SpUtils.setZoneid(c.zoneid);
                SpUtils.setRealAuth(c.realauth);
                SpUtils.setUserType(c.usertype);
                SpUtils.setWorkStatus(c.workstatus);
                SpUtils.setExamStatus(c.exam);
                SpUtils.setWalletid(c.walletId);
                SpUtils.setRealName(c.realname);
                SpUtils.setAuditStatus(c.auditstatus);
                SpUtils.setAuditRemark(c.auditremark);
                return c;
            }
        }
        throw new IllegalArgumentException(userid);
    }

    /** The text of the latest toast, waiting for one. */
    public static String toast() throws Exception {
        // A toast recorded earlier satisfies this at once, so callers that need a fresh toast must
        // reset ShadowToast first.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }
}
