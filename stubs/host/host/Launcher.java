/*
 * The start command's launcher (plays Android's part): starts the stand-in server, points the app at it
 * (base-URL preference; the app mode when -Dapp.mode is given), starts the application and the manifest's
 * LAUNCHER activity under Robolectric, lets the main looper run the start sequence, then prints the
 * visible screen as a view tree with ids and texts and writes a PNG of it to target/screen.png.
 * Run: mvn -B test -Dtest=Launcher [-Dapp.mode=green]
 */
package host;

import standin.StandInRunner;
import standin.StandInServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.ui.ConstantsSpHelper;
import app.util.AppModeUtils;

import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        StandInRunner.server();
        ConstantsSpHelper.setBaseUrl(StandInServer.BASE_URL);
        String mode = System.getProperty("app.mode", "");
        if (!mode.isEmpty()) {
            AppModeUtils.setModes(mode);
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        runLooper(Long.getLong("app.wait", 3000));

        View root = activity.getWindow().getDecorView().getRootView();
        StringBuilder out = new StringBuilder();
        dump(root, 0, out);
        System.out.println("=== screen of " + cls.getName() + " ===\n" + out);

        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("=== PNG: " + png.getAbsolutePath() + " ===");
    }

    /** Runs what the main looper has, again and again, so answers from background threads are handled too. */
    public static void runLooper(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void dump(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        for (int i = 0; i < depth; i++) out.append("  ");
        out.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                out.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }
}
