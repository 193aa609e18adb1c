/*
 * Shows the saved collection as a list, loading every row from CollectRepository into a paged list
 * screen whose base class drives refresh and rendering through the getter overrides. initView sets
 * up the toolbar, the layout manager and the item listeners, then refreshes. The list is refreshed
 * again each time the window regains focus, so changes made on other screens appear on return. A
 * tap opens a detail player, chosen by AppModeUtils between the green player and the other one. A
 * long press asks before deleting one row, and the toolbar delete item asks before clearing the
 * whole collection; both deletes change the repository first and then the adapter.
 */
package com.movie.heaven.ui.other.collect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.adapter.CollectAdapter;
import com.movie.heaven.base.page.activity.BasePageingActivity;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.greendao.CollectionDBBeen;
import com.movie.heaven.ui.detail_player_green.dyld.DetailDyldPlayerActivity;
import com.movie.heaven.ui.detail_player_green.green.DetailGreenPlayerActivity;

import app.flag.FlagHolder;
import app.util.AppModeUtils;
import app.core.lib.util.repository.CollectRepository;

public class CollectActivity extends BasePageingActivity implements
        Toolbar.OnMenuItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.mSwipe)
    public SwipeRefreshLayout mSwipe;
    @BindView(R.id.mRecycler)
    public RecyclerView mRecycler;

    /**
     * Created once by createAdapter and reused. The item listeners, getAdapter and both delete
     * paths all work on this same instance.
     */
    private CollectAdapter adapter;


    private static final String TAG = "CollectActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    public void loadData() {
        // Loads the full collection in one call, with no page offset, and hands it to the base
        // class.
        setPageData(CollectRepository.queryAll());
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Lazy creation means repeated calls return the same adapter, so listeners bound to it
        // stay attached. It starts with null data, and rows arrive only through setPageData.
        if (adapter == null) {
            adapter = new CollectAdapter(null);
        }
        return adapter;
    }

    /**
     * Dereferences the adapter field directly, so createAdapter must already have run when this is
     * called.
     */
    private void bindItemListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof CollectAdapter) {
                    CollectionDBBeen collectionDBBeen = ((CollectAdapter) adapter).getItem(position);
                    // The item's link is passed in both modes; only the non-green player also
                    // receives the title.
                    if (AppModeUtils.isGreenMode()) {
                        DetailGreenPlayerActivity.invoke(CollectActivity.this,collectionDBBeen.getLink());
                    } else {
                        DetailDyldPlayerActivity.invoke(CollectActivity.this,collectionDBBeen.getLink(),collectionDBBeen.getTitle());
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof CollectAdapter) {
                    CollectionDBBeen collectionDBBeen = ((CollectAdapter) adapter).getItem(position);
                    AlertDialog.Builder builder = new AlertDialog.Builder(CollectActivity.this);
                    builder.setMessage("是否删除？");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The row is found by link in storage but by position in the adapter,
                            // and both were captured when the long press happened.
                            CollectRepository.deleteByLink(collectionDBBeen.getLink());
                            // Removing the row locally avoids a reload, and the full
                            // notifyDataSetChanged after it redraws every row.
                            getAdapter(CollectActivity.this).remove(position);
                            getAdapter(CollectActivity.this).notifyDataSetChanged();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The toolbar, the layout manager and the listeners are all set up before the first
        // refresh fills the list.
        initToolbar();
        setLayoutManager(new MyLinearLayoutManager(this));
        bindItemListeners();
        onRefresh();
    }

    @Override
    public FlagHolder getPageConfig() {
        FlagHolder pageConfig = super.getPageConfig();
        // Takes the base class's page config and switches it off with setEnabled(false) before
        // handing it back.
        pageConfig.setEnabled(false);
        return pageConfig;
    }

    private void initToolbar() {
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("我的收藏");
        // Routes toolbar menu taps to onMenuItemClick below.
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Launches this screen with no extras, since everything it shows comes from the repository.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, CollectActivity.class);
        context.startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_toolbar_menu_collect, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the delete item is handled, yet any other item is still reported as consumed by the
        // true return.
        if (menuItem.getItemId() == R.id.menu_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("清空全部收藏？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.setPositiveButton("清空", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Storage is cleared first, then setNewData(null) empties the adapter's list.
                    CollectRepository.deleteAll();
                    getAdapter(CollectActivity.this).setNewData(null);
                    getAdapter(CollectActivity.this).notifyDataSetChanged();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        return true;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Refreshes whenever the window gains focus, for example on coming back from a detail
        // player, so entries added or removed elsewhere show up. Losing focus does nothing.
        if (hasFocus) {
            onRefresh();
        }
    }

    /**
     * Nothing to do here, because loadData already supplies the whole collection in one call.
     */
    @Override
    public void onNoMoreData() {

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
    public void setLayoutManager(RecyclerView.LayoutManager mLayoutManager) {
        super.setLayoutManager(mLayoutManager);
        // emptyView comes from the base class, and its text is set after the base setup so the
        // empty message refers to the collection.
        emptyView.getTvText().setText("暂无收藏");
    }

    /**
     * Static accessor that the dialog callbacks use to reach the adapter field of the given
     * activity.
     */
    public static CollectAdapter getAdapter(CollectActivity collectActivity) {
        return collectActivity.adapter;
    }

}
