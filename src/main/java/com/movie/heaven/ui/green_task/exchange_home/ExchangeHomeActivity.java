/*
 * Runs the exchange center: a header with the stored coin balance and an optional reward button,
 * above one list that mixes already-exchanged and not-yet-exchanged privileges under section
 * titles. Each refresh calls loadData, which asks the presenter for user info and for the exchange
 * data. The user info is saved and redrawn in the header, while the exchange data is flattened
 * into titled sections and handed to ExchangeHomeAdapter. Tapping a row's button checks the
 * balance against the cost, then either sends the user to earn coins or confirms and asks the
 * presenter to exchange. A successful exchange triggers a refresh, so both balance and list are
 * reloaded.
 */
package com.movie.heaven.ui.green_task.exchange_home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.page.activity.BasePageingPresenterActivity;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.green.ExchangHomeTitlt;
import com.movie.heaven.been.green.ExchangeHomeBeen;
import com.movie.heaven.ui.green_task.money_list.MoneyListActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;

import app.flag.FlagHolder;
import app.presenter.mine.exchangehome.ExchangeHomeContract;
import app.presenter.mine.exchangehome.ExchangeHomePresenter;
import app.ui.SettingSpHelper;
import app.ui.UserSpHelper;
import app.util.DeviceUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeHomeActivity extends BasePageingPresenterActivity<ExchangeHomePresenter, MultiItemEntity> implements ExchangeHomeContract.View2 {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;
    @BindView(R.id.tv_text)
    public TextView tvText;
    @BindView(R.id.btn_right)
    public Button btnRight;
    /**
     * Lazily created in getAdapter. initItemClick reads this field directly, so it must already be
     * set when initView reaches that call.
     */
    private ExchangeHomeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_prize;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initToolbar();
        // Shows the balance already stored before any request returns, so the header has a value
        // while loading.
        refreshHeader();
        setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initItemClick();
        /**刷新*/
        onRefresh();

    }

    @Override
    public FlagHolder createPageConfig() {
        FlagHolder flagHolder = super.createPageConfig();
        // Switches off the flag the base config returns; with loadNextPage left empty, data here
        // comes only from refreshes.
        flagHolder.setEnabled(false);
        return flagHolder;
    }

    @Override
    public RecyclerView getRecycler() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return mSwipe;
    }

    @Override
    public void onError(int type, String error) {
        super.onError(type, error);
        // Adds the error display on top of the base handling for every error type.
        showError(true);
    }

    private void refreshHeader() {
        // When logged out, the text view keeps its layout text.
        if (MyApp.isLogin()) {
            tvText.setText(UserSpHelper.getIntegral());
        }
        if (SettingSpHelper.isShowReward()) {
            btnRight.setVisibility(View.VISIBLE);
        } else {
            btnRight.setVisibility(View.GONE);
        }
    }

    private void initItemClick() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof ExchangeHomeAdapter) {
                    switch (view.getId()) {
                        case R.id.btn:
                            // In the adapter, only rows of the not-exchanged type register a click
                            // on R.id.btn, so this cast matches the item at that position.
                            ExchangeHomeBeen.NoExchangeArrayBean item = (ExchangeHomeBeen.NoExchangeArrayBean) adapter.getItem(position);
                            // Parses the stored balance string as an integer and compares it with
                            // the cost. With a balance of "80" and a cost of 100 the user is
                            // short: they go to the reward screen if it is shown, otherwise they
                            // get a toast, and no dialog opens.
                            if (Integer.valueOf(UserSpHelper.getIntegral()) < item.getIntegral()) {
                                if (SettingSpHelper.isShowReward()) {
                                    RewardActivity.invoke(ExchangeHomeActivity.this);
                                } else {
                                    ToastUtil.showText("金币不足");
                                }
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(ExchangeHomeActivity.this);
                            builder.setTitle("兑换特权");
                            builder.setMessage("是否消耗" + item.getIntegral() + "金币兑换此特权？");
                            // Not cancelable, so the dialog closes only through one of its two
                            // buttons.
                            builder.setCancelable(false);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override

                                public void onClick(DialogInterface dialog, int which) {
                                    // Sends the privilege type and its cost as a string. The
                                    // result comes back through returnExchangeSuccess or
                                    // returnExchangeError.
                                    presenter.requestExchange(item.getType(), String.valueOf(item.getIntegral()));
                                }

                            });

                            // The negative button does nothing beyond the dialog dismissing
                            // itself.
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override

                                public void onClick(DialogInterface dialog, int which) {

                                }

                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                            break;
                    }
                }
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("兑换中心");
    }

    public static void invoke(Context context) {
        // Logged-out callers are routed to login and this screen is not opened.
        if (!MyApp.isLogin()) {
            LoginActivity.invoke(context);
            return;
        }
        Intent intent = new Intent(context, ExchangeHomeActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void loadData() {


        Map<String, String> param = new HashMap<>();
        // The version reads as name followed by code in parentheses, e.g. 2.1.0 and 21 give
        // "2.1.0(21)".
        param.put("version", DeviceUtils.getVersionName(this) + "(" + DeviceUtils.getVersionCode(this) + ")");
        param.put("token", UserSpHelper.getToken());
        // Both requests go out on each refresh, and neither waits for the other.
        presenter.requestUserInfo(param);
        presenter.requestExchangeHome();
    }

    /*
     * 下滑加载更多走这里
     * */
    @Override
    public void loadNextPage() {

    }


    @OnClick({R.id.tv_text, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_text:
                MoneyListActivity.invoke(this);
                break;
            case R.id.btn_right:
                // The button acts only while the reward setting is on, matching the visibility
                // refreshHeader gives it.
                if (SettingSpHelper.isShowReward()) {
                    RewardActivity.invoke(this);
                }
                break;
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ExchangeHomeAdapter(null);
        }
        return adapter;
    }

    @Override
    public void returnExchangeHomeList(ExchangeHomeBeen data) {
        if (adapter != null) {
            // The adapter's balance is read from storage at the moment the list arrives. It must
            // be set before setListData binds rows, because not-exchanged rows parse it to choose
            // their button.
            adapter.setBalance(UserSpHelper.getIntegral());
        }
        List<ExchangeHomeBeen.YesExchangeArrayBean> yesExchangeArray = data.getYesExchangeArray();
        List<ExchangeHomeBeen.NoExchangeArrayBean> noExchangeArray = data.getNoExchangeArray();
        List<MultiItemEntity> list = new ArrayList<>();
        // A section title is added only when its section has entries. With no exchanged and three
        // unexchanged privileges, the list has four rows: the 未兑换特权 title, then the three items.
        if (yesExchangeArray.size() != 0) {
            list.add(new ExchangHomeTitlt("已兑换特权"));
        }
        list.addAll(yesExchangeArray);
        if (noExchangeArray.size() != 0) {
            list.add(new ExchangHomeTitlt("未兑换特权"));
        }
        list.addAll(noExchangeArray);
        setListData(list);
    }

    @Override
    public void returnExchangeError(String error) {
        ToastUtil.showText(error);
    }

    @Override
    public void returnExchangeSuccess(String msg) {
        ToastUtil.showText(msg);
        // Refreshing reloads the user info as well, so the spent coins show in the header.
        onRefresh();
    }

    @Override
    public void returnMineUserInfo(UserBeen user) {
        // Saved before refreshHeader, which reads the balance back from storage.
        UserSpHelper.saveUser(user);
        refreshHeader();
    }
}
