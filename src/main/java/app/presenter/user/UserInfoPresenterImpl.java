/*
 * Loads the user profile for the user info view, skipping the request when nobody is logged in,
 * and hands the unwrapped UserBeen to returnMineUserInfo.
 */
package app.presenter.user;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.UserBeen;

import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.network.api2.RxUtils;

import java.util.Map;

public class UserInfoPresenterImpl extends UserInfoContract.UserInfoPresenter {

    @Override
    public void loadUserInfo(Map<String, String> params) {
        if (!MyApp.isLogin()) {
            return;
        }

        // The chain is kept with addDisposable and bound to both activity and fragment DESTROY
        // events, so it ends with whichever kind of view owns this presenter; errors get only
        // CommonSubscriber's handling and no view callback.
        addDisposable(MovieApiManager.getInstance().getUserProfile(params)
                .compose(RxUtils.unwrapBaseCode())
                .compose(RxLifecycle.bindUntilEvent(((UserInfoContract.UserInfoView) view).getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(((UserInfoContract.UserInfoView) view).getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<UserBeen>(view, false) {

                    @Override
                    public void onNext(UserBeen mineBeen) {
                        ((UserInfoContract.UserInfoView) view).returnMineUserInfo(mineBeen);
                    }
                }));

    }
}
