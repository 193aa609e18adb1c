/*
 * Declares a view with callbacks for a list of nav details and for the success or failure of
 * adding a nav entry. It also declares an abstract presenter that makes both requests.
 */
package app.nav;

import com.movie.heaven.been.nav.NavDetailBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.List;

public interface NavContract {

    interface NavView extends BaseView {
        void returnNavDetail(List<NavDetailBeen> data);
        void returnAddNavSuccess();
        void returnAddNavError();
    }

    abstract class NavPresenter extends BasePresenter<NavView> {
        public abstract void loadNavDetail(String type);
        public abstract void addNav(String content);
    }
}
