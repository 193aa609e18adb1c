/*
 * Contract between the "mine" view and its presenter: each request method has a matching view
 * callback, plus showError for a failed code-status request.
 */
package app.presenter.mine;

import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.BaseConfigBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.List;
import java.util.Map;

public interface MineContract {

    interface View2 extends BaseView {

        void returnMineUserInfo(UserBeen bean);

        void returnConfigList(List<BaseConfigBeen> beans);

        /**
         * type echoes the argument passed to requestCodeStatus.
         */
        void returnCodeResult(int status, String message ,String type);

        void showError();
    }

    abstract class Presenter extends BasePresenter<View2> {

        public abstract void requestUserInfo(Map<String, String> params);

        public abstract void requestConfigs(String... names);

        public abstract void requestCodeStatus(String type);
    }

}
