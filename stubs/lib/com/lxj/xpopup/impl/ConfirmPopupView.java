// Stand-in for XPopup 2.x (com.lxj.xpopup.impl.ConfirmPopupView), not served by any registry here.
// Written from the app's callers (XPopup.Builder.asConfirm / asInputConfirm): title, message, an
// optional input field, cancel and confirm buttons, built in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * Builds the confirm dialog's title, message, optional single-line input and buttons in code when
 * it is first shown, where XPopup inflates a layout and keeps the input form in a separate
 * InputConfirmPopupView; here setInput makes confirm pass the trimmed typed text instead of
 * calling the plain confirm listener. Cancel always dismisses after calling its listener, while
 * confirm dismisses only when autoDismiss is set.
 */
public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {
    private final CharSequence title;
    private final CharSequence content;
    private CharSequence cancelText = "取消";
    private CharSequence confirmText = "确定";
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private OnInputConfirmListener inputConfirmListener;
    private CharSequence inputHint;
    private boolean isHideCancel;
    private EditText editText;
    private TextView cancelButton;

    public ConfirmPopupView(@NonNull Context context, CharSequence title, CharSequence content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    /** Turns the popup into an input popup: confirm hands the typed text to the listener. */
    public ConfirmPopupView setInput(CharSequence hint, OnInputConfirmListener listener) {
        this.inputHint = hint;
        this.inputConfirmListener = listener;
        return this;
    }

    public ConfirmPopupView setButtons(CharSequence cancelText, CharSequence confirmText, boolean isHideCancel) {
        if (cancelText != null) this.cancelText = cancelText;
        if (confirmText != null) this.confirmText = confirmText;
        this.isHideCancel = isHideCancel;
        return this;
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        int pad = dp(20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, dp(8));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setTextColor(0xFF333333);
            titleView.setGravity(Gravity.CENTER);
            box.addView(titleView);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = new TextView(context);
            contentView.setText(content);
            contentView.setTextSize(15);
            contentView.setTextColor(0xFF666666);
            contentView.setPadding(0, dp(10), 0, 0);
            box.addView(contentView);
        }
        if (inputConfirmListener != null) {
            editText = new EditText(context);
            editText.setSingleLine(true);
            if (inputHint != null) editText.setHint(inputHint);
            box.addView(editText);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(10), 0, 0);
        cancelButton = button(context, cancelText, 0xFF666666);
        cancelButton.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
        buttons.addView(cancelButton);
        buttons.addView(button(context, confirmText, XPopup.getPrimaryColor()));
        box.addView(buttons);
        addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView button(Context context, CharSequence text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(color);
        view.setPadding(dp(14), dp(10), dp(14), dp(10));
        view.setOnClickListener(this);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
            return;
        }
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(editText.getText().toString().trim());
        } else if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        if (autoDismiss) dismiss();
    }
}
