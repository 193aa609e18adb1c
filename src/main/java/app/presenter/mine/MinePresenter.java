package app.presenter.mine;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.base.BaseConfigBeen;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.network.api2.RxUtils;
import app.ui.UserSpHelper;
import d.q.a.e_2;
import d.q.a.f.a_2;
import d.q.a.f.c_2;

import java.util.List;
import java.util.Map;

public class MinePresenter extends MineContract.Presenter {

    @Override
    public void requestUserInfo(Map<String, String> params) {
        // Logged-out users get no request and no callback at all, so the view must not wait for
        // one.
        if(!MyApp.isLogin()){
            return ;
        }
        // unwarpBaseCode strips the response wrapper so onNext receives the UserBeen itself.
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
    public void requestConfigs(String... names) {
        addSubscribe(MovieApiManager.getInstance().getConfigList(names)
                .x0(e_2.c(view.getLifeCycleSubject(), a_2.DESTROY))
                .x0(e_2.c(view.getLifeCycleSubject(), c_2.DESTROY))
                .n6(new CommonSubscriber<List<BaseConfigBeen>>(view) {
                    @Override
                    public void onNext(List<BaseConfigBeen> baseConfigBeens) {
                        view.returnConfigList(baseConfigBeens);
                    }
                }));
    }

    @Override
    public void requestCodeStatus(final String type) {
        // The token is read at call time, so a login change takes effect on the next request.
        addSubscribe(MovieApiManager.getInstance().getSimpleResult(UserSpHelper.getToken())
        .x0(e_2.c(view.getLifeCycleSubject(), a_2.DESTROY))
        .x0(e_2.c(view.getLifeCycleSubject(), c_2.DESTROY))
        .n6(new CommonSubscriber<BaseCodeBeen>(view) {
            @Override
            public void onNext(BaseCodeBeen base) {
                view.returnCodeResult( base.getCode() ,base.getMessage() ,type);
            }

            @Override
            public void onError(Throwable e) {
                // Base handling runs first, then the view gets its own showError callback.
                super.onError(e);
                view.showError();
            }
        }));
    }
}
