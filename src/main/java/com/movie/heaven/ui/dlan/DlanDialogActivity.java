/*
 * Shows a dialog-style DLNA device picker. initView starts a device search on a background thread
 * and a main-thread loop that copies DlanManager's device list into the adapter once a second.
 * Tapping a device makes it current and sends url with DIDL-Lite metadata through
 * SetAVTransportURI, followed by Play on success. The play, pause and stop buttons act on
 * whichever device DlanManager holds as current, and every UPnP call goes through execute, which
 * needs an active control point. onDestroy stops the loop and releases the manager on another
 * thread.
 */
package com.movie.heaven.ui.dlan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;
import com.movie.heaven.been.dlan.IDevice;

import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;
import org.jupnp.support.avtransport.callback.Pause;
import org.jupnp.support.avtransport.callback.Play;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;
import org.jupnp.support.avtransport.callback.Stop;

import java.util.ArrayList;
import java.util.List;

import app.drasatro.util.DlanHelper;
import app.main.core.module.dlan.manager.control.DlanManager;
import app.util.ToastUtil;

/**
 * DLNA 投屏弹窗：搜索局域网内的渲染设备，点击设备后投送 url（标题 title）并播放，下方为播放/暂停/停止
 */
public class DlanDialogActivity extends BaseActivity {

    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    /**
     * Bound to the main looper, so refresh can update the adapter and the status text directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in the same order as the adapter rows, so a list position indexes straight into this
     * list.
     */
    private final List<Device> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tvStatus;
    private String url;
    private String title;

    /**
     * 刷新设备列表，每秒一次，直到页面关闭
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            List<Device> found = DlanManager.getInstance().getDevices();
            // Rebuilds only when List.equals reports a difference. The same devices in the same
            // order count as unchanged, so an idle search does not redraw the list on every tick.
            if (!found.equals(devices)) {
                devices.clear();
                devices.addAll(found);
                adapter.clear();
                for (Device device : found) {
                    adapter.add(device.getDetails().getFriendlyName());
                }
                tvStatus.setText(found.isEmpty() ? "正在搜索设备..." : "请选择投屏设备");
            }
            // Reschedules itself every time; only the removeCallbacks call in onDestroy ends the
            // loop.
            handler.postDelayed(this, 1000);
        }
    };

    public static void invoke(Context context, String url, String title) {
        Intent intent = new Intent(context, DlanDialogActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void setStatusBar() {
        //弹窗样式，不设置状态栏
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dlan_dialog;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Both values are null when the extras are absent. cast checks url, and metadata turns a
        // null title into an empty string.
        url = getIntent().getStringExtra(EXTRA_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        tvStatus = findViewById(R.id.tv_dlan_status);
        ListView listView = findViewById(R.id.lv_dlan_device);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter and devices are filled in the same pass, so position picks the
                // device shown in that row.
                cast(devices.get(position));
            }
        });
        findViewById(R.id.btn_dlan_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Service service = currentService();
                // Only failure is overridden, so a successful Play leaves the status text
                // unchanged.
                if (service != null) execute(new Play(service) {
                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        onFailure("播放失败");
                    }
                });
            }
        });
        findViewById(R.id.btn_dlan_pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Service service = currentService();
                //Pause 是可选动作，设备不支持时不发
                if (service != null && service.getAction("Pause") != null) execute(new Pause(service) {
                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        onFailure("暂停失败");
                    }
                });
            }
        });
        findViewById(R.id.btn_dlan_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Service service = currentService();
                if (service != null) execute(new Stop(service) {
                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        onFailure("停止失败");
                    }
                });
            }
        });
        tvStatus.setText("正在搜索设备...");
        //启动UPnP服务会绑定网络，放到子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The refresh loop posted below does not wait for search to finish; it reads
                // whatever devices have been found so far.
                DlanManager.getInstance().search();
            }
        }).start();
        // The first tick runs as soon as the main thread is free, and later ticks follow every
        // 1000 ms.
        handler.post(refresh);
    }

    /**
     * 投送到选中的设备：SetAVTransportURI 成功后再 Play
     */
    private void cast(Device device) {
        // The device becomes current even if the checks below reject it, so the control buttons
        // will target it afterwards.
        DlanManager.getInstance().setCurrentDevice(device);
        final Service service = DlanHelper.getDefaultService(device);
        // A device with no default service and an empty or null url are rejected with the same
        // message.
        if (service == null || TextUtils.isEmpty(url)) {
            ToastUtil.show("该设备不支持投屏");
            return;
        }
        tvStatus.setText("正在投屏：" + device.getDetails().getFriendlyName());
        // Play is sent only from SetAVTransportURI's success callback, so the device holds the new
        // URI before playback starts. A failure at either step is reported through onFailure.
        execute(new SetAVTransportURI(service, url, metadata()) {
            @Override
            public void success(ActionInvocation invocation) {
                // Reuses the control point that ran the first call instead of going through
                // execute again.
                getControlPoint().execute(new Play(service) {
                    @Override
                    public void success(ActionInvocation invocation) {
                        // The success handler posts to the UI thread before it touches the status
                        // view.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvStatus.setText("投屏成功，正在播放");
                            }
                        });
                    }

                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        onFailure("播放失败");
                    }
                });
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                onFailure("投屏失败");
            }
        });
    }

    /**
     * DIDL-Lite 元数据，带上标题
     */
    private String metadata() {
        // Title and url are HTML-escaped, so a title such as A&B is sent as A&amp;B. The
        // protocolInfo accepts any video MIME type.
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"1\" parentID=\"0\" restricted=\"1\">"
                + "<dc:title>" + TextUtils.htmlEncode(title == null ? "" : title) + "</dc:title>"
                + "<upnp:class>object.item.videoItem</upnp:class>"
                + "<res protocolInfo=\"http-get:*:video/*:*\">" + TextUtils.htmlEncode(url) + "</res></item></DIDL-Lite>";
    }

    @Nullable
    private Service currentService() {
        IDevice device = DlanManager.getInstance().getCurrentDevice();
        // The stored device is an IDevice; the value from its getDevice() is cast to a jupnp
        // Device to find the default service.
        Service service = device == null ? null : DlanHelper.getDefaultService((Device) device.getDevice());
        if (service == null) {
            ToastUtil.show("请先选择投屏设备");
        }
        return service;
    }

    private void execute(ActionCallback callback) {
        // With no control point, the callback is dropped after a toast, so none of its success or
        // failure handlers run.
        ControlPoint controlPoint = DlanHelper.getActiveControlPoint();
        if (controlPoint == null) {
            ToastUtil.show("投屏服务未启动");
            return;
        }
        controlPoint.execute(callback);
    }

    private void onFailure(final String msg) {
        // Posts to the UI thread, so it can be called from the UPnP callbacks as well as from the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvStatus.setText(msg);
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removing the callback first stops refresh before the manager is released.
        handler.removeCallbacks(refresh);
        //关闭UPnP服务
        new Thread(new Runnable() {
            @Override
            public void run() {
                // release runs on its own thread, and super.onDestroy does not wait for it to
                // finish.
                DlanManager.getInstance().release();
            }
        }).start();
        super.onDestroy();
    }
}
