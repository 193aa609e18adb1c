package com.movie.heaven.ui.detail_player_green;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylavex.xwebview.base.x5webview.X5WebView;
import com.cylavex.xwebview.bridge.JsBridgeDispatcher;
import com.google.gson.JsonObject;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.plugin.PlugInDBBeen;
import com.movie.heaven.ui.detail_player_green.dyld.DetailDyldPlayerActivity;
import com.movie.heaven.ui.detail_player_green.green.DetailGreenPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Predicate;

import com.movie.heaven.ui.detail_player_green.utils.GSYPlayerActivity;
import com.movie.heaven.ui.main.MainActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

import app.core.common.util.db.PluginDbManager;
import app.ui.ConstantsSpHelper;
import standin.StandInServer;
import app.core.lib.util.repository.HistoryLiveRepository;
import support.AppDriver;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the playback tests: a stored plugin, the page's script part, taps, started screens. */
final class DetailSteps {
    static final String LINK = "http://localhost/site/detail/30000001";
    static final String V = "http://localhost/video/30000001-";
    static final String INFO = "{\"title\":\"雪原追踪\",\"imgUrl\":\"http://localhost/img/p1.png\",\"info\":\"雪原上的一段经历\","
            + "\"data\":[\"导演：杨帆\",\"年份：2021\"],\"tags\":[\"动画\",\"韩国\",\"\"]}";
    static final String PLAYERS = "[{\"title\":\"线路A\",\"type\":0,\"list\":[{\"title\":\"A1\",\"url\":\"" + V + "1.m3u8\"},"
            + "{\"title\":\"A2\",\"url\":\"" + V + "2.m3u8\"},{\"title\":\"A3\",\"url\":\"" + V + "3.m3u8\"}]},"
            + "{\"title\":\"线路B\",\"type\":1,\"list\":[{\"title\":\"B1\",\"url\":\"" + V + "b.mp4\"},"
            + "{\"title\":\"B2\",\"url\":\"" + V + "b.m3u8\"}]},"
            + "{\"title\":\"云播\",\"type\":2,\"list\":[{\"title\":\"C1\",\"url\":\"http://localhost/site/detail/30000002\"}]}]";

    static final String GREEN = "green,normal,login_required,reward,tip_system";

    private DetailSteps() {
    }

    static View root(Activity a) {
        return AppDriver.root(a);
    }

    static List<String> dialogTexts() {
        return AppDriver.texts(dialog());
    }

    /** Chooses the built-in player for an episode and follows it into the full-screen player. */
    static ActivityController<GSYPlayerActivity> fullScreen(Activity a, String episode) {
        play(a, episode, "内置播放器");
        ActivityController<GSYPlayerActivity> c = AppDriver.start(GSYPlayerActivity.class, started(GSYPlayerActivity.class));
        AppDriver.until(() -> c.get().detailPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, 5000);
        return c;
    }

    /** A logged-in user of the VIP type: speed and MX privileges. */
    static void vip(StandInServer server) {
        String name = AppDriver.loggedIn(server, "gf").getUsername();
        server.setUserType(name, "3", "2099-01-01 00:00:00");
        AppDriver.store(server, name);
    }

    /** The app's start loads the remote config (download address for the copy texts). */
    static void appStarted() {
        AppDriver.start(MainActivity.class);
        AppDriver.until(() -> ConstantsSpHelper.getAppParame().getDownload_url() != null, 8000);
    }

    /** The plugin for the link's host, stored as the plugin list stores it. */
    static void plugin() throws Exception {
        String rule = new String(Files.readAllBytes(Paths.get("stubs/server/seed/plugins/demo.json")), "UTF-8");
        PluginDbManager.save(new PlugInDBBeen(1, 3, "示例影视", "localhost", rule, "Mozilla/5.0"));
    }

    /** The screen the user opens a title from (search list, history, collection). */
    static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the list-layout detail page as its callers do, and lets the plugin's page report. */
    static ActivityController<DetailGreenPlayerActivity> green(String modes, boolean fill) {
        return green(modes, LINK, fill);
    }

