package com.valdedex.metrotv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdedex.stub.NewsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (its name matches none of Surefire's default patterns): starts the app for a person.
 *   mvn -q test -Dtest=AppLauncher [-Dlaunch.activity=a.b.C] [-Dlaunch.extras=key=value,key=value]
 *       [-Dlaunch.seconds=5] [-Dlaunch.png=target/launcher.png]
 * Starts the stand-in news server, then the manifest's MAIN/LAUNCHER activity and what it opens (or, after it, launch.activity,
 * as the host starts any registered activity), runs the main looper for a few seconds, prints the visible texts and saves a PNG of the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        NewsServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Long.getLong falls back to 5 when the property is missing or not a number.
        long seconds = Long.getLong("launch.seconds", 5);
        // The launcher runs first, as on a device: the splash stores the channel list the other screens read.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().visible().get();
        idle(seconds);
        // Only the first activity that was started is followed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        String name = intent.getComponent().getClassName();
        if (next != null && next.getComponent() != null) { // the splash hands on to home, which stores what other screens read
            name = next.getComponent().getClassName();
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().visible().get();
            idle(seconds);
        }
        if (System.getProperty("launch.activity") != null) { // then the named activity, as the host starts any registered one
            name = System.getProperty("launch.activity");
            next = new Intent().setClassName(context, name);
            // Extras are always strings. A pair without "=" is skipped, a value may itself contain
            // "=", and no value can contain ",". The empty default gives one empty pair, which is
            // skipped.
            for (String pair : System.getProperty("launch.extras", "").split(",")) {
                if (pair.contains("=")) next.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            // The intent names only the class, with no action or data.
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().visible().get();
            idle(seconds);
        }

        // The decor view covers the whole window, so the title bar is included.
        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("== " + name + " after " + seconds + " s ==\n");
        dump(root, 0, out);
        System.out.print(out);

        // The qualifiers give 360x640 dp at xhdpi, which is 720x1280 px. NATIVE graphics mode
        // makes draw produce real pixels. createBitmap throws if the width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory, and the parent directory must
        // already exist.
        File png = new File(System.getProperty("launch.png", "target/launcher.png")).getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + png);
    }

    private static void idle(long seconds) throws InterruptedException {
        // With 5 seconds this is 50 steps of 100 ms looper time, plus 20 ms of real sleep per
        // step, about 1 s in total, so background threads can post their results.
        for (int i = 0; i < seconds * 10; i++) { // lets the app's background requests answer on the main looper
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void dump(View v, int depth, StringBuilder out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return; // hidden or scrolled off screen
        // Empty texts are skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Each line is indented one space per nesting level.
            for (int i = 0; i < depth; i++) out.append(' ');
            out.append(v.getClass().getSimpleName()).append(": ")
               .append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }
}
