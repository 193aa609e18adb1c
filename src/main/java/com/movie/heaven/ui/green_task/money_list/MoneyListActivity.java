/*
 * Shows the user's coin transactions as a paged list, with the stored integral value from
 * UserSpHelper in the header. Opening through invoke sends a logged-out user to the login screen
 * instead. The paging base calls loadData for the current page and loadNextPage for the next. Both
 * ask the presenter, which replies through returnMoneyList or onError. The reward button appears
 * only when the reward setting is on.
 */
package com.movie.heaven.ui.green_task.money_list;

import android.content.Context;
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
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.page.activity.BasePageingPresenterActivity;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.green.MoneyListBeen;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;

import app.money.MoneyContract;
import app.money.MoneyPresenterImpl;
import app.ui.SettingSpHelper;
import app.ui.UserSpHelper;

import java.util.List;

public class MoneyListActivity extends BasePageingPresenterActivity<MoneyPresenterImpl, MoneyListBeen> implements MoneyContract.MoneyView {
    @BindView(R.id.tv_text)
    public TextView tvText;
    @BindView(R.id.btn_right)
    public Button btnRight;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.m_recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.m_swipe)
    public SwipeRefreshLayout mSwipe;

    private MoneyListAdapter adapter;

    private void initToolbar() {
        setSupportActionBar(toolbar);
        //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("金币明细");
    }

    public static void invoke(Context context) {
        // The login check lives only here; starting this activity with a plain Intent bypasses it.
        if (!MyApp.isLogin()) {
            LoginActivity.invoke(context);
        } else {
            context.startActivity(new Intent(context, MoneyListActivity.class));
        }
    }

    @Override
    public void loadData() {
        // Requests the page number the paging base currently holds, leaving it unchanged.
        presenter.loadMoneyList(page);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MoneyListAdapter(null);
        }
        return adapter;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initToolbar();
        setLayoutManager(new MyLinearLayoutManager(MoneyListActivity.this, LinearLayoutManager.VERTICAL, false));
        onRefresh();
        // The header value is read from stored user data once, when the screen opens, and is not
        // refreshed by the loaded list.
        tvText.setText(UserSpHelper.getIntegral());

        if (SettingSpHelper.isShowReward()) {
            btnRight.setVisibility(View.VISIBLE);
        } else {
            btnRight.setVisibility(View.GONE);
        }

    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        // Flags the load as failed after the base class has handled the error.
        setLoadFailed(true);
    }

    @OnClick(R.id.btn_right)
    public void onViewClicked(View view) {
        // With the setting off, the click does nothing; unlike the invitation screen, there is no
        // share fallback.
        if (view.getId() == R.id.btn_right) {
            if (SettingSpHelper.isShowReward()) {
                RewardActivity.invoke(mContext);
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipe;
    }

    @Override
    public void returnMoneyList(List<MoneyListBeen> moneyList) {
        // The presenter's list goes straight to the paging base; this response carries no total
        // for the header.
        setList(moneyList);
    }

    @Override
    public void loadNextPage() {
        // Pre-increments page so the request asks for the page after the last one loaded; this
        // class does not roll the number back on failure.
        presenter.loadMoneyList(++page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_list;
    }
}
