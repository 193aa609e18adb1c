package app.ad;

import android.view.View;

import com.movie.heaven.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.SettingSpHelper;
import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

@RunWith(StandInRunner.class)
public class GhScratchTest {
    StandInServer s;
    @Before
    public void setUp() throws Exception {
        s = AppDriver.server();
    }

    @Test
    public void splash() {
        String keys = "{\"tt_app_key\":\"tt1\",\"tt_splash_id\":\"tts\",\"tx_app_key\":\"tx1\",\"tx_splash_id\":\"txs\",\"tt_insert_id\":\"tti\",\"tx_insert_id\":\"txi\"}";
        String show = "{\"tt_splash\":true,\"tt_insert\":true,\"tab_zyxt\":true}";
        s.setConfig("app_ad_key", keys);
        s.setConfig("app_ad_switch_channel", show);
        AdManager.saveAdKeyJson(keys);
        AdManager.saveAdShowJson(show);
        SettingSpHelper.saveInitialReadme();
        TtAdHolder.init(RuntimeEnvironment.getApplication());
        AppDriver.mode("banner");
        MainActivity a = AppDriver.start(MainActivity.class).get();
        System.out.println("TEXTS1 " + AppDriver.texts(AppDriver.root(a)));
        View skip = AppDriver.byText(AppDriver.root(a), "跳过");
        System.out.println("SKIP " + skip + " ads " + s.adEvents());
        AppDriver.idle(6000);
        System.out.println("TEXTS2 " + AppDriver.texts(AppDriver.root(a)));
        View mine = AppDriver.byText(AppDriver.root(a), "我的");
        AppDriver.click((View) mine.getParent());
        AppDriver.click((View) mine.getParent());
        AppDriver.idle(1000);
        System.out.println("DIALOG " + (ShadowDialog.getLatestDialog() == null ? null : AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())));
        System.out.println("TEXTS3 " + AppDriver.texts(AppDriver.root(a)));
        s.setConfig("app_ad_key", null);
        s.setConfig("app_ad_switch_channel", null);
    }
}
