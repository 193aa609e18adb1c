// Stand-in for XPopup 2.x (com.lxj.xpopup.impl.LoadingPopupView), not served by any registry here.
// Written from the app's callers (XPopup.Builder.asLoading): a spinner with a line of text, built in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * setTitle may be called before or after onCreate: the text is kept in a field that onCreate
 * applies when it builds the view, and later calls update the shown text directly.
 */
public class LoadingPopupView extends CenterPopupView {
    private CharSequence title;
    private TextView titleView;

    public LoadingPopupView(@NonNull Context context) {
        super(context);
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(0xCC333333);
        box.addView(new ProgressBar(getContext()));
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        titleView.setText(title);
        box.addView(titleView);
        addView(box, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
