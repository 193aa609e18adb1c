/*
 * A centered popup that shows the string given to the constructor and closes when tv_close is
 * tapped. The text is set in onCreate, once the layout has been inflated.
 */
package com.movie.heaven.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.movie.heaven.R;

/**
 * 调试信息弹窗：显示可选中复制的文字。
 */
public class DebugPopupView extends CenterPopupView {
    private final String info;

    public DebugPopupView(@NonNull Context context, String info) {
        super(context);
        this.info = info;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_debug;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 70% of the window height, e.g. 1400px in a 2000px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_info)).setText(info);
        findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
