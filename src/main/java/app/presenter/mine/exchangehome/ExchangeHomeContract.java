/*
 * Contract for the exchange home screen: the presenter loads the home data and the user profile
 * and performs an exchange given a type and an integral amount, and the view gets the data, the
 * profile, or an exchange success or error message.
 */
package app.presenter.mine.exchangehome;

import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.green.ExchangeHomeBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.Map;

public interface ExchangeHomeContract {

    interface View2 extends BaseView {
        void returnExchangeHomeList(ExchangeHomeBeen exchange);
        void returnMineUserInfo(UserBeen bean);
        void returnExchangeSuccess(String message);
        void returnExchangeError(String message);
    }

    abstract class Presenter extends BasePresenter<View2> {

        public abstract void requestExchangeHome();
        public abstract void requestUserInfo(Map<String, String> params);
        public abstract void requestExchange(String type ,String integral);
    }

}
