/*
 * Shows a reward (tipping) screen that has two modes, chosen by AppModeUtils.isGreenMode(). In
 * green mode, amounts and a payment URL template come from config entries that the presenter
 * loads. Otherwise, amounts come from presenter.loadDyldRewards and each item carries its own URL.
 * updateMoneyView fills the header from the login state and starts the loads; the presenter
 * answers through returnGreenTaskList or returnDyldRewardList, which preselect the first item.
 * Item clicks keep the shared url field and button label in step, and onViewClicked opens that url
 * in BrowserActivity after a login check.
 */
package com.movie.heaven.ui.other.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.adapter.RewardDyldAdapter;
import com.movie.heaven.adapter.RewardGreenAdapter;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.page.activity.BasePageingPresenterActivity;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.RewardDyldBeen;
import com.movie.heaven.been.RewardGreenBeen;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import app.ui.UserSpHelper;
import app.reward.RewardContract;
import app.reward.RewardPresenterImpl;
import app.util.ToastUtil;
import app.util.AppModeUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.net.ApiUrls;
import app.constant.AppConstants;
import app.flag.FlagHolder;
import app.mvp.EventBusUtil;
import app.network.api2.CommonSubscriber;
import movie.api.MovieApiManager;

import java.util.List;

public class RewardActivity extends BasePageingPresenterActivity<RewardPresenterImpl, RewardDyldBeen> implements Toolbar.OnMenuItemClickListener, RewardContract.RewardView {


