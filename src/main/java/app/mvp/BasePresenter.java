/*
 * Holds the attached view and gathers RxJava subscriptions, so that detaching the view cancels all
 * of them at once.
 */
package app.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base Presenter 持有 CompositeDisposable，在解绑View时调用dispose(),解绑 RxJava 订阅事件。
 */

public class BasePresenter<V extends BaseView> implements Presenter<V> {
    public V view;//Presenter关联的View

    private CompositeDisposable disposables;

    /**
     * Nulling the composite matters because a disposed CompositeDisposable also disposes anything
     * added to it later, so addDisposable has to start a fresh one after a detach.
     */
    private void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
            disposables = null;
        }
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        clearDisposables();
        view = null;
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null)
            disposables = new CompositeDisposable();
        disposables.add(disposable);
    }

}
