/*
 * Application entry point that sets up the app's third-party services and shared statics before
 * any screen runs. attachBaseContext installs MultiDex, then onCreate calls a fixed sequence of
 * init helpers. The order of those helpers matters: appContext and debugEnabled are stored as
 * statics, and later helpers read them through getContext() and getIsDebug(). The static
 * loggingInterceptor is also built here for app-wide use. isLogin combines the app's login mode
 * with the stored user token.
 */
package com.movie.heaven.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import cn.net.shoot.sharetracesdk.ShareTrace;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.movie.heaven.R;
import com.movie.heaven.widget.video.GSYExoHttpDataSourceFactory;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.cylavex.xwebview.sniffer.SnifferAidlUtil;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateError;

import app.net.LogInterceptor;
import app.ui.ConstantsSpHelper;
import app.ui.SettingSpHelper;
import app.ui.UserSpHelper;
import app.update.OkHttpUpdateHttpService;
import app.util.AppModeUtils;
import app.util.DeviceUtils;
import app.util.Logger;
import app.util.StringUtils;
import app.util.ToastUtil;
import app.ad.AdManager;
import app.ad.TtAdHolder;
import app.lib.common.util.cache.CacheUtils;

import com.lxj.xpopup.XPopup;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.listener.impl.DefaultInstallListener;
import com.xuexiang.xupdate.listener.impl.DefaultUpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;
import java.util.HashMap;

import tv.danmaku.ijk.media.exo2.ExoMediaSourceInterceptListener;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;
import tv.danmaku.ijk.media.exo2.ExoSourceManager;

public class MyApp extends Application {
    public static final String TAG = "MyApp";
    /**
     * Built in initLogger at BASIC level and forwarded to Logger under TAG. It stays null until
     * onCreate reaches initLogger, so it must not be used earlier.
     */
    public static LogInterceptor loggingInterceptor;

    /**
     * The GDT ad SDK is initialized only when a non-empty app key is configured, but TtAdHolder is
     * initialized either way. Any exception is caught and printed, so a bad ad configuration
     * cannot abort app startup.
     */
    private void initAdSdk() {
        try {
            String mAppId = AdManager.getAdKeyConfig().getTx_app_key();
            if (!StringUtils.isEmpty(mAppId)) {
                GDTADManager.getInstance().initWith(this, mAppId);
                GlobalSetting.setEnableMediationTool(true);
            }
            TtAdHolder.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set once by initDebugMode from the device check and read by getIsDebug. It is false for any
     * call made before initDebugMode runs.
     */
    private static boolean debugEnabled;

    private void initDebugMode() {
        // DeviceUtils needs the application context before isDebugMode can be queried.
        DeviceUtils.init(getApplicationContext());
        debugEnabled = DeviceUtils.isDebugMode();
    }

    private void initLibraries() {
        CacheUtils.init();
    }

    /**
     * 初始化日志
     */
    private void initLogger() {
        loggingInterceptor = new LogInterceptor(new LogInterceptor.LogListener() {
            @Override
            public void log(String s) {
                Logger.log(TAG, "log: " + s);
            }
        });
        loggingInterceptor.setLevel(LogInterceptor.Level.BASIC);
    }

    private void initSniffer() {
        SnifferAidlUtil.get().init(this);
    }

    /**
     * 初始化滑动返回
     */
    private void initPlugins() {
        BGASwipeBackHelper.init(this, null);
    }

    private void initAppUtils() {
        // Reads appContext through getContext(), so this must run after initAppContext; otherwise
        // ToastUtil receives null.
        ToastUtil.setContext(getContext());
    }

    /**
     * Application context stored by initAppContext during onCreate. getContext returns null before
     * that.
     */
    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    /**
     * Returns true when either the device debug flag or the stored ConstantsSpHelper flag is set.
     * If the check throws, the exception is printed and the method falls back to false.
     */
    public static boolean getIsDebug() {
        try {
            if (debugEnabled) {
                return true;
            } else if (ConstantsSpHelper.isDebug()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void initUmeng() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        // getIsDebug depends on debugEnabled, which is why initDebugMode precedes initUmeng in
        // onCreate.
        UMConfigure.setLogEnabled(getIsDebug());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);

        // The OAID callback ignores empty values and writes to ConstantsSpHelper only when no OAID
        // is stored yet. The first non-empty value received is kept, and later ones are dropped.
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                if (StringUtils.isEmpty(s)) {
                    return;
                }
                if (StringUtils.isEmpty(ConstantsSpHelper.getOaid())) {
                    ConstantsSpHelper.setOaid(s);
                }
            }
        });
    }

