/*
 * A centered popup holding a text with two links and two buttons. onCreate renders the text
 * through ExpandableTextView using [label](key) markers, and one onClick handles both buttons. If
 * setListener was never called, confirming still saves the read flag but runs no callback.
 */
package com.movie.heaven.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.movie.heaven.R;
import com.movie.heaven.ui.other.about.AboutActivity;
import com.movie.heaven.widget.expandable.ExpandableTextView;
import com.movie.heaven.widget.expandable.app.LinkType;

import app.ui.SettingSpHelper;

/**
 * 用户协议与隐私政策确认弹窗。
 * 同意：记录已阅读（SettingSpHelper.saveInitialReadme），关闭弹窗并回调 onClickYes；不同意：退出当前页面。
 * 协议文字中的两个链接打开 AboutActivity 显示对应配置内容。
 */
public class AgreementConfirmPopupView extends CenterPopupView implements View.OnClickListener {
    private IAgreenmetListener listener;

    public interface IAgreenmetListener {
        void onClickYes();
    }

    public AgreementConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    public void setListener(IAgreenmetListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_agreement_confirm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ExpandableTextView content = findViewById(R.id.tv_content);
        // needSelf must be on before setContent, because setContent reads it to decide whether the
        // markers become clickable spans; needExpend off keeps the whole text visible.
        content.setNeedSelf(true);
        content.setNeedExpend(false);
        content.setSelfTextColor(getResources().getColor(R.color.colorPrimary));
        // Each [《...》](key) marker is shown as just its label, and the key in parentheses is
        // passed to the link callback as selfContent.
        content.setContent("欢迎使用！请您在使用前仔细阅读[《用户协议》](user_agreement_text)与[《隐私政策》](privacy_policy_text)，点击“同意”即表示您已阅读并同意全部条款。");
        content.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
            @Override
            public void onLinkClickListener(LinkType type, String content, String selfContent) {
                // AboutActivity receives the clicked label as content and the key from the
                // parentheses as selfContent.
                AboutActivity.invoke(getContext(), content, selfContent);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first. Any view other than tv_confirm (here tv_cancel) also
        // finishes the host, but only when the popup's context is an Activity; otherwise the popup
        // just closes.
        dismiss();
        if (v.getId() == R.id.tv_confirm) {
            SettingSpHelper.saveInitialReadme();
            if (listener != null) {
                listener.onClickYes();
            }
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
