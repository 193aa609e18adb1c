package app.network.api2;

import com.movie.heaven.been.base.BaseCodeBeen;

import f.a.l_2;
import f.a.n_2;
import f.a.o_2;
import f.a.r;

/**
 * Stream helpers shared by the API layer.
 */
public class RxUtils {
    /**
     * Raw type: callers get an unchecked stream of the given object.
     */
    public static l_2 just(Object data) {
        return createObservable(data);
    }

    private static <T> l_2<T> createObservable(final T data) {
        // Emits one item and completes; BUFFER keeps the item until the downstream requests it.
        return l_2.w1(new o_2<T>() {
            @Override
            public void a(n_2<T> emitter) throws Exception {
                try {
                    emitter.onNext(data);
                    emitter.onComplete();
                } catch (Exception e) {
                    // onComplete after onError is ignored once the stream has terminated.
                    emitter.onError(e);
                    emitter.onComplete();
                }
            }
        }, f.a.b_2.BUFFER);
    }

    public static <T> r<BaseCodeBeen<T>, T> unwrapBaseCode() {
        return new r<BaseCodeBeen<T>, T>() {
            @Override
            public m.g.b_2<T> b(l_2<BaseCodeBeen<T>> upstream) {
                return upstream.r2(new f.a.x0.o_2<BaseCodeBeen<T>, m.g.b_2<T>>() {
                    @Override
                    public m.g.b_2<T> apply(BaseCodeBeen<T> tBaseCodeBeen) throws Exception {
                        // Only exactly 200 succeeds; any other code, including other 2xx, becomes
                        // an ApiException with the server message.
                        if (tBaseCodeBeen.getCode() == 200)
                            return RxUtils.just(tBaseCodeBeen.getData());
                        else
                            return l_2.l2(new ApiException(tBaseCodeBeen.getCode(),
                                    tBaseCodeBeen.getMessage()));
                    }
                });
            }
        };
    }

    public static <T> r<T, T> applySchedulers() {
        return new r<T, T>() {
            @Override
            public m.g.b_2<T> b(l_2<T> upstream) {
                // Subscription work runs on the I/O pool and results are delivered on the Android
                // main thread, so views can be touched in callbacks.
                return upstream.l6(f.a.e1.b_2.d())
                        .l4(f.a.s0.d.a_2.c());
            }
        };
    }
}
