/*
 * Lists web history rows of one type from HistoryWebRepository and reopens them in
 * BrowserActivity. The tab index passed in the EXTRA_TYPE argument decides which stored type is
 * queried and how a tapped row opens. Index 1 rebuilds a VIP parse session from the saved API
 * fields, and index 2 opens the saved URL with its saved user agent. A long press offers opening
 * the original page or deleting the row. readArguments must run before the first refresh, because
 * loadData and both listeners read type.
 */
package com.movie.heaven.ui.other.history;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.adapter.HistoryWebAdapter;
import com.movie.heaven.base.page.fragment.BasePageingFragment;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import app.flag.FlagHolder;
import app.util.ToastUtil;
import app.core.lib.util.repository.HistoryWebRepository;

public class HistoryWebFragment extends BasePageingFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mSwipe)
    public SwipeRefreshLayout mSwipe;
    @BindView(R.id.mRecycler)
    public RecyclerView mRecycler;


    /**
     * Public so HistoryActivity can empty it after deleting all rows of this tab's type.
     */
    public HistoryWebAdapter adapter;

    /**
     * Tab index taken from the arguments: 1 or 2 when set by HistoryActivity, and 0 when no
     * arguments are set.
     */
    private int type = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview_swipe;
    }

    @Override
    public FlagHolder getPageConfig() {
        FlagHolder pageConfig = super.getPageConfig();
        // Switches the base page config off, as the other list screens do.
        pageConfig.setEnabled(false);
        return pageConfig;
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager mLayoutManager) {
        super.setLayoutManager(mLayoutManager);
        // The empty-state text is set after the base setup has run.
        emptyView.getTvText().setText("暂无记录");
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if(arguments!=null){
            // getInt returns 0 when the key is absent, so the type stays 0 in that case too.
            type = arguments.getInt(HistoryActivity.EXTRA_TYPE);
        }
    }

    @Override
    public void loadData() {
        // Maps the tab index to a stored type: 1 queries type 4, 2 queries type 3, and any other
        // value also falls back to type 4. HistoryActivity deletes with the same numbers.
        switch (type){
            case 1: setPageData(HistoryWebRepository.queryByType(4)); break;
            case 2: setPageData(HistoryWebRepository.queryByType(3)); break;
            default: setPageData(HistoryWebRepository.queryByType(4)); break;
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Reads type first so that the refresh below queries the right rows.
        readArguments();
        setLayoutManager(new MyLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        bindItemListeners();
        onRefresh();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new HistoryWebAdapter(null);
        }
        return adapter;
    }


    private void bindItemListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof HistoryWebAdapter) {
                    WebHistoryDBBeen webHistoryDBBeen = ((HistoryWebAdapter) adapter).getItem(position);
                    // Only tab indices 1 and 2 open anything; for any other value a tap does
                    // nothing.
                    switch (type){
                        case 1:
                            ToastUtil.showText("正在解析，如失败请更换解析接口");
                            // Turns on the download, scheme, image and JS alert filters for the
                            // parse page.
                            XWebSetting xWebSetting = new XWebSetting();
                            xWebSetting.setFilterDownLoad(true);
                            xWebSetting.setFilterScheme(true);
                            xWebSetting.setFilterImage(true);
                            xWebSetting.setFilterJsAlert(true);
                            MyWebSetting myWebSetting = new MyWebSetting();
                            // A fixed desktop user agent is used here instead of the row's stored
                            // one.
                            myWebSetting.setUserAgent("Mozilla/5.0 (Windows; U; Windows NT 5.2; en-US) AppleWebKit/537.36(KHTML, like Gecko) Chrome/40.0.2214.89 Safari/537.36");
                            myWebSetting.setLanbeNor(true);
                            // The VIP API and its title come from the stored row, so the same
                            // parse service is used again.
                            myWebSetting.setVipApi(webHistoryDBBeen.getVipApi());
                            myWebSetting.setVipApiTitle(webHistoryDBBeen.getVipApiTitle());
                            myWebSetting.setWebViewTitle(webHistoryDBBeen.getTitle());
                            myWebSetting.setShowAd(true);

                            BrowserActivity.invoke(HistoryWebFragment.this.getContext(), webHistoryDBBeen.getUrl(),xWebSetting,myWebSetting);
                            break;
                        case 2:
                            // Only the download and scheme filters are on, and the page opens with
                            // its stored title and user agent.
                            XWebSetting xWebSetting1 = new XWebSetting();
                            xWebSetting1.setFilterDownLoad(true);
                            xWebSetting1.setFilterScheme(true);
                            MyWebSetting myWebSetting1 = new MyWebSetting();
                            myWebSetting1.setWebViewTitle(webHistoryDBBeen.getTitle());
                            myWebSetting1.setUserAgent(webHistoryDBBeen.getUserAgent());
                            BrowserActivity.invoke(HistoryWebFragment.this.getContext(), webHistoryDBBeen.getUrl(),xWebSetting1,myWebSetting1);
                            break;
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof HistoryWebAdapter) {
                    WebHistoryDBBeen webHistoryDBBeen = ((HistoryWebAdapter) adapter).getItem(position);
                    // Choice index 0 opens the stored page and index 1 deletes the row, so the
                    // switch below depends on this order.
                    final String[] choices = {"跳转原网页", "删除此条目"};
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                    builder.setItems(choices, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i){
                                case 0:
                                    // Uses the same settings as a tap on a tab 2 row, so any row,
                                    // including a VIP parse one, can be opened directly at its
                                    // stored URL.
                                    XWebSetting xWebSetting1 = new XWebSetting();
                                    xWebSetting1.setFilterDownLoad(true);
                                    xWebSetting1.setFilterScheme(true);
                                    MyWebSetting myWebSetting1 = new MyWebSetting();
                                    myWebSetting1.setWebViewTitle(webHistoryDBBeen.getTitle());
                                    myWebSetting1.setUserAgent(webHistoryDBBeen.getUserAgent());
                                    BrowserActivity.invoke(HistoryWebFragment.this.getContext(), webHistoryDBBeen.getUrl(),xWebSetting1,myWebSetting1);
                                    break;
                                case 1:
                                    // Deletes by database id, then removes the adapter row at the
                                    // position captured when the long press fired.
                                    HistoryWebRepository.deleteById(webHistoryDBBeen.getId());
                                    HistoryWebFragment.this.adapter.remove(position);
                                    HistoryWebFragment.this.adapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    });
                    builder.show();
                }
                // Consumes the long press whether or not a dialog was shown.
                return true;
            }
        });
    }

    /**
     * Empty, because every row of this type comes in one load.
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

    /**
     * Static accessor for the tab index read from the arguments.
     */
    public static int getType(HistoryWebFragment historyWebFragment) {
        return historyWebFragment.type;
    }
}
