/*
 * Requests the user's profile with parameters supplied by the caller, and passes the unwrapped
 * UserBeen to the view. The request is bound to the view's lifecycle subject and kept through
 * addDisposable.
 */
package app.mine;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.UserBeen;

import app.network.api2.CommonSubscriber;
import app.network.api2.RxUtils;
import movie.api.MovieApiManager;
import d.q.a.e_2;
import d.q.a.f.a_2;
import d.q.a.f.c_2;

import java.util.Map;

public class MinePresenterImpl extends MineContract.MinePresenter {
    @Override
    public void loadUserInfo(Map<String, String> map) {
        // When no user is logged in, nothing is requested and the view gets no callback, so
        // callers cannot count on returnMineUserInfo firing.
        if (!MyApp.isLogin()){
            return;
        }
        // the request is dropped once the hosting activity or fragment is destroyed
        addDisposable(MovieApiManager.getInstance().getUserProfile(map)
                .compose(RxUtils.unwrapBaseCode())
                .compose(e_2.c(view.getLifeCycleSubject(), a_2.DESTROY))
                .compose(e_2.c(view.getLifeCycleSubject(), c_2.DESTROY))
                .subscribeWith(new CommonSubscriber<UserBeen>(view,false) {
                    @Override
                    public void onNext(UserBeen data) {
                        super.onNext(data);
                        view.returnMineUserInfo(data);
                    }
                }));
    }
}
