/*
 * Static helpers that start other apps and system screens through intents, show the X5 kernel and
 * debug dialogs, build a timestamped request token, and read or write the clipboard. Most
 * launchers catch the failed startActivity and show a ToastUtil message instead;
 * openWithSystemApp, startBrowser, openAppSettings and shareText let the exception reach the
 * caller. State is shared only through the SP helpers: showX5Dialog and showDebugInfo write flags
 * to ConstantsSpHelper, and shareApp reads app parameters and the user code. ToastUtil must
 * already have its context set for any of the messages to show.
 */
package app.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import app.ui.ConstantsSpHelper;
import app.ui.SettingSpHelper;
import app.ui.UserSpHelper;
import app.ad.AdManager;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.widget.DebugPopupView;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.tencent.smtt.sdk.TbsVideo;
import com.umeng.analytics.AnalyticsConfig;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import java.io.File;

/**
 * 各种小方法
 */
public class AppActions {
    private static final String TAG = "Utils";
    // 签名用的密钥
    public static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    /**
     * The package, shortcut action and boolean extra used by openWechat and openWechatShortcut;
     * openWechat also names a launcher activity inside WECHAT_PACKAGE explicitly.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_SHORTCUT_ACTION = "com.tencent.mm.action.BIZSHORTCUT";
    private static final String WECHAT_SHORTCUT_EXTRA = "LauncherUI.From.Scaner.Shortcut";

    /**
     * 根据当前x5的状态，弹出不同的提示
     */
    public static void showX5Dialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The state comes from SettingSpHelper: 0 offers an app restart, 1 offers help loading the
        // kernel unless the user chose to ignore it, and any other value shows nothing.
        int x5State = SettingSpHelper.getX5IntState();
        switch (x5State) {
            case 0:
                new XPopup.Builder(activity)
                        .asConfirm("首次加载提醒",
                                "请先初始化x5内核，否则可能会搜索无结果和影片异常，重启软件即可恢复",
                                "稍后", "重启软件", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The restart works by scheduling the app's own launch
                                        // intent as a one-shot PendingIntent one second ahead,
                                        // then killing the process with System.exit; the alarm
                                        // must be set before exit, or nothing would relaunch the
                                        // app.
                                        Intent i = activity.getBaseContext().getPackageManager()
                                                .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                                        PendingIntent restartIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, i, PendingIntent.FLAG_ONE_SHOT);
                                        AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                                        mgr.set(
                                                AlarmManager.RTC,
                                                //1秒后启动应用
                                                System.currentTimeMillis() + 1 * 1000,
                                                restartIntent
                                        );
                                        System.exit(0);
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                }, false)
                        .show();
                break;
            case 1:
                // This flag is written only by the neutral button below, so once set, every later
                // call with state 1 returns here without a dialog.
                if (ConstantsSpHelper.isX5DialogIgnored()) {
                    Logger.debug(TAG, "checkX5Dialog: 忽略了");
                    return;
                }
                final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                dialog.setTitle("x5内核未加载");
                dialog.setMessage("未加载内核某些机型可能会搜索无结果和影片异常，请在设置中加载X5内核即可恢复" +
                        "\n\n方法1：尝试清空APP后台进程，重新打开APP多尝试几次" +
                        "\n\n方法2：点'开始'后选择\"安装线上内核\"(第一行第三列)" +
                        "\n\n注：不支持模拟器(x86架构)");
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "永久忽略", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        ConstantsSpHelper.setX5DialogIgnored(true);
                        dialog.dismiss();
                        ToastUtil.showText("已忽略错误提醒，后续可在设置中加载X5内核");
                    }
                });
                // The positive button opens the in-app BrowserActivity with history, title bar,
                // float menu and VIP button all turned off, so the kernel debug page shows on its
                // own.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "开始", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        MyWebSetting setting = new MyWebSetting();
                        setting.setAddHistory(false);
                        setting.setHideTopTitle(true);
                        setting.setHideFloatMenu(true);
                        setting.setHideVipBtn(true);
                        BrowserActivity.invoke(activity, "http://debugtbs.qq.com/", null, setting);
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * 构建签名请求的token
     *
     * @return <时间戳>|<token>
     */
    public static String buildSignToken() {
        // The token is built as seconds since the epoch, then hash(seconds + SIGN_SECRET) via
        // HashUtil, then "seconds|hash"; e.g. seconds "1000" gives "1000|" followed by
        // HashUtil.hash("1000" + SIGN_SECRET), and that string then passes through
        // DeviceUtils.toBytes before becoming the result.
        String now = String.valueOf(DateUtil.currentTimeMillis() / 1000);
        String md05 = now + SIGN_SECRET;
        md05 = HashUtil.hash(md05);
        md05 = now + "|" + md05;
        return new String(DeviceUtils.toBytes(md05));
    }

    /**
     * 根据URL的扩展名返回MIME类型，可能返回null
     */
    public static String getMimeType(String url) {
        String type = null;
        // If the URL has no extension known to MimeTypeMap, the type stays null, so callers such
        // as openWithSystemApp must accept a null MIME type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        Logger.debug("Utils", "系统定义的MIME类型为：" + type);
        return type;
    }

    /**
     * 打开微信APP
     */
    public static void openWechat(@NonNull Activity activity) {
        // Targets an explicit launcher component inside WECHAT_PACKAGE; NEW_TASK starts it as its
        // own task, and a missing app is reported by toast instead of an exception.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName cmp = new ComponentName(WECHAT_PACKAGE, "com.tencent.mm.ui.LauncherUI");
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            ToastUtil.showText("你好像没有安装微信");
        }
    }

    /**
     * 打开微信扫一扫
     */
    public static void openWechatShortcut(@NonNull Activity activity) {
        // The intent is limited to WECHAT_PACKAGE by setPackage, so no other app can answer it;
        // CLEAR_TOP, EXCLUDE_FROM_RECENTS and NEW_TASK decide how the scanner screen sits in the
        // task stack.
        Intent intent = new Intent(WECHAT_SHORTCUT_ACTION);
        intent.setPackage(WECHAT_PACKAGE);
        intent.putExtra(WECHAT_SHORTCUT_EXTRA, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            ToastUtil.showText("你好像没有安装微信");
        }
    }

    /**
     * 打开手Q的扫一扫
     *
     * @param url 拼接到二维码地址后的参数
     */
    public static void openQQScan(Activity activity, String url) {
        Intent intent = new Intent();
        // The url argument is appended as is, with no encoding, to the end of an already
        // percent-encoded query, and any launch failure becomes a toast.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + url));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showText("未安装手Q或安装的版本不支持");
        }

    }


    /**
     * 打开支付宝
     */
    public static void openAlipay(Activity activity) {
        // Here installation is checked through AlipayUtil before launching, instead of catching a
        // failed start as the other launchers do.
        if (AlipayUtil.isInstalled(activity)) {
            AlipayUtil.openScan(activity, "YOUR_ALIPAY_CODE");
        } else {
            ToastUtil.showText("未安装支付宝");
        }
    }

    /**
     * 用系统应用打开网址
     */
    public static void openWithSystemApp(Activity activity, String url) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        Uri uri = Uri.parse(url);
        // The type from getMimeType may be null, so matching then relies on the URI alone;
        // startActivity is not wrapped, so a missing handler throws ActivityNotFoundException to
        // the caller.
        intent.setDataAndType(uri, getMimeType(url));
        activity.startActivity(intent);
    }

    /**
     * 读取剪切板内容
     */
    public static String readClipboard(Context context) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = cmb.getPrimaryClip();
            // Only the first clip item is read. A missing clip gives "", and a first item without
            // text gives null text, whose toString throws inside the try, so that case also
            // returns "".
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence text = clip.getItemAt(0).getText();
                return text.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 保存文件，并开启系统应用程序查看
     */
    public static void saveImage(Activity activity, String fileName) {
        // The asset is copied into a "movieradar" folder under the external storage root and then
        // opened from there; if the copy reports false, nothing is opened and a storage-permission
        // toast shows instead.
        String rootPath = Environment.getExternalStorageDirectory().toString() + File.separator + "movieradar";
        if (StorageUtils.copyAssetToDir(activity, fileName, rootPath)) {
            String img_path = rootPath + File.separator + fileName;
            FileOpener.open(activity, img_path);
        } else {
            ToastUtil.showText("保存失败，请检查存储权限");
        }
    }

    /**
     * 设置文本到剪切板
     */
    public static void copyToClipboard(Context mContext, String text) {
        // Empty text is only logged; a failure from the clipboard service is logged and swallowed,
        // so the caller never learns whether the copy happened.
        if (StringUtils.isEmpty(text)) {
            Logger.debug(TAG, "setCopy: null");
            return;
        }
        Logger.debug(TAG, "setCopy: " + text);
        try {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText((CharSequence) null, text));
        } catch (Exception e) {
            Logger.debug(TAG, "setCopy: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 显示调试信息
     */
    public static void showDebugInfo(Context mContext) {
        // In debug mode, the popup text gathers signing hashes, the Umeng channel, the base URL,
        // both ad configs and the app parameters; any exception while building it is printed and
        // no popup appears.
        if (MyApp.getIsDebug()) {
            String channel = AnalyticsConfig.getChannel(mContext);
            try {
                String info = "sha1：" + DeviceUtils.getSha1(mContext)
                        + "\nkey：" + DeviceUtils.getKeyHash(DeviceUtils.getSha1(mContext))
                        + "\n\numeng渠道：" + channel +
                        "\n版本：release"
                        + "\n产品：imj  0.16(16)"
                        + "\ncom.movie.heaven.imj"
                        + "\n" + ConstantsSpHelper.getBaseUrl()
                        + "\n\n" + AdManager.getAdKeyConfig().toString()
                        + "\n\n" + AdManager.getAdShowConfig().toString()
                        + "\n\n" + ConstantsSpHelper.getAppParame().toString();
                new XPopup.Builder(mContext)
                        .asCustom(new DebugPopupView(mContext, info))
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Outside debug mode, a blank input prompt appears instead; only the exact text
            // "debug" turns on Logger output and stores the debug flag through ConstantsSpHelper,
            // and any other input does nothing.
            new XPopup.Builder(mContext)
                    .dismissOnBackPressed(Boolean.TRUE)
                    .asInputConfirm("", "", new OnInputConfirmListener() {
                        @Override
                        public void onConfirm(String text) {
                            if (text.equals("debug")) {
                                Logger.enabled = true;
                                ConstantsSpHelper.setDebug(true);
                                ToastUtil.showText("已开启debug");
                            }
                        }
                    }).show();
        }
    }

    /**
     * 启动系统浏览器，只打开http链接
     */
    public static void startBrowser(Context context, String url) {
        if (context == null || StringUtils.isEmpty(url)) {
            return;
        }
        // Only URLs that ShouldOverrideUrlUtil.isHttp accepts reach the browser; a null context or
        // empty url returns silently, while a non-http url gets a toast.
        if (!ShouldOverrideUrlUtil.isHttp(url)) {
            ToastUtil.showText("启动浏览器失败：不是超链接");
            Logger.debug(TAG, "startBrowser: 启动浏览器失败：不是超链接");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 调用MxPlayer进行播放，包含高级版
     */
    public static void playWithMxPlayer(Activity activity, String url, String videoName) {
        if (activity == null || StringUtils.isEmpty(url)) {
            return;
        }
        Uri playUri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // One intent with a wildcard application type and a "title" extra is reused: setPackage
        // first targets the ".ad" player, and only if that start throws is it switched to ".pro";
        // the toast shows only when both fail.
        intent.setDataAndType(playUri, "application/*");
        intent.putExtra("title", videoName);
        // 先尝试普通版
        try {
            intent.setPackage("com.mxtech.videoplayer.ad");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 再尝试高级版
            try {
                intent.setPackage("com.mxtech.videoplayer.pro");
                activity.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
                ToastUtil.showText("没有找到MxPlayer或MxPlayer Pro，请自行百度搜索安装");
            }
        }
    }

    /**
     * 使用QQ浏览器打开
     */
    public static void openQQBrowser(Activity activity, String videoUrl) {
        if (activity == null || StringUtils.isEmpty(videoUrl)) {
            return;
        }
        try {
            // setPackage pins the view intent to the "com.tencent.mtt" package, so if that app is
            // missing the start throws and the catch shows the install hint.
            Uri uri = Uri.parse(videoUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.setPackage("com.tencent.mtt");
            activity.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtil.showText("没有找到QQ浏览器 请先安装");
        }
    }

    /**
     * 打开设备APP设置界面
     */
    public static void openAppSettings(Activity activity) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A "package:" URI built from this app's package name makes the settings action open this
        // app's detail page.
        localIntent.setData(Uri.fromParts("package", DeviceUtils.getPackageName(activity), null));
        activity.startActivity(localIntent);
    }

    /**
     * 使用系统播放器播放视频
     */
    public static void playVideo(Activity activity, String url) {
        if (activity == null || StringUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse(url), "video/*");
            activity.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtil.showText("启动失败！");
        }
    }

    /**
     * 使用Tbs播放器播放视频
     */
    public static void playWithTbs(Activity activity, String url) {
        if (activity == null || StringUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("screenMode", 102);
        // No install check is made here; the URL goes straight to TbsVideo.openVideo along with
        // the screenMode bundle.
        TbsVideo.openVideo(activity, url, bundle);
    }

    /**
     * 分享APP
     */
    public static void shareApp(Activity activity) {
        // An empty share text returns with a network-check toast before anything is shared.
        // Otherwise the download URL is appended, plus "?code=" and the user code unless it is
        // empty or "-1"; e.g. text "T", URL "U", code "42" gives "T 下载地址：U?code=42".
        String shareText = ConstantsSpHelper.getAppParame().getShare_text();
        if (StringUtils.isEmpty(shareText)) {
            ToastUtil.showText("请检查网络连接");
            return;
        }
        shareText += " 下载地址：" + ConstantsSpHelper.getAppParame().getDownload_url();
        if (!StringUtils.isEmpty(UserSpHelper.getCode()) && !UserSpHelper.getCode().equals("-1")) {
            shareText += "?code=" + UserSpHelper.getCode();
        }
        shareText(activity, shareText);
    }

    public static void share(Activity activity) {
        // Kept as a second entry point; it does exactly what shareApp does.
        shareApp(activity);
    }

    /**
     * 分享文字
     */
    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The text is sent as plain-text ACTION_SEND through a chooser whose title is the app_name
        // string wrapped in 《》.
        activity.startActivity(Intent.createChooser(intent,
                "《" + activity.getString(R.string.app_name) + "》分享给好友"));
    }

    /**
     * 打开咨询QQ
     */
    public static void openQQChat(Activity activity, String qqNum) {
        // qqNum is put into the chat URI with no encoding, and a failed launch shows the same
        // toast as openQQScan.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum + "&version=1";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showText("未安装手Q或安装的版本不支持");
        }
    }
}
