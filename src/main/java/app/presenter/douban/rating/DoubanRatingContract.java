/*
 * Pairs a presenter that runs two independent loads, one for the detail record and one for rating
 * data, with a view that receives each result through its own callback.
 */
package app.presenter.douban.rating;

import com.movie.heaven.been.douban.DoubanDetailDataBeen;
import com.movie.heaven.been.douban.DoubanDetailRatingDataBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

public interface DoubanRatingContract {
    abstract class DoubanRatingPresenter extends BasePresenter<DoubanRatingView> {
        public abstract void loadDetail(String sid, String apikey);

        public abstract void loadRating(String sid, String apikey);
    }

    interface DoubanRatingView extends BaseView {
        void returnDetailBeen(DoubanDetailDataBeen doubanDetailBeen);

        void returnDetailRatingData(DoubanDetailRatingDataBeen doubanDetailRatingBeen);
    }
}
