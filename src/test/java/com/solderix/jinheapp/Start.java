/*
 * Launches the app through the package's launch Intent and follows each activity it starts, then
 * saves a screenshot of the last one. For every screen the loop waits up to 5 s for a started
 * Intent, pumping the main looper every 50 ms. It then builds the named activity from that Intent
 * and repeats. When a screen starts nothing in time, write draws the decor view, plus any showing
 * dialog fragment centred over a dimmed layer, into a PNG.
 */
package com.solderix.jinheapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.CloudServer;

/**
 * The start command (see README): runs the manifest's application and launcher activity with the
 * stand-ins on 127.0.0.1, follows the screens it opens, and writes what the screen shows to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        CloudServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Each screen that starts another hands over to it, as the system would.
        Intent next;
        while (true) {
            Activity current = activity;
            long end = System.currentTimeMillis() + 5_000;
            // peek leaves the Intent queued so that getNextStartedActivity below can take it; a
            // chain of screens that keep starting others keeps the outer loop running.
            while (shadowOf(current).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                Await.until(() -> true);
                Thread.sleep(50);
            }
            next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        write(activity, new File("target/start.png"));
    }

    private static void write(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view has a size only after setup has laid it out; Bitmap.createBitmap throws
        // on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    View decor = dialog.getWindow().getDecorView();
                    // A translucent black layer dims the activity behind the dialog before the
                    // dialog is drawn on top.
                    canvas.drawColor(0x99000000);
                    canvas.save();
                    // Centres the dialog window on the activity, e.g. a 1080 px wide screen and an
                    // 800 px wide dialog give an x offset of (1080 - 800) / 2 = 140 px.
                    canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
                    decor.draw(canvas);
                    canvas.restore();
                }
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of " + activity.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }
}
