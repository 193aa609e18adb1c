/*
 * Pairs a presenter that loads a list of navigation detail entries, taking no arguments, with a
 * view that receives the whole list at once.
 */
package app.presenter.navdetail;

import com.movie.heaven.been.nav.NavDetailBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.List;

public interface NavDetailContract {
    abstract class NavDetailPresenter extends BasePresenter<NavDetailView> {
        public abstract void loadNavDetail();
    }

    interface NavDetailView extends BaseView {
        void returnNavDetail(List<NavDetailBeen> been);
    }
}
