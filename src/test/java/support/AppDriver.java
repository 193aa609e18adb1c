package support;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.movie.heaven.been.UserBeen;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.ConstantsSpHelper;
import app.ui.UserSpHelper;
import app.util.AppModeUtils;
import standin.StandInRunner;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would under Robolectric: points it at the stand-in server, sets the app mode,
 * starts screens, lets the main looper and the background answers run, finds views by id or text.
 * Tests run with {@code @RunWith(StandInRunner.class)}.
 */
public final class AppDriver {
    private static final AtomicInteger NAMES = new AtomicInteger();

    private AppDriver() {
    }

    /**
     * The JVM's one stand-in server, with the app pointed at it. What earlier tests left in the app's
     * static state is dropped: their screens (activity stack), event subscribers and sticky events.
     */
    public static StandInServer server() throws Exception {
        StandInServer server = StandInRunner.server();
        ConstantsSpHelper.setBaseUrl(StandInServer.BASE_URL);
        app.mvp.ActivityStack.getInstance().finishAll();
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        com.movie.heaven.been.base.EventMessage.getInstance().removeAllMessage();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return server;
    }

    /** Sets the app modes (comma list, see AppModeUtils) before a screen starts. */
    public static void mode(String modes) {
        AppModeUtils.setModes(modes);
    }

    /** A fresh user name, so tests sharing the server never meet. */
    public static String newName(String prefix) {
        return prefix + System.nanoTime() % 100000 + NAMES.incrementAndGet();
    }

    /** Creates a user on the server and stores it as the logged-in user, as LoginActivity does after login. */
    public static UserBeen loggedIn(StandInServer server, String prefix) {
        String name = newName(prefix);
        server.createUser(name, "123456");
        return store(server, name);
    }

    /** Stores the server's current view of a user as the logged-in user. */
    public static UserBeen store(StandInServer server, String name) {
        StandInServer.User u = server.user(name);
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("userId", String.valueOf(u.id));
        m.put("username", u.username);
        m.put("token", u.token);
        m.put("code", u.code);
        m.put("type", u.type);
        m.put("expiryTime", u.expiryTime);
        m.put("integral", String.valueOf(u.integral));
        m.put("is_agent", u.is_agent);
        Gson gson = new Gson();
        UserBeen been = gson.fromJson(gson.toJson(m), UserBeen.class);
        UserSpHelper.saveUser(been);
        return been;
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> cls) {
        return start(cls, new android.content.Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> cls, android.content.Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle(1500);
        return c;
    }

    /** Runs the main looper for a while, so answers from background threads are handled too. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            do {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            } while (System.currentTimeMillis() < end);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the looper until the condition holds or the time is up; returns the condition's last value. */
    public static boolean until(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView().getRootView();
    }

    /** Texts of the shown TextViews under root, in tree order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, null, null);
        return out;
    }

    /** The first shown view whose text equals the given one, or null. */
    public static View byText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, null, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    public static boolean shows(Activity activity, String text) {
        for (String t : texts(root(activity))) if (t.contains(text)) return true;
        return false;
    }

    private static void collect(View v, List<String> texts, String want, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            if (texts != null && !t.isEmpty()) texts.add(t);
            if (found != null && t.equals(want)) found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts, want, found);
        }
    }

    /** Clicks a view and lets the looper run. */
    public static void click(View v) {
        v.performClick();
        idle(300);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
