/*
 * Fetches one page of the money list for the stored token and hands it to the view.
 * RxUtils.unwrapBaseCode turns the response into a list of MoneyListBeen. The request is bound to
 * the view's lifecycle and kept through addDisposable.
 */
package app.money;

import com.movie.heaven.been.green.MoneyListBeen;

import app.network.api2.CommonSubscriber;
import app.network.api2.RxUtils;
import app.ui.UserSpHelper;
import movie.api.MovieApiManager;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

public class MoneyPresenterImpl extends MoneyContract.MoneyPresenter {

    @Override
    public void loadMoneyList(int page) {
        // the request is dropped once the hosting activity or fragment is destroyed
        addDisposable(MovieApiManager.getInstance().getMoneyList(UserSpHelper.getToken(), page)
                .compose(RxUtils.unwrapBaseCode())
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<MoneyListBeen>>(view) {
                    @Override
                    public void onNext(List<MoneyListBeen> data) {
                        // The list goes straight to the view without calling CommonSubscriber's
                        // onNext; errors go to CommonSubscriber's default onError.
                        view.returnMoneyList(data);
                    }
                }));

    }
}
