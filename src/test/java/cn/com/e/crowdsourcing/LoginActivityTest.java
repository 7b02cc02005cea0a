/*
 * Drives the login screen under Robolectric against the harness's local backend. Each test builds
 * the activity fresh, fills the phone and code fields through CustomEditText.setContent, clicks
 * buttons, and checks toasts, started intents and the values SpUtils stores. sendCode and
 * toastAfterLogin wrap the two asynchronous round trips: they wait for the backend's record of the
 * last code, or for the latest toast, before returning it. The harness is closed after every test,
 * so no backend state carries into the next one.
 */
package cn.com.e.crowdsourcing;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.setting.SettingServiceProtocolActivity;
import cn.com.e.crowdsourcing.view.CustomEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: a courier logs in with the code the backend sent by SMS. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800000001";

    /**
     * Owns the backend for one test; it is created before the activity is built and closed after
     * every test.
     */
    private AppHarness harness;
    private LoginActivity login;
    private CustomEditText user, code;
    private Button codeButton, loginButton;

    @Before
    public void setUp() {
        harness = new AppHarness();
        // setup() runs the activity through create, start and resume, so its views exist and the
        // lookups below find them.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        user = (CustomEditText) login.findViewById(R.id.login_user);
        code = (CustomEditText) login.findViewById(R.id.login_password);
        codeButton = (Button) login.findViewById(R.id.activity_login_send_check_number_button);
        loginButton = (Button) login.findViewById(R.id.login_btn);
    }

    @After
    public void tearDown() {
        harness.close();
    }

    /**
     * Enters a valid number and checks that the button becomes a disabled countdown. It then waits
     * for the backend to hold a code for that number, because the request completes
     * asynchronously, and returns that code.
     */
    private String sendCode() throws Exception {
        user.setContent(PHONE);
        assertTrue(codeButton.isEnabled());
        codeButton.performClick();
        // The countdown starts at 20 seconds, shown as 20S, and the button stays disabled until it
        // runs out.
        assertEquals("20S", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return harness.backend.lastCode(PHONE) != null;
            }
        });
        return harness.backend.lastCode(PHONE);
    }

    private String toastAfterLogin() throws Exception {
        loginButton.performClick();
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rightCodeStoresProfileAndOpensHome() throws Exception {
        // Ten digits keep the code button disabled; sendCode then enters the full eleven-digit
        // number.
        user.setContent("1380000000");
        assertFalse(codeButton.isEnabled());
        code.setContent(sendCode());
        // One second of main-looper time takes the countdown from 20S to 19S.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("19S", codeButton.getText().toString());
        loginButton.performClick();
        Intent next = AppHarness.nextStarted(login);
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        // A successful login stores the user id, login id and wallet id the backend returned for
        // this phone.
        assertEquals("10001", SpUtils.getUserid());
        assertEquals(PHONE, SpUtils.getUserLoginid());
        assertEquals("W10001", SpUtils.getWalletid());
        assertTrue(login.isFinishing());

        // Twenty more seconds end the countdown even though the activity is finishing: the button
        // shows its original label and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(login.getString(R.string.str_login_get_verify_code), codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());
    }

    @Test
    public void wrongCodeShowsTheBackendsMessage() throws Exception {
        String sent = sendCode();
        // Picks a code that differs from the one sent, whatever the backend generated.
        code.setContent(sent.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toastAfterLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
        // SpUtils answers an empty string, not null, when no profile was stored.
        assertEquals("", SpUtils.getUserid());
    }

    @Test
    public void emptyOrMalformedPhoneIsRefusedOnScreen() {
        code.setContent("1234");
        // Forced enabled so the click reaches the screen's own input checks, which report the
        // empty phone field with a toast.
        loginButton.setEnabled(true);
        loginButton.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        // Eleven digits but refused as malformed; the next assertion shows no code was requested
        // from the backend.
        user.setContent("12345678901");
        codeButton.performClick();
        assertEquals(login.getString(R.string.str_login_input_correct_phone_num), ShadowToast.getTextOfLatestToast());
        assertNull(harness.backend.lastCode("12345678901"));

        user.setContent(PHONE);
        // A five-character code with a valid phone fails the code-length check.
        code.setContent("12345");
        loginButton.setEnabled(true);
        loginButton.performClick();
        assertEquals(login.getString(R.string.str_login_verify_code_length_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneFieldBuiltInCodeTakesItsText() {
        // A view built in code rather than inflated from a layout must still give back the content
        // it was given.
        CustomEditText built = new CustomEditText(login);
        built.setContent(PHONE);
        assertEquals(PHONE, built.getContent());
    }

    @Test
    public void unreachableBackendShowsNetworkError() throws Exception {
        // Stopping the backend first makes the login request fail, which the screen reports as a
        // network exception.
        harness.backend.stop();
        user.setContent(PHONE);
        code.setContent("123456");
        assertEquals(login.getString(R.string.str_network_exception), toastAfterLogin());
    }

    @Test
    public void agreementLinkShowsTheBackendsPage() throws Exception {
        login.findViewById(R.id.activity_login_allow_protocol).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SettingServiceProtocolActivity.class.getName(), next.getComponent().getClassName());
        SettingServiceProtocolActivity page = Robolectric.buildActivity(SettingServiceProtocolActivity.class, next).setup().get();
        WebView web = (WebView) page.findViewById(R.id.setting_service_protocol_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The agreement page address is built from the backend's port, so the page comes from the
        // local server.
        assertEquals("http://127.0.0.1:" + harness.backend.port() + "/file/hzxy.htm", url);
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token, so the check
            // searches the full page.
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("协议"));
        }
    }
}
