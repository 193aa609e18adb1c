/*
 * Fetches one detail record through the shared API manager and delivers it to the detail view. The
 * request is tied to the view's lifecycle and ends on either an activity or a fragment destroy
 * event. Its disposable is registered with the presenter so it can be released with it. A
 * successful result goes through the base subscriber first and then to the view, while errors are
 * split by HTTP status.
 */
package app.presenter.douban.detail;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.movie.heaven.been.douban.DoubanDetailDataBeen;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;

public class DoubanDetailPresenterImpl extends DoubanDetailContract.DoubanDetailPresenter {

    @Override
    public void loadDetail(String sid, String apikey) {
        // The view must be attached before this call, because its lifecycle subject is read while
        // the chain is built.
        addDisposable(
                MovieApiManager.getInstance().getDoubanDetail(sid, apikey)
                        .compose(RxLifecycle.bindUntilEvent(((DoubanDetailContract.DoubanDetailView) view).getLifeCycleSubject(),  ActivityEvent.DESTROY))
                        .compose(RxLifecycle.bindUntilEvent(((DoubanDetailContract.DoubanDetailView) view).getLifeCycleSubject(), FragmentEvent.DESTROY))
                        .subscribeWith(new CommonSubscriber<DoubanDetailDataBeen>(view) {
                            @Override
                            public void onNext(DoubanDetailDataBeen o) {
                                // The base subscriber's handling runs before the record is handed
                                // to the view.
                                super.onNext(o);
                                ((DoubanDetailContract.DoubanDetailView) view).returnDetailBeen(o);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // HTTP 400 stops the loading and goes straight to the view's onError
                                // with the code, skipping the base handler's message; every other
                                // error falls back to the base subscriber.
                                if (t instanceof HttpException) {
                                    HttpException httpException = (HttpException) t;
                                    // Only the exact status 400 takes this path; a 404 or 500
                                    // still goes to super.onError.
                                    if (httpException.code() == 400) {
                                        view.onStopLoad();
                                        ((DoubanDetailContract.DoubanDetailView) view).onError(httpException.code(), httpException.getMessage());
                                        return;
                                    }
                                }
                                super.onError(t);
                            }
                        })

        );
    }
}
