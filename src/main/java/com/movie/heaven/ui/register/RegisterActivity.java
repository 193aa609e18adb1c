/*
 * Collects a nickname, password, optional phone and invite code, checks them, and passes a
 * parameter map to the presenter's register call. The presenter reports back through onStartLoad
 * and onStopLoad, onError and registerSuccess. At start, an install-trace callback may find an
 * invite code in the install parameters, prefill it and reveal the code row. Registration is sent
 * only when the agreement box is ticked. Tapping the agreement row ticks the box, and the links in
 * the agreement text open AboutActivity. After success the user is sent to the login screen with
 * the entered nickname and password.
 */
package com.movie.heaven.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.about.AboutActivity;
import com.movie.heaven.widget.expandable.ExpandableTextView;
import com.movie.heaven.widget.expandable.app.LinkType;

import app.register.RegisterContract;
import app.register.RegisterPresenterImpl;
import app.util.DeviceUtils;
import app.util.StringUtils;
import app.util.ToastUtil;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity<RegisterPresenterImpl> implements RegisterContract.RegisterView {


    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.et_user_nick_name)
    public EditText etUserNickName;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.tv_tip_add_code)
    public TextView tvTipAddCode;
    @BindView(R.id.ll_code)
    public LinearLayout llCode;
    @BindView(R.id.ll_yhxy)
    public LinearLayout llYhxy;
    @BindView(R.id.ck_yhxy)
    public CheckBox ckYhxy;
    @BindView(R.id.tv_yhxy)
    public ExpandableTextView tvYhxy;
    /**
     * Invite code read from install parameters. It is used at submit time only when the code field
     * is left empty, and stays null if no code was found.
     */
    private String inviteCode;
    private static final String TAG = "RegisterActivity";

    public static void invoke(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    private void initToolbar() {
        // 标题
        setSupportActionBar(toolbar);
        //显示返回箭头
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("注册");
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initToolbar();



        // The ShareTrace install callback may arrive after the screen is shown. It only fills the
        // code field and the inviteCode fallback, so registration does not wait for it.
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                if(appData==null){
                    return;
                }
                String data = appData.getParamsData();
                if (StringUtils.isEmpty(data)) {
                    return;
                }
                // The code is everything after the first "code=". For example, in "ch=a&code=AB12"
                // codeIndex is 5 and substring(10) gives "AB12".
                int codeIndex = data.indexOf("code=");
                if (codeIndex == -1) {
                    return;
                }
                //获取邀请码
                inviteCode = data.substring(codeIndex + 5);
                // A non-empty code reveals the code row and prefills it, the same as tapping the
                // add-code tip.
                if (!StringUtils.isEmpty(inviteCode)) {
                    tvTipAddCode.setVisibility(View.GONE);
                    llCode.setVisibility(View.VISIBLE);
                    etCode.setText(inviteCode);
                }


            }

            // Failures to get install data are ignored, so a code can still be typed by hand.
            @Override
            public void onError(int i, String s) {

            }
        });
        tvYhxy.setNeedSelf(true);
        tvYhxy.setNeedExpend(false);
        tvYhxy.setSelfTextColor(getResources().getColor(R.color.colorPrimary));
        // Each [text](tag) pair in this string is a link. With setNeedSelf(true) these links are
        // reported to the listener below as SELF links.
        tvYhxy.setContent("已阅读并同意[《用户协议》](user_agreement_text)与[《隐私政策》](privacy_policy_text)");
        tvYhxy.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
            @Override
            public void onLinkClickListener(LinkType type, String content1, String selfContent2) {
                // Only SELF links open AboutActivity, and both strings the listener receives are
                // passed on. Other link types do nothing.
                if (type.equals(LinkType.SELF)) {
                    AboutActivity.invoke(RegisterActivity.this, content1, selfContent2);
                }
            }
        });
        // Tapping the row only ever ticks the box and never unticks it.
        llYhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ckYhxy.setChecked(true);
            }
        });

    }

    @Override
    public void onError(int code, String msg) {
        // A 400 status shows the server's own message. Any other code gets the generic retry text.
        if (code == 400) {
            ToastUtil.showText(msg);
        } else {
            ToastUtil.showText("网络错误 请重试");
        }
    }


    @Override
    public void onStartLoad() {
        super.onStartLoad();
        showLoadingDialog();
    }

    @Override
    public void onStopLoad() {
        super.onStopLoad();
        dismissLoadingDialog();
    }


    @Override
    public void registerSuccess() {
        ToastUtil.showText("注册成功！请登录");
        // Nickname and password are read from the fields at the moment of success and passed to
        // the login screen.
        LoginActivity.invoke(this, etUserNickName.getText().toString(), etPassword.getText().toString(), true);
    }

    /**
     * 按钮点击事件
     *
     * @param view
     */
    @OnClick({R.id.tv_tip_add_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tip_add_code:
                tvTipAddCode.setVisibility(View.GONE);
                llCode.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_next:
                //提交注册
                submitRegister();
                break;
        }
    }

    private void submitRegister() {
        // If the box is unticked, a confirm dialog is shown whose two buttons do nothing, and
        // nothing is sent.
        if(!ckYhxy.isChecked()){


            // 用户未勾选同意注册协议
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(true)
                    .autoDismiss(true)
                    .asConfirm("提示", "请先勾选已阅读并同意《用户协议》与《隐私政策》",
                            "取消", "确定",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            }
                            , true)
                    .show();

            return;
        }



        // The nickname is not trimmed, while phone, password and code are.
        String nickName = etUserNickName.getText().toString();
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Only nickname and password are required. An empty phone is sent as an empty string.
        if (StringUtils.isEmpty(nickName) || StringUtils.isEmpty(password)) {
            ToastUtil.showText("请填写完整信息");
            return;
        }
        // Length is counted after trimming, so "12345" is rejected and "123456" passes.
        if (password.length() < 6) {
            ToastUtil.showText("密码需6字符以上");
            return;
        }
        // A typed code wins. An empty field falls back to inviteCode, which may be null.
        if (StringUtils.isEmpty(code)) {
            code = inviteCode;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("username", nickName);
        map.put("password", password);
        // The device identifier goes under the key "emei", and the app version is sent as
        // name(code).
        map.put("emei", DeviceUtils.getImei(this));
        map.put("version", DeviceUtils.getVersionName(this) + "(" +
                DeviceUtils.getVersionCode(this) + ")");
        map.put("phone", phone);
        map.put("code", code);

        mPresenter.register(map);

    }


}
