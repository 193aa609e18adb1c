package com.movie.heaven.ui.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.cylavex.xwebview.base.x5webview.X5WebView;
import com.cylavex.xwebview.bridge.JsBridgeDispatcher;
import com.movie.heaven.R;
import com.movie.heaven.been.plugin.PlugInDBBeen;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.movie.heaven.ui.search.live_search.SearchListFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.common.util.db.PluginDbManager;
import support.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the plugin and search tests: start, follow screens, play a plugin page's script. */
final class PluginPages {
    private static final Pattern LIST = Pattern.compile("data-page=\"(\\d+)\" data-total=\"(\\d+)\" data-sum=\"(\\d+)\"");
    private static final Pattern ITEM = Pattern.compile(
            "<li data-type=\"([^\"]*)\"><a href=\"([^\"]+)\">([^<]+)</a><span>([^<]*)</span></li>");

    private PluginPages() {
    }

    /** Starts MainActivity in a non-green mode and waits for the plugin sync at start (E1). */
    static MainActivity synced(String mode, int plugins) {
        AppDriver.mode(mode);
        MainActivity a = AppDriver.start(MainActivity.class).get();
        assertTrue("plugins synced", AppDriver.until(() -> PluginDbManager.getAllPlugins().size() == plugins, 10000));
        return a;
    }

    /** The activity the given one started last, started in turn (asserting its class). */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent i = next(from, cls);
        return AppDriver.start(cls, i).get();
    }

    static Intent next(Activity from, Class<?> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue("an activity was started", i != null);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The list row (the RecyclerView's child) that shows the text. */
    static View item(View list, String text) {
        View v = AppDriver.byText(list, text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The started intent's extras, as text. */
    static String extras(Intent i) {
        StringBuilder sb = new StringBuilder();
        if (i.getExtras() != null) for (String k : i.getExtras().keySet()) sb.append(k).append('=').append(i.getExtras().get(k)).append(';');
        return sb.toString();
    }

    static SearchListActivity search(String keyword, String host) {
        return AppDriver.start(SearchListActivity.class, searchIntent(keyword, host)).get();
    }

    /** The intent SearchListActivity.invoke builds. */
    static Intent searchIntent(String keyword, String host) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class);
        i.putExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD, keyword);
        i.putExtra(SearchListActivity.EXTRA_SEARCH_HOST, host);
        return i;
    }

    static SearchListFragment fragment(FragmentActivity a) {
        return (SearchListFragment) a.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    static List<X5WebView> webViews(SearchListFragment f) {
        List<X5WebView> out = new ArrayList<>();
        for (int i = 0; i < f.ll_webview.getChildCount(); i++) out.add((X5WebView) f.ll_webview.getChildAt(i));
        return out;
    }

    static ShadowWebView sys(X5WebView w) {
        return shadowOf((WebView) w.getView());
    }

    /** The page the plugin's web view holds (null before the site answered). */
    static String html(X5WebView w) {
        ShadowWebView.LoadDataWithBaseURL d = sys(w).getLastLoadDataWithBaseURL();
        return d == null ? null : d.data;
    }

    @SuppressWarnings("unchecked")
    static List<PlugInDBBeen> plugins(SearchListFragment f) throws Exception {
        Field field = SearchListFragment.class.getDeclaredField("plugins");
        field.setAccessible(true);
        return (List<PlugInDBBeen>) field.get(f);
    }

    /** Waits until every plugin's web view holds a page of the given number. */
    static void loaded(SearchListFragment f, int page) {
        assertTrue("pages loaded", AppDriver.until(() -> {
            for (X5WebView w : webViews(f)) {
                String h = html(w);
                if (h == null || !h.contains("data-page=\"" + page + "\"")) return false;
            }
            return !webViews(f).isEmpty();
        }, 8000));
    }

    /** Plays every plugin page's videosJS: reads the list from the page and returns it through the bridge. */
    static void answerAll(SearchListFragment f) throws Exception {
        List<X5WebView> views = webViews(f);
        List<PlugInDBBeen> plugins = plugins(f);
        for (int i = 0; i < views.size(); i++) answer(views.get(i), plugins.get(i));
        AppDriver.idle(300);
    }

    static void answer(X5WebView w, PlugInDBBeen plugin) throws Exception {
        String h = html(w);
        Matcher m = LIST.matcher(h);
        assertTrue(m.find());
        JSONArray videos = new JSONArray();
        Matcher it = ITEM.matcher(h);
        while (it.find()) {
            videos.put(new JSONObject().put("type", it.group(1)).put("url", it.group(2))
                    .put("title", it.group(3)).put("time", it.group(4)));
        }
        JSONObject result = new JSONObject().put("title", plugin.getTitle()).put("videos", videos)
                .put("page", Integer.parseInt(m.group(1))).put("total", Integer.parseInt(m.group(2)))
                .put("sum", m.group(3));
        returnData(w, "EVENT_TAG_SEARCH___" + plugin.getPluginId(), result.toString());
    }

    /** Calls the bridge registered on the web view exactly as JSBrideX5Util_Ready's script does. */
    static void returnData(X5WebView w, String eventTag, String data) throws Exception {
        JsBridgeDispatcher.JsInterface bridge = (JsBridgeDispatcher.JsInterface)
                sys(w).getJavascriptInterface(JsBridgeDispatcher.BRIDGE_NAME);
        JSONObject arg = new JSONObject().put("data", new JSONObject().put("eventTag", eventTag).put("data", data));
        String ret = bridge.call("returnData", arg.toString());
        assertTrue(ret, ret.contains("\"code\":0"));
    }

    /** The latest dialog's view (XPopup and AlertDialog show in plain dialogs). */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }
}
