/*
 * Checks the shared platform helpers that screens and requests depend on: SignUtil's request body
 * and signature, reconnection in MEServiceManager, reloading in AsyImageView, CommonUtil's date,
 * size and phone helpers, and CrashHandler's log writing. The private sign method rebuilds the
 * signature on its own, so the body tests compare SignUtil's output against an independent result.
 */
package cn.com.e.crowdsourcing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cn.com.brisarex.community.platform.handler.CrashHandler;
import cn.com.brisarex.community.platform.params.GlobalParams;
import cn.com.brisarex.community.platform.service.MECommonService;
import cn.com.brisarex.community.platform.service.MEServiceManager;
import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.brisarex.community.platform.uitl.SignUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.brisarex.community.platform.views.AsyImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the requests and the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlatformRulesTest {

    /**
     * Rebuilds the signature from a parsed body. It takes every key except sign and the keys named
     * in left, sorts them, and joins them as key=value with '&'. It then URL-encodes that string
     * as UTF-8, appends the signing key, and takes the MD5. For the keys phone and type alone, the
     * joined text would be phone=13800000001&type=1.
     */
    private static String sign(JSONObject body, String... left) throws Exception {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        keys.remove("sign");
        for (String key : left) {
            keys.remove(key);
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(sb.length() == 0 ? "" : "&").append(key).append('=').append(body.getString(key));
        }
        // The signing key is appended after encoding, so the key itself is never URL-encoded.
        String data = URLEncoder.encode(sb.toString(), "UTF-8") + "SIGN_KEY_PLACEHOLDER";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
        // %032x on a positive BigInteger prints 32 lowercase hex digits and keeps the leading
        // zeros that toString(16) would drop.
        return String.format("%032x", new BigInteger(1, md5));
    }

    @Test
    public void bodyCarriesTheGlobalsAndTheSignOfItsSignedKeys() throws Exception {
        Map<String, String> body = new TreeMap<>();
        body.put("phone", "13800000001");
        body.put("type", "1");
        GlobalParams params = new GlobalParams();
        params.interfacecode = "sendmessage";
        // sign(json) covers every key but sign, so the added globals appid, interfacecode,
        // clientversion and reqtime must be signed as well.
        JSONObject json = new JSONObject(SignUtil.toBody(body, body, params, RuntimeEnvironment.getApplication()));
        assertEquals("13800000001", json.getString("phone"));
        assertEquals("APP_ID_PLACEHOLDER", json.getString("appid"));
        assertEquals("sendmessage", json.getString("interfacecode"));
        assertEquals("1.0", json.getString("clientversion"));
        assertTrue(json.getString("reqtime").matches("\\d{14}"));
        assertEquals(sign(json), json.getString("sign"));

        // a key of the body that is not in the sign map stays out of the sign
        Map<String, String> signed = new TreeMap<>();
        signed.put("userloginid", "10001");
        Map<String, String> sent = new TreeMap<>(signed);
        sent.put("zoneid", "1001");
        params.interfacecode = "ordersquery";
        json = new JSONObject(SignUtil.toBody(sent, signed, params, RuntimeEnvironment.getApplication()));
        assertEquals("1001", json.getString("zoneid"));
        // zoneid is sent but left out of the check, so the signature covers only the signed map's
        // keys plus the globals.
        assertEquals(sign(json, "zoneid"), json.getString("sign"));
    }

    @Test
    public void unorderedMapAndQuotedValueStillGiveAValidSignedBody() throws Exception {
        // A HashMap gives no key order, so the signing must sort the keys itself. The reason holds
        // a quote and a backslash, which must survive JSON escaping unchanged.
        Map<String, String> body = new HashMap<>();
        body.put("zorderid", "20001");
        body.put("zlongitude", "116.40");
        body.put("zlatitude", "39.90");
        body.put("reason", "客户说\"改天\"\\再送");
        GlobalParams params = new GlobalParams();
        params.interfacecode = "cancelorder";
        JSONObject json = new JSONObject(SignUtil.toBody(body, body, params, RuntimeEnvironment.getApplication()));
        assertEquals("客户说\"改天\"\\再送", json.getString("reason"));
        assertEquals(sign(json), json.getString("sign"));
    }

    @Test
    public void reconnectedServiceReplacesTheDisconnectedOne() {
        AppHarness harness = new AppHarness();
        try {
            List<ServiceConnection> bound = shadowOf(harness.context()).getBoundServiceConnections();
            // Takes the most recently bound connection and feeds it a disconnect, then a connect
            // with a new binder.
            ServiceConnection connection = bound.get(bound.size() - 1);
            ComponentName name = new ComponentName(harness.context(), MECommonService.class);
            connection.onServiceDisconnected(name);
            IBinder fresh = Robolectric.setupService(MECommonService.class).onBind(null);
            connection.onServiceConnected(name, fresh);
            // The manager must hand out the new binder, not the one from before the disconnect.
            assertSame(fresh, MEServiceManager.getInstance().getService().asBinder());
        } finally {
            harness.close();
        }
    }

    @Test
    public void imageViewSetBackToTheSameUrlLoadsItAgain() {
        final List<String> started = new ArrayList<>();
        AsyImageView view = new AsyImageView(RuntimeEnvironment.getApplication());
        view.setAsynImageLoadingListener(new AsyImageView.AsynImageLoadingListener() {
            public void onLoadingStarted(String url, View v) {
                started.add(url);
            }

            public void onLoadingFailed(String url, View v, FailReason reason) {
            }

            public void onLoadingComplete(String url, View v, Bitmap bitmap) {
            }

            public void onLoadingCancelled(String url, View v) {
            }
        });
        view.setUrl("http://127.0.0.1:1/pic/goods.png");
        view.setUrl("");
        view.setUrl("http://127.0.0.1:1/pic/goods.png");
        // Exactly two starts means the empty url starts no load, and the repeat of the earlier url
        // starts a new load instead of being skipped as unchanged.
        assertEquals(2, started.size());
    }

    @Test
    public void dateAndSizeHelpersGiveWhatTheirCallersCut() throws Exception {
        // getDateStr(0) gives today as yyyy-MM-dd; for offset 1 only the 10-character length is
        // checked.
        String today = CommonUtil.getDateStr(0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), today);
        assertEquals(10, CommonUtil.getDateStr(1).length());
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = full.parse("2026-12-15 10:00:00");
        // getDatePoor gives the first time minus the second: 11:20 minus 10:00 is 1小时20分. A time
        // 26 hours 5 minutes earlier gives -1天2小时5分, with the minus sign only on the day part.
        assertEquals("1小时20分", CommonUtil.getDatePoor(full.parse("2026-12-15 11:20:00"), now));
        assertEquals("-1天2小时5分", CommonUtil.getDatePoor(full.parse("2026-12-14 07:55:00"), now));
        assertEquals("09:05", CommonUtil.getDateToDesc("2026-12-15 09:05:00"));
        // getSize joins two numbers with 'X', and the second one is the display width.
        String[] size = CommonUtil.getSize(RuntimeEnvironment.getApplication()).split("X");
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels,
                Integer.parseInt(size[1]));
    }

    @Test
    public void phoneCheckAsTheLoginScreenReadsIt() {
        // checkMobile returns an empty string for a valid number and a message otherwise: empty
        // input asks for a number and ten digits is reported as wrong. isMobileNO rejects a number
        // that starts with 2.
        assertEquals("", CommonUtil.checkMobile("13800000001"));
        assertEquals("请输入手机号码", CommonUtil.checkMobile(""));
        assertEquals("请输入正确的手机号码", CommonUtil.checkMobile("1380000000"));
        assertFalse(CommonUtil.isMobileNO("23800000001"));
    }

    @Test
    public void crashIsWrittenThenHandedOn() throws Exception {
        final Throwable[] handedOn = new Throwable[1];
        // The default handler is set before init, so CrashHandler finds a previous handler and the
        // crash is expected to reach it.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn[0] = e;
            }
        });
        // External storage is reported as mounted so the log can be written under
        // SpUtils.crashPath.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        RuntimeException crash = new RuntimeException("崩溃测试");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(crash, handedOn[0]);
        File[] logs = new File(SpUtils.crashPath).listFiles();
        // Exactly one log file is expected there, and it must contain the exception's message.
        assertEquals(1, logs.length);
        assertTrue(new String(java.nio.file.Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("崩溃测试"));
    }
}
