/*
 * Pairs a presenter that loads one detail record by an id and a second string with a view that
 * receives the loaded record.
 */
package app.presenter.douban.detail;

import com.movie.heaven.been.douban.DoubanDetailDataBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

public interface DoubanDetailContract {
    abstract class DoubanDetailPresenter extends BasePresenter<DoubanDetailView> {
        public abstract void loadDetail(String sid, String type);
    }

    interface DoubanDetailView extends BaseView {
        void returnDetailBeen(DoubanDetailDataBeen doubanDetailBeen);
    }
}