    @BindView(R.id.btn)
    public Button btn;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_text)
    public TextView tvText;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_no_1)
    public TextView tv_no_1;
    /**
     * Payment URL template with {money} and {token} placeholders; set only from the recharge_url
     * config entry in returnGreenTaskList.
     */
    private String rechargeUrl;
    /**
     * 支付连接
     */
    private String url;
    /**
     * Green-mode amounts, parsed from the JSON value of the recharge_setting config entry.
     */
    private List<RewardGreenBeen> greenRewardList;
    /**
     * Created lazily in getAdapter, which builds only the adapter for the current mode, so the
     * other one stays null.
     */
    private RewardDyldAdapter dyldAdapter;
    private RewardGreenAdapter greenAdapter;

    /**
     * Runs from initView, onRestart and the login event, so each call both redraws the header and
     * reloads the list data; when logged out the list is hidden and tvMoney shows a prompt, and
     * tapping it goes to login through onViewClicked.
     */
    private void updateMoneyView() {
        if (AppModeUtils.isGreenMode()) {//绿色版

            if (MyApp.isLogin()) {

                mRecycler.setVisibility(View.VISIBLE);
                tv_no_1.setVisibility(View.VISIBLE);

                tvTitle.setText("金币余额：");
                tvMoney.setText(UserSpHelper.getIntegral());
            } else {
                mRecycler.setVisibility(View.GONE);
                tv_no_1.setVisibility(View.GONE);
                tvMoney.setText("请先登录>>");
            }

            // These three keys are the flags that returnGreenTaskList looks for.
            presenter.loadGreenTasks("recharge_content", "recharge_url", "recharge_setting");
        } else {
            if (MyApp.isLogin()) {
                mRecycler.setVisibility(View.VISIBLE);
                tv_no_1.setVisibility(View.VISIBLE);
                tvTitle.setText("当前账号：");
                tvMoney.setText(UserSpHelper.getNickName());
            } else {
                mRecycler.setVisibility(View.GONE);
                tv_no_1.setVisibility(View.GONE);
                tvMoney.setText("请先登录>>");
            }

            // This mode fetches only recharge_content directly, and runs it through
            // AppModeUtils.formatContent before Html.fromHtml, which the green path does not do.
            MovieApiManager.getInstance().getConfigList("recharge_content").subscribe(new CommonSubscriber<List<BaseConfigBeen>>(null) {
                @Override
                public void onNext(List<BaseConfigBeen> list) {
                    super.onNext(list);
                    for (BaseConfigBeen been : list) {
                        if (been.getFlag().equals("recharge_content")) {
                            tvText.setText(Html.fromHtml(AppModeUtils.formatContent(been.getValue())));
                        }
                    }
                }
            });
            presenter.loadDyldRewards();
        }
    }


    /**
     * Attaches a listener only to an adapter that getAdapter has already created; each click moves
     * the highlight and relabels the button with the amount.
     */
    private void setItemClickListeners() {
        if (dyldAdapter != null) {
            dyldAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    dyldAdapter.setSelectedPosition(position);
                    // Redraws every row so the old highlight is cleared along with the new one
                    // being drawn.
                    dyldAdapter.notifyDataSetChanged();
                    RewardDyldBeen been = dyldAdapter.getItem(position);
                    btn.setText("打赏" + been.getMoney() + "元");
                }
            });
        }

        if (greenAdapter != null) {
            greenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    greenAdapter.setSelectedPosition(position);
                    greenAdapter.notifyDataSetChanged();
                    RewardGreenBeen been = greenAdapter.getItem(position);
                    // Fills the template for the tapped amount, e.g. money 10 turns
                    // "...{money}...{token}" into "...10...<current token>"; the result is what
                    // the button later opens.
                    url = rechargeUrl.replace("{money}", String.valueOf(been.getMoney()))
                            .replace("{token}", UserSpHelper.getToken());
                    btn.setText("打赏" + been.getMoney() + "元");
                }
            });
        }
    }


    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        // Must come before getSupportActionBar(), which returns the bar installed here.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("打赏软件");
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Starts the screen with no extras; it loads everything it shows by itself.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, RewardActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Hands the base page the adapter that matches the mode, reusing it on repeat calls so the
        // field and the list stay the same object.
        if (AppModeUtils.isGreenMode()) {
            if (greenAdapter == null) {
                greenAdapter = new RewardGreenAdapter(null);
            }
            return greenAdapter;
        }

        if (dyldAdapter == null) {
            dyldAdapter = new RewardDyldAdapter(null);
        }
        return dyldAdapter;
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initToolbar();
        // Lays the amount items out in three columns.
        setLayoutManager(new MyGridLayoutManager(this, 3));
        updateMoneyView();
        setItemClickListeners();
        onRefresh();
    }

    @Override
    public FlagHolder getPageConfig() {
        FlagHolder flagHolder = super.getPageConfig();
        // Clears the enabled flag on the config returned by the base page for this screen.
        flagHolder.setEnabled(false);
        return flagHolder;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Posts message 4 on the shared EventMessage as a sticky event, so a subscriber that
        // registers later still receives it.
        EventMessage.getInstance().putMessage(4);
        EventBusUtil.postSticky(EventMessage.getInstance());
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Returning null means the refresh-stop check in returnGreenTaskList never runs.
        return null;
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onStopLoad() {

    }

    @Override
    public void onError(int code, String err_msg) {
        // Any presenter error switches the page to its error state.
        loadError(true);
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        // A non-null entry at index 2 triggers a reload; removing it from the shared sticky
        // message keeps the same event from being handled again.
        if (event.getMsgList().get(2) != null) {
            updateMoneyView();
            EventMessage.getInstance().removeMessage(2);

            if (AppModeUtils.isGreenMode()) {

                // In green mode the balance is read again one second later, so tvMoney shows the
                // stored integral as it stands at that time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvMoney.setText(UserSpHelper.getIntegral());
                    }
                }, 1000);

            }

        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Refreshes the header and data when the user comes back from another screen, such as
        // login or the browser.
        updateMoneyView();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }


    @OnClick({R.id.btn, R.id.tv_fankui, R.id.tv_money})
    public void onViewClicked(View view) {


        // Every bound view, tv_money included, needs login; for tv_money this check is its only
        // effect.
        if (!MyApp.isLogin()) {
            ToastUtil.showText("请先登录");
            LoginActivity.invoke(this);
            return;
        }
        if (view.getId() == R.id.btn) {
        if (AppModeUtils.isGreenMode()) {
            if (StringUtils.isEmpty(url)) {
                ToastUtil.showText("请稍后");
                return;
            } else {
                // Replaces a token=-1 in the prepared URL with the current token before opening
                // it.
                url = url.replace("token=-1", "token=" + UserSpHelper.getToken());
            }
        } else {
            // BaseQuickAdapter.getItem returns null for a position outside the list, so tapping
            // before the list has loaded shows "please wait".
            int index = dyldAdapter.getSelectedPosition();
            RewardDyldBeen been = dyldAdapter.getItem(index);
            if (been == null) {
                ToastUtil.showText("请稍后");
                return;
            }
            url = been.getUrl();
        }
        }

        switch (view.getId()) {
            case R.id.btn:
                // Opens the payment URL with long-press, history and most browser chrome turned
                // off, using the app's user agent.
                XWebSetting xWebSetting = new XWebSetting();
                xWebSetting.setShowLongClick(false);
                MyWebSetting myWebSetting = new MyWebSetting();
                myWebSetting.setAddHistory(false);
                myWebSetting.setUserAgent(AppConstants.USER_AGENT);
                myWebSetting.setHideVipBtn(true);
                myWebSetting.setHideTopTitle(true);
                myWebSetting.setHideSnifferBtn(true);
                myWebSetting.setHideFloatMenu(true);
                BrowserActivity.invoke(this, url, xWebSetting, myWebSetting);
                break;
            case R.id.tv_fankui: {
                MyWebSetting webSetting = new MyWebSetting();
                webSetting.setAddHistory(false);
                webSetting.setHideTopTitle(true);
                webSetting.setHideVipBtn(true);
                webSetting.setHideTopTitle(true);
                webSetting.setHideSnifferBtn(true);
                webSetting.setHideFloatMenu(true);
                // Opens the fixed help page, with no custom XWebSetting.
                BrowserActivity.invoke(this, ApiUrls.HELP_SHOW_26_URL, null, webSetting);
            }
            break;
        }
    }

    @Override
    public void returnDyldRewardList(List<RewardDyldBeen> rewardDyldBeen) {
        // Hands the list to the paging base, then preselects the first amount so the button has a
        // label and a URL before any tap.
        setPageData(rewardDyldBeen);

        if (rewardDyldBeen != null && rewardDyldBeen.size() > 0) {
            RewardDyldBeen been = rewardDyldBeen.get(0);
            dyldAdapter.setSelectedPosition(0);
            btn.setText("打赏" + been.getMoney() + "元");
        }
    }

    @Override
    public void returnGreenTaskList(List<BaseConfigBeen> baseConfigBeen) {
        // Matches each entry on its flag; entries with other flags are ignored.
        for (BaseConfigBeen been : baseConfigBeen) {
            if (been.getFlag().equals("recharge_content")) {
                if (!StringUtils.isEmpty(been.getValue())) {
                    tvText.setText(Html.fromHtml(been.getValue()));
                }
            } else if (been.getFlag().equals("recharge_url")) {
                rechargeUrl = been.getValue();
            } else if (been.getFlag().equals("recharge_setting")) {
                greenRewardList = JsonUtils.parseList(been.getValue(), RewardGreenBeen.class);
            }
        }

        if (greenRewardList != null && greenRewardList.size() > 0) {
            RewardGreenBeen been = greenRewardList.get(0);
            greenAdapter.setSelectedPosition(0);
            // Same template fill as an item click, applied to the first amount.
            url = rechargeUrl.replace("{money}", String.valueOf(been.getMoney()))
                    .replace("{token}", UserSpHelper.getToken());
            btn.setText("打赏" + been.getMoney() + "元");

        }

        if (getSwipeRefreshLayout() != null && getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
        // An empty or missing list clears the adapter and shows the shared empty view.
        if (greenRewardList == null || greenRewardList.size() == 0) {
            greenAdapter.setNewData(null);
            greenAdapter.setEmptyView(emptyView);
        } else {
            greenAdapter.setNewData(greenRewardList);
        }
    }
}
