/*
 * Declares the login screen's view callbacks and the presenter that sends the credentials. The
 * callbacks bracket a request with start and end signals and receive the user data.
 */
package app.login;

import com.movie.heaven.been.UserBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.HashMap;

public interface LoginContract {
    interface LoginView extends BaseView {
        void getUserData(UserBeen userBeen);

        void loginStart();

        void loginEnd();
    }

    abstract static class LoginPresenter extends BasePresenter<LoginView> {
        public abstract void loadLogin(HashMap<String, String> map);
    }
}
