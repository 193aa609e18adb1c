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
import d.q.a.e_2;
import d.q.a.f.a_2;
import d.q.a.f.c_2;

import java.util.HashMap;
import java.util.Map;

public class ExchangeHomePresenter extends ExchangeHomeContract.Presenter {

    @Override
    public void requestExchangeHome() {
        // Unwrapped before subscribing, so the view receives the ExchangeHomeBeen payload
        // directly.
        addSubscribe(MovieApiManager.getInstance().getExchangeHome(UserSpHelper.getToken())
                .x0(RxUtils.unwarpBaseCode())
                .x0(e_2.c(view.getLifeCycleSubject(), a_2.DESTROY))
                .x0(e_2.c(view.getLifeCycleSubject(), c_2.DESTROY))
                .n6(new CommonSubscriber<ExchangeHomeBeen>(view) {
                    @Override
                    public void onError(Throwable e) {
                        // Only base handling; the view is not told the home data failed.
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
        // Skipped entirely when logged out, leaving any shown user info as it was.
        if(!MyApp.isLogin()){
            return ;
        }
        addSubscribe(MovieApiManager.getInstance().getUserProfile(params)
                .x0(RxUtils.unwarpBaseCode())
                .x0(e_2.c(view.getLifeCycleSubject(), a_2.DESTROY))
                .x0(e_2.c(view.getLifeCycleSubject(), c_2.DESTROY))
                .n6(new CommonSubscriber<UserBeen>(view ,false) {
                    @Override
                    public void onNext(UserBeen userBeen) {
                        view.returnMineUserInfo(userBeen);
                    }
                }));
    }

    @Override
    public void requestExchange(String type, String integral) {
        // Body sends token, exchange type and point amount under the key "integral_num".
        Map<String,String> params = new HashMap<>();
        params.put("token" ,UserSpHelper.getToken());
        params.put("type" ,type);
        params.put("integral_num" ,integral);
        addSubscribe(MovieApiManager.getInstance().postRegister(RequestUtil.mapToJsonBody(params))
                .x0(e_2.c(view.getLifeCycleSubject(), a_2.DESTROY))
                .x0(e_2.c(view.getLifeCycleSubject(), c_2.DESTROY))
                .n6(new CommonSubscriber<BaseCodeBeen>(view) {
                    @Override
                    public void onNext(BaseCodeBeen baseCodeBeen) {
                        // Result is checked by code rather than unwrapped, so server refusals
                        // still reach the view with their message; only 200 means success.
                        if(baseCodeBeen.getCode() == 200){
                            view.returnExchangeSuccess(baseCodeBeen.getMessage());
                        }else{
                            view.returnExchangeError(baseCodeBeen.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failure shows a fixed message after the base handler
                        // runs.
                        super.onError(e);
                        view.returnExchangeError("兑换失败 请检查网络连接");
                    }
                }));
    }
}
