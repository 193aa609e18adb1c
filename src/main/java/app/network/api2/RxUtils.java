/*
 * RxJava helpers used by ApiServiceImpl. applySchedulers moves work onto the IO scheduler and
 * delivers results on the Android main thread. unwrapBaseCode turns a BaseCodeBeen envelope into
 * either its data or an ApiException, and just wraps one value in a Flowable. ApiServiceImpl
 * composes unwrapBaseCode before applySchedulers.
 */
package app.network.api2;

import com.movie.heaven.been.base.BaseCodeBeen;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class RxUtils {
    /**
     * Returns a raw Flowable that emits a single item. RxJava 2 rejects null items, so just(null)
     * signals an error instead of emitting a value.
     */
    public static Flowable just(Object data) {
        return createObservable(data);
    }

    private static <T> Flowable<T> createObservable(final T data) {
        // BUFFER holds the single item until the subscriber requests it.
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                try {
                    emitter.onNext(data);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                    emitter.onComplete();
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    public static <T> FlowableTransformer<BaseCodeBeen<T>, T> unwrapBaseCode() {
        return new FlowableTransformer<BaseCodeBeen<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<BaseCodeBeen<T>> upstream) {
                return upstream.flatMap(new Function<BaseCodeBeen<T>, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(BaseCodeBeen<T> tBaseCodeBeen) throws Exception {
                        // Only code 200 counts as success. For example, code 401 with message m
                        // becomes ApiException(401, m), which CommonSubscriber then handles as a
                        // logout.
                        if (tBaseCodeBeen.getCode() == 200)
                            return RxUtils.just(tBaseCodeBeen.getData());
                        else
                            return Flowable.error(new ApiException(tBaseCodeBeen.getCode(),
                                    tBaseCodeBeen.getMessage()));
                    }
                });
            }
        };
    }

    public static <T> FlowableTransformer<T, T> applySchedulers() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // subscribeOn decides where subscription and upstream work run wherever it appears
                // in the chain, while observeOn switches only what comes after it, so this
                // transformer is composed last.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
