/*
 * Launches the app the way a device would. It asks the package manager for the launcher intent,
 * opens that activity, advances the main looper by 500 ms and then opens whatever screen the first
 * one started. The reached screen's decor view is drawn into a bitmap and written as a PNG under
 * target, relative to the working directory; the harness is closed in finally even if a step
 * throws.
 */
package cn.com.e.crowdsourcing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the backend stand-in, the launcher activity from the manifest, and a PNG of the
 * screen the app reaches (target/start.png). Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        AppHarness harness = new AppHarness();
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            Activity splash = launch(launch);
            // Gives the splash's delayed work time to start its next screen before nextStarted()
            // reads it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Activity reached = launch(AppHarness.nextStarted(splash));
            File png = new File("target/start.png");
            View root = reached.getWindow().getDecorView();
            // The bitmap takes the laid-out decor view's size, so the PNG matches the screen.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("The app reached " + reached.getClass().getSimpleName() + "; screen saved to " + png.getAbsolutePath());
        } finally {
            harness.close();
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        // The class name comes from the intent's component, and asSubclass throws
        // ClassCastException if the class is not an Activity. The intent is passed on so that its
        // extras reach the screen.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
