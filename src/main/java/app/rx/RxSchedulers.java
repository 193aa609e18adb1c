/*
 * Moves an Observable's subscription work onto the RxJava io scheduler and delivers its emissions
 * on the Android main thread. compose is shorthand for applying IoMainTransformer. observeOn only
 * affects what follows it, so the transformer must be applied before subscribing.
 */
package app.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    public static <T> Observable<T> compose(Observable<T> upstream) {
        return upstream.compose(new IoMainTransformer<T>());
    }

    public static class IoMainTransformer<T> implements ObservableTransformer<T, T> {
        @Override public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
