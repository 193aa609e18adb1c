/*
 * Supplies a load-more footer for a RecyclerView adapter: its layout and the ids of its loading,
 * failed and finished views, which the base LoadMoreView switches between by load state.
 */
package app.ui.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.movie.heaven.R;

public class SnifferLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.adapter_load_more_sniffer_pro;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
