/*
 * Hosts a browser fragment and decides which URL and settings it opens. parseIntent chooses the
 * address from these sources in order: a data URI (its url parameter or else the whole URI),
 * shared EXTRA_TEXT, then the extras written by invoke. It then fills in {host}, and for in-app or
 * same-host addresses also {token} and {device_code}. initView runs it and attaches
 * BrowserX5Fragment; onNewIntent runs it again and reloads the existing fragment. The back key
 * first leaves landscape, then restores hidden bars, then walks back through web history, then
 * closes the floating menu, and finally needs a second press within two seconds to close.
 */
package com.movie.heaven.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;
import com.movie.heaven.been.MyWebSetting;
import app.constant.AppConstants;
import app.ui.ConstantsSpHelper;
import app.ui.UserSpHelper;
import app.util.DateUtil;
import app.util.DeviceUtils;
import app.util.StringUtils;
import app.util.ToastUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import java.util.Objects;

public class BrowserActivity extends BaseActivity {
    private static final String TAG = "BrowserActivity";
    private static final String URL_KEY = "web_url";
    private static final String SETTING_KEY = "web_setting";
    public static final String EXTRA_WEB_MY_SETTING = "EXTRA_WEB_MY_SETTING";
    /**
     * The field is public so the back-key handling here can reach the fragment's views. It stays
     * null until initView commits.
     */
    public BrowserX5Fragment fragment;
    private String url = "";
    private XWebSetting webSetting = null;
    private MyWebSetting mySetting = null;

    /**
     * Only url is reset here. On a new intent whose url comes from EXTRA_TEXT, the settings from
     * the previous call remain, because only the data URI and extras branches replace them.
     */
    private void parseIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        url = "";
        //从其他应用分享传递过来的参数,优先级设为最大
        Uri data = intent.getData();
        if (data != null) {
            // A data URI takes priority: its url query parameter is used if present, otherwise the
            // full URI string.
            url = data.getQueryParameter("url");
            if (StringUtils.isEmpty(url)) url = intent.getDataString();
            String userAgent = data.getQueryParameter("userAgent");
            String isFilterScheme = data.getQueryParameter("isFilterScheme");
            String isHideVipBtn = data.getQueryParameter("isHideVipBtn");
            String isHideSnifferBtn = data.getQueryParameter("isHideSnifferBtn");
            String isHideTopTitle = data.getQueryParameter("isHideTopTitle");
            String isHideFloatMenu = data.getQueryParameter("isHideFloatMenu");
            // Each flag is on only for the exact string true. A missing parameter gives null and
            // counts as false.
            boolean isFilter = Objects.equals(isFilterScheme, "true");
            boolean isHideVip = Objects.equals(isHideVipBtn, "true");
            boolean isHideSniffer = Objects.equals(isHideSnifferBtn, "true");
            boolean isHideTopVTitle = Objects.equals(isHideTopTitle, "true");
            boolean isHideFloatMenu2 = Objects.equals(isHideFloatMenu, "true");

            // New setting objects are made for each data URI, so any flag not given stays at its
            // default instead of carrying over.
            mySetting = new MyWebSetting();
            webSetting = new XWebSetting();
            if (!StringUtils.isEmpty(userAgent)) {
                mySetting.setUserAgent(userAgent);
            }
            if (isFilter) {
                webSetting.setFilterScheme(true);
            }
            if (isHideVip) {
                mySetting.setHideVipBtn(true);
            }
            if (isHideSniffer) {
                mySetting.setHideSnifferBtn(true);
            }
            if (isHideTopVTitle) {
                mySetting.setHideTopTitle(true);
            }
            if (isHideFloatMenu2) {
                mySetting.setHideFloatMenu(true);
            }
        }

