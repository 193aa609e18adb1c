/*
 * Backs the exchange-code screen with two token-authenticated requests. requestExchangeList
 * fetches one page of records, unwraps the response wrapper and passes the list to the view.
 * requestExchange posts the token and code as a JSON body and turns the server's status code into
 * a success or error callback. Both chains stop on activity or fragment destroy and hand their
 * disposable to addDisposable.
 */
package app.presenter.mine.exchangecode;

import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.green.ExchangeCodeListBeen;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.network.api2.RequestUtil;
import app.network.api2.RxUtils;
import app.ui.UserSpHelper;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeCodePresenter extends ExchangeCodeContract.Presenter {


    @Override
    public void requestExchangeList(int page) {
        addDisposable(MovieApiManager.getInstance().getExchangeCodeList(UserSpHelper.getToken(), page)
                .compose(RxUtils.unwrapBaseCode())
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<ExchangeCodeListBeen>>(view) {
                    // Only the base handling runs here, so a failed page load produces no list
                    // callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<ExchangeCodeListBeen> exchangeArr) {
                        view.returnExchangeCodeList(exchangeArr);
                    }
                }));
    }

    @Override
    public void requestExchange(final String code) {
        // Built fresh for each call; the token comes from UserSpHelper.getToken() at the moment of
        // the request.
        Map<String,String> params = new HashMap<>();
        params.put("token" ,UserSpHelper.getToken());
        params.put("code" ,code);
        addDisposable(MovieApiManager.getInstance().postFeedback(RequestUtil.mapToJsonBody(params))
        .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
        .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
        .subscribeWith(new CommonSubscriber<BaseCodeBeen>(view) {
            @Override
            public void onNext(BaseCodeBeen baseCodeBeen) {
                // Only code 200 counts as success; any other code, say 500, sends the server's
                // message to returnExchangeCodeError.
                if(baseCodeBeen.getCode() == 200){
                    view.returnExchangeCodeSuccess(baseCodeBeen.getMessage());
                }else{
                    view.returnExchangeCodeError(baseCodeBeen.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Stream failures still reach the view, with a fixed network-failure message.
                super.onError(e);
                view.returnExchangeCodeError("兑换失败 请检查网络连接");
            }
        }));
    }
}
