/*
 * Centered popup that exports an HTML page built from the given source and content, serves it over
 * the local network and shows the address so it can be copied. On creation it builds a
 * ServerManager, sets itself as the listener and registers for broadcasts. It starts CoreService
 * only if the export succeeds. The service's start, error and stop events come back through
 * ServerListener and update the URL text. Dismissing the popup stops the service and unregisters
 * the receiver.
 */
package com.movie.heaven.ui.and_service;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.movie.heaven.R;
import app.util.AppActions;
import app.util.Logger;
import app.util.ToastUtil;
import app.web.template.HtmlExporter;

public class AndServiceDialog extends CenterPopupView implements ServerManager.ServerListener, View.OnClickListener {
    private static final String TAG = "AndServiceDialog";
    private Activity activity;
    private TextView urlText;
    private TextView leftButton;
    private TextView rightButton;

    private String source;
    private String content;
    private ServerManager serverManager;

    public AndServiceDialog(@NonNull Activity context, String content, String source) {
        super(context);
        this.activity = context;
        this.content = content;
        this.source = source;
    }

    @Override
    public void onError(String e) {
        urlText.setText("错误：" + e);
    }

    /**
     * The left button acts on whatever text urlText holds at that moment. Loading text only shows
     * a toast. The error check runs before the http check, so an error message that contains http
     * is shown and never copied. Only other text containing http goes to the clipboard.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_left) {
            String content = urlText.getText().toString();
            if (content.contains("加载")) {
                ToastUtil.showText("正在加载...请稍后");
            } else if (content.contains("错误")) {
                ToastUtil.showText(content);
            } else {
                if (content.contains("http")) {
                    AppActions.copyToClipboard(activity, urlText.getText().toString());
                    ToastUtil.showText("已复制：" + urlText.getText().toString());
                } else {
                    ToastUtil.showText(urlText.getText().toString());
                }
            }
        } else if (id == R.id.tv_right) {
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        urlText = findViewById(R.id.url);
        leftButton = findViewById(R.id.tv_left);
        rightButton = findViewById(R.id.tv_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        serverManager = new ServerManager(activity);
        serverManager.setListener(this);
        serverManager.registerReceiver();

        // If the export fails, the service is never started and urlText keeps the text from its
        // layout. onDismiss still calls stopService and unregisterReceiver.
        if (HtmlExporter.exportHtml(activity, "dplayer.html", source, content)) {
            serverManager.startService();
        }
    }

    @Override
    public void onDismiss() {
        serverManager.stopService();
        serverManager.unregisterReceiver();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_and_service;
    }

    @Override
    public void onStart(String ip) {
        urlText.setText("http://" + ip + ":" + CoreService.PORT);
    }

    @Override
    public void onStop() {
        Logger.info(TAG, "onServerStop: 服务已停止");
    }
}
