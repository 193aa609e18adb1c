/*
 * Loads a page invisibly in the sniffer process and reports results back to the main process.
 * onCreate shrinks the window to one pixel in the top-left corner with no touch or focus,
 * registers the stop receiver, binds SnifferBridgeService and adds the fragment that loads
 * EXTRA_URL. The binder arrives asynchronously, so mService is null until onServiceConnected and
 * again after a disconnect or onDestroy. onDestroy undoes the receiver registration and the
 * binding.
 */
package com.cylavex.xwebview.sniffer;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.cylavex.xwebview.IService;

/**
 * 嗅探进程（manifest 中 android:process）里看不见的页面：1 像素、不可触摸、不取焦点，
 * 用 EmptyDetectedWebWebViewFragment 加载网页，结果经 mService 回报主进程
 */
public class EmptySnifferWebActivity extends FragmentActivity {

    public static final String ACTION_STOP = "com.cylavex.xwebview.sniffer.STOP";
    public static final String EXTRA_URL = "web_url";
    public static final String EXTRA_ID = "sniffer_id";

    /**
     * Written by the binder callbacks on the main thread and read by other code, so it must be
     * null-checked before use.
     */
    public IService mService;
    /**
     * Id given by SnifferAidlUtil for this page; 0 if the intent has no id.
     */
    private int snifferId;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    //主进程要求停止：保留 id 与本页不同时关闭
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: starting sniff 5 broadcasts keep id 5, so page 4 closes and page 5 stays; a
            // keep id of 0 closes every page, because the ids handed out start at 1.
            if (intent.getIntExtra(EXTRA_ID, 0) != snifferId) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = 1;
        params.height = 1;
        params.gravity = Gravity.START | Gravity.TOP;
        window.setAttributes(params);

        snifferId = getIntent().getIntExtra(EXTRA_ID, 0);
        IntentFilter filter = new IntentFilter(ACTION_STOP);
        // On API 33 and later a runtime receiver must state whether it is exported; here it is not
        // exported, and the sender limits the broadcast to this package.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(stopReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stopReceiver, filter);
        }
        bindService(new Intent(this, SnifferBridgeService.class), connection, Context.BIND_AUTO_CREATE);
        // After a recreation the fragment manager restores the fragment, so adding it again would
        // create a second page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, EmptyDetectedWebWebViewFragment.newInstance(getIntent().getStringExtra(EXTRA_URL)))
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations from onCreate, so the receiver and the binding do not outlive
        // the activity.
        unregisterReceiver(stopReceiver);
        unbindService(connection);
        mService = null;
        super.onDestroy();
    }
}
