/*
 * Shows the user's agent page: nickname, a VIP icon chosen from the stored user type, agent status
 * text, an invite code with a download link, and rule text and a URL fetched as config entries.
 * initView sets up the toolbar and calls updateViews, which reads its data from UserSpHelper and
 * ConstantsSpHelper. refresh runs updateViews again after a successful activation. Clicks copy the
 * invite link, open the fetched URL in BrowserActivity with most of its controls hidden, or, for a
 * non-agent, send the activation request.
 */
package com.movie.heaven.ui.other.agent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.widget.HtmlTagHandler;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import app.ui.ConstantsSpHelper;
import app.ui.UserSpHelper;
import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.util.ToastUtil;
import app.util.AppActions;
import app.util.AppModeUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AgentActivity extends BaseActivity {

    private static final String TAG = "AgentActivity";

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.mine_user_name)
    public TextView mineUserName;
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    @BindView(R.id.tv_level)
    public TextView tvLevel;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.rl_code)
    public RelativeLayout rlCode;
    @BindView(R.id.tv_ruel)
    public TextView tvRuel;

    @BindView(R.id.url)
    public TextView url;
    @BindView(R.id.tv_agent)
    public TextView tvAgent;


    /**
     * Static wrapper that the activation callback uses to run updateViews again on a given
     * instance.
     */
    public static void refresh(AgentActivity activity) {
        activity.updateViews();
    }


    @SuppressLint("CheckResult")
    private void updateViews() {
        mineUserName.setText(UserSpHelper.getNickName());

        // Types "0", "1" and "-1" get the night icon, and "2" and "3" the light icon; any other
        // value leaves the icon as it was.
        switch (UserSpHelper.getType()) {
            case "0":
                ivVip.setImageDrawable(getResources().getDrawable(R.mipmap.vip_night_ico));
                break;
            case "1":
            case "-1":
                ivVip.setImageDrawable(getResources().getDrawable(R.mipmap.vip_night_ico));
                break;
            case "2":
                ivVip.setImageDrawable(getResources().getDrawable(R.mipmap.vip_light_ico));
                break;
            case "3":
                ivVip.setImageDrawable(getResources().getDrawable(R.mipmap.vip_light_ico));
                break;
        }
        // Agent status is stored as a string, and only "1" counts as an agent.
        if (UserSpHelper.getIsAgent().equals("1")) {
            tvLevel.setText("您已获得超级代理功能，邀请好友后尽情享受每日收益");
        } else {
            tvLevel.setText("请先申请开通！才能获得每日收益");
        }

        // Shows "邀请码：" and the code, a newline, then the download URL with "?code=" and the same
        // code appended.
        String codeUrl="邀请码："+UserSpHelper.getCode()+"\n"+ ConstantsSpHelper.getAppParame().getDownload_url()+"?code="+UserSpHelper.getCode();
        tvCode.setText(codeUrl);

        // Each call, including the one after activation, shows the dialog again and fetches both
        // config entries.
        showLoadingDialog();
        MovieApiManager.getInstance().getConfigList("agent_rule","agent_url").subscribe(new CommonSubscriber<List<BaseConfigBeen>>(null) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }

            @Override
            public void onNext(List<BaseConfigBeen> baseConfigBeens) {
                super.onNext(baseConfigBeens);
                for (BaseConfigBeen baseConfigBeen : baseConfigBeens) {
                    if (baseConfigBeen.getFlag().equals("agent_rule")) {
                        // agent_rule is rendered as decoded HTML, with HtmlTagHandler handling the
                        // "myfont" tag. agent_url is shown as plain text, and the rl_url click
                        // later opens it.
                        tvRuel.setText(Html.fromHtml(AppModeUtils.decode(baseConfigBeen.getValue()), null, new HtmlTagHandler("myfont")));
                        tvRuel.setMovementMethod(LinkMovementMethod.getInstance());
                    }else if (baseConfigBeen.getFlag().equals("agent_url")){
                        url.setText(baseConfigBeen.getValue());
                    }
                }
                dismissLoadingDialog();
            }
        });

        // The button text and the visibility of rlAgent both follow the same status check, so they
        // change together after activation.
        if (UserSpHelper.getIsAgent().equals("1")) {
            tvAgent.setText("邀请好友");
            rlAgent.setVisibility(View.VISIBLE);
        } else {
            tvAgent.setText("开通超级代理");
            rlAgent.setVisibility(View.GONE);
        }
        // Long press copies the link and opens it in an external browser. Returning true consumes
        // the gesture, so the short-click handler for rl_code does not also run.
        rlCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String codeUrl=ConstantsSpHelper.getAppParame().getDownload_url()+"?code="+UserSpHelper.getCode();
                AppActions.copyToClipboard(AgentActivity.this,codeUrl);
                AppActions.startBrowser(AgentActivity.this,codeUrl);
                return true;
            }
        });
    }


    @BindView(R.id.rl_agent)
    public LinearLayout rlAgent;


    public static void invoke(Context context) {
        Intent intent = new Intent(context, AgentActivity.class);
        context.startActivity(intent);
    }


    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("超级代理");
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initToolbar();
        updateViews();
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.rl_code, R.id.rl_url, R.id.tv_agent})
    public void onViewClicked(View view) {
        // Built on each click from the stored download URL and code, the same way as the
        // long-press link.
        final String codeUrl =ConstantsSpHelper.getAppParame().getDownload_url()+"?code="+UserSpHelper.getCode();
        switch (view.getId()) {
            case R.id.rl_code:
                AppActions.copyToClipboard(this,codeUrl);
                ToastUtil.showText("邀请链接已经复制");
                break;
            case R.id.rl_url:
                // The browser opens the text currently shown in url, which holds the layout's
                // content until agent_url arrives. It is opened with long-click, history, VIP,
                // sniffer, title and float menu all turned off.
                XWebSetting webSetting = new XWebSetting();
                webSetting.setShowLongClick(false);
                MyWebSetting myWebSetting = new MyWebSetting();
                myWebSetting.setAddHistory(false);
                myWebSetting.setHideVipBtn(true);
                myWebSetting.setHideSnifferBtn(true);
                myWebSetting.setHideTopTitle(true);
                myWebSetting.setHideFloatMenu(true);
                BrowserActivity.invoke(this, url.getText().toString(), webSetting, myWebSetting);
                break;
            case R.id.tv_agent:
                // Agents only copy the link; others send the activation request with the stored
                // token.
                if (UserSpHelper.getIsAgent().equals("1")) {
                    AppActions.copyToClipboard(this,codeUrl);
                    ToastUtil.showText("邀请链接已经复制");
                } else {
                    showLoadingDialog();
                    MovieApiManager.getInstance().getMessageInfo(UserSpHelper.getToken())
                            .subscribe(new Consumer<BaseCodeBeen>() {
                                @Override
                                public void accept(BaseCodeBeen baseResponseBeen) throws Exception {
                                    dismissLoadingDialog();
                                    // Code 200 counts as success: the local flag becomes "1" and
                                    // updateViews runs again so the text, button and rlAgent show
                                    // the new status. Any other code shows the server's message.
                                    if (baseResponseBeen.getCode() == 200) {
                                        UserSpHelper.setIsAgent("1");
                                        AgentActivity.refresh(AgentActivity.this);
                                        ToastUtil.showText("超级代理，开通成功！");
                                    } else {
                                        ToastUtil.showText(baseResponseBeen.getMessage());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A request failure dismisses the dialog and asks the user to
                                    // retry, and the stored status is left unchanged.
                                    dismissLoadingDialog();
                                    ToastUtil.showText("网络错误 请重试");
                                }
                            });
                }
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_agent;
    }
}
