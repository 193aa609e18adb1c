/*
 * Sends three network requests for the "mine" screen and hands each parsed result back to the
 * attached view. Each chain binds to both activity and fragment destroy events, so it stops when
 * whichever kind of host the view has is destroyed, and its disposable goes to addDisposable. Only
 * requestUserInfo checks login first and unwraps the response wrapper; only requestCodeStatus also
 * reports failures to the view.
 */
package app.presenter.mine;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.base.BaseConfigBeen;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.network.api2.RxUtils;
import app.ui.UserSpHelper;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;
import java.util.Map;

public class MinePresenter extends MineContract.Presenter {

    @Override
    public void requestUserInfo(Map<String, String> params) {
        // When not logged in, nothing is sent and the view gets no callback at all.
        if(!MyApp.isLogin()){
            return ;
        }
        // unwrapBaseCode strips the response wrapper so onNext receives the UserBeen itself.
        addDisposable(MovieApiManager.getInstance().getUserProfile(params)
                .compose(RxUtils.unwrapBaseCode())
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<UserBeen>(view ,false) {
                    @Override
                    public void onNext(UserBeen userBeen) {
                        view.returnMineUserInfo(userBeen);
                    }
                }));
    }

    @Override
    public void requestConfigs(String... names) {
        addDisposable(MovieApiManager.getInstance().getConfigList(names)
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<BaseConfigBeen>>(view) {
                    @Override
                    public void onNext(List<BaseConfigBeen> baseConfigBeens) {
                        view.returnConfigList(baseConfigBeens);
                    }
                }));
    }

    @Override
    public void requestCodeStatus(final String type) {
        // The token is read at call time; type is not sent to the server and only comes back to
        // the view.
        addDisposable(MovieApiManager.getInstance().getSimpleResult(UserSpHelper.getToken())
        .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
        .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
        .subscribeWith(new CommonSubscriber<BaseCodeBeen>(view) {
            @Override
            public void onNext(BaseCodeBeen base) {
                view.returnCodeResult( base.getCode() ,base.getMessage() ,type);
            }

            @Override
            public void onError(Throwable e) {
                // Base error handling runs first, then showError lets the view react to a failed
                // check.
                super.onError(e);
                view.showError();
            }
        }));
    }
}
