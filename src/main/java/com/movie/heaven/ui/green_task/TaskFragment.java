/*
 * Shows the reward-task screen: a header with the user's coin totals above a list of tasks and ads
 * read from a server config entry. initView sets up the list and header, attaches click handlers,
 * then requests user info and the config. The presenter answers through returnConfigList,
 * returnMineUserInfo and returnCodeResult. Tapping the sign-in task asks the presenter for a code
 * status, and a successful reply marks the adapter as signed and refreshes the header totals. Most
 * actions first check login and send logged-out users to the login screen.
 */
package com.movie.heaven.ui.green_task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.BaseAdBeen;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.ui.green_task.exchange_home.ExchangeHomeActivity;
import com.movie.heaven.ui.green_task.invitation.InvitationListActivity;
import com.movie.heaven.ui.green_task.money_list.MoneyListActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.adlist.AdListActivity;

import app.presenter.mine.MineContract;
import app.presenter.mine.MinePresenter;
import app.flag.FlagHolder;
import app.ui.UserSpHelper;
import app.util.AppActions;
import app.util.DeviceUtils;
import app.util.JsonUtils;
import app.util.ToastUtil;
import movie.ad.click.AdClickHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFragment extends BasePageingPresenterFragment<MinePresenter, BaseAdBeen> implements MineContract.View2, View.OnClickListener {

    @BindView(R.id.swipe)
    public SwipeRefreshLayout swipe;
    @BindView(R.id.recycler)
    public GlideRecyclerView mRecycler;

    /**
     * This is created lazily by getAdapter, so every path that touches it must go through that
     * method at least once first.
     */
    private TaskAdapter taskAdapter;

    public TextView todayRewardView;
    public TextView totalRewardView;
    public TextView rightButton;

    /**
     * The request is skipped when logged out, since it carries the stored token. The version
     * parameter joins name and code; for example, "1.2" and 12 give "1.2(12)".
     */
    private void requestMineInfo() {
        if (MyApp.isLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("version",DeviceUtils.getVersionName(getContext())+"("+ DeviceUtils.getVersionCode(getContext()) +")");
            params.put("token", UserSpHelper.getToken());
            mPresenter.requestUserInfo(params);
        }
    }

    private void bindAdapterListeners() {

        taskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 0 items dispatch on their flag to sign-in, the ad list or app sharing. Any
                // other item is handed whole to the ad click handler.
                if (adapter instanceof TaskAdapter) {
                    BaseAdBeen item = (BaseAdBeen) adapter.getItem(position);
                    if (item.getType() == 0) {
                        String flag = item.getFlag();
                        switch (flag) {
                            case TaskAdapter.FLAG_SIGN: {
                                //当前不登录，去登录
                                if(!MyApp.isLogin()){
                                    LoginActivity.invoke(getContext());
                                    return;
                                }
                                // The reply is handled in returnCodeResult, which marks the row
                                // signed on code 200.
                                mPresenter.requestCodeStatus("30");
                                break;
                            }
                            case TaskAdapter.FLAG_CLICK_AD:{
                                AdListActivity.invoke(getContext());
                                break;
                            }
                            case TaskAdapter.FLAG_SHARE: {
                                AppActions.shareApp(getActivity());
                                break;
                            }
                        }
                    } else {

                        AdClickHandler.create().handleAdClick(getActivity(), item);

                    }
                }
            }
        });

        taskAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof TaskAdapter) {
                    // Long-pressing an entry whose item type is 99 copies its link to the
                    // clipboard and shows it in a toast. Other entries are ignored, but the press
                    // is always reported as consumed.
                    MultiItemEntity o = (MultiItemEntity) adapter.getItem(position);
                    if (o.getItemType()==99){
                        BaseAdBeen been= (BaseAdBeen) o;
                        AppActions.copyToClipboard(getContext(),been.getLink_url());
                        ToastUtil.showText("已复制链接："+been.getLink_url());
                    }
                }
                return true;
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_green_task;
    }



    public static TaskFragment newInstance() {
        Bundle args = new Bundle();
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // The list is set to auto-measure its content and to stay out of nested scrolling before
        // the base class configures it further.
        layoutManager.setAutoMeasureEnabled(true);
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().setNestedScrollingEnabled(false);
        getRecyclerView().setFocusableInTouchMode(false);
        getRecyclerView().requestFocus();

        super.initLayoutManager(layoutManager);

        // The header is inflated without a parent and attached through getAdapter, which also
        // creates taskAdapter. bindAdapterListeners relies on this having run first.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.green_header_task, null, false);

        todayRewardView = inflate.findViewById(R.id.tv_title);
        todayRewardView.setOnClickListener(this);
        totalRewardView = inflate.findViewById(R.id.tv_text);
        totalRewardView.setOnClickListener(this);
        rightButton = inflate.findViewById(R.id.btn_right);
        rightButton.setOnClickListener(this);
        getAdapter().addHeaderView(inflate);
    }

    @Override
    public void loadData() {
        requestMineInfo();
        // This key must match the one returnConfigList filters on, or no list data is set.
        mPresenter.requestConfigs("fragment_task_list_2");
    }


    @Override
    public void returnConfigList(List<BaseConfigBeen> list) {
        // Each returned entry with the matching flag has its JSON value parsed into ad entries and
        // passed to setPageData. Entries with other flags are ignored.
        for (BaseConfigBeen been : list) {
            if (been.getFlag().equals("fragment_task_list_2")) {
                setPageData(JsonUtils.parseList(been.getValue(), BaseAdBeen.class));
            }
        }
    }

    @Override
    public void initView(Bundle state) {
        // Order matters: initLayoutManager creates the adapter, the listeners need it, and
        // loadData fills it.
        initLayoutManager(new MyLinearLayoutManager(getContext()));
        bindAdapterListeners();
        loadData();
    }

    @Override
    public void returnCodeResult(int code, String msg, String codeStatus) {
        // On 200 the header totals are refetched and every row is rebound, so the sign-in row
        // switches to its signed style. Any other code shows the server message.
        if (code == 200) {
            ToastUtil.showMoneyToast("签到成功", codeStatus);
            requestMineInfo();

            taskAdapter.setSigned(true);
            taskAdapter.notifyDataSetChanged();

        } else {
            ToastUtil.showText(msg);
        }
    }

    @Override
    public void showError() {
        ToastUtil.showText("签到失败");
    }

    @Override
    public void onClick(View v) {
        // Header taps require login. Both reward labels open the reward list, and the right button
        // opens the exchange screen.
        if (!MyApp.isLogin()){
            LoginActivity.invoke(getContext());
            return;
        }
        switch (v.getId()) {
            case R.id.tv_title:
            case R.id.tv_text:
                MoneyListActivity.invoke(getContext());
                break;
            case R.id.btn_right:
                ExchangeHomeActivity.invoke(getContext());

                break;
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return swipe;
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public void onError(int code, String msg) {
        // Load errors show the failure state whatever the code.
        showLoadFailed(true);
    }


    @OnClick({R.id.tv_yaoqing})
    public void onViewClicked(View view) {
        if (!MyApp.isLogin()){
            LoginActivity.invoke(getContext());
            return;
        }
        switch (view.getId()) {
            case R.id.tv_yaoqing:
                InvitationListActivity.invoke(getContext());
                break;
        }
    }

    @Override
    public void returnMineUserInfo(UserBeen been) {
        // The user is saved before the labels are built, since the text reads the stored values
        // back.
        UserSpHelper.saveUser(been);
        if (MyApp.isLogin()) {
            todayRewardView.setText("今日已领取" + UserSpHelper.getTodayMoney() + "金币");
            totalRewardView.setText("累计获得" + UserSpHelper.getTotalNum() + "金币 / 连续签到"+UserSpHelper.getSignDay()+"天");
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter is created once. Its signed state starts from the stored user flag, so an
        // earlier sign-in shows as signed on the first bind.
        if (taskAdapter == null) {
            taskAdapter = new TaskAdapter(null);
            if(UserSpHelper.isSign()){
                taskAdapter.setSigned(true);
            }
        }
        return taskAdapter;
    }

    @Override
    public FlagHolder getPageConfig() {
        FlagHolder pageConfig = super.getPageConfig();
        // The base page configuration is returned with its enabled flag turned off.
        pageConfig.setEnabled(false);
        return pageConfig;
    }

}