        if (StringUtils.isEmpty(url)) url = intent.getStringExtra(Intent.EXTRA_TEXT);
        boolean fromApp = false;
        //从本应用其他页面跳转过来的参数
        if (StringUtils.isEmpty(url)) {
            // This is reached only when no earlier source gave a url. It requires the intent to
            // carry extras, and it takes the settings from the same bundle.
            url = extras.getString(URL_KEY);
            webSetting = extras.getParcelable(SETTING_KEY);
            mySetting = extras.getParcelable(EXTRA_WEB_MY_SETTING);
            // fromApp records that the url came from this app's own extras, which later allows the
            // token to be filled in for any host.
            fromApp = true;
        }
        if (!StringUtils.isEmpty(url)) {
            String baseUrl = ConstantsSpHelper.getBaseUrl();
            // {host} is replaced whatever the source; for example, {host}/page with base B becomes
            // B/page.
            url = url.replace("{host}", baseUrl);
            // The token and device code are filled in only for in-app navigation or when the host
            // matches the base host ignoring case, so other hosts never receive them.
            if (fromApp || isSameHost(url, baseUrl)) {
                String token = UserSpHelper.getToken();
                // A stored token of -1 becomes an empty string before substitution.
                if (token.equals("-1")) token = "";
                url = url.replace("{token}", token)
                        .replace("{device_code}", DeviceUtils.getDeviceCode(this));
            }
        }
        // Ensures the fragment and onKeyDown, which reads mySetting without a check, always get
        // non-null settings.
        if (webSetting == null) webSetting = new XWebSetting();
        if (mySetting == null) mySetting = new MyWebSetting();
    }

    /**
     * Only the host parts are compared, so scheme, port and path make no difference. A url with no
     * host, or an empty base, gives false.
     */
    private static boolean isSameHost(String url, String baseUrl) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(baseUrl)) return false;
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(baseUrl).getHost();
        return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_browser;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Parsing must come first because newInstance takes url and the settings from these
        // fields.
        parseIntent(getIntent());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.web_view_fragment, fragment = BrowserX5Fragment.newInstance(url, webSetting, mySetting))
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled. Each return true consumes the press, so each later step
        // runs only on a later press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //判断是横屏，则转换成竖屏
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //设置竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                //显示状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                //不常亮
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (fragment != null) {
                    //显示返回栏
                    if (!mySetting.isHideTopTitle()) fragment.headHintArea.setVisibility(View.VISIBLE);
                    //显示底部栏
                    fragment.pageBottomArea.setVisibility(View.VISIBLE);
                    // The top title and menu button come back only if mySetting does not hide
                    // them, while the bottom bar is always shown again.
                    if (!mySetting.isHideFloatMenu()) fragment.menuFab.setVisibility(View.VISIBLE);
                }
                return true;
            }
            //如果底部栏被隐藏，则显示底部栏
            if (fragment != null && fragment.pageBottomArea.getVisibility() == View.GONE) {
                //显示返回栏
                if (!mySetting.isHideTopTitle()) fragment.headHintArea.setVisibility(View.VISIBLE);
                //显示底部栏
                fragment.pageBottomArea.setVisibility(View.VISIBLE);
                if (!mySetting.isHideFloatMenu()) fragment.menuFab.setVisibility(View.VISIBLE);
                return true;
            }
            // History navigation comes before closing the menu, so an open menu stays open while
            // the page can still go back.
            if (fragment != null && fragment.getWebView() != null && fragment.getWebView().canGoBack()) {
                fragment.getWebView().goBack();
                return true;
            } else if (fragment != null && fragment.menuFab.isOpened()) {
                fragment.menuFab.close(true);
                return true;
            } else if (DateUtil.currentTimeMillis() - AppConstants.lastExitTime >= 2000) {
                AppConstants.lastExitTime = DateUtil.currentTimeMillis();
                ToastUtil.showText("再按一次关闭此界面");
                return true;
            } else {
                // After onBackPressed and finish, the method falls through to super.onKeyDown.
                super.onBackPressed();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void invoke(Context context, String url) {
        // Callers that have only a url get default settings.
        invoke(context, url, new XWebSetting(), new MyWebSetting());
    }

    public static void invoke(Context context, String url, XWebSetting webSetting, MyWebSetting mySetting) {
        Intent intent = new Intent(context, BrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        bundle.putParcelable(SETTING_KEY, webSetting);
        bundle.putParcelable(EXTRA_WEB_MY_SETTING, mySetting);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        // The new url loads in the existing fragment's web view instead of replacing the fragment.
        if (fragment != null) fragment.webView.loadUrl(url, true);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void setStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_white)
                .statusBarDarkFont(true)
                .init();
    }
}
