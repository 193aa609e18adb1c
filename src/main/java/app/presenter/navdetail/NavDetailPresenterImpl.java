/*
 * Loads the navigation detail list with a fixed argument and passes the response through
 * RxUtils.unwrapBaseCode. It then binds the request to the view's activity and fragment destroy
 * events and hands the resulting list to the view.
 */
package app.presenter.navdetail;

import com.movie.heaven.been.nav.NavDetailBeen;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.network.api2.RxUtils;

import java.util.List;

public class NavDetailPresenterImpl extends NavDetailContract.NavDetailPresenter {
    @Override
    public void loadNavDetail() {
        // The argument "7" is fixed, so every call makes the same request; the unwrap step is
        // composed before the lifecycle bindings.
        addDisposable(
                MovieApiManager.getInstance().getNavDetail("7")
                        .compose(RxUtils.unwrapBaseCode())
                        .compose(RxLifecycle.bindUntilEvent(((NavDetailContract.NavDetailView) view).getLifeCycleSubject(),  ActivityEvent.DESTROY))
                        .compose(RxLifecycle.bindUntilEvent(((NavDetailContract.NavDetailView) view).getLifeCycleSubject(),  FragmentEvent.DESTROY))
                        .subscribeWith(new CommonSubscriber<List<NavDetailBeen>>(view) {
                            @Override
                            public void onNext(List<NavDetailBeen> navDetailBeens) {
                                // The base subscriber sees the list before the view does, and
                                // errors get only the base handling because onError is not
                                // overridden.
                                super.onNext(navDetailBeens);
                                ((NavDetailContract.NavDetailView) view).returnNavDetail(navDetailBeens);
                            }
                        })

        );
    }
}
