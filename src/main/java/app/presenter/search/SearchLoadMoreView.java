/*
 * Gives the adapter library's load-more footer a custom search layout, together with the ids of
 * the views it shows while loading, on failure and at the end.
 */
package app.presenter.search;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.movie.heaven.R;

public class SearchLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.adapter_load_more_search;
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
