/*
 * Pairs the view that receives filter tag data for display with the abstract presenter that
 * requests it using a map of query parameters.
 */
package app.filter.tags;

import com.movie.heaven.been.douban.DoubanTypeTagsDataBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.Map;

public interface TagFilterContract {
    interface TagFilterView extends BaseView {
        void showTypeTags(DoubanTypeTagsDataBeen dataBean);
    }

    abstract static class TagFilterPresenter extends BasePresenter<TagFilterView> {
        public abstract void loadTypeTags(Map<String, String> params);
    }
}
