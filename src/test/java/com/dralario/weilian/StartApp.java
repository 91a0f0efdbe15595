/*
 * Runs the app's start from the command line. main() executes the start() test through JUnitCore.
 * start() writes server addresses into the app's settings, launches the package's launcher
 * activity and follows at most one activity it starts. It then prints that screen, or the dialog
 * over it, and saves a picture of it.
 */
package com.dralario.weilian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dralario.weilian.net.kqt.BaseRequest;
import com.dralario.weilian.utils.MMKVUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would (README: the start command): the Application from the
 * manifest, then the MAIN/LAUNCHER activity, lets it run its start, prints the screen it reached
 * with its texts and writes a screenshot to target/start.png. Not a test (surefire skips the name).
 * The app is pointed at the stand-in server given by -Dserver (default http://127.0.0.1:8080/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    public static void main(String[] args) {
        // Prints each failure's trace and exits 1 on any failure, 0 otherwise.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The app reads its backend's address from its settings: point it at the stand-in server.
        String server = System.getProperty("server", "http://127.0.0.1:8080/");
        // For an address ending in a slash, the three settings become the address plus aapi/, the
        // address plus serverapi/, and the address without its final slash.
        MMKVUtils.setBaseUrl(server + "aapi/");
        MMKVUtils.saveDynamicsHost(server + "serverapi/");
        // Cutting the last character assumes the address ends with a slash.
        MMKVUtils.setString(BaseRequest.KEY_KQT_HOST, server.substring(0, server.length() - 1));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Peeking leaves the intent queued. Only one hop is followed, and the second screen gets
        // one more second of main-looper time.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(c, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is showing replaces the window as the view printed and drawn.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + dialog.getClass().getName());
            root = dialog.getWindow().getDecorView();
        }
        printTexts(root);
        // A root that has not been laid out reports zero size, so 720 by 1280 is used instead.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth() > 0 ? root.getWidth() : 720,
                root.getHeight() > 0 ? root.getHeight() : 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void printTexts(View view) {
        // Hidden or gone views are skipped together with their whole subtree. Texts print
        // depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
