/*
 * Lists the user's past code redemptions page by page and lets them submit a new code. The paging
 * base activity calls loadData or loadNextPage, which ask the presenter for a page. The presenter
 * answers through returnExchangeCodeList, whose rows go to the base through setListData and are
 * drawn by ExchangeCodeAdapter. InputWatcher enables the submit button only while the field holds
 * non-blank text, and a click sends the trimmed code. On a successful redemption the message is
 * toasted and onRefresh reloads the list so the new entry shows.
 */
package com.movie.heaven.ui.green_task.exchange_code;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.base.page.activity.BasePageingPresenterActivity;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.green.ExchangeCodeListBeen;

import app.presenter.mine.exchangecode.ExchangeCodeContract;
import app.presenter.mine.exchangecode.ExchangeCodePresenter;
import app.util.StringUtils;
import app.util.ToastUtil;

import java.util.List;

public class ExchangeCodeActivity extends BasePageingPresenterActivity<ExchangeCodePresenter, ExchangeCodeListBeen> implements ExchangeCodeContract.View2 {
    /**
     * Created lazily by getAdapter and reused for every later call.
     */
    private ExchangeCodeAdapter adapter;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recycler)
    public GlideRecyclerView mRecycler;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;
    @BindView(R.id.et_duihuan)
    public EditText etDuihuan;
    @BindView(R.id.btn_duihuan)
    public Button btnDuihuan;

    @Override
    public int getLayoutId() {
        return R.layout.activity_code_exchange;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initToolbar();
        setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initListeners();
        // Triggers the first load after the listeners are attached. Until the first text change
        // the button keeps the enabled state and background set in the layout, because only
        // InputWatcher changes them.
        onRefresh();

    }

    @Override
    public RecyclerView getRecycler() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return mSwipe;
    }

    private void initListeners() {
        InputWatcher inputWatcher = new InputWatcher();
        etDuihuan.addTextChangedListener(inputWatcher);
        btnDuihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed here, so surrounding spaces are not sent; an empty or
                // blank field is skipped.
                String trim = etDuihuan.getText().toString().trim();
                if (StringUtils.isEmpty(trim)) {
                    return;
                }
                presenter.requestExchange(trim);

            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("兑换码");
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, ExchangeCodeActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void loadData() {
        // Sends the current value of the inherited page counter without changing it.
        presenter.requestExchangeList(page);
    }

    @Override
    public void loadNextPage() {
        // Pre-increment: the counter is raised before the call, so with page at 1 the request is
        // for page 2, and page then stays 2.
        presenter.requestExchangeList(++page);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            // Created with null data, so it starts empty until setListData fills it.
            adapter = new ExchangeCodeAdapter(null);
        }
        return adapter;
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        // Runs after the base call, so the message shown for an empty list is this record-specific
        // text.
        emptyView.getTvText().setText("暂无兑换记录");
    }

    @Override
    public void returnExchangeCodeList(List<ExchangeCodeListBeen> exchangeCodeListBeens) {
        setListData(exchangeCodeListBeens);
    }

    @Override
    public void returnExchangeCodeError(String error) {
        ToastUtil.showText(error);
    }

    @Override
    public void returnExchangeCodeSuccess(String msg) {
        ToastUtil.showText(msg);
        // Reloading pulls the list again so the code just redeemed appears.
        onRefresh();
    }

    public class InputWatcher implements TextWatcher {
        /**
         * Private constructor: only this activity creates the watcher, which it does in
         * initListeners.
         */
        private InputWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
//当edit中内容为空的时候，恢复按钮的原始状态并且不能点击，否则背景改色
            if (etDuihuan.getText().toString().trim().length() >= 1) {
                btnDuihuan.setBackground(ContextCompat.getDrawable(ExchangeCodeActivity.this, R.drawable.shape_color_primary_circle_5));

                btnDuihuan.setEnabled(true);
            } else {
                btnDuihuan.setBackground(ContextCompat.getDrawable(ExchangeCodeActivity.this, R.drawable.shape_color_d_circle));

                btnDuihuan.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

}