    static ActivityController<DetailGreenPlayerActivity> green(String modes, String link, boolean fill) {
        AppDriver.mode(modes);
        DetailGreenPlayerActivity.invoke(caller(), link);
        ActivityController<DetailGreenPlayerActivity> c = AppDriver.start(DetailGreenPlayerActivity.class, started(DetailGreenPlayerActivity.class));
        if (fill) fill(c.get().webView);
        return c;
    }

    /** Opens the inline-player detail page as its callers do, and lets the plugin's page report. */
    static ActivityController<DetailDyldPlayerActivity> dyld(boolean fill) {
        return dyld("normal,login_required,tip_system", fill);
    }

    static ActivityController<DetailDyldPlayerActivity> dyld(String modes, boolean fill) {
        AppDriver.mode(modes);
        DetailDyldPlayerActivity.invoke(caller(), LINK, "雪原追踪");
        ActivityController<DetailDyldPlayerActivity> c = AppDriver.start(DetailDyldPlayerActivity.class, started(DetailDyldPlayerActivity.class));
        if (fill) fill(c.get().webView);
        return c;
    }

    /** Taps an episode, then an option of the play-choice sheet. */
    static void play(Activity a, String episode, String option) {
        tap(AppDriver.root(a), episode, false);
        choose(option);
    }

    static LiveHistoryDBBeen history() {
        return HistoryLiveRepository.findByLink(LINK);
    }

    static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip() == null ? null : cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Plays the plugin script's part: reports data under the event tag through the registered interface. */
    static void page(X5WebView x5, String tag, String data) {
        JsBridgeDispatcher.JsInterface js = (JsBridgeDispatcher.JsInterface) shadowOf((android.webkit.WebView) x5.getView())
                .getJavascriptInterface(JsBridgeDispatcher.BRIDGE_NAME);
        JsonObject d = new JsonObject();
        d.addProperty("eventTag", tag);
        d.addProperty("data", data);
        JsonObject o = new JsonObject();
        o.add("data", d);
        js.call("returnData", o.toString());
        AppDriver.idle(300);
    }

    static void fill(X5WebView x5) {
        page(x5, "EVENT_DETAIL_INFO", INFO);
        page(x5, "EVENT_DETAIL_PLAYER", PLAYERS);
    }

    /** Clicks (or long-clicks) the shown view with this text, or its nearest clickable parent. */
    static void tap(View root, String text, boolean longPress) {
        View v = AppDriver.byText(root, text);
        if (v == null) throw new AssertionError("no view " + text + " in " + AppDriver.texts(root));
        while (!(longPress ? v.isLongClickable() : v.hasOnClickListeners()) && v.getParent() instanceof View) v = (View) v.getParent();
        if (longPress) v.performLongClick();
        else v.performClick();
        AppDriver.idle(300);
    }

    /** Scrolls the list until a row shows the text; returns that view. */
    static View scrollTo(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = AppDriver.byText(list, text);
            if (v != null) return v;
            list.scrollToPosition(i);
            AppDriver.idle(100);
        }
        View v = AppDriver.byText(list, text);
        if (v == null) throw new AssertionError("no row " + text);
        return v;
    }

    /** Lets the clock run on by ms (the player's position follows the clock). */
    static void elapse(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        AppDriver.idle(50);
    }

    /** Like AppDriver.until, with the clock running on too (for screens that poll with delays). */
    static boolean ticking(java.util.function.BooleanSupplier c, int steps) {
        for (int i = 0; i < steps && !c.getAsBoolean(); i++) elapse(200);
        return c.getAsBoolean();
    }

    /** The active network is a connected Wi-Fi. */
    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The message of the latest alert dialog. */
    static String alert() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : d.getWindow().getDecorView();
    }

    /** Taps a row in the latest popup or dialog. */
    static void choose(String text) {
        tap(dialog(), text, false);
    }

    /** The first started screen that matches, dropping the others (ads and such). */
    static Intent started(Predicate<Intent> p) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (p.test(i)) return i;
        }
        return null;
    }

    static Intent started(Class<? extends Activity> cls) {
        return started(i -> i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()));
    }
}
