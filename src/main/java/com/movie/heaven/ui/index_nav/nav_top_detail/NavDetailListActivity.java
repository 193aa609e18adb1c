/*
 * Shows a two-column list of navigation entries for one type and lets a logged-in user submit a
 * new entry. invoke puts a title and a type into the intent, and initView reads them, sets up the
 * toolbar and grid, then asks the presenter for that type's entries. The entries come back through
 * returnNavDetail into setPageData. Pull-to-refresh repeats the request, and tapping an entry
 * opens its URL in BrowserActivity. The add item opens a submission dialog whose result arrives
 * through returnAddNavSuccess or returnAddNavError.
 */
package com.movie.heaven.ui.index_nav.nav_top_detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.page.activity.BasePageingPresenterActivity;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.nav.NavDetailBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.index_nav.adapter.NavDetailAdapter;
import com.movie.heaven.ui.login.LoginActivity;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import app.flag.FlagHolder;
import app.nav.NavContract;
import app.nav.NavPresenterImpl;
import app.util.AppModeUtils;
import app.util.KeyboardUtil;
import app.util.StringUtils;
import app.util.ToastUtil;

import java.util.List;

/**
 * 首页全部入口
 */
public class NavDetailListActivity extends BasePageingPresenterActivity<NavPresenterImpl, NavDetailBeen> implements NavContract.NavView, Toolbar.OnMenuItemClickListener {


    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recycler)
    public GlideRecyclerView mRecycler;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;

    public static final String EXTRA_TITLE = "EXTRA_VIDEO_TITLE";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    private String title;
    /**
     * Category sent to the presenter on the first load and on every refresh; it is null if the
     * starting intent had no such extra.
     */
    private String type;
    private NavDetailAdapter adapter;

    public NavDetailListActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nav_detail_list;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra(EXTRA_TITLE);
        type = intent.getStringExtra(EXTRA_TYPE);
    }

    private void bindItemClick() {
        // Reads the adapter field directly, so getAdapter must already have created the adapter
        // before this runs.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int p) {
                NavDetailBeen item = (NavDetailBeen) adapter.getItem(p);
                // Each tap opens the entry's URL in the in-app browser with download and scheme
                // filtering switched on, using the entry's extend2 value as the user agent.
                XWebSetting xWebSetting = new XWebSetting();
                xWebSetting.setFilterDownLoad(true);
                xWebSetting.setFilterScheme(true);
                MyWebSetting myWebSetting = new MyWebSetting();
                myWebSetting.setUserAgent(item.getExtend2());
                BrowserActivity.invoke(NavDetailListActivity.this, item.getUrl(), xWebSetting, myWebSetting);
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle(title);
        // Set after setSupportActionBar because AppCompat installs its own menu listener on the
        // toolbar there, which would replace a listener set earlier.
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Builds a non-cancelable dialog with one text field; an empty entry is rejected with a toast
     * and the dialog stays open, otherwise the text goes to mPresenter.addNav.
     */
    private void showAddNavDialog() {
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_nav_add_nav, null);
        final EditText etTitle = dialogView.findViewById(R.id.et_title);
        // The buttons are created with null listeners so they appear on the dialog, and their real
        // handlers are attached in onShow.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null);
        final AlertDialog dialog = builder.create();
        dialog.setTitle("分享");
        dialog.setCancelable(false);
        dialog.setView(dialogView);

        //	设置对话框的           监听事件
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dia) {
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button c = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                //处理确定按钮的点击事件
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String str_title = etTitle.getText().toString();
                        if (StringUtils.isEmpty(str_title)) {
                            ToastUtil.showText("请填写内容");
                            return;
                        }
                        // The request is sent before the dialog is dismissed; its outcome is
                        // reported later through returnAddNavSuccess or returnAddNavError.
                        mPresenter.addNav(str_title);
                        KeyboardUtil.hideSoftInput(mContext, etTitle);
                        dialog.dismiss();
                    }
                });
                //处理取消按钮的点击
                c.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        KeyboardUtil.hideSoftInput(mContext, etTitle);
                        dialog.dismiss();
                    }
                });


            }
        });
        dialog.show();
        KeyboardUtil.showSoftInput(mContext, etTitle);
    }

    public static void invoke(Context context, String title, String type) {
        Intent intent = new Intent(context, NavDetailListActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void onRefreshData() {
        mPresenter.loadNavDetail(type);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Created once on first call and then reused, so every caller and the item click listener
        // share one adapter, which starts with no data.
        if (adapter == null) {
            adapter = new NavDetailAdapter(null);
        }
        return adapter;
    }

    @Override
    public void onLoadMoreData() {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        readIntentExtras();
        setupToolbar();
        setLayoutManager(new MyGridLayoutManager(this, 2));
        bindItemClick();
        // First load for the type read from the intent; later loads come from onRefreshData.
        mPresenter.loadNavDetail(type);


    }

    @Override
    public FlagHolder getFlagHolder() {
        FlagHolder holder = super.getFlagHolder();
        holder.setEnabled(false);
        return holder;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Outside full mode no menu is inflated, so menu_add never appears and onMenuItemClick
        // receives nothing to handle.
        if (AppModeUtils.isFullMode()) {
            getMenuInflater().inflate(R.menu.activity_toolbar_menu_vip_jiexi_edit_url, menu);
        }

        return true;
    }

    @Override
    public void onError(int status, String msg) {
        super.onError(status, msg);
        // Marks the page as failed after the base class has handled the error.
        setLoadFailed(true);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            // Submitting requires a login; otherwise the user is sent to LoginActivity with a
            // toast and the dialog is not shown.
            if (MyApp.isLogin()) {
                showAddNavDialog();
            } else {
                LoginActivity.invoke(this);
                ToastUtil.showText("请先登录");
            }

        }

        return true;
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
    public void returnNavDetail(List<NavDetailBeen> list) {
        setPageData(list);
    }

    @Override
    public void returnAddNavSuccess() {
        ToastUtil.showText("分享成功，管理员将会尽快审核！");
    }

    @Override
    public void returnAddNavError() {
        ToastUtil.showText("分享失败！");
    }
}
