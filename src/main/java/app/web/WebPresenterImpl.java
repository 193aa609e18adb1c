/*
 * Fetches a page through MovieApiManager and hands its text to the attached view, tying each
 * request both to the view's lifecycle and to the presenter's disposables.
 */
package app.web;

import android.util.ArrayMap;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.util.StringUtils;
import io.reactivex.disposables.Disposable;

import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Map;

public class WebPresenterImpl extends WebContract.WebContractPresenter {
    @Override
    public void loadPage(String url) {
        // A view must be attached, because view is dereferenced here. The stream stops at
        // whichever DESTROY event, for an activity or a fragment, the view's subject emits first.
        Disposable d = MovieApiManager.getInstance().getRawString(url)
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>((view)) {
                    // super.onNext runs first, then the fetched text goes to the view.
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        WebPresenterImpl.this.view.returnHtmlData(s);//请求结果
                    }
                });
        // Registering the subscription lets detachView cancel a request that is still in flight.
        addDisposable(d);
    }

    @Override
    public void loadPageWithAgent(String url, String agents) {
        // Values in this map are sent as request headers through postStringWithParams.
        Map<String, String> map = new ArrayMap<>();
        // When agents is empty the map stays empty, and the request goes out with no User-Agent
        // entry.
        if (!StringUtils.isEmpty(agents)) {
            map.put("User-Agent", agents);
        }
        // Despite its name, postStringWithParams loads the page with a GET.
        Disposable d = MovieApiManager.getInstance().postStringWithParams(
                url, map)
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        WebPresenterImpl.this.view.returnHtmlData(s);//请求结果
                    }
                });
        addDisposable(d);
    }
}
