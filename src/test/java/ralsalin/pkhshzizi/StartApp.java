/*
 * Builds one activity under Robolectric with native graphics, so the decor view can really be
 * drawn into a bitmap. The intent is the package's launch intent, or one built from system
 * properties. It uses ShopTest.awaitServer and ShopTest.texts, but because it does not extend
 * ShopTest it starts no server of its own: something must already be listening on the app's base
 * URL.
 */
package ralsalin.pkhshzizi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): launches the manifest's launcher activity,
 * or -Dscreen with -Dextras=key=value,..., against the running store server, waits for its answers,
 * prints the texts the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String screen = System.getProperty("screen", "");
        // -Dscreen takes a fully qualified class name and replaces the launch intent rather than
        // amending it.
        if (!screen.isEmpty()) intent = new Intent(app, Class.forName(screen));
        for (String pair : System.getProperty("extras", "").split(","))
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShopTest.awaitServer();
        System.out.println("Screen: " + type.getName());
        for (String text : ShopTest.texts(activity)) System.out.println("  " + text);
        View decor = activity.getWindow().getDecorView();
        // One more idle lets a pending layout run, so the decor view has its final size before the
        // bitmap is sized from it.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", "screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect. The target directory
            // must already exist, or the stream fails to open.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Window: " + file.getAbsolutePath());
    }
}
