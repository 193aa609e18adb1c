/*
 * Exposes app, device and user data to JavaScript in a web view. Every annotated method takes the
 * page's message, which none of them reads, and replies through the completion handler as a
 * string. Most replies come straight from values read from DeviceUtils, UserSpHelper or MyApp.
 * invitaCode, invitaCodeResumePage and oaid reply later, from a library listener. openReward and
 * openLogin start a screen from the held activity and send no reply.
 */
package app.bridge.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import app.ui.UserSpHelper;
import app.util.DeviceUtils;
import app.util.StringUtils;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;
import com.cylavex.xwebview.bridge.CompletionHandler;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class AppBridge {

    /**
     * This activity is used only to start other screens; openReward and openLogin do nothing when
     * it is null.
     */
    private final Activity activity;

    public AppBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void versionCode(Object msg, CompletionHandler<String> handler) {

        // String.valueOf turns the numeric version code into text for the page.
        handler.setProgressData(String.valueOf(DeviceUtils.getVersionCode(MyApp.getContext())));
    }

    @JavascriptInterface
    public void versionName(Object msg, CompletionHandler<String> handler) {

        handler.setProgressData(String.valueOf(DeviceUtils.getVersionName(MyApp.getContext())));
    }

    @JavascriptInterface
    public void invitaCode(Object msg, final CompletionHandler<String> handler) {

        // A reply is sent only when the install trace carries a non-empty code. Each early return,
        // and onError, leaves the page's call without an answer.
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                if (appData == null) {
                    return;
                }

                String str = appData.getParamsData();
                if (StringUtils.isEmpty(str)) {
                    return;
                }

                // The value runs from the first "code=" to the next '&' or to the end. For
                // "from=a&code=X12&x=1", begin is 7, then 12 after the skip, and end is 15, giving
                // "X12". A key ending in "code=", such as "xcode=", also matches.
                int begin = str.indexOf("code=");
                if (begin == -1) {
                    return;
                }

                begin = begin + "code=".length();
                int end = str.indexOf('&', begin);
                String invitaCode = end == -1 ? str.substring(begin) : str.substring(begin, end);
                if (StringUtils.isEmpty(invitaCode)) {
                    return;
                }

                handler.setProgressData(invitaCode);
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @JavascriptInterface
    public void invitaCodeResumePage(Object msg, final CompletionHandler<String> handler) {

        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                if (appData == null) {
                    return;
                }

                // The resume page is forwarded as given; a null or empty page sends nothing.
                String page = appData.getResumePage();
                if (StringUtils.isEmpty(page)) {
                    return;
                }

                handler.setProgressData(page);
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @JavascriptInterface
    public void deviceId(Object msg, CompletionHandler<String> handler) {

        handler.setProgressData(String.valueOf(DeviceUtils.getDeviceId(MyApp.getContext())));
    }

    @JavascriptInterface
    public void openReward(Object msg, CompletionHandler<String> handler) {

        if (activity == null) {
            return;
        }
        RewardActivity.invoke(activity);
    }

    @JavascriptInterface
    public void userToken(Object msg, CompletionHandler<String> handler) {

        // With String.valueOf, a null token reaches the page as the text "null"; the id and
        // nickname getters below behave the same way.
        handler.setProgressData(String.valueOf(UserSpHelper.getToken()));
    }

    @JavascriptInterface
    public void userId(Object msg, CompletionHandler<String> handler) {

        handler.setProgressData(String.valueOf(UserSpHelper.getId()));
    }

    @JavascriptInterface
    public void userName(Object msg, CompletionHandler<String> handler) {

        handler.setProgressData(String.valueOf(UserSpHelper.getNickName()));
    }

    @JavascriptInterface
    public void isLogin(Object msg, CompletionHandler<String> handler) {

        // Login state is reported as the string "true" or "false".
        if (MyApp.isLogin()) {
            handler.setProgressData("true");
        } else {
            handler.setProgressData("false");
        }
    }

    @JavascriptInterface
    public void oaid(Object msg, final CompletionHandler<String> handler) {

        // The reply is sent when the listener fires, which can be after this method has returned.
        // The OAID string is passed on unchanged.
        UMConfigure.getOaid(MyApp.getContext(), new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                handler.setProgressData(s);
            }
        });
    }

    @JavascriptInterface
    public void openLogin(Object msg, CompletionHandler<String> handler) {

        if (activity == null) {
            return;
        }
        LoginActivity.invoke(activity);
    }

    @JavascriptInterface
    public void userCode(Object msg, CompletionHandler<String> handler) {

        // Unlike the other user getters, the code is passed without String.valueOf, so a null is
        // not turned into "null".
        handler.setProgressData(UserSpHelper.getCode());
    }
}
