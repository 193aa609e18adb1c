package app.ad;

import android.app.Dialog;
import android.view.View;

import com.movie.heaven.ui.main.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.SettingSpHelper;
import standin.StandInServer;
import support.AppDriver;

/** Turns ads on as the operator's config does, and finds shown ads. */
final class AdTestSupport {
    static final String KEYS = "{\"tt_app_key\":\"tt1\",\"tt_splash_id\":\"tts\",\"tt_insert_id\":\"tti\","
            + "\"tt_reward_v_id\":\"ttv\",\"tt_reward_h_id\":\"tth\",\"tt_feed_id\":\"ttf\",\"tt_banner_90_id\":\"ttb\","
            + "\"tx_app_key\":\"tx1\",\"tx_splash_id\":\"txs\",\"tx_insert_id\":\"txi\",\"tx_video_id\":\"txv\"}";

    private AdTestSupport() {
    }

    /** Config as AppConfigService stores it (server and a previous run's prefs agree); switches: JSON members. */
    static void ads(StandInServer server, String keys, String switches) {
        String show = "{\"tab_zyxt\":true,\"tab_filter_select\":true,\"tab_rec_tag\":\"热门,最新,经典\"," + switches + "}";
        server.setConfig("app_ad_key", keys);
        server.setConfig("app_ad_switch_channel", show);
        AdManager.saveAdKeyJson(keys);
        AdManager.saveAdShowJson(show);
        SettingSpHelper.saveInitialReadme();
        TtAdHolder.init(RuntimeEnvironment.getApplication());
    }

    static void reset(StandInServer server) {
        server.setConfig("app_ad_key", null);
        server.setConfig("app_ad_switch_channel", null);
        server.setConfig("app_parameter", null);
    }

    /** The shown full-screen ad (dialog) whose texts contain text, or null. */
    static Dialog adDialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppDriver.texts(d.getWindow().getDecorView()).toString().contains(text)) return d;
        }
        return null;
    }

    static int dialogs(String text) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (AppDriver.texts(d.getWindow().getDecorView()).toString().contains(text)) n++;
        }
        return n;
    }

    static void tap(View root, String text) {
        View v = AppDriver.byText(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        AppDriver.click(v);
    }

    static void tapInDialog(String dialogText, String text) {
        tap(adDialog(dialogText).getWindow().getDecorView(), text);
    }

    /** Re-taps the current bottom tab (the home tab at start). */
    static void retapTab(MainActivity a, String tab) {
        tap(AppDriver.root(a), tab);
    }
}
