package app.presenter.mine.exchangecode;

import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.green.ExchangeCodeListBeen;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.network.api2.RequestUtil;
import app.network.api2.RxUtils;
import app.ui.UserSpHelper;
import d.q.a.e_2;
import d.q.a.f.a_2;
import d.q.a.f.c_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeCodePresenter extends ExchangeCodeContract.Presenter {


    @Override
    public void requestExchangeList(int page) {
        // The wrapper is unwrapped here, so only the list payload reaches onNext.
        addSubscribe(MovieApiManager.getInstance().getExchangeCodeList(UserSpHelper.getToken(), page)
                .x0(RxUtils.unwarpBaseCode())
                .x0(e_2.c(view.getLifeCycleSubject(), a_2.DESTROY))
                .x0(e_2.c(view.getLifeCycleSubject(), c_2.DESTROY))
                .n6(new CommonSubscriber<List<ExchangeCodeListBeen>>(view) {
                    @Override
                    public void onError(Throwable e) {
                        // Only delegates to the base handler; the view gets no list callback on
                        // failure.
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
        // Request body carries the stored token and the entered code as JSON.
        Map<String,String> params = new HashMap<>();
        params.put("token" ,UserSpHelper.getToken());
        params.put("code" ,code);
        addSubscribe(MovieApiManager.getInstance().postFeedback(RequestUtil.mapToJsonBody(params))
        .x0(e_2.c(view.getLifeCycleSubject(), a_2.DESTROY))
        .x0(e_2.c(view.getLifeCycleSubject(), c_2.DESTROY))
        .n6(new CommonSubscriber<BaseCodeBeen>(view) {
            @Override
            public void onNext(BaseCodeBeen baseCodeBeen) {
                // Only code 200 counts as success; any other code shows the server's message as an
                // error.
                if(baseCodeBeen.getCode() == 200){
                    view.returnExchangeCodeSuccess(baseCodeBeen.getMessage());
                }else{
                    view.returnExchangeCodeError(baseCodeBeen.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures become the fixed network error text after base handling.
                super.onError(e);
                view.returnExchangeCodeError("兑换失败 请检查网络连接");
            }
        }));
    }
}
