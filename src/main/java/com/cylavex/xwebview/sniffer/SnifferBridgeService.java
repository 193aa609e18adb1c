/*
 * Main-process side of the IService AIDL interface: the sniffer process binds it and calls it to
 * report each video it finds and the end of sniffing. Both calls are handed straight to the
 * SnifferAidlUtil singleton, which moves them onto the main thread.
 */
package com.cylavex.xwebview.sniffer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cylavex.xwebview.IService;
import com.cylavex.xwebview.been.SnifferVideoInfoBeen;

/**
 * 主进程中的 IService 实现：嗅探进程（EmptySnifferWebActivity）绑定它回报结果，
 * 结果交给 SnifferAidlUtil 的监听者
 */
public class SnifferBridgeService extends Service {

    /**
     * AIDL calls arrive on binder threads, which is why the notify methods post to the main thread
     * instead of calling the listener here.
     */
    private final IService.Stub binder = new IService.Stub() {
        @Override
        public void onFindVideoBeen_Service(SnifferVideoInfoBeen been) {
            SnifferAidlUtil.get().notifySuccess(been);
        }

        @Override
        public void onSnifferFinished_Service() {
            SnifferAidlUtil.get().notifyFinish();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
