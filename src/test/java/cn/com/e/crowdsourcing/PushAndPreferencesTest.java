/*
 * Checks push handling and the encrypted preferences. The first test runs the splash screen once
 * inside a harness so that the push message handler is installed, then sends a custom message
 * through PushAgent and checks that UTrack counted it as clicked. The second test writes through
 * Shpu and then reads back both the value and the raw preference file.
 */
package cn.com.e.crowdsourcing;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.com.brisarex.community.platform.db.Shpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Push messages and the encrypted preferences. */
@RunWith(RobolectricTestRunner.class)
public class PushAndPreferencesTest {

    @Test
    public void customMessageFromTheLauncherIsTrackedAsClicked() {
        // The splash only has to be set up here. The harness is closed before the message is sent,
        // and the handler the splash left behind is still in place afterwards.
        AppHarness harness = new AppHarness();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
        } finally {
            harness.close();
        }
        Context context = RuntimeEnvironment.getApplication();
        UMessage msg = new UMessage();
        PushAgent.getInstance(context).getMessageHandler().dealWithCustomMessage(context, msg);
        UTrack track = UTrack.getInstance(context);
        assertTrue(track.clicked.contains(msg));
        assertFalse(track.dismissed.contains(msg));
    }

    @Test
    public void encryptedValueIsReadBackAndMissingKeyGivesDefault() {
        Context context = RuntimeEnvironment.getApplication();
        Shpu shpu = Shpu.getInstance();
        shpu.setValue(context, "secure", "token", "abc123");
        assertEquals("abc123", shpu.getValue(context, "secure", "token", "none"));
        assertEquals("none", shpu.getValue(context, "secure", "other", "none"));
        // The raw file shows how the value is kept: one entry, and neither the plain key nor the
        // plain value appears in it.
        Map<String, ?> stored = context.getSharedPreferences("secure", Context.MODE_PRIVATE).getAll();
        assertEquals(1, stored.size());
        assertFalse(stored.containsKey("token"));
        assertFalse(stored.containsValue("abc123"));
    }
}