    /**
     * Configures XUpdate to request with GET, without a Wi-Fi-only restriction and with auto mode
     * off. It sends the app version code and the package name as parameters, and
     * OkHttpUpdateHttpService performs the HTTP calls. Bugly crash reporting is initialized
     * afterwards.
     */
    private void initUpdateAndCrashReport() {
        //更新SDK
        XUpdate.get()
                .debug(true).isWifiOnly(false).isGet(true).isAutoMode(false)
                .param("version_code", UpdateUtils.getVersionCode(this)).param("AppKey", getPackageName())
                .setOnInstallListener(new DefaultInstallListener() {

                    @Override
                    public boolean onInstallApk(@NonNull Context context, @NonNull File file, @NonNull DownloadEntity updateEntity) {
                        return super.onInstallApk(context, file, updateEntity);
                    }

                    @Override
                    public void onInstallApkSuccess() {
                        super.onInstallApkSuccess();
                    }
                })
                .setOnUpdateFailureListener(new DefaultUpdateFailureListener() {
                    @Override
                    public void onFailure(UpdateError error) {
                        super.onFailure(error);
                        // The default failure handling runs first; the error is then also written
                        // to the log.
                        Logger.log("MyApp", "onFailure: " + error);
                    }
                })
                .setIUpdateHttpService(new OkHttpUpdateHttpService())
                .init(this);

        //Bugly SDK
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Returns true whenever AppModeUtils says login is not required. Otherwise the user counts as
     * logged in only if the stored token is non-empty and not the literal "-1". For example, a
     * token of "-1" with login required yields false.
     */
    public static boolean isLogin() {
        if (!AppModeUtils.isLoginRequired()) {//如果无需登录
            return true;
        }
        if (StringUtils.isEmpty(UserSpHelper.getToken())
                || UserSpHelper.getToken().equals("-1")) {
            return false;
        }
        return true;
    }

    private void initVideoPlayer() {
        com.shuyu.gsyvideoplayer.cache.CacheFactory.setCacheManager(ExoPlayerCacheManager.class);
        ExoSourceManager.setSkipSSLChain(false);
        com.shuyu.gsyvideoplayer.player.IjkPlayerManager.setLogLevel(8);

        // GSY player debug logging is switched on only when getIsDebug reports debug mode.
        if (getIsDebug()) {
            Debuger.enable();
        }

        // The intercept listener returns null from getMediaSource. It only supplies a custom HTTP
        // data source factory, passing the user agent, listener, timeouts and redirect flag
        // unchanged to GSYExoHttpDataSourceFactory.
        ExoSourceManager.setExoMediaSourceInterceptListener(new ExoMediaSourceInterceptListener() {
            @Override
            public MediaSource getMediaSource(String dataSource, boolean preview, boolean cacheEnable, boolean isLooping, File cacheDir) {
                return null;
            }

            @Override
            public HttpDataSource.BaseFactory getHttpDataSourceFactory(String userAgent, @Nullable TransferListener listener, int connectTimeoutMillis, int readTimeoutMillis, boolean hasCrossProtocolRedirects) {
                return new GSYExoHttpDataSourceFactory(userAgent, listener, connectTimeoutMillis, readTimeoutMillis, hasCrossProtocolRedirects);
            }
        });
    }

    private void initX5Core() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // TBS settings are applied before initX5Environment starts loading the core.
        QbSdk.initTbsSettings(map);
        //非wifi下载内核
        QbSdk.setDownloadWithoutWifi(true);

        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {
            }

            /**
             * 预初始化结束
             * @param isX5 是否使用X5内核
             */
            @Override
            public void onViewInitFinished(boolean isX5) {
                // Stores 2 when the X5 core is in use and 1 when it is not.
                SettingSpHelper.setX5IntState(isX5 ? 2 : 1);
                ToastUtil.showDebugText("X5内核加载状态：" + isX5);
                Logger.log(TAG, "X5内核加载状态：" + isX5);
            }
        });
    }

    /**
     * 初始化全局上下文
     */
    private void initAppContext() {
        appContext = getApplicationContext();
    }

    /**
     * 初始化分包
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext so that classes in secondary dex files can be
        // loaded before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters here. initAppContext must precede initAppUtils, and initDebugMode must
        // precede initUmeng and initVideoPlayer, because those read getContext() and getIsDebug().
        initX5Core();
        initAppContext();
        initDebugMode();
        initUmeng();
        initAdSdk();
        initUpdateAndCrashReport();
        initPlugins();
        initAppUtils();
        initLibraries();
        initLogger();
        initVideoPlayer();
        initSniffer();
        XPopup.setPrimaryColor(getResources().getColor(R.color.colorPrimary));
        ShareTrace.init(this);
    }
}
