package app.presenter.user;

import com.movie.heaven.been.UserBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.Map;

/**
 * Pairs a view that receives the user's UserBeen with a presenter that loads it from a parameter
 * map.
 */
public interface UserInfoContract {
    interface UserInfoView extends BaseView {
        void returnMineUserInfo(UserBeen userBeen);
    }

    abstract class UserInfoPresenter extends BasePresenter<UserInfoView> {

        public abstract void loadUserInfo(Map<String, String> params);

    }
}
