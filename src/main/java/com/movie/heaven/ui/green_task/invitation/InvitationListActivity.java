/*
 * Shows the user's invitations as a paged list, with the total invited count in the header. The
 * paging base drives loading through two methods: loadData asks the presenter for the current
 * page, and loadNextPage asks for the following page. The presenter answers through
 * returnInvitationList with the rows and a total, or through onError. initView sets up the toolbar
 * and the list layout, then starts the first load with onRefresh. The right-hand button is visible
 * only when the reward setting is on.
 */
package com.movie.heaven.ui.green_task.invitation;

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
import com.movie.heaven.base.page.activity.BasePageingPresenterActivity;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.green.InvitationBeen;
import com.movie.heaven.ui.other.reward.RewardActivity;

import app.invitation.InvitationContract;
import app.invitation.InvitationPresenterImpl;
import app.ui.SettingSpHelper;
import app.util.AppActions;

public class InvitationListActivity extends BasePageingPresenterActivity<InvitationPresenterImpl, InvitationBeen.ListsBean> implements InvitationContract.InvitationView {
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

    /**
     * Created lazily in getAdapter with no data; rows only arrive later through setList.
     */
    private InvitationAdapter adapter;

    private void initToolbar() {
        setSupportActionBar(toolbar);
        //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("我的邀请");
    }

    /**
     * Starts the screen with no extras; unlike the coin list screen, there is no login check
     * before opening.
     */
    public static void invoke(Context context) {
        context.startActivity(new Intent(context, InvitationListActivity.class));
    }

    @Override
    public void loadData() {
        // Requests whatever page the paging base currently holds, without changing it, unlike
        // loadNextPage.
        presenter.loadInvitations(page);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new InvitationAdapter(null);
        }
        return adapter;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initToolbar();
        setLayoutManager(new MyLinearLayoutManager(InvitationListActivity.this, LinearLayoutManager.VERTICAL, false));

        // The first request starts as soon as the view is built, after the layout manager and
        // empty-view text are in place.
        onRefresh();

        // Visibility is decided once from the stored setting; a later change is not picked up
        // until the screen is built again.
        if (SettingSpHelper.isShowReward()) {
            btnRight.setVisibility(View.VISIBLE);
        } else {
            btnRight.setVisibility(View.GONE);
        }

    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        // Flags the load as failed in addition to the base class's own error handling.
        setLoadFailed(true);
    }

    @OnClick(R.id.btn_right)
    public void onViewClicked(View view) {
        // The setting is read again at click time. The button is visible only if the setting was
        // on at initView, so the share branch runs only if the setting has turned off since then.
        if (view.getId() == R.id.btn_right) {
            if (SettingSpHelper.isShowReward()) {
                RewardActivity.invoke(this);
            } else {
                AppActions.shareApp(InvitationListActivity.this);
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
    public void returnInvitationList(InvitationBeen invitationList) {
        // The rows go to the paging base, and the header shows the total with the 人 suffix, so a
        // total of 12 shows "12人".
        setList(invitationList.getLists());
        tvText.setText(invitationList.getTotal() + "人");
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        // Runs after super, so the empty view's message is set before initView starts the first
        // load.
        emptyView.getTvText().setText("无邀请记录");

    }

    @Override
    public void loadNextPage() {
        // Advances the page before the request; the paging base puts it back if the request fails.
        presenter.loadInvitations(++page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_list;
    }
}
