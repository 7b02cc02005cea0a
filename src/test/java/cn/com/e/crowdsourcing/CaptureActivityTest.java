/*
 * Tests that CaptureActivity finishes with the order id only when a preview frame carries this
 * order's code. frame renders a Code 128 barcode into a blank NV21 buffer of the camera's preview
 * size.
 */
package cn.com.e.crowdsourcing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pick-up scanner answers the order id only for this order's code. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** An NV21 preview frame showing the code as a Code 128 barcode across its middle. */
    static byte[] frame(String code, int width, int height) {
        // The bars are 40 pixels narrower than the frame and a third of its height.
        BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, width - 40, height / 3);
        // NV21 is a width*height luminance plane followed by half as many chroma bytes; 640x480
        // gives 460800 bytes. Filling with 255 makes the luminance white.
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 255);
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {
                    // The bars start at row height/3 with a 20-pixel left margin, so they fill the
                    // middle third of the frame.
                    data[(y + height / 3) * width + x + 20] = 0;
                }
            }
        }
        return data;
    }

    @Test
    public void onlyThisOrdersCodeIsAnswered() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("orderid", "S20001");
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // Robolectric's camera supplies the preview size, so the frames match what the activity
        // expects.
        Camera.Size size = Camera.open().getParameters().getPreviewSize();

        // An all-zero frame holds no barcode, so nothing is decoded and the activity stays open.
        scan.onPreviewFrame(new byte[size.width * size.height * 3 / 2], null);
        assertFalse(scan.isFinishing());

        // A readable code for another order raises a toast but does not finish the activity.
        scan.onPreviewFrame(frame("S20002", size.width, size.height), null);
        assertEquals("该条码不是本订单的取货码", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        scan.onPreviewFrame(frame("S20001", size.width, size.height), null);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("S20001", shadowOf(scan).getResultIntent().getStringExtra("orderid"));
    }
}
