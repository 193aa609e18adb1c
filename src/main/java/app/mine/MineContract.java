/*
 * Declares a view that receives the current user's profile and an abstract presenter that requests
 * it with a parameter map.
 */
package app.mine;

import com.movie.heaven.been.UserBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.Map;

public interface MineContract {

    interface MineView extends BaseView {
        void returnMineUserInfo(UserBeen data);
    }

    abstract class MinePresenter extends BasePresenter<MineView> {
        public abstract void loadUserInfo(Map<String, String> map);
    }
}
