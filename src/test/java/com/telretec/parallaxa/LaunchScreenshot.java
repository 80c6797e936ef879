package com.telretec.parallaxa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import testsupport.StandInServer;

/**
 * The app's start for a person to look at: the manifest's launcher activity, started through its
 * launcher intent, run until Continue shows; the screen is saved as target/splash.png.
 * Run: mvn -B test -Dtest=LaunchScreenshot (it serves stubs/server itself unless -Ddownloader.base
 * names a server that already does, e.g. python3 -m http.server 8000 -d stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScreenshot {

    @Test
    public void launchUntilContinueAndSaveScreen() throws Exception {
        if (System.getProperty("downloader.base") == null) StandInServer.start();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.telretec.namelux.parallax.androidx-startup");
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).create().start().resume();
        SplashActivity a = (SplashActivity) controller.get();
        StandInServer.await(() -> a.tickCount > 0);
        // Robolectric plays the looping dots only twice, so the window shows near the countdown's end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        controller.visible();
        StandInServer.await(() -> a.binding.btnContinue.getVisibility() == View.VISIBLE);
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/splash.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(View.VISIBLE, a.binding.finalRel.getVisibility());
    }
}
