/*
 * Runs two independent requests for the rating screen through the shared API manager, one for the
 * detail record and one for rating data. Each request is bound to the view's activity and fragment
 * destroy events and registered with the presenter's disposables. The two loads share no state and
 * may be called in either order, and each result reaches the view through its own callback. Detail
 * errors are split by HTTP status, while rating errors are dropped.
 */
package app.presenter.douban.rating;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.movie.heaven.been.douban.DoubanDetailDataBeen;
import com.movie.heaven.been.douban.DoubanDetailRatingDataBeen;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;

public class DoubanRatingPresenterImpl extends DoubanRatingContract.DoubanRatingPresenter {
    @Override
    public void loadDetail(String sid, String apikey) {
        // The view must be attached before this call, because its lifecycle subject is read while
        // the chain is built.
        addDisposable(
                MovieApiManager.getInstance().getDoubanDetail(sid, apikey)
                        .compose(RxLifecycle.bindUntilEvent(((DoubanRatingContract.DoubanRatingView) view).getLifeCycleSubject(), ActivityEvent.DESTROY))
                        .compose(RxLifecycle.bindUntilEvent(((DoubanRatingContract.DoubanRatingView) view).getLifeCycleSubject(), FragmentEvent.DESTROY))
                        .subscribeWith(new CommonSubscriber<DoubanDetailDataBeen>(view) {
                            @Override
                            public void onNext(DoubanDetailDataBeen o) {
                                super.onNext(o);
                                ((DoubanRatingContract.DoubanRatingView) view).returnDetailBeen(o);
                            }

                            // As with the plain detail screen, HTTP 400 stops the loading and is
                            // reported to the view directly, skipping the base handling.
                            @Override
                            public void onError(Throwable t) {
                                if (t instanceof HttpException) {
                                    HttpException httpException = (HttpException) t;
                                    if (httpException.code() == 400) {
                                        view.onStopLoad();
                                        ((DoubanRatingContract.DoubanRatingView) view).onError(httpException.code(), httpException.getMessage());
                                        return;
                                    }
                                }
                                super.onError(t);
                            }
                        })

        );
    }

    @Override
    public void loadRating(String sid, String apikey) {
        // Uses the same lifecycle binding as the detail load, but on success the view gets the
        // rating data through returnDetailRatingData.
        addDisposable(
                MovieApiManager.getInstance().getDoubanRating(sid, apikey)
                        .compose(RxLifecycle.bindUntilEvent(((DoubanRatingContract.DoubanRatingView) view).getLifeCycleSubject(), ActivityEvent.DESTROY))
                        .compose(RxLifecycle.bindUntilEvent(((DoubanRatingContract.DoubanRatingView) view).getLifeCycleSubject(), FragmentEvent.DESTROY))
                        .subscribeWith(new CommonSubscriber<DoubanDetailRatingDataBeen>(view) {
                            @Override
                            public void onNext(DoubanDetailRatingDataBeen o) {
                                // The base handling runs first, and then the view receives the
                                // data.
                                super.onNext(o);
                                ((DoubanRatingContract.DoubanRatingView) view).returnDetailRatingData(o);
                            }

                            // Because super.onError is not called, the base subscriber's error
                            // handling never runs for this request, and this handler makes no
                            // onStopLoad or onError call on the view.
                            @Override
                            public void onError(Throwable t) {
                                // 评分加载失败时忽略错误
                            }
                        })

        );
    }
}
