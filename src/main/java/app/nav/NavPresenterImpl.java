/*
 * Handles two requests: loading nav details for a type, and posting user content together with the
 * stored token. Detail loading unwraps the response through RxUtils.unwrapBaseCode. Adding reads
 * the raw BaseCodeBeen itself so it can report success or failure to the view. Both chains are
 * bound to the view's lifecycle subject and kept through addDisposable.
 */
package app.nav;

import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.nav.NavDetailBeen;

import app.network.api2.CommonSubscriber;
import app.network.api2.RequestUtil;
import app.network.api2.RxUtils;
import app.ui.UserSpHelper;
import movie.api.MovieApiManager;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;

public class NavPresenterImpl extends NavContract.NavPresenter {

    @Override
    public void addNav(String content) {
        // The raw HashMap holds the two body fields, token and content. RequestUtil.mapToJsonBody
        // turns it into the body that postExchange sends.
        HashMap map = new HashMap<>();
        map.put("token", UserSpHelper.getToken());
        map.put("content", content);
        // the request is dropped once the hosting activity or fragment is destroyed
        addDisposable(MovieApiManager.getInstance().postExchange(RequestUtil.mapToJsonBody(map))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<BaseCodeBeen>(view) {
                    @Override
                    public void onNext(BaseCodeBeen data) {
                        super.onNext(data);
                        // Only code 200 counts as success; any other code reaches
                        // returnAddNavError. So each delivered response triggers exactly one of
                        // the two view callbacks.
                        if (data.getCode()==200){
                            view.returnAddNavSuccess();
                        }else {
                            view.returnAddNavError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stream errors also end in returnAddNavError, after CommonSubscriber's
                        // own handling. The view therefore has a single failure path for both a
                        // bad code and a failed request.
                        view.returnAddNavError();
                    }
                }));
    }

    @Override
    public void loadNavDetail(String type) {
        // Unlike addNav, this response goes through unwrapBaseCode, so the subscriber receives the
        // List<NavDetailBeen> and checks no code itself. It uses the same activity and fragment
        // DESTROY binding.
        addDisposable(MovieApiManager.getInstance().getNavDetail(type)
                .compose(RxUtils.unwrapBaseCode())
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<NavDetailBeen>>(view) {
                    @Override
                    public void onNext(List<NavDetailBeen> data) {
                        super.onNext(data);
                        view.returnNavDetail(data);
                    }
                }));
    }
}
