/*
 * Fetches the three startup config entries in one request, hands each value to the store that
 * reads it, and then queues numbered flags on the shared EventMessage. That message is posted
 * sticky, so screens created later still receive it. start() compares the ad SDK keys before and
 * after saving to decide on flag 5, checks the ad-show switch and home mode for flag 6, and ends
 * with flag 7 on success and on failure. loadSearchFilter() is a separate request that replaces
 * the sensitive tag and keyword arrays and raises flag 8 when the first tag is "*".
 */
package app.config2;

import app.ad.AdManager;
import app.constant.AppConstants;
import app.constant.ConfigKeys;
import app.mvp.EventBusUtil;
import app.network.api2.CommonSubscriber;
import app.ui.ConstantsSpHelper;
import app.util.AppModeUtils;
import app.util.Logger;

import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.myconfig.AppAdKeyConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import movie.api.MovieApiManager;

/**
 * 启动配置：拉取远程配置，存到各读取处，再发粘性 EventMessage 通知界面。
 * 5 广告位有变，需重启生效；6 添加“资源解析”页；7 配置已就绪，首页可加载；8 搜索被全部过滤，隐藏搜索入口。
 */
public class AppConfigService {
    private static final String TAG = "AppConfigService";

    /**
     * 默认后端地址（占位主机名），SP_BASE_URL 可覆盖，见 ConstantsSpHelper.getBaseUrl()
     */
    public static final String BASE_URL = "http://api.movieheaven.example/";

    /**
     * 应用参数、广告位、广告开关
     */
    public void start() {
        MovieApiManager.getInstance().getConfigList(ConfigKeys.appParameter, ConfigKeys.appAdKey, ConfigKeys.appAdSwitchChannel)
                .subscribe(new CommonSubscriber<List<BaseConfigBeen>>(null) {
                    @Override
                    public void onNext(List<BaseConfigBeen> configs) {
                        // Read before the loop so the comparison below sees the keys the SDK was
                        // started with, not the ones about to be saved.
                        String oldAdKey = sdkKeys();
                        // Entries with any other flag are ignored; a flag missing from the answer
                        // leaves its stored value as it was.
                        for (BaseConfigBeen config : configs) {
                            if (ConfigKeys.appParameter.equals(config.getFlag())) {
                                ConstantsSpHelper.setAppParameJson(config.getValue());
                            } else if (ConfigKeys.appAdKey.equals(config.getFlag())) {
                                AdManager.saveAdKeyJson(config.getValue());
                            } else if (ConfigKeys.appAdSwitchChannel.equals(config.getFlag())) {
                                AdManager.saveAdShowJson(config.getValue());
                            }
                        }
                        // 广告 SDK 已按旧的应用 key 初始化，新 key 重启后生效
                        if (!oldAdKey.equals(sdkKeys())) {
                            EventMessage.getInstance().putMessage(5);
                        }
                        // 资源解析页只属于这几种首页
                        if (AdManager.getAdShowConfig().isTab_zyxt()
                                && (AppModeUtils.isLiteMode() || AppModeUtils.isPlainMode() || AppModeUtils.isSimpleMode())) {
                            EventMessage.getInstance().putMessage(6);
                        }
                        // The same EventMessage instance already holds flags 5 and 6, so they go
                        // out together with 7 in one sticky post.
                        postReady();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The parent keeps CommonSubscriber's own error handling; posting ready
                        // afterwards means the home page is not left waiting for the config.
                        super.onError(e);
                        // 拉取失败时首页按已存配置加载
                        postReady();
                    }
                });
    }

    /**
     * Only runs the search filter request.
     */
    public void loadFilterConfig() {
        loadSearchFilter();
    }

    /**
     * 搜索过滤词，值为 {"tags":"a|b","keywords":"c|d"}；tags 首项为 * 时过滤全部搜索结果
     */
    public void loadSearchFilter() {
        // There is no onError override here, so a failed request keeps the previous filter arrays
        // and raises no flag.
        MovieApiManager.getInstance().getConfigList(ConfigKeys.searchFilter)
                .subscribe(new CommonSubscriber<List<BaseConfigBeen>>(null) {
                    @Override
                    public void onNext(List<BaseConfigBeen> configs) {
                        for (BaseConfigBeen config : configs) {
                            if (ConfigKeys.searchFilter.equals(config.getFlag())) {
                                applySearchFilter(config.getValue());
                            }
                        }
                    }
                });
    }

    /**
     * Each key present replaces its array, and a missing key keeps the old one. For example, tags
     * "*|x" splits to ["*","x"], whose first item is "*", so flag 8 is posted. A parse error is
     * logged and returns before the check, so a bad value never raises flag 8.
     */
    private void applySearchFilter(String value) {
        try {
            JSONObject filter = new JSONObject(value);
            if (filter.has("tags")) {
                // The pipe is escaped because split takes a regular expression; an empty string
                // gives one empty element.
                AppConstants.SENSITIVE_TAGS = filter.getString("tags").split("\\|");
            }
            if (filter.has("keywords")) {
                AppConstants.SENSITIVE_KEYWORDS = filter.getString("keywords").split("\\|");
            }
        } catch (JSONException e) {
            Logger.log(TAG, "search_filter: " + e.getMessage());
            return;
        }
        // Also runs when only keywords arrived, testing whatever tags array was set before.
        if (AppConstants.SENSITIVE_TAGS.length >= 1 && AppConstants.SENSITIVE_TAGS[0].equals("*")) {
            EventMessage.getInstance().putMessage(8);
            // Posted on its own because this request finishes independently of start().
            EventBusUtil.postSticky(EventMessage.getInstance());
        }
    }

    /**
     * 启动时初始化广告 SDK 所用的应用 key（空与未设置相同）
     */
    private static String sdkKeys() {
        AppAdKeyConfig keys = AdManager.getAdKeyConfig();
        String tt = keys.getTt_app_key(), tx = keys.getTx_app_key();
        // Nulls become empty strings so null and "" compare equal; the bar keeps the two keys
        // apart, e.g. tt "ab" with tx null gives "ab|".
        return (tt == null ? "" : tt) + "|" + (tx == null ? "" : tx);
    }

    /**
     * Adds flag 7 to the shared message and posts it sticky, together with any flags queued
     * earlier.
     */
    private void postReady() {
        EventMessage.getInstance().putMessage(7);
        EventBusUtil.postSticky(EventMessage.getInstance());
    }
}
