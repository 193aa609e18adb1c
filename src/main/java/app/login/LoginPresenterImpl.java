/*
 * Sends a login request, built from a key-value map as a JSON body, and reports progress and the
 * resulting user to the view.
 */
package app.login;

import com.movie.heaven.been.UserBeen;

import app.network.api2.CommonSubscriber;
import app.network.api2.RequestUtil;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import movie.api.MovieApiManager;

import java.util.HashMap;

public class LoginPresenterImpl extends LoginContract.LoginPresenter {

    @Override
    public void loadLogin(HashMap<String, String> map) {
        // loginStart fires before the request is built and subscribed, so the view can show
        // progress at once. loginEnd is then called on both success and error to close it.
        view.loginStart();
        addDisposable(
                MovieApiManager.getInstance()
                        .postUserLogin(RequestUtil.mapToJsonBody(map))
                        .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                        .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                        .subscribeWith(new CommonSubscriber<UserBeen>(view) {
                            @Override
                            public void onNext(UserBeen userBeen) {
                                super.onNext(userBeen);
                                // loginEnd runs before getUserData, so the progress state is
                                // cleared before the view handles the returned user.
                                LoginPresenterImpl.this.view.loginEnd();
                                LoginPresenterImpl.this.view.getUserData(userBeen);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                LoginPresenterImpl.this.view.loginEnd();
                            }
                        }));
    }
}
