package cn.com.e.crowdsourcing;

import android.os.Environment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cn.com.brisarex.community.platform.handler.CrashHandler;
import cn.com.brisarex.community.platform.params.GlobalParams;
import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.brisarex.community.platform.uitl.SignUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the requests and the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlatformRulesTest {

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
        String data = URLEncoder.encode(sb.toString(), "UTF-8") + "SIGN_KEY_PLACEHOLDER";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }

    @Test
    public void bodyCarriesTheGlobalsAndTheSignOfItsSignedKeys() throws Exception {
        Map<String, String> body = new TreeMap<>();
        body.put("phone", "13800000001");
        body.put("type", "1");
        GlobalParams params = new GlobalParams();
        params.interfacecode = "sendmessage";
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
        assertEquals(sign(json, "zoneid"), json.getString("sign"));
    }

    @Test
    public void dateAndSizeHelpersGiveWhatTheirCallersCut() throws Exception {
        String today = CommonUtil.getDateStr(0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), today);
        assertEquals(10, CommonUtil.getDateStr(1).length());
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = full.parse("2026-12-15 10:00:00");
        assertEquals("1小时20分", CommonUtil.getDatePoor(full.parse("2026-12-15 11:20:00"), now));
        assertEquals("-1天2小时5分", CommonUtil.getDatePoor(full.parse("2026-12-14 07:55:00"), now));
        assertEquals("09:05", CommonUtil.getDateToDesc("2026-12-15 09:05:00"));
        String[] size = CommonUtil.getSize(RuntimeEnvironment.getApplication()).split("X");
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels,
                Integer.parseInt(size[1]));
    }

    @Test
    public void phoneCheckAsTheLoginScreenReadsIt() {
        assertEquals("", CommonUtil.checkMobile("13800000001"));
        assertEquals("请输入手机号码", CommonUtil.checkMobile(""));
        assertEquals("请输入正确的手机号码", CommonUtil.checkMobile("1380000000"));
        assertFalse(CommonUtil.isMobileNO("23800000001"));
    }

    @Test
    public void crashIsWrittenThenHandedOn() throws Exception {
        final Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn[0] = e;
            }
        });
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        RuntimeException crash = new RuntimeException("崩溃测试");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(crash, handedOn[0]);
        File[] logs = new File(SpUtils.crashPath).listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(java.nio.file.Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("崩溃测试"));
    }
}
