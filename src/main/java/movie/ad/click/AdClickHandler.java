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

import d.s.a.c_2;
import d.s.a.i.g_2;

import java.io.File;

// 广告点击处理
public class AdClickHandler implements AdClickContract.AdClickView {
    private static final String TAG = "AdClickHelper";
    private ServiceConnection serviceConnection;
    private DownloadService.a_2 binder;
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
    public <R> f.a.f1.b_2<R> getLifeCycleSubject() {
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
        switch (data.getType()) {
            case 1://搜索影片
                SearchListActivity.invoke(activity, data.getDescriptions(), null, true);
                break;
            case 2://自定义网址
                if (data.isSystemBrowser()) {
                    AppActions.startBrowser(activity, data.getLink_url());
                    return;
                } else {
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
                if (DownloadService.n()) {
                    ToastUtil.showText("正在下载中...请稍后\n(如下载失败可长按复制下载地址，使用浏览器下载)");
                    return;
                }
                c_2.b().u(new d.s.a.e.c.b_2(){
                    @Override
                    public void a(UpdateError error) {
                        super.a(error);
                        if (error.getCode()!= 2004) {
                            ToastUtil.showText(error.getDetailMsg());
                        }
                    }
                });
                DownloadService.d_4=true;

                ToastUtil.showText("正在获取应用...");
                DownloadEntity downloadEntity = new DownloadEntity();
                int fileSize = 20000000;
                try {
                    fileSize = Integer.parseInt(data.getFile_size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                downloadEntity.setDownloadUrl(data.getLink_url())
                        .setCacheDir(g_2.m(activity, "apk"))
                        .setMd5(data.getFile_md5())
                        .setSize(fileSize)//设置下载文件大小
                        .setShowNotification(true);

                UpdateEntity updateEntity = new UpdateEntity();
                updateEntity.setIUpdateHttpService(new OkHttpUpdateHttpService());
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
                        bound = true;
                        binder = (DownloadService.a_2) service;
                        binder.b(updateEntity, new d.s.a.h.a_2() {
                            @Override
                            public void onStart() {
                                DownloadService.d_4 = true;
                            }

                            @Override
                            public void a(float progress, long total) {
                            }

                            @Override
                            public boolean b(File file) {
                                DownloadService.d_4 = false;
                                cancelDownload();
                                return true;
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                DownloadService.d_4 = false;
                                cancelDownload();
                            }
                        });
                        binder.a();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        bound = false;
                    }
                };
                DownloadService.j(serviceConnection);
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
        if (binder != null) {
            binder.a();
        }
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        if (binder != null) {
            binder.c("取消下载");
        }
        if (bound && serviceConnection != null) {
            c_2.d().unbindService(serviceConnection);
            bound = false;
        }

    }
}
