/*
 * Starts the app from its launcher intent in Robolectric and follows it from MainActivity to the
 * start screen and back to MainActivity. main() runs the single test through JUnitCore so the
 * class runs as a program, and open() builds each started screen, draws its window to a PNG and
 * prints any new dialog.
 */
package com.symelia.plus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app in Robolectric, its host here, as a phone's launcher does on a new phone: the
 * start screen, its button, then the channel grid. It prints the app's log and each screen, and
 * saves a screenshot of each under target/. Data: -Dfirestore.data (default stubs/firestore.json).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Counts the screens opened; screenshot numbering starts at 1.
     */
    private int step;
    /**
     * The dialog printed last, since Robolectric keeps the latest dialog across screens.
     */
    private AlertDialog lastDialog;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit status 0 only when the test passed, 1 otherwise, after each failure's stack trace
        // is printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Sends every log line, the app's included, to standard output.
        ShadowLog.stream = System.out;
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.symelia.plus");
        Activity main = open(launcher);
        Activity start = open(shadowOf(main).getNextStartedActivity());
        start.findViewById(R.id.btn_start).performClick();
        open(shadowOf(start).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws ClassNotFoundException, IOException {
        // The class comes from the intent's component, so any screen the app starts can be opened.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs posted work, such as snapshot deliveries, before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // For example, step 2 on FirstLaunchActivity writes
        // target/screen-2-FirstLaunchActivity.png; the target directory must already exist.
        File file = new File("target", "screen-" + ++step + "-" + type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + step + ": " + type.getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : "") + ", screenshot " + file.getAbsolutePath());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Prints each dialog only once, and only while it is still showing.
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            lastDialog = dialog;
        }
        return activity;
    }
}
