package app.money;

import com.movie.heaven.been.green.MoneyListBeen;

import app.network.api2.CommonSubscriber;
import app.network.api2.RxUtils;
import app.ui.UserSpHelper;
import movie.api.MovieApiManager;
import d.q.a.e_2;
import d.q.a.f.a_2;
import d.q.a.f.c_2;

import java.util.List;

/**
 * Loads one page of money records with the stored user token and passes the list to the view.
 */
public class MoneyPresenterImpl extends MoneyContract.MoneyPresenter {

    @Override
    public void loadMoneyList(int page) {
        // the request is dropped once the hosting activity or fragment is destroyed
        addDisposable(MovieApiManager.getInstance().getMoneyList(UserSpHelper.getToken(), page)
                .compose(RxUtils.unwrapBaseCode())
                .compose(e_2.c(view.getLifeCycleSubject(), a_2.DESTROY))
                .compose(e_2.c(view.getLifeCycleSubject(), c_2.DESTROY))
                .subscribeWith(new CommonSubscriber<List<MoneyListBeen>>(view) {
                    @Override
                    public void onNext(List<MoneyListBeen> data) {
                        view.returnMoneyList(data);
                    }
                }));

    }
}
