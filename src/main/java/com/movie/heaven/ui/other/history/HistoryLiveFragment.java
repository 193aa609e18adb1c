/*
 * Lists live playback history from HistoryLiveRepository in one swipe-refresh list. Tapping a row
 * reopens it in a detail player, chosen by AppModeUtils between the green player and the other
 * one. A long press confirms before deleting that row from storage and from the adapter.
 * HistoryActivity uses this fragment as its first tab: it reaches into the public adapter field to
 * clear it, and calls onRefresh when its window regains focus.
 */
package com.movie.heaven.ui.other.history;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.adapter.HistoryLiveAdapter;
import com.movie.heaven.base.page.fragment.BasePageingFragment;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.ui.detail_player_green.dyld.DetailDyldPlayerActivity;
import com.movie.heaven.ui.detail_player_green.green.DetailGreenPlayerActivity;

import app.flag.FlagHolder;
import app.util.AppModeUtils;
import app.core.lib.util.repository.HistoryLiveRepository;

public class HistoryLiveFragment extends BasePageingFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.mSwipe)
    public SwipeRefreshLayout mSwipe;
    @BindView(R.id.mRecycler)
    public RecyclerView mRecycler;


    /**
     * Public so HistoryActivity can empty it after a delete-all; it is created once in
     * createAdapter.
     */
    public HistoryLiveAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview_swipe;
    }

    @Override
    public FlagHolder getPageConfig() {
        FlagHolder pageConfig = super.getPageConfig();
        // Switches the base page config off, the same way the collection screen does.
        pageConfig.setEnabled(false);
        return pageConfig;
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager mLayoutManager) {
        super.setLayoutManager(mLayoutManager);
        // The empty-state text is set after the base setup has run.
        emptyView.getTvText().setText("暂无记录");
    }


    @Override
    public void loadData() {
        // Loads every stored live history row in one call.
        setPageData(HistoryLiveRepository.queryAll());
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Uses a vertical, non-reversed list; the listeners are bound before the first refresh.
        setLayoutManager(new MyLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        bindItemListeners();
        onRefresh();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Lazily created, so every call returns the same instance that bindItemListeners and
        // HistoryActivity use.
        if (adapter == null) {
            adapter = new HistoryLiveAdapter(null);
        }
        return adapter;
    }


    /**
     * Uses the adapter field directly, so createAdapter must already have run.
     */
    private void bindItemListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof HistoryLiveAdapter) {
                    LiveHistoryDBBeen liveHistoryDBBeen = ((HistoryLiveAdapter) adapter).getItem(position);
                    if(AppModeUtils.isGreenMode()) {
                        DetailGreenPlayerActivity.invoke(getActivity(),liveHistoryDBBeen.getLink());
                    } else {
                        // Only the non-green player receives the title as well as the link.
                        DetailDyldPlayerActivity.invoke(getActivity(),liveHistoryDBBeen.getLink(),liveHistoryDBBeen.getTitle());
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof HistoryLiveAdapter) {
                    LiveHistoryDBBeen webHistoryDBBeen = ((HistoryLiveAdapter) adapter).getItem(position);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("是否删除？");
                    // A null listener on the negative button just closes the dialog.
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The row is deleted by database id, and the adapter row is removed by
                            // the position captured at the long press.
                            HistoryLiveRepository.deleteById(webHistoryDBBeen.getId());
                            HistoryLiveFragment.this.adapter.remove(position);
                            HistoryLiveFragment.this.adapter.notifyDataSetChanged();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                // Returning true consumes the long press so the click does not also fire.
                return true;
            }
        });
    }

    /**
     * Empty, because the whole history comes in one load.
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

}
