/*
 * Inflates the given layout into itself and shows a spinner, a message and an optional button. The
 * paging lists use it for their loading, empty and error states. The layout must contain
 * base_page_progress and tv_text, or the constructor fails on a null view.
 */
package com.movie.heaven.base.page.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.movie.heaven.R;

/**
 * 分页列表的状态视图（加载中、空数据、加载失败），作为适配器的EmptyView使用
 */
public class PageStateView extends FrameLayout {
    private final TextView tvText;
    private final Button btn;

    public PageStateView(Context context, int layoutId, boolean progress, String text, String btnText) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        findViewById(R.id.base_page_progress).setVisibility(progress ? VISIBLE : GONE);
        tvText = findViewById(R.id.tv_text);
        tvText.setText(text);
        btn = findViewById(R.id.btn);
        // A null btnText leaves the button as the layout defines it.
        if (btnText != null) {
            btn.setText(btnText);
            btn.setVisibility(VISIBLE);
        }
    }

    public TextView getTvText() {
        return tvText;
    }

    /**
     * The button is hidden until a caller asks for it to give it a text and an action.
     */
    public Button getBtn() {
        // Asking for the button always makes it visible, even when no text was given.
        btn.setVisibility(VISIBLE);
        return btn;
    }
}
