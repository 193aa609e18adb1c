// Stand-in for XPopup 2.x (com.lxj.xpopup.XPopup and XPopup.Builder), not served by any registry here.
// Written from the app's callers: the builder options and as* factories they call. Popups show as
// plain dialogs (see core.BasePopupView); confirm/input/loading/list popups are built in code.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Builder collects popup options and copies them onto a BasePopupView in asCustom. Every as*
 * factory ends by calling asCustom, so options must be set before the factory call. In this stub
 * the list popups are TextView rows in a ScrollView, built in code and capped at 70% of the screen
 * height.
 */
public class XPopup {
    private static int primaryColor = Color.parseColor("#121212");

    private XPopup() {
    }

    /** Colour of the confirm buttons. */
    public static void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static class Builder {
        private final Context context;
        private Boolean dismissOnBackPressed = true;
        private Boolean dismissOnTouchOutside = true;
        private Boolean hasShadowBg = true;
        private Boolean autoDismiss = true;
        private Boolean autoOpenSoftInput = false;
        private PopupAnimation popupAnimation;
        private View atView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(Boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder hasShadowBg(Boolean value) {
            hasShadowBg = value;
            return this;
        }

        /** Whether a confirm popup closes itself after its confirm button. */
        public Builder autoDismiss(Boolean value) {
            autoDismiss = value;
            return this;
        }

        public Builder autoOpenSoftInput(Boolean value) {
            autoOpenSoftInput = value;
            return this;
        }

        /**
         * This stub only records the animation and never reads it, unlike the library, which uses
         * it to choose how the popup is shown and dismissed.
         */
        public Builder popupAnimation(PopupAnimation value) {
            popupAnimation = value;
            return this;
        }

        /** The view an attach list opens under. */
        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.dismissOnBackPressed = dismissOnBackPressed;
            popupView.dismissOnTouchOutside = dismissOnTouchOutside;
            popupView.hasShadowBg = hasShadowBg;
            popupView.autoDismiss = autoDismiss;
            popupView.autoOpenSoftInput = autoOpenSoftInput;
            popupView.popupAnimation = popupAnimation;
            popupView.atView = atView;
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, title, content);
            popupView.setListener(confirmListener, cancelListener);
            popupView.setButtons(cancelBtnText, confirmBtnText, isHideCancel);
            asCustom(popupView);
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener) {
            return asConfirm(title, content, null, null, confirmListener, cancelListener, false);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, null, null, confirmListener, null, false);
        }

        public ConfirmPopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence hint,
                                               OnInputConfirmListener inputConfirmListener) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, title, content);
            popupView.setInput(hint, inputConfirmListener);
            asCustom(popupView);
            return popupView;
        }

        public ConfirmPopupView asInputConfirm(CharSequence title, CharSequence content,
                                               OnInputConfirmListener inputConfirmListener) {
            return asInputConfirm(title, content, null, inputConfirmListener);
        }

        public LoadingPopupView asLoading(CharSequence title) {
            LoadingPopupView popupView = new LoadingPopupView(context);
            popupView.setTitle(title);
            asCustom(popupView);
            return popupView;
        }

        public BasePopupView asCenterList(CharSequence title, String[] data, OnSelectListener selectListener) {
            return asCustom(new ListPopupView(context, Gravity.CENTER, title, data, selectListener));
        }

        public BasePopupView asBottomList(CharSequence title, String[] data, OnSelectListener selectListener) {
            return asCustom(new ListPopupView(context, Gravity.BOTTOM, title, data, selectListener));
        }

        /** A list under atView; iconIds are not shown by the stand-in. */
        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
            return asCustom(new ListPopupView(context, Gravity.TOP | Gravity.START, null, data, selectListener));
        }
    }

    /** Center, bottom or attach list: a tap on a row calls onSelect(position, text) and closes. */
    private static final class ListPopupView extends BasePopupView {
        private final int gravity;
        private final CharSequence title;
        private final String[] data;
        private final OnSelectListener selectListener;

        ListPopupView(Context context, int gravity, CharSequence title, String[] data, OnSelectListener selectListener) {
            super(context);
            this.gravity = gravity;
            this.title = title;
            this.data = data;
            this.selectListener = selectListener;
        }

        @Override
        protected void onCreate() {
            Context context = getContext();
            int pad = (int) (14 * getResources().getDisplayMetrics().density);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(16);
                titleView.setTextColor(0xFF333333);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(pad, pad, pad, pad);
                list.addView(titleView);
            }
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                final TextView item = new TextView(context);
                item.setText(data[i]);
                item.setTextSize(15);
                item.setTextColor(0xFF333333);
                item.setGravity(gravity == Gravity.CENTER || gravity == Gravity.BOTTOM ? Gravity.CENTER : Gravity.START);
                item.setPadding(pad, pad, pad, pad);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null) {
                            selectListener.onSelect(position, data[position]);
                        }
                        // The list closes on every tap whatever autoDismiss says, unlike the
                        // library's list popups, which close only when autoDismiss is true.
                        dismiss();
                    }
                });
                list.addView(item);
            }
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(list);
            addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected int getMaxHeight() {
            return (int) (getResources().getDisplayMetrics().heightPixels * .7f);
        }

        @Override
        protected int getPopupGravity() {
            return gravity;
        }

        @Override
        protected int getPopupWidth() {
            if (gravity == Gravity.BOTTOM) {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }
            return gravity == Gravity.CENTER ? super.getPopupWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
