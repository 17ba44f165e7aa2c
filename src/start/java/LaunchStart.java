/*
 * The start (README): runs the app's launcher activity, as the manifest names it, in Robolectric with the real App,
 * against the config host stand-in (stubs/config/ConfigHost) on 127.0.0.1:443. It lets the config load, prints the
 * texts the screen shows (the activity and any dialog on top) and saves the screen to target/launch-screen.png.
 * Not part of the test suite (its name matches no test pattern): run it with
 *   mvn -B test -Dtest=LaunchStart
 * It asserts nothing and opens no other screen.
 */

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvolor.machine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchStart {

    @Test
    public void start() throws Exception {
        System.out.println("config host settings: jdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file")
                + " javax.net.ssl.trustStore=" + System.getProperty("javax.net.ssl.trustStore"));
        ConfigHost.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();

            // the config loads while the progress bar shows (at most 30 s), then the screen settles (2 s)
            View progress = activity.findViewById(R.id.x_progress);
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            for (int i = 0; i < 300 && progress.getVisibility() == View.VISIBLE; i++) {
                step(looper);
            }
            for (int i = 0; i < 20; i++) {
                step(looper);
            }

            System.out.println("== " + activity.getClass().getName() + " (App: " + app.getClass().getName() + ")");
            View screen = activity.getWindow().getDecorView();
            printTexts(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            if (top != null) {
                System.out.println("== dialog " + dialog.getClass().getName());
                printTexts(top);
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
            }
            save(screen, top, new File("target/launch-screen.png"));
        } finally {
            ConfigHost.stop();
        }
    }

    /** Lets 100 ms pass, in real time (network, other threads) and on the main looper's clock. */
    private static void step(ShadowLooper looper) throws InterruptedException {
        Thread.sleep(100);
        looper.idleFor(Duration.ofMillis(100));
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                String id = view.getId() != View.NO_ID && (view.getId() >>> 24) != 0
                        ? view.getResources().getResourceEntryName(view.getId()) : "";
                System.out.println("  [" + id + "] " + text.toString().replace("\n", "\n    "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /** The activity's window, and a dialog on top of it drawn centred over a dimmed screen. */
    private static void save(View screen, View top, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (top != null) {
            canvas.drawColor(Color.argb(0x99, 0, 0, 0));
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
