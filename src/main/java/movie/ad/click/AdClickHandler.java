/*
 * Carries out a tapped ad according to its type: 1 opens a search list with the ad's descriptions,
 * 2 opens the link in the system browser or the in-app browser, and 3 downloads and installs an
 * app through XUpdate's DownloadService. The download path binds the service, starts the binder in
 * onServiceConnected, and unbinds in cancelDownload once the file completes or fails. The fields
 * serviceConnection, binder and bound carry that binding between handleAdClick and cancelDownload.
 * After the switch, a logged-in user with rewards enabled has the click reported through
 * AdClickPresenterImpl, whose success comes back to onAdClickSuccess as a money toast.
 */
package movie.ad.click;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.base.BaseAdBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.service.DownloadService;

import app.update.OkHttpUpdateHttpService;
import app.util.AppActions;
import app.util.AppModeUtils;
import app.util.DeviceUtils;
import app.util.Logger;
import app.util.ToastUtil;

import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;

// 广告点击处理
public class AdClickHandler implements AdClickContract.AdClickView {
    private static final String TAG = "AdClickHelper";
    /**
     * These three fields hold only the latest download binding, because a later type-3 click
     * replaces serviceConnection.
     */
    private ServiceConnection serviceConnection;
    private DownloadService.DownloadBinder binder;
    private boolean bound;

    public static AdClickHandler create() {
        return new AdClickHandler();
    }

    @Override
    public void onAdClickSuccess(String message, String point) {
        Logger.log(TAG, "returnAdClickSuccess: ");
        ToastUtil.showMoneyToast(message, point);
    }

    @Override
    public <R> io.reactivex.subjects.BehaviorSubject<R> getLifeCycleSubject() {
        return null;
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onStopLoad() {

    }

    @Override
    public void onError(int code_, String message) {
        Logger.log(TAG, "onError: " + message);
    }

    /**
     * 广告点击
     */
    public void handleAdClick(Activity activity, BaseAdBeen data) {
        // Types other than 1, 2 and 3 match no case and go straight to the click report below.
        switch (data.getType()) {
            case 1://搜索影片
                SearchListActivity.invoke(activity, data.getDescriptions(), null, true);
                break;
            case 2://自定义网址
                if (data.isSystemBrowser()) {
                    AppActions.startBrowser(activity, data.getLink_url());
                    break;
                } else {
                    // The in-app browser opens with no long-press menu, no history entry and no
                    // VIP button, while the sniffer button, top title and float menu follow the
                    // ad's own flags.
                    XWebSetting webSetting = new XWebSetting();
                    webSetting.setShowLongClick(false);
                    MyWebSetting myWebSetting = new MyWebSetting();
                    myWebSetting.setAddHistory(false);
                    myWebSetting.setHideVipBtn(true);
                    myWebSetting.setHideSnifferBtn(data.isHideSnifferBtn());
                    myWebSetting.setHideTopTitle(data.isHideTopTitle());
                    myWebSetting.setHideFloatMenu(data.isHideFloatMenu());
                    BrowserActivity.invoke(activity, data.getLink_url(), webSetting, myWebSetting);
                }
                break;
            case 3://下载应用
                //防止重复下载
                if (DownloadService.isRunning()) {
                    // Returning here also skips the click report at the end of the method, so a
                    // tap during a running download records nothing.
                    ToastUtil.showText("正在下载中...请稍后\n(如下载失败可长按复制下载地址，使用浏览器下载)");
                    return;
                }
                // Registered on the XUpdate singleton on every download click; it keeps the
                // default failure handling and shows the detail message for any error code other
                // than 2004.
                XUpdate.get().setOnUpdateFailureListener(new com.xuexiang.xupdate.listener.impl.DefaultUpdateFailureListener(){
                    @Override
                    public void onFailure(UpdateError error) {
                        super.onFailure(error);
                        if (error.getCode()!= 2004) {
                            ToastUtil.showText(error.getDetailMsg());
                        }
                    }
                });
                // Set before the service binds; onStart sets it again, and onCompleted and onError
                // clear it.
                DownloadService.mIsRunning=true;

                ToastUtil.showText("正在获取应用...");
                DownloadEntity downloadEntity = new DownloadEntity();
                // Fallback size used when file_size does not parse: "5242880" gives 5242880, while
                // null, "" or "5 MB" throws and leaves 20000000.
                int fileSize = 20000000;
                try {
                    fileSize = Integer.parseInt(data.getFile_size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                downloadEntity.setDownloadUrl(data.getLink_url())
                        .setCacheDir(UpdateUtils.getDiskCacheDir(activity, "apk"))
                        .setMd5(data.getFile_md5())
                        .setSize(fileSize)//设置下载文件大小
                        .setShowNotification(true);

                UpdateEntity updateEntity = new UpdateEntity();
                updateEntity.setIUpdateHttpService(new OkHttpUpdateHttpService());
                // The entity is marked as a forced, non-ignorable, silent update with
                // auto-install, so the download starts without a prompt.
                updateEntity.setDownLoadEntity(downloadEntity)
                        .setNotificationTitle(data.getFile_notif_title())
                        .setHasUpdate(true)
                        .setForce(true)
                        .setIsIgnorable(false)
                        .setVersionCode(DeviceUtils.getVersionCode(activity) - 1)//强制更新xupdate
                        .setVersionName("")
                        .setUpdateContent("")
                        .setIsSilent(true)//无需点击，直接开始下载
                        .setIsAutoInstall(true);//自动安装安装包
                // 构建一个服务连接参数，包含更新实体
                serviceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        // bound must be true here, or cancelDownload will not unbind this
                        // connection.
                        bound = true;
                        binder = (DownloadService.DownloadBinder) service;
                        binder.start(updateEntity, new com.xuexiang.xupdate.service.OnFileDownloadListener() {
                            @Override
                            public void onStart() {
                                DownloadService.mIsRunning = true;
                            }

                            @Override
                            public void onProgress(float progress, long total) {
                            }

                            @Override
                            public boolean onCompleted(File file) {
                                DownloadService.mIsRunning = false;
                                // Releases the binding once the file is finished; the error
                                // callback below runs the same cleanup.
                                cancelDownload();
                                return true;
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                DownloadService.mIsRunning = false;
                                cancelDownload();
                            }
                        });
                        binder.showNotification();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        bound = false;
                    }
                };
                DownloadService.bindService(serviceConnection);
                startDownload();
                break;

        }
        //记录点击
        if (MyApp.isLogin() && AppModeUtils.isRewardEnabled()) {
            AdClickPresenterImpl adClickPresenter = new AdClickPresenterImpl();
            adClickPresenter.attachView(this);
            adClickPresenter.clickAd(data.getId());
        }

    }


    /**
     * 开始下载
     */
    public void startDownload() {
        // Does nothing until onServiceConnected has stored a binder.
        if (binder != null) {
            binder.showNotification();
        }
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        // Stops any held binder, then unbinds only while bound, and resets bound so that a
        // repeated call does not unbind twice.
        if (binder != null) {
            binder.stop("取消下载");
        }
        if (bound && serviceConnection != null) {
            XUpdate.getContext().unbindService(serviceConnection);
            bound = false;
        }

    }
}
