/*
 * Drives the exchange home screen with three requests that return results to the view.
 * requestExchangeHome and requestUserInfo unwrap the response wrapper and deliver the bean
 * directly. requestExchange posts a JSON body and maps the returned status code to a success or
 * error callback. Every chain ends at activity or fragment destroy and registers its disposable
 * through addDisposable. The user-info request matches the one in the "mine" presenter, including
 * the login guard.
 */
package app.presenter.mine.exchangehome;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.green.ExchangeHomeBeen;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.network.api2.RequestUtil;
import app.network.api2.RxUtils;
import app.ui.UserSpHelper;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

public class ExchangeHomePresenter extends ExchangeHomeContract.Presenter {

    @Override
    public void requestExchangeHome() {
        addDisposable(MovieApiManager.getInstance().getExchangeHome(UserSpHelper.getToken())
                .compose(RxUtils.unwrapBaseCode())
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<ExchangeHomeBeen>(view) {
                    @Override
                    public void onError(Throwable e) {
                        // Only the base handling runs, so the view receives no home-data callback
                        // on failure.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ExchangeHomeBeen exchangeArr) {
                        view.returnExchangeHomeList(exchangeArr);
                    }
                }));
    }

    @Override
    public void requestUserInfo(Map<String, String> params) {
        // Logged-out users trigger no request and no callback.
        if(!MyApp.isLogin()){
            return ;
        }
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
    public void requestExchange(String type, String integral) {
        // The server receives token, type and integral_num; integral is sent as the string the
        // caller passed, unparsed.
        Map<String,String> params = new HashMap<>();
        params.put("token" ,UserSpHelper.getToken());
        params.put("type" ,type);
        params.put("integral_num" ,integral);
        addDisposable(MovieApiManager.getInstance().postRegister(RequestUtil.mapToJsonBody(params))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<BaseCodeBeen>(view) {
                    @Override
                    public void onNext(BaseCodeBeen baseCodeBeen) {
                        // Code 200 is the only success value; for example, code 400 forwards the
                        // server's message to returnExchangeError instead.
                        if(baseCodeBeen.getCode() == 200){
                            view.returnExchangeSuccess(baseCodeBeen.getMessage());
                        }else{
                            view.returnExchangeError(baseCodeBeen.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After base handling, the view still gets an error callback, with a fixed
                        // network-failure message.
                        super.onError(e);
                        view.returnExchangeError("兑换失败 请检查网络连接");
                    }
                }));
    }
}
